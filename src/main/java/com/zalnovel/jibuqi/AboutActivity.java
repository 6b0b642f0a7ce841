/*
 * Simple screen that shows activity_about and closes itself when tv_back is tapped. It reports
 * page start and end, and resume and pause, to MobclickAgent so that each visit is timed.
 */
package com.zalnovel.jibuqi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 关于：应用名称与版本，返回键关闭页面
 */
public class AboutActivity extends ActionBarActivity {
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Kept so that the lifecycle callbacks below can pass the activity to MobclickAgent.
		context = this;
		findViewById(R.id.tv_back).setOnClickListener(onClick);
	}

	View.OnClickListener onClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// The page is ended before the session pauses, the reverse of the order used in onResume.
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
