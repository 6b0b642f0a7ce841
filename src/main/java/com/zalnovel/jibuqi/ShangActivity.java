/*
 * A screen offering three contact or donation entries. Tapping one copies a fixed string to the
 * clipboard through MenuTool.CopyContent and confirms it with a short toast, and the back button
 * closes the screen. Page views are reported to the Umeng analytics agent on resume and pause, and
 * the hardware menu key is swallowed.
 */
package com.zalnovel.jibuqi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.wangpeng.util.MenuTool;

public class ShangActivity extends Activity {
	 
	/**
	 * Set to this activity in onCreate and used as the context for the clipboard copies, the
	 * toasts and the analytics calls.
	 */
	Context context ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shang);
		context = this;
		// dataInit is empty; viewInit has to come after setContentView so that findViewById can
		// resolve the four views.
		dataInit();
		viewInit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		//友盟
		  MobclickAgent.onPageEnd(this.getClass().getName());
		  MobclickAgent.onPause(context);
	}
	@Override
	protected void onResume() {
		super.onResume();
		//友盟
		MobclickAgent.onPageStart(this.getClass().getName());
	    MobclickAgent.onResume(context);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	/**
	 * 数据初始化
	 */
	public void dataInit(){
		
	}
	/**
	 * view初始化
	 */
	public void viewInit(){
		// All four views share one listener, which chooses its action by view id.
		findViewById(R.id.ib_back).setOnClickListener(onClick);
		findViewById(R.id.tv_zhifubao).setOnClickListener(onClick);
		findViewById(R.id.tv_qq).setOnClickListener(onClick);
		findViewById(R.id.tv_qq_gourp).setOnClickListener(onClick);
	}
	
	/**
	 * onClick
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.tv_zhifubao:
				// The copy happens before the toast, so the message appears only after the copy
				// call has returned.
				MenuTool.CopyContent(context, "donate@mail.example");
				Toast.makeText(context, "支付宝号码已复制", Toast.LENGTH_SHORT).show();
				break;
			case R.id.tv_qq:
				MenuTool.CopyContent(context, "1000000001 ");
				Toast.makeText(context, "QQ号码已复制", Toast.LENGTH_SHORT).show();
				break;
			case R.id.tv_qq_gourp:
				MenuTool.CopyContent(context, "100000002");
				Toast.makeText(context, "QQ群号码已复制", Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 屏蔽菜单键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true marks the menu key as handled, so no options menu opens; every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}   else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
