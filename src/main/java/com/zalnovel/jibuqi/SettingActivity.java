/*
 * Settings screen: it shows the current point total and offers entries for clearing data, user
 * data, the hot list, about, an update check and exit. The point label is filled only through the
 * points listener registered in `dataInit`, and `onResume` asks for the points each time the
 * screen returns. Clearing data deletes the stored step rows and zeroes the in-memory step counter
 * shared with the main screen. The exit entry returns result code 100 before finishing, and
 * `MainActivity.onActivityResult` finishes on that code, closing both screens.
 */
package com.zalnovel.jibuqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.bit.pedometer.service.StepDetector;
import com.dk.animation.SwitchAnimationUtil;
import com.umeng.analytics.MobclickAgent;
import com.wangpeng.util.MenuTool;
import com.zalnovel.jibuqi.data.YeSqliteUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingActivity extends ActionBarActivity {

	private Context context;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private TextView tvScore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		context = this;
		dataInit();
		viewInit();
	}

	/**
	 * 数据的初始化
	 */
	public void dataInit() {
		/* 获取积分 */
		OffersManager.setPointsUpdateListener(this, new PointsUpdateListener() {

			@Override
			public void onPointsUpdateSuccess(final int totalPoints) {
				Log.e("devtag", "onPointsUpdate:" + totalPoints);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tvScore.setText("积分:" + totalPoints);
					}
				});

			}

			@Override
			public void onPointsUpdateFailed(String error) {
				Log.e("devtag", "onPointsUpdateFailed:" + error);
				// A failed update shows nothing, so the label keeps its last text.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
					}
				});

			}
		});
	}

	/**
	 * 控件的初始化
	 */
	public void viewInit() {
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		findViewById(R.id.rl_clearcache).setOnClickListener(onClick);
		findViewById(R.id.rl_userdata).setOnClickListener(onClick);
		findViewById(R.id.rl_haoping).setOnClickListener(onClick);
		findViewById(R.id.rl_about).setOnClickListener(onClick);
		findViewById(R.id.rl_updata).setOnClickListener(onClick);
		findViewById(R.id.rl_exit).setOnClickListener(onClick);
		findViewById(R.id.rl_hotlsit).setOnClickListener(onClick);
		tvScore = (TextView) findViewById(R.id.tv_score);

	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back:

				finish();
				break;

			case R.id.rl_clearcache:

				// Runs only on confirm. It removes the stored rows and resets the shared detector
				// counter, so the main screen shows 0 on its next refresh tick. The cancel button
				// has no listener and only closes the dialog.
				new AlertDialog.Builder(context)
						.setMessage("你确定要清空数据？")
						.setPositiveButton(
								"确定",
								new android.content.DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										YeSqliteUtil.getInstance(context)
												.deleteShouCang();
										StepDetector.CURRENT_SETP = 0;
										Toast.makeText(context, "数据已清空!",
												Toast.LENGTH_SHORT).show();
									}
								}).setNegativeButton("取消", null).show();

				break;
			case R.id.rl_userdata:
				startActivity(new Intent(context, UserDataActivity.class));

				break;

			case R.id.rl_hotlsit:
				startActivity(new Intent(context, HotlistActivity.class));

				break;

			case R.id.rl_haoping:
				MenuTool.goAppPlay(context);
				break;

			case R.id.rl_about:

				startActivity(new Intent(context, AboutActivity.class));

				break;

			case R.id.rl_updata:
				// Shows a fixed message; no lookup is made.
				Toast.makeText(context, "已经是最新版本!", Toast.LENGTH_SHORT).show();

				break;

			case R.id.rl_exit:
				// Result code 100 makes `MainActivity` finish as well once this screen closes.
				setResult(100);

				finish();
				break;
			}
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus changes happen many times, so the null check makes the entry animation run only on
		// the first one.
		if (null == mSwitchAnimationUtil) {
			mSwitchAnimationUtil = new SwitchAnimationUtil(30, 300, false);
			mSwitchAnimationUtil.startAnimation(getWindow().getDecorView(),
					SwitchAnimationUtil.AnimationType.SCALE);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		/* 友盟统计代码 */
		MobclickAgent.onPageEnd(SettingActivity.class.getName());
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 友盟统计代码 */
		MobclickAgent.onPageStart(this.getClass().getName());
		// Points are requested on every resume, so the label refreshes through the listener each
		// time this screen returns.
		MobclickAgent.onResume(context);

		/* 获取积分 */
		OffersManager.getPoints(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;

		switch (keyCode) {
		/* 菜单键 */
		case KeyEvent.KEYCODE_MENU: {

			break;
		}

		/* 返回键 */
		case KeyEvent.KEYCODE_BACK: {
			// Back only finishes with no result set, so the main screen stays open.
			finish();
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	public boolean isShowBanner(String time) {

		// Gives true only when today's yyyy-MM-dd text equals the argument exactly.
		String currentData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		if (currentData.equals(time)) {
			return true;
		} else {
			return false;
		}

	}
}
