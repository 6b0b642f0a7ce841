/*
 * Shows one step record passed as the Serializable "stepModel" extra: step count, percentage of
 * the daily goal, distance and calories, each as text and as a progress bar. The goal is read from
 * the "step" preference, with a default of 2000. The title changes when the record's date equals
 * today's date in yyyy/MM/dd form.
 */
package com.zalnovel.jibuqi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalnovel.jibuqi.model.StepModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LishiContentActivity extends ActionBarActivity {
	private Context context;
	private TextView tvCount;
	private TextView tvLv;
	private TextView tvKm;
	private TextView tvKa;
	private TextView tvDate;
	private TextView tvTitle;
	private ProgressBar proCount;
	private ProgressBar proLV;
	private ProgressBar proKm;
	private ProgressBar proKa;
	private SharedPreferences sp;
	private StepModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lishicontent);
		context=this;
		sp = getSharedPreferences("jibuqi", Activity.MODE_PRIVATE);
		// Stored as a float so the percentage division below is floating point.
		float step = sp.getInt("step", 2000);
		DecimalFormat df = new DecimalFormat("0.00");
		model = (StepModel) getIntent().getSerializableExtra("stepModel");
		tvCount=(TextView) findViewById(R.id.tv_count);
		tvDate=(TextView) findViewById(R.id.tv_date);
		tvLv=(TextView) findViewById(R.id.tv_lv);
		tvKm=(TextView) findViewById(R.id.tv_km);
		tvKa=(TextView) findViewById(R.id.tv_ka);
		proCount=(ProgressBar) findViewById(R.id.pro_count);
		proKa=(ProgressBar) findViewById(R.id.pro_ka);
		proKm=(ProgressBar) findViewById(R.id.pro_km);
		proLV=(ProgressBar) findViewById(R.id.pro_lv);
		tvDate.setText(model.getDate());
		tvCount.setText(model.getStep()+"步");
		// Percentage of goal: 1000 steps with a goal of 2000 gives 50.00%, and the bar gets the
		// truncated int 50.
		tvLv.setText(df.format((float)model.getStep() / step * 100)+"%");
		// Distance assumes 0.0006 km per step, and calories multiply that distance by 55. So 1000
		// steps gives 0.60km and 33.00 calories.
		tvKm.setText(df.format(model.getStep() * 0.0006f) + "km");
		tvKa.setText(df.format(model.getStep()* 0.0006f * 55f)+"卡");
		proCount.setMax((int) step);
		proCount.setProgress(model.getStep());
		// The calorie and distance bars use fixed maxima of 250 and 5 with truncated values. 1000
		// steps fill 33 of 250 on the calorie bar and 0 of 5 on the distance bar.
		proKa.setMax(250);
		proKa.setProgress((int) (model.getStep()* 0.0006f * 55f));
		proKm.setMax(5);
		proKm.setProgress((int) (model.getStep() * 0.0006f));
		proLV.setMax(100);
		proLV.setProgress((int) ((float)model.getStep() / step * 100));
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		tvTitle=(TextView) findViewById(R.id.tv_title);
		String now = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// Stored dates must use the same yyyy/MM/dd text form for this to match; otherwise the
		// layout's title stays.
		if (model.getDate().equals(now)) {
			tvTitle.setText("今日");
		}
	}
	
	View.OnClickListener onClick=new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	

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
	}

}
