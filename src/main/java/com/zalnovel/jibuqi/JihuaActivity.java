/*
 * Shows a menu of content buttons, each opening JihuaContentActivity with a string-array resource
 * id, plus one locked entry that must be paid for with offer-wall points. Points are fetched on
 * each resume through OffersManager.getPoints. The points listener caches the total in
 * currentJifen and in the "jibuqi" preferences. Tapping the locked entry does one of three things:
 * it opens the entry when "isShou" is already stored, deducts unLockScore points, or shows a
 * countdown dialog driven by mHandler that leads to the offer wall. The unlock is detected only in
 * the listener, by comparing the new total with the cached one minus the price.
 */
package com.zalnovel.jibuqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mobads.appoffers.OffersManager;
import com.baidu.mobads.appoffers.PointsUpdateListener;
import com.umeng.analytics.MobclickAgent;

public class JihuaActivity extends ActionBarActivity {
	private Context context;
	private ImageButton ibHot;
	private SharedPreferences sp;
	private Editor spe;
	/**
	 * Last point total reported by the listener. It stays 0 until the first update arrives after
	 * getPoints in onResume, so an early tap on the locked entry takes the countdown path.
	 */
	private int currentJifen;
	private AlertDialog ad;
	/**
	 * Price in points of the locked entry, used both for the affordability check and for
	 * recognising a completed deduction.
	 */
	private int unLockScore=10;
	/**
	 * Countdown seconds shown in the dialog. The value -1 is a flag set by either dialog button,
	 * so the next handler tick stops the countdown instead of continuing it.
	 */
	private int time=3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jihua);
		context=this;
		sp = getSharedPreferences("jibuqi", Activity.MODE_PRIVATE);
		spe=sp.edit();
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		findViewById(R.id.ib_shoulian).setOnClickListener(onClick);
		findViewById(R.id.ib_shoufu).setOnClickListener(onClick);
		findViewById(R.id.ib_shouquan).setOnClickListener(onClick);
		findViewById(R.id.ib_shoushou).setOnClickListener(onClick);
		findViewById(R.id.ib_shoutui).setOnClickListener(onClick);
		findViewById(R.id.ib_shoutun).setOnClickListener(onClick);
		findViewById(R.id.ib_jihua).setOnClickListener(onClick);
		findViewById(R.id.ib_changshi).setOnClickListener(onClick);
		findViewById(R.id.ib_wuqu).setOnClickListener(onClick);
		ibHot=(ImageButton) findViewById(R.id.ib_hot);
		ibHot.setOnClickListener(onClick);
		// Both buttons only set time to -1. The dialog closes through the default button
		// behaviour, and the pending tick sees the flag and resets time to 3.
		ad = new AlertDialog.Builder(context).setMessage("")
				.setPositiveButton("确定", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						time=-1;
						OffersManager.showOffers(context);
					}
				}).setNegativeButton("取消", new AlertDialog.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						time=-1;
					}
				}).create();
		ad.setMessage("解锁需要" + unLockScore + "金币\n做20秒任务就可以解锁\n"+ time + "秒钟之后为您跳转任务页面 ");
		// The same listener receives the results of getPoints (onResume) and of subPoints (the
		// locked-entry click). It posts to runOnUiThread before touching views and preferences.
		OffersManager.setPointsUpdateListener(JihuaActivity.this,new PointsUpdateListener() {
			public void onPointsUpdateSuccess(int totalPoints) {
				Log.e("testuser", "onPointsUpdate:"+totalPoints);
				runOnUiThread(new Runnable() {
					
					public void run() {
						// A total exactly unLockScore below the cached one is taken as the
						// deduction just made. With currentJifen 15 and unLockScore 10, a reported
						// 5 unlocks, while a plain refresh reporting 15 does not.
						if (currentJifen- unLockScore==totalPoints) {
							Toast.makeText(context, "解锁成功!", Toast.LENGTH_LONG).show();
							// Persisting the flag lets later taps and onResume skip the points
							// check.
							spe.putBoolean("isShou", true);
							spe.commit();
							Intent intent = new Intent(context, JihuaContentActivity.class);
							intent.putExtra("resid", R.array.jianfei_shaousanjin);
							intent.putExtra("shousanjin", true);
							startActivity(intent);
						}
						// The cache is updated only after the comparison, because the comparison
						// needs the previous total.
						currentJifen=totalPoints;
						spe.putInt("jifen", currentJifen);
						spe.commit();
					}
				});
			}

			
			// Any failed update, including a failed deduction, sends the user to the offer wall.
			public void onPointsUpdateFailed(String error) {
				Log.e("testuser", "onPointsUpdateFailed:"+error);
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "积分不足,马上跳转至积分墙!", Toast.LENGTH_LONG).show();
						OffersManager.showOffers(context);
					}
				});
			}
		});
	}
	
	// Counts down once a second in the dialog, then opens the offer wall
	Handler mHandler=new Handler(){
		// Each what==101 tick writes the current time into the dialog, then does one of three
		// things: stops (flag -1, reset to 3), opens the offer wall at 0, or decrements and
		// schedules the next tick one second later. Starting from 3, the dialog shows 3, 2, 1, 0
		// and the wall opens about four seconds after the click.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 101:
				// A button was pressed, so the starting count is restored for the next time the
				// dialog opens and the dialog is closed.
				if (time == -1) {
					time=3;
					ad.setMessage("本栏目解锁需要" + unLockScore + "金币\n做30秒任务就可以解锁\n"+ time + "秒钟之后为您跳转任务页面 ");
					ad.cancel();
				} else {
					ad.setMessage("本栏目解锁需要" + unLockScore + "金币\n做30秒任务就可以解锁\n"+ time + "秒钟之后为您跳转任务页面 ");
					if (time == 0) {
						OffersManager.showOffers(context);
						ad.cancel();
					}else {
						time--;
						mHandler.postDelayed(new Runnable() {
							public void run() {
								mHandler.sendEmptyMessage(101);
							}
						}, 1000);
					}
				}
				break;
			}
		};
	}; 
	
	/**
	 * Shared handler for every button. The content buttons differ only in the array resource
	 * passed as "resid".
	 */
	View.OnClickListener onClick=new View.OnClickListener() {
		public void onClick(View v) {
			
			Intent intent;
			switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.ib_jihua:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_jihua);
				startActivity(intent);
				break;
			case R.id.ib_changshi:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_changshi);
				startActivity(intent);
				break;
			case R.id.ib_wuqu:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_wuqu);
				startActivity(intent);
				break;
			case R.id.ib_shoulian:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_shoulian);
				startActivity(intent);
				break;
			case R.id.ib_shoushou:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_shoushou);
				startActivity(intent);
				break;
			case R.id.ib_shoufu:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_shoufu);
				startActivity(intent);
				break;
			case R.id.ib_shoutun:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_shoutun);
				startActivity(intent);
				break;
			case R.id.ib_shoutui:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_shoutui);
				startActivity(intent);
				break;
			case R.id.ib_shouquan:
				intent=new Intent(context,JihuaContentActivity.class);
				intent.putExtra("resid", R.array.jianfei_shouquan);
				startActivity(intent);
				break;
			case R.id.ib_hot:
				if (sp.getBoolean("isShou", false)) {
					 intent = new Intent(context, JihuaContentActivity.class);
					intent.putExtra("resid", R.array.jianfei_shaousanjin);
					intent.putExtra("shousanjin", true);
					startActivity(intent);
				}else {
					// With too few cached points, the count restarts at 3 and the dialog shows at
					// once; the first tick arrives one second later.
					if (currentJifen<unLockScore) {
						
						time=3;
						mHandler.postDelayed(new Runnable() {
							public void run() {
								ad.setMessage("本栏目解锁需要" + unLockScore + "金币\n做30秒任务就可以解锁\n"+ time + "秒钟之后为您跳转任务页面 ");
								mHandler.sendEmptyMessage(101);
							}
						}, 1000);
						ad.show();
					}else {
						// With enough points, only the deduction is requested here. Opening the
						// content waits for the listener to see the lowered total.
						OffersManager.subPoints(JihuaActivity.this, unLockScore);
					}
				}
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
		// Swaps the locked entry's background once it has been unlocked.
		if (sp.getBoolean("isShou", false)) {
			ibHot.setBackgroundResource(R.drawable.btn_hot_enter);
		}
		// Refreshes the total each time the screen returns, for example after the offer wall, and
		// feeds the listener above.
		OffersManager.getPoints(context);
	}

}
