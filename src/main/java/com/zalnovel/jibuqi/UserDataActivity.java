/*
 * Shows today's step count and its percentage of the step goal, reading step records through
 * YeSqliteUtil and the goal from the "jibuqi" preferences. dataInit must run before viewInit,
 * because viewInit reads the list that dataInit loads. The banner ad is hidden when isShowBanner
 * matches the date passed in, a scale animation plays on the first window focus, and Umeng
 * receives page start and end events. Menu presses are swallowed and Back finishes the screen.
 */
package com.zalnovel.jibuqi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.dk.animation.SwitchAnimationUtil;
import com.umeng.analytics.MobclickAgent;
import com.zalnovel.jibuqi.data.YeSqliteUtil;
import com.zalnovel.jibuqi.model.StepModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 用户数据-个人数据
 * 
 */
public class UserDataActivity extends ActionBarActivity {

	private Context context;
	/**
	 * Holds the records returned by getShouCang; the last element is taken as today's entry.
	 */
	private ArrayList<StepModel> list;
	private TextView tvTodayData, tvProjectPercent;
	// 动画
	private SwitchAnimationUtil mSwitchAnimationUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdata);
		context = this;

		dataInit();
		viewInit();
	
		 // 广告：指定日期当天隐藏
		 AdView adView=(AdView)findViewById(R.id.adview);
		if(isShowBanner("2015-06-23")){
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * 数据初始化
	 */
	public void dataInit() {
		list = YeSqliteUtil.getInstance(context).getShouCang();
	}

	/**
	 * view初始化
	 */
	public void viewInit() {
		findViewById(R.id.tv_back).setOnClickListener(onClick);

		tvTodayData = (TextView) findViewById(R.id.today_data);
		tvProjectPercent = (TextView) findViewById(R.id.project_percent);

		int todayStep = 0;
		float projectPercent=0;
		// With no records both values stay 0, which shows as "0" and "0.0%".
		if (list.size() > 0) {
			// 今日步数
			todayStep = list.get(list.size() - 1).getStep();
			// 正真的目标步数
			int step = this.getSharedPreferences("jibuqi", MODE_PRIVATE)
					.getInt("step", 2000);
			// Float division avoids integer truncation: 1500 steps against the default goal of
			// 2000 gives 75.0.
			projectPercent=(float)todayStep/(float)step*100;
		}
		tvTodayData.setText(todayStep + "");
		
		// The pattern "0.0#" keeps one or two decimals, so 75 shows as "75.0" and 33.333 as
		// "33.33".
		DecimalFormat df = new DecimalFormat("0.0#");
		tvProjectPercent.setText(df.format(projectPercent)+"%");
		
	}

	/**
	 * 动画效果
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The null check makes the animation run only on the first focus gain; later focus changes
		// find the util already set and skip it.
		if (mSwitchAnimationUtil == null) {
			mSwitchAnimationUtil = new SwitchAnimationUtil(30, 300, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(),
					SwitchAnimationUtil.AnimationType.SCALE);
		}
	}

	/**
	 * 统计
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(context);
	}

	/**
	 * 统计
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 友盟
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(context);
	}

	/**
	 * onClick
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			}
		}
	};

	/**
	 * 屏蔽菜单键，返回键关闭页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu branch is empty, so it falls through to return true and the key is consumed.
		// Back finishes the screen directly and is also consumed.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	/**
	 * 判断今天是否为指定日期
	 */
	public boolean isShowBanner(String date){
		// Compares today's yyyy-MM-dd string with the argument, so the argument must use the same
		// format to ever match.
		String currentData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if(currentData.equals(date)){
			return true;
		}else {
			return false;
		}
	}
}
