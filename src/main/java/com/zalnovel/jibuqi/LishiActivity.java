/*
 * Lists stored step records for one month, taken from YeSqliteUtil.getShouCang and filtered by the
 * year/month text in tvDate. That text starts as the current month. It is replaced when the user
 * confirms a year and month chosen in a NumberPicker dialog, and each confirm and each resume
 * reruns showLishi. Tapping a row opens LishiContentActivity with that record.
 */
package com.zalnovel.jibuqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalnovel.jibuqi.adapter.LishiAdapter;
import com.zalnovel.jibuqi.data.YeSqliteUtil;
import com.zalnovel.jibuqi.model.StepModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LishiActivity extends ActionBarActivity {

	private Context context;
	private LishiAdapter lishiAdapter;
	private ListView listView;
	private TextView tvDate;
	/**
	 * This is the same list instance the adapter holds, so showLishi changes it in place and
	 * notifies the adapter rather than replacing the list.
	 */
	private List<StepModel> listData;
	private AlertDialog ad;
	private NumberPicker mYearSpinner;
	private NumberPicker mMonthSpinner;
	/**
	 * Picker indices map straight into these arrays, and the year picker range 0..4 matches the
	 * five entries.
	 */
	private String[] yearArray = { "2015", "2014", "2013", "2012", "2011" };
	private String[] monthArray = { "01", "02", "03", "04", "05", "06", "07","08", "09", "10", "11", "12" };
	AdapterView.OnItemClickListener oItemClickListener=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			Intent intent=new Intent(context,LishiContentActivity.class);
			// position indexes the filtered listData, not the full database list. The model goes
			// as a Serializable extra.
			intent.putExtra("stepModel", listData.get(position));
			startActivity(intent);
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lishi);
		context=this;
		listData = new ArrayList<StepModel>();
		lishiAdapter=new LishiAdapter(context,listData);
		listView=(ListView) findViewById(R.id.lishi_list);
		listView.setOnItemClickListener(oItemClickListener);
		listView.setAdapter(lishiAdapter);
		tvDate=(TextView) findViewById(R.id.tv_date);
		tvDate.setText(new SimpleDateFormat("yyyy/MM").format(new Date()));
		tvDate.setOnClickListener(onClick);
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		alertInit();
	}
	
	/**
	 * getValue returns an index, not a year or month, because both pickers start at 0 and show the
	 * arrays only as labels.
	 */
	NumberPicker.OnValueChangeListener npChangedListener = new NumberPicker.OnValueChangeListener() {
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			switch (picker.getId()) {
			case R.id.np_year:
				currentYear = picker.getValue();
				break;
			case R.id.np_month:
				currentMonth = picker.getValue();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Both start at 0, matching the pickers' initial value, so confirming without moving them
	 * selects the first year and month "01".
	 */
	private int currentYear;
	private int currentMonth;
	
	View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_date:
				ad.show();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Builds the month dialog once. The picker views and listener persist between showings, so the
	 * last choice is kept.
	 */
	public void alertInit() {
		ad = new AlertDialog.Builder(context)
				.setPositiveButton("确定", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						ad.cancel();
						// The text must keep the "yyyy/MM" form set in onCreate, because showLishi
						// filters by substring.
						tvDate.setText(yearArray[currentYear] + "/"
								+ monthArray[currentMonth]);
						showLishi();
					}
				}).create();
		View view = getLayoutInflater().inflate(R.layout.dialog_month, null);
		mYearSpinner = (NumberPicker) view.findViewById(R.id.np_year);
		mYearSpinner.setMaxValue(4);// 上下限
		mYearSpinner.setMinValue(0);
		mYearSpinner.setDisplayedValues(yearArray);
		mYearSpinner.setValue(0);
		mYearSpinner.setOnValueChangedListener(npChangedListener);

		mMonthSpinner = (NumberPicker) view.findViewById(R.id.np_month);
		mMonthSpinner.setMaxValue(11);
		mMonthSpinner.setMinValue(0);
		mMonthSpinner.setDisplayedValues(monthArray);
		mMonthSpinner.setValue(0);
		mMonthSpinner.setOnValueChangedListener(npChangedListener);
		ad.setView(view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(context);

		// Reloads on every resume so that records saved elsewhere appear.
		showLishi();
	}

	public void showLishi() {
		// Keeps records whose date string contains the tvDate text, so a date written as
		// year/month/day with slashes matches its year/month prefix. An empty database result
		// leaves the list empty.
		listData.clear();
		List<StepModel> listTemp = YeSqliteUtil.getInstance(context).getShouCang();
		for (int i = 0; i < listTemp.size(); i++) {
			if (listTemp.get(i).getDate().contains(tvDate.getText().toString())) {
				listData.add(listTemp.get(i));
			}
		}
		lishiAdapter.notifyDataSetChanged();
	}
}
