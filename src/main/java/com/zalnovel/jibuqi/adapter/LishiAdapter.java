/*
 * Shows StepModel records as item_lishi rows, each with a step-count progress bar, the step number
 * and a shortened date. getView inflates a row and caches its views in a ViewHolder only when no
 * recycled view is passed, and reads the caller's list directly on every call.
 */
package com.zalnovel.jibuqi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovel.jibuqi.R;
import com.zalnovel.jibuqi.model.StepModel;

import java.util.List;

public class LishiAdapter extends BaseAdapter
{
	private List<StepModel> listData;

	private Context context;

	public LishiAdapter(Context context, List<StepModel> listData)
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
			convertView = View.inflate(context, R.layout.item_lishi, null);
			holder = new ViewHolder();
			holder.pro = (ProgressBar) convertView.findViewById(R.id.pro_lishi);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_lishi_date);
			holder.tvStep = (TextView) convertView.findViewById(R.id.tv_lishi_step);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		StepModel model = listData.get(position);
		// The bar is full at 2000 steps, and ProgressBar clamps larger counts to a full bar.
		holder.pro.setMax(2000);
		holder.pro.setProgress(model.getStep());
		// Appending "" makes a string, because setText with a bare int would look it up as a
		// resource id.
		holder.tvStep.setText(model.getStep()+"");
		// show the date without its first five characters
		holder.tvDate.setText(model.getDate().subSequence(5, model.getDate().length()));

		return convertView;
	}

	private class ViewHolder
	{
		private ProgressBar pro;
		private TextView tvDate, tvStep;

	}

}
