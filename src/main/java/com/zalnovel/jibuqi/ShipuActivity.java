/*
 * Shows one entry at a time from a string-array resource, starting with the breakfast list, and
 * the previous and next buttons wrap around at either end. Three category buttons swap listData
 * for another resource array and reset to its first entry. listData and currentIdex are the shared
 * state: each handler changes them and then writes listData[currentIdex] into tvShipu. Page views
 * are reported to Umeng on resume and pause.
 */
package com.zalnovel.jibuqi;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class ShipuActivity extends ActionBarActivity {

	private Context context;
	private String[] listData;
	private TextView tvShipu;
	/**
	 * Position within listData, kept between 0 and listData.length-1 whenever it is used to show
	 * an entry.
	 */
	private int currentIdex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shipu);
		
		context = this;
		
		listData = getResources().getStringArray(R.array.jianfei_zaocan);
		
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		findViewById(R.id.ib_pre).setOnClickListener(onClick);
		findViewById(R.id.ib_next).setOnClickListener(onClick);
		findViewById(R.id.ib_shuiguo).setOnClickListener(onClick);
		findViewById(R.id.ib_zaocan).setOnClickListener(onClick);
		findViewById(R.id.ib_shucai).setOnClickListener(onClick);
		
		tvShipu = (TextView) findViewById(R.id.tv_shipu);
		
		// With an empty array the text view is left unchanged instead of reading index 0.
		if(listData.length>0){
			currentIdex = 0;
			tvShipu.setText(listData[currentIdex]);
		}
		
	}
	
	/**
	 * onClick
	 */
	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_back://返回
				finish();
				break;
			case R.id.ib_pre://上一个
				// Wraps backward: from 0 it jumps to the last entry, so with 5 entries the
				// sequence runs 1, 0, 4.
				if(currentIdex>0){
					currentIdex --;
				}else{
					currentIdex = listData.length-1;
				}
				tvShipu.setText(listData[currentIdex]);
				break;
			case R.id.ib_next://下一个
				// Wraps forward: at the last index (4 of 5 entries) the next step goes back to 0.
				if(currentIdex<listData.length-1){
					currentIdex ++;
				}else{
					currentIdex = 0;
				}
				tvShipu.setText(listData[currentIdex]);
				break;
			case R.id.ib_shuiguo://水果
				listData = getResources().getStringArray(R.array.jianfei_shuiguo);
				// The index is reset on every category switch because the new array may be shorter
				// than the old one, and the old index could fall outside it.
				currentIdex = 0;
				tvShipu.setText(listData[currentIdex]);
				break;
			case R.id.ib_zaocan://早餐
				listData = getResources().getStringArray(R.array.jianfei_zaocan);
				currentIdex = 0;
				tvShipu.setText(listData[currentIdex]);
				break;
			case R.id.ib_shucai://蔬菜
				listData = getResources().getStringArray(R.array.jianfei_shucai);
				currentIdex = 0;
				tvShipu.setText(listData[currentIdex]);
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

}
