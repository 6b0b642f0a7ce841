/*
 * Displays one entry at a time from a string array whose resource id arrives as the "resid" extra,
 * falling back to jianfei_shoulian when the extra is absent. The previous and next buttons step
 * through the array with wraparound. The "shousanjin" extra hides both buttons, so only the first
 * entry is shown.
 */
package com.zalnovel.jibuqi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class JihuaContentActivity extends ActionBarActivity {
	private Context context;
	
	private String[] listData;
	private ImageButton ibNext;
	private ImageButton ibPre;
	/**
	 * Index into listData of the entry currently on screen.
	 */
	private int currentIdex=0;
	private TextView tvShipu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jihuacontent);
		context = this;
		Intent intent = getIntent();
		listData=getResources().getStringArray(intent.getIntExtra("resid", R.array.jianfei_shoulian));
		ibPre = (ImageButton) findViewById(R.id.ib_pre);
		ibPre.setOnClickListener(onClick);
		ibNext = (ImageButton) findViewById(R.id.ib_next);
		ibNext.setOnClickListener(onClick);
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		tvShipu=(TextView) findViewById(R.id.tv_shipu);
		// With an empty array the text view keeps whatever text the layout gives it.
		if (listData.length>0) {
			currentIdex=0;
			tvShipu.setText(listData[currentIdex]);
		}
		if (getIntent().getBooleanExtra("shousanjin", false)) {
			ibPre.setVisibility(View.GONE);
			ibNext.setVisibility(View.GONE);
		}
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.ib_pre:
				// Wraps at both ends: with five entries, previous from index 0 goes to 4, and next
				// from index 4 goes to 0.
				if (currentIdex <= 0) {
					currentIdex = listData.length - 1;
				}else {
					currentIdex--;
				}
				tvShipu.setText(listData[currentIdex]);
				break;
			case R.id.ib_next:
				if (currentIdex >= listData.length-1) {
					currentIdex = 0;
				}else {
					currentIdex++;
				}
				tvShipu.setText(listData[currentIdex]);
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
