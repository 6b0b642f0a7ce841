/*
 * Shows TizhongModel records as item_today rows with the value in kg, a progress bar and a
 * shortened date. getView inflates a row and caches its views in a ViewHolder only when no
 * recycled view is passed, then fills it from the caller's list at that position.
 */
package com.zalnovel.jibuqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovel.jibuqi.R;
import com.zalnovel.jibuqi.model.TizhongModel;

import java.util.List;

public class TodaykgAdapter extends BaseAdapter
{
	private List<TizhongModel> listData;

	private Context context;

	public TodaykgAdapter(Context context, List<TizhongModel> listData)
	{
		super();
		this.context = context;
		this.listData = listData;
	}

	@Override
	public int getCount()
	{
		return listData.size();
	}

	@Override
	public Object getItem(int position)
	{
		return listData.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.item_today, null);
			holder = new ViewHolder();
			holder.proKg = (ProgressBar) convertView.findViewById(R.id.item_pro_kg);
			holder.tvDate = (TextView) convertView.findViewById(R.id.item_tv_date);
			holder.tvKg = (TextView) convertView.findViewById(R.id.item_tv_kg);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		TizhongModel model = listData.get(position);

		// Drops the first five characters of the date, so each date must be at least five
		// characters long or subSequence throws.
		holder.tvDate.setText(model.getDate().subSequence(5, model.getDate().length()));
		holder.tvKg.setText(model.getTizhong() + "kg");
		// The bar is full at 300, and higher values show as a full bar.
		holder.proKg.setMax(300);
		holder.proKg.setProgress(model.getTizhong());

		return convertView;
	}

	/**
	 * Pads one-digit numbers with a leading zero, so 7 gives "07" and 12 gives "12".
	 */
	public String getDay(int day)
	{
		String strDay = "";
		if (day < 10)
		{
			strDay = "0" + day;
		} else
		{
			strDay = "" + day;
		}
		return strDay;
	}

	class ViewHolder
	{
		ProgressBar proKg;
		TextView tvDate, tvKg;
	}

}
