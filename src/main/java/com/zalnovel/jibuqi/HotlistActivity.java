/*
 * Shows one image from a set of ten food categories, chosen by a radio group. Each radio button id
 * maps to one drawable, which is set as the background of ivHot. On creation the first category's
 * image is shown and its button is checked before the listener is attached. Leaving happens
 * through the back text view or the Back key.
 */
package com.zalnovel.jibuqi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dk.animation.SwitchAnimationUtil;
import com.umeng.analytics.MobclickAgent;

public class HotlistActivity extends ActionBarActivity {
	private Context context;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private RadioGroup rg;
	private ImageView ivHot;
	/**
	 * Each of the ten button ids sets one category drawable. An id not listed leaves the current
	 * image unchanged.
	 */
	RadioGroup.OnCheckedChangeListener onCheckChange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int id) {
			switch (id) {
			case R.id.radiobutton_hot_1:
				ivHot.setBackgroundResource(R.drawable.img_wugu);
				break;
			case R.id.radiobutton_hot_2:
				ivHot.setBackgroundResource(R.drawable.img_shucai);
				break;
			case R.id.radiobutton_hot_3:
				ivHot.setBackgroundResource(R.drawable.img_shuiguo);
				break;
			case R.id.radiobutton_hot_4:
				ivHot.setBackgroundResource(R.drawable.img_rou);
				break;
			case R.id.radiobutton_hot_5:
				ivHot.setBackgroundResource(R.drawable.img_dan);
				break;
			case R.id.radiobutton_hot_6:
				ivHot.setBackgroundResource(R.drawable.img_shuichan);
				break;
			case R.id.radiobutton_hot_7:
				ivHot.setBackgroundResource(R.drawable.img_nai);
				break;
			case R.id.radiobutton_hot_8:
				ivHot.setBackgroundResource(R.drawable.img_yinliao);
				break;
			case R.id.radiobutton_hot_9:
				ivHot.setBackgroundResource(R.drawable.img_junzao);
				break;
			case R.id.radiobutton_hot_10:
				ivHot.setBackgroundResource(R.drawable.img_youzhi);
				break;
			}
		}
	};

	AdapterView.OnItemClickListener onItem=new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
	};
	View.OnClickListener onClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_back:
				finish();
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotlist);
		context = this;
		dataInit();
		viewInit();
	}
	public void dataInit() {
		
	}
	public void viewInit() {
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		ivHot = (ImageView)findViewById(R.id.iv_hot);
		// The first image and the checked first button are set before the listener is attached, so
		// the two must name the same category to start in step.
		ivHot.setBackgroundResource(R.drawable.img_wugu);
		rg = (RadioGroup)findViewById(R.id.radiogroup_hot);
		rg.check(R.id.radiobutton_hot_1);
		rg.setOnCheckedChangeListener(onCheckChange);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Creating the helper only when it is null makes the scale animation play once, on the
		// first focus change.
		if (mSwitchAnimationUtil == null) {
			mSwitchAnimationUtil = new SwitchAnimationUtil(30, 300, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(),
					SwitchAnimationUtil.AnimationType.SCALE);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The analytics page-end and pause calls pair with the start and resume calls in onResume.
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(context);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(context);
	}	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu is consumed with no action, Back closes the screen, and every other key is handed
		// to the default handler, whose result is returned.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU: 
			break;
		case KeyEvent.KEYCODE_BACK: 
			finish();	
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
