/*
 * Main pedometer screen: it shows the live step count against the daily target, keeps a row for
 * today in the step table, and opens the other screens. A background thread posts message 100 to
 * `handler` every 300 ms, and the UI is refreshed from `StepDetector.CURRENT_SETP` on the main
 * thread. A points listener tracks the offers point total. It also finishes a paid unlock, which
 * is started from the `ib_reliang` button. When points are short, that button starts a countdown
 * driven by `mHandler` message 101 that opens the offer wall.
 */
package com.zalnovel.jibuqi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.bit.pedometer.service.StepDetector;
import com.bit.pedometer.service.StepService;
import com.dk.animation.SwitchAnimationUtil;
import com.umeng.analytics.MobclickAgent;
import com.zalnovel.jibuqi.data.YeSqliteUtil;
import com.zalnovel.jibuqi.model.StepModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends ActionBarActivity {

	private Context context;
	private TextView tvContent, tvSubContent, tvScore;
	/**
	 * Snapshot of the detector count taken when pausing. While `isPause` is true, the refresh
	 * handler writes it back each tick, so the shown count holds still.
	 */
	private int currentStep;
	private boolean isPause;
	private ImageButton ibStart, ibClear, ibRe;
	private SharedPreferences sp;
	private SharedPreferences.Editor spe;
	private SimpleDateFormat sdf;
	private ArrayList<StepModel> listData;
	private Toast toast;
	/**
	 * Daily step target read from preferences key "step" in `onResume`; 0 means no plan has been
	 * created yet.
	 */
	private int jihuastep;
	/**
	 * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
	 * always prompts.
	 */
	private long mExitTime;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private int unLockScore = 10;// 解锁的分数
	/**
	 * Last point total reported by the listener, kept so the next report can be compared with it
	 * to detect an unlock deduction.
	 */
	private int currentJifen;// 当前分数
	private AlertDialog ad;
	/**
	 * Seconds left on the unlock countdown. A value of -1 is a stop request set by either dialog
	 * button and read by `mHandler`.
	 */
	private int time = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		context = this;
		dataInit();
		viewInit();
		AdView adView = (AdView) findViewById(R.id.adview);

		// The banner is hidden only on the day whose yyyy-MM-dd text equals the argument; on every
		// other day it stays visible.
		if (isShowBanner("2015-06-23")) {
			adView.setVisibility(View.GONE);
		}

	}

	/**
	 * 数据的初始化
	 */
	public void dataInit() {
		OffersManager.setUserName(this, "user name");
		/* 获取积分 */
		OffersManager.setPointsUpdateListener(this, new PointsUpdateListener() {

			@Override
			public void onPointsUpdateSuccess(final int totalPoints) {
				Log.e("devtag", "onPointsUpdate:" + totalPoints);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tvScore.setText(totalPoints + "");
						// The unlock is confirmed only when the total falls by exactly
						// `unLockScore` since the last report. For example, `currentJifen` 25,
						// then `subPoints(10)`, then a report of 15: 25 - 10 == 15, so "isRe" is
						// stored and the list opens. Any other change is treated as a plain
						// update.
						if ((currentJifen - unLockScore) == totalPoints) {
							Toast.makeText(context, "解锁成功!", Toast.LENGTH_LONG)
									.show();
							spe.putBoolean("isRe", true);
							spe.commit();
							startActivity(new Intent(context,
									HotlistActivity.class));
						}
						// This overwrite must come after the comparison so the next report is
						// compared with this one. The total is also saved under "score" so
						// `onResume` can show it before the next report arrives.
						currentJifen = totalPoints;
						spe.putInt("score", totalPoints);
						spe.commit();
					}
				});

			}

			@Override
			public void onPointsUpdateFailed(String error) {
				Log.e("devtag", "onPointsUpdateFailed:" + error);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// A failed points update always ends with the offer wall being opened.
						Toast.makeText(context, "积分不足,马上跳转至积分墙!",
								Toast.LENGTH_LONG).show();
						/* 三方接口，强制界面跳转 */
						OffersManager.showOffers(context);
					}
				});

			}
		});

		sp = getSharedPreferences("jibuqi", Context.MODE_PRIVATE);
		spe = sp.edit();

		sdf = new SimpleDateFormat("yyyy/MM/dd");
		listData = YeSqliteUtil.getInstance(context).getShouCang();

		// Makes the list and the table end with a row for today (yyyy/MM/dd). A zero-step row is
		// appended when the table is empty or its last row has another date. The `isRe` check
		// keeps the same date from being inserted twice.
		if (listData.size() == 0) {
			StepModel stepModel = new StepModel(0, sdf.format(new Date()));
			listData.add(stepModel);
			if (!YeSqliteUtil.getInstance(context).isRe(stepModel.getDate())) {
				YeSqliteUtil.getInstance(context).addShouCang(stepModel);
			}

		} else {
			if (!listData.get(listData.size() - 1).getDate()
					.equals(sdf.format(new Date()))) {
				StepModel stepModel = new StepModel(0, sdf.format(new Date()));
				listData.add(stepModel);

				if (!YeSqliteUtil.getInstance(context).isRe(
						sdf.format(new Date()))) {
					YeSqliteUtil.getInstance(context).addShouCang(stepModel);
				}

			}

		}

	}

	/**
	 * 控件的初始化
	 */
	public void viewInit() {
		/* 构建提示dialog */
		ad = new AlertDialog.Builder(context)
				.setMessage("")
				.setPositiveButton("确定",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Setting -1 only flags the stop; `mHandler` resets the counter
								// and cancels the dialog at its next tick.
								time = -1;
								/* 三方接口,强制弹出做任务界面 */
								OffersManager.showOffers(context);

							}
						})
				.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								time = -1;
							}
						}).create();

		ad.setMessage("本栏目解锁需要" + unLockScore + "金币\n做30秒任务就可以解锁\n"
				+ time + "秒钟之后为您跳转任务页面 ");

		findViewById(R.id.main_btn_menu).setOnClickListener(onClick);
		findViewById(R.id.main_btn_add).setOnClickListener(onClick);
		findViewById(R.id.ib_left).setOnClickListener(onClick);
		findViewById(R.id.ib_right).setOnClickListener(onClick);
		findViewById(R.id.btn_lishi).setOnClickListener(onClick);
		findViewById(R.id.btn_dashang).setOnClickListener(onClick);
		findViewById(R.id.ib_todaykg).setOnClickListener(onClick);
		findViewById(R.id.ib_shipu).setOnClickListener(onClick);
		findViewById(R.id.ib_jihua).setOnClickListener(onClick);
		findViewById(R.id.btn_setting).setOnClickListener(onClick);
		ibRe = (ImageButton) findViewById(R.id.ib_reliang);
		ibRe.setOnClickListener(onClick);

		ibStart = (ImageButton) findViewById(R.id.ib_start);
		ibClear = (ImageButton) findViewById(R.id.ib_clear);
		ibStart.setOnClickListener(onClick);
		ibClear.setOnClickListener(onClick);
		tvContent = (TextView) findViewById(R.id.tv_content);
		tvSubContent = (TextView) findViewById(R.id.tv_suncontent);
		tvScore = (TextView) findViewById(R.id.tv_score);
		// A single Toast is reused, so repeated taps replace its text instead of queueing new
		// toasts.
		toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

		// Starts the step service, then the refresh loop that mirrors the detector count into
		// `tvContent`.
		Intent intent = new Intent(context, StepService.class);
		startService(intent);

		start();

	}

	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_jihua:
				startActivity(new Intent(context, JihuaActivity.class));
				break;

			case R.id.main_btn_menu:
				startActivityForResult(new Intent(context,
						SettingActivity.class), 100);

				break;

			case R.id.main_btn_add:
				startActivity(new Intent(context, CreateActivity.class));
				break;

			case R.id.ib_left:

				// Re-reads the table because other screens may change it. The row before the last
				// one is opened; when `dataInit` has appended today's row last, this is the
				// previous record. With one row or none, it only toasts.
				listData = YeSqliteUtil.getInstance(context).getShouCang();

				if (listData.size() > 1) {
					Intent intent = new Intent(context,
							LishiContentActivity.class);
					intent.putExtra("stepModel",
							listData.get(listData.size() - 2));
					startActivity(intent);
				} else {
					toast.setText("无更新记录!");
					toast.show();
				}

				break;

			case R.id.ib_right:

				listData = YeSqliteUtil.getInstance(context).getShouCang();

				// Opens the last row, which after `dataInit` is normally today's.
				if (listData.size() > 0) {
					Intent intent = new Intent(context,
							LishiContentActivity.class);
					intent.putExtra("stepModel",
							listData.get(listData.size() - 1));
					startActivity(intent);
				}

				break;

			case R.id.ib_start:
				// Resumes counting by clearing `isPause`; the refresh handler then stops
				// overwriting the detector count.
				if (isPause) {
					// 如果是停止状态 点击的时候 开启
					ibStart.setImageResource(R.drawable.btn_pause);
					isPause = false;
				} else {
					// The count is captured before `isPause` is set, so the refresh handler pins
					// the count at this value.
					currentStep = StepDetector.CURRENT_SETP;
					// 点击后 暂停
					ibStart.setImageResource(R.drawable.btn_start);
					isPause = true;
				}

				break;

			case R.id.ib_clear:
				// Only the in-memory counter and the pause snapshot are reset; stored history rows
				// are untouched.
				StepDetector.CURRENT_SETP = 0;
				currentStep = 0;

				break;

			case R.id.ib_todaykg:

				startActivity(new Intent(context, TodayKgActivity.class));

				break;
			case R.id.ib_reliang:
				/* 解锁判断 已解锁就直接进入 积分够就扣分解锁 不够就倒计时后显示积分墙 */
				boolean isRe = sp.getBoolean("isRe", false);
				if (isRe) {
					startActivity(new Intent(context, HotlistActivity.class));
				} else {
					// With fewer points than `unLockScore`, the countdown dialog is shown.
					// Otherwise points are deducted, and the unlock only completes when the
					// listener sees the total fall by exactly `unLockScore`.
					if (currentJifen < unLockScore) {
						// The countdown begins one second after the dialog opens; a button pressed
						// before then still stops it.
						time = 3;
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {

								ad.setMessage("解锁需要" + unLockScore
										+ "金币\n做20秒任务就可以解锁\n" + time
										+ "秒钟之后为您跳转任务页面 ");

								mHandler.sendEmptyMessage(101);

							}

						}, 1000);
						ad.show();
					} else {
						OffersManager.subPoints(MainActivity.this, unLockScore);
					}
				}

				break;

			case R.id.ib_shipu:

				startActivity(new Intent(context, ShipuActivity.class));

				break;

			case R.id.btn_dashang:
				OffersManager.showOffers(MainActivity.this);

				break;

			case R.id.btn_setting:
				startActivityForResult(new Intent(context,
						SettingActivity.class), 100);

				break;

			case R.id.btn_lishi:
				startActivity(new Intent(context, LishiActivity.class));
				break;
			}
		}
	};

	/**
	 * Countdown loop, one message per second. From time 3 it shows 3, 2, 1, then 0; at 0 it opens
	 * the offer wall instead of decrementing. That is about four seconds after the dialog appears.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 101:

				// A button was pressed: the counter is reset to 3 for the next countdown and the
				// loop ends without reposting.
				if (time == -1) {
					// 停止
					time = 3;
					ad.setMessage("解锁需要" + unLockScore + "金币\n做20秒任务就可以解锁\n"
							+ time + "秒钟之后为您跳转任务页面 ");
					ad.cancel();
				} else {
					ad.setMessage("解锁需要" + unLockScore + "金币\n做20秒任务就可以解锁\n"
							+ time + "秒钟之后为您跳转任务页面 ");
					// The check comes after the message update, so 0 is displayed as the wall
					// opens; `return` stops any further repost.
					if (time == 0) {
						OffersManager.showOffers(context);
						ad.cancel();
						return;
					}
					time--;
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mHandler.sendEmptyMessage(101);
						}

					}, 1000);

				}

				break;
			}

		};
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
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
		MobclickAgent.onPageEnd(MainActivity.class.getName());
		MobclickAgent.onPause(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/* 友盟统计代码 */
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(context);

		// The target is re-read on every resume, so a plan saved in another screen shows up when
		// the user returns.
		jihuastep = sp.getInt("step", 0);

		listData = YeSqliteUtil.getInstance(context).getShouCang();

		// With no saved plan, the create screen opens on every resume until a target is stored.
		if (jihuastep == 0) {
			// 计划还没有创建
			startActivity(new Intent(context, CreateActivity.class));
		}

		// The cached score is shown at once; the points request at the end of this method triggers
		// the listener, which replaces it with the current total.
		tvScore.setText(sp.getInt("score", 0) + "");

		boolean isRe = sp.getBoolean("isRe", false);

		// Once unlocked, the button keeps the pressed background as a marker.
		if (isRe) {
			ibRe.setBackgroundResource(R.drawable.btn_reliang_pressed);
		}

		/* 获取积分 */
		OffersManager.getPoints(context);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// True marks the menu and back keys as consumed; other keys go to the superclass.
		boolean result = true;
		
		switch (keyCode) {
		/* 菜单键 */
		case KeyEvent.KEYCODE_MENU: {

			break;
		}

		/* 返回键 */
		case KeyEvent.KEYCODE_BACK: {

			// A second back press within 2000 ms of the prompt finishes the activity; a later one
			// prompts again and restarts the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				// 如果两次按键时间间隔大于2秒，则不退出

				Toast.makeText(context, "再按一次返回桌面", Toast.LENGTH_SHORT).show();
				
				
				// 更新mExitTime
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			break;
		}

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 100 is what the settings screen's exit entry sets, so leaving from there
		// closes this screen too. Only the result code is checked, not the request code.
		if (resultCode == 100) {
			finish();
		}

	}

	/**
	 * 显示当前步数的显示线程
	 */
	public void start() {
		// Runs off the main thread because it sleeps; UI work is handed to `handler`.
		new Thread() {
			public void run() {
				super.run();

				// Ticks every 300 ms until the activity finishes or is destroyed; each tick
				// refreshes the UI on the main thread via handler.
				while (!MainActivity.this.isFinishing() && !MainActivity.this.isDestroyed()) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					handler.sendEmptyMessage(100);

				}
			}

		}.start();
	}

	/**
	 * Runs on the main thread for each tick of the refresh thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 100:
				tvContent.setText(StepDetector.CURRENT_SETP + "步");

				tvSubContent.setText("\n目标 " + jihuastep + "步");

				// While paused, the saved snapshot overwrites whatever the detector counted since
				// the last tick, which discards steps taken during the pause.
				if (isPause) {
					StepDetector.CURRENT_SETP = currentStep;
				}

				break;
			}
		}

	};

	/**
	 * Compares today's date, formatted as yyyy-MM-dd, with the argument; the result is true only
	 * on an exact string match.
	 */
	public boolean isShowBanner(String time) {

		String currentData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

		if (currentData.equals(time)) {
			return true;
		} else {
			return false;
		}

	}

}
