/*
 * Records today's weight as a whole number in SharedPreferences under a yyyy-MM-dd key, and lists
 * the stored weights for one chosen month. tvDate holds the month being shown. showTizhong reads
 * that text, probes day keys 01 to 31 and refills the adapter's list, so it runs on resume, after
 * a save and after the month dialog is confirmed. alertInit builds the month dialog once, with two
 * number pickers whose indices point into yearArray and monthArray. setZui scans the current month
 * once at creation to show the lightest and heaviest stored values.
 */
package com.zalnovel.jibuqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.zalnovel.jibuqi.adapter.TodaykgAdapter;
import com.zalnovel.jibuqi.model.TizhongModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayKgActivity extends ActionBarActivity {

	private Context context;
	private SharedPreferences sp;
	/**
	 * A single editor is created in onCreate and reused for every save.
	 */
	private SharedPreferences.Editor spe;
	private TextView tvDate, tvOk, tvZuiqing, tvZuizhong;
	private EditText etKg;
	private ListView listView;
	private TodaykgAdapter listAdapter;
	/**
	 * Owned by this activity and shared with the adapter by reference. showTizhong therefore
	 * changes it in place and then notifies the adapter, rather than replacing it.
	 */
	private List<TizhongModel> listData;

	/**
	 * These are picker indices, not calendar values: index 0 selects the first entry of yearArray
	 * or monthArray. Both start at 0, matching the pickers' initial value.
	 */
	private int currentMonth, currentYear;
	private AlertDialog ad;
	private NumberPicker mYearSpinner;
	private NumberPicker mMonthSpinner;
	private String[] yearArray = { "2015", "2014", "2013", "2012", "2011" };
	private String[] monthArray = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_todaykg);

		context = this;
		sp = this.getSharedPreferences("jibuqi", Context.MODE_PRIVATE);
		spe = sp.edit();
		
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		
		listData = new ArrayList<TizhongModel>();
		listAdapter = new TodaykgAdapter(context, listData);

		listView = (ListView) findViewById(R.id.today_list);
		listView.setAdapter(listAdapter);

		tvDate = (TextView) findViewById(R.id.tv_date);
		tvDate.setText(new SimpleDateFormat("yyyy-MM").format(new Date()));
		tvDate.setOnClickListener(onClick);

		etKg = (EditText) findViewById(R.id.et_daykg);
		tvOk = (TextView) findViewById(R.id.tv_ok);
		tvOk.setOnClickListener(onClick);

		tvZuizhong = (TextView) findViewById(R.id.tv_zuizhong);
		tvZuiqing = (TextView) findViewById(R.id.tv_zuiqing);
		// setZui runs only here, so the lightest and heaviest labels show the current month as of
		// creation and are not refreshed after a save.
		setZui();
		
		// The dialog must exist before any tap on tvDate, because that click calls ad.show().
		alertInit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(context);
		// Reloading here, and not only in onCreate, means listView shows the stored values each
		// time the screen returns to the foreground.
		showTizhong();
	}
	
	public void alertInit(){
		ad = new AlertDialog.Builder(context).setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						ad.cancel();
						// Builds the month text in the same yyyy-MM form that showTizhong puts in
						// front of each day key. For example, year index 1 and month index 2 give
						// the second year entry followed by "-03".
						tvDate.setText(yearArray[currentYear] + "-"
								+ monthArray[currentMonth]);
						showTizhong();
					}
				}).create();
		View myV = this.getLayoutInflater().inflate(R.layout.dialog_month,
				null);

		mYearSpinner = (NumberPicker) myV.findViewById(R.id.np_year);
		// The maximum of 4 equals yearArray.length-1. setDisplayedValues needs at least max-min+1
		// labels, so the range and the array must change together.
		mYearSpinner.setMaxValue(4);
		mYearSpinner.setMinValue(0);
		mYearSpinner.setDisplayedValues(yearArray);
		mYearSpinner.setValue(0);
		mYearSpinner.setOnValueChangedListener(npChangedListener);

		mMonthSpinner = (NumberPicker) myV.findViewById(R.id.np_month);
		mMonthSpinner.setMaxValue(11);
		mMonthSpinner.setMinValue(0);
		mMonthSpinner.setDisplayedValues(monthArray);
		mMonthSpinner.setValue(0);
		mMonthSpinner.setOnValueChangedListener(npChangedListener);

		ad.setView(myV);
	}

	/**
	 * 年、月选择监听
	 */
	NumberPicker.OnValueChangeListener npChangedListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
			switch (picker.getId()) {
			case R.id.np_year:
				// Only records the index; tvDate and the list update when the positive button is
				// pressed.
				currentYear = picker.getValue();
				break;
			case R.id.np_month:
				currentMonth = picker.getValue();
				break;
			}
		}
	};

	/**
	 * onClick
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_date:
				ad.show();
				break;
			case R.id.tv_ok:
				// Empty input is ignored without a message. A non-empty value is stored under
				// today's date, so a second save on the same day overwrites the first.
				if (!etKg.getText().toString().isEmpty()) {
					int todayKg = Integer.parseInt(etKg.getText().toString());
					String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
					spe.putInt(date,
							todayKg);
					spe.commit();
					showTizhong();
					Toast.makeText(context, "今日体重已保存!", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.tv_back:
				finish();
				break;
			}
		}
	};
	
	/**
	 * Pads single-digit days with a zero so the keys match the dd part written by
	 * SimpleDateFormat: 7 becomes "07" and 12 stays "12".
	 */
	public String getDay(int d){
		String day = "";
		if(d<10){
			day = "0"+d;
		}else{
			day = d+"";
		}
		return day;
	}
	
	public void setZui(){
		String month = new SimpleDateFormat("yyyy-MM").format(new Date());
		int d = 0;
		int minKg = 0,maxKg = 0;
		int tmp=0;
		// Days 1 to 31 are probed for every month; a missing day reads as 0 and is skipped by the
		// tmp>0 checks.
		for(int i=0;i<31;i++){
			d=i+1;
			tmp = sp.getInt(month+"-"+getDay(d), 0);
			// 0 means no value yet, so the first stored weight seeds both min and max. For
			// example, values 0, 70, 68, 72 give min 68 and max 72. If nothing is stored, both
			// stay 0.
			if(minKg==0){
				minKg = tmp;
			}
			if(maxKg==0){
				maxKg = tmp;
			}
			if(tmp>0&&tmp<minKg){
				minKg = tmp;
			}
			if(tmp>0&&tmp>maxKg){
				maxKg = tmp;
			}
		}
		tvZuiqing.setText("最轻 "+ minKg + "kg");
		tvZuizhong.setText("最重 " + maxKg + "kg");
	}

	public void showTizhong() {
		listData.clear();
		int d = 0;
		int tizhong = 0;
		for (int i = 0; i < 31; i++) {
			d = i + 1;
			// The month prefix comes from whatever tvDate currently shows, so the dialog's
			// selection decides which month is listed.
			String date = tvDate.getText().toString();
			tizhong = sp.getInt(date
					+ "-" + getDay(d), 0);
			// Only days with a stored positive value become list rows, in ascending day order.
			if (tizhong > 0) {
				listData.add(new TizhongModel(date + "-"
						+ getDay(d), tizhong));
			}
		}
		listAdapter.notifyDataSetChanged();
	}
}
