/*
 * Creates and opens the jibuqi.db SQLite database at version 1, whose single table jibu holds rows
 * of step, juli, ka and date.
 */
package com.zalnovel.jibuqi.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class YeSqlite extends SQLiteOpenHelper{
	public YeSqlite(Context context) {
		super(context, "jibuqi.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "+ "jibu" +"(_id integer primary key,"+"step integer,"+"juli integer,"+"ka integer,"
		+"date text"+")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
