/*
 * Stores and reads StepModel records in the jibu table through one shared instance. Every method
 * is synchronized, opens the database, does one insert, update, delete or query and closes it
 * again, so calls on this instance never overlap. Rows are matched by their date text: isRe tells
 * whether a date already has a row, which upShouCang needs in order to change anything.
 */
package com.zalnovel.jibuqi.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnovel.jibuqi.model.StepModel;

import java.util.ArrayList;

public class YeSqliteUtil {
	private static YeSqliteUtil sku=null;
	private YeSqlite ks=null;
	public static synchronized YeSqliteUtil getInstance(Context context)
	{
		if(sku==null)
		{
			sku=new YeSqliteUtil(context);
		}
		return sku;
	}
	
	
	public YeSqliteUtil(Context context)
	{
		ks=new YeSqlite(context);
	}
	
	public synchronized void addShouCang(StepModel model)
	{
		SQLiteDatabase sqd=ks.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("date", model.getDate());
		cv.put("juli", model.getJuli());
		cv.put("ka", model.getKa());
		cv.put("step", model.getStep());
		// SQLite assigns _id itself, since the column is an integer primary key.
		sqd.insert("jibu", "_id", cv);
		sqd.close();
	}
	
	public synchronized void upShouCang(StepModel model)
	{
		SQLiteDatabase sqd=ks.getWritableDatabase();
		ContentValues cv=new ContentValues();
		cv.put("date", model.getDate());
		cv.put("juli", model.getJuli());
		cv.put("ka", model.getKa());
		cv.put("step", model.getStep());
		// Updates every row with this date; if none exists, nothing is written.
		sqd.update("jibu", cv, "date=?", new String[]{model.getDate()});
		sqd.close();
	}
	
	// removes every row (all ids are positive)
	public synchronized void deleteShouCang()
	{
		SQLiteDatabase sqd=ks.getWritableDatabase();
		sqd.delete("jibu", "_id>?", new String[]{"0"});
		sqd.close();
	}
	public synchronized void deleteShouCang(String date)
	{
		SQLiteDatabase sqd=ks.getWritableDatabase();
		sqd.delete("jibu", "date=?", new String[]{date});
		sqd.close();
	}
	
	public synchronized ArrayList<StepModel> getShouCang()
	{
		ArrayList<StepModel> list=new ArrayList<StepModel>();
		SQLiteDatabase sqd=ks.getWritableDatabase();
		// With no selection or ordering, all rows come back in the order SQLite yields them, and
		// _id is not copied into the models.
		Cursor cur=sqd.query("jibu",null, null, null, null, null,null );
		StepModel model;
		for(int i=0;i<cur.getCount();i++)
		{
			cur.moveToPosition(i);
			model=new StepModel();
			model.setDate(cur.getString(cur.getColumnIndex("date")));
			model.setJuli(cur.getInt(cur.getColumnIndex("juli")));
			model.setKa(cur.getInt(cur.getColumnIndex("ka")));
			model.setStep(cur.getInt(cur.getColumnIndex("step")));
			
			list.add(model);
		}
		sqd.close();
		cur.close();
		return list;
	}
	
	public synchronized boolean isRe(String date)
	{
		boolean isRe=false;
		SQLiteDatabase sqd=ks.getWritableDatabase();
		// Only the row count matters here; step is selected just to keep the result small.
		Cursor cur=sqd.query("jibu", new String[]{"step"}, "date=?",  new String[]{date}, null, null, null);
		if(cur.getCount()>0)
		{
			isRe=true;
		}
		sqd.close();
		cur.close();
		
		return isRe;
	}
	
}
