/*
 * Edits the user's height, weight, gender, weight-loss type and period, and shows a daily step
 * target that follows from gender and type. getData loads these values from the "jibuqi"
 * preferences when the screen is created. The gender radio group and the type spinner both rewrite
 * the step text. Saving writes every field back under the same keys, and saveData and getData must
 * keep those keys matched.
 */
package com.zalnovel.jibuqi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.dk.animation.SwitchAnimationUtil;
import com.umeng.analytics.MobclickAgent;
import com.wangpeng.util.MenuTool;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateActivity extends ActionBarActivity {
	private Context context;
	private SwitchAnimationUtil mSwitchAnimationUtil;
	private SharedPreferences sp;
	private SharedPreferences.Editor spe;
	//用户及计步器相关
	private EditText editHeight,editWeight;
	private TextView textStep;
	private boolean isBoy = true;
	/**
	 * Positions 0 to 4 of this array match the cases in the type spinner's step switch and are
	 * saved as "type".
	 */
	private String[] Types = { "健康减肥", "一斤", "二斤", "三斤", "四斤" };
	private String[] zhouqis = { "一个月", "三个月", "半年", "九个月", "一年" };
	private int currentType,currentZhouqi;
	private Spinner spType,spZhouqi;
	private RadioGroup rg;
	/**
	 * A gender change resets the type to 0 and also writes that type's target for the gender
	 * directly: 2000 for boy, 1000 for girl.
	 */
	RadioGroup.OnCheckedChangeListener onChecked=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup arg0, int id) {
			switch(id){
			case R.id.rb_boy:
				isBoy = true;
				spType.setSelection(0);
				textStep.setText("2000");
				break;
			case R.id.rb_gril:
				isBoy = false;
				spType.setSelection(0);
				textStep.setText("1000");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Saving writes the preferences first, then closes the screen. An empty or non-numeric height
	 * or weight saves nothing and keeps the screen open.
	 */
	View.OnClickListener onClick=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.tv_back:
				finish();
				break;
			case R.id.ib_save:
				try {
					saveData();
					finish();
				} catch (NumberFormatException e) {
					Toast.makeText(context, "请输入身高和体重!", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			// Runs after every click, including one that has just called finish.
			MenuTool.deleteEditFcous(editHeight,context);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create);
		context = this;
		dataInit();
		viewInit();
		AdView adView = (AdView)this.findViewById(R.id.adview);
		// The banner is hidden only on the day whose yyyy-MM-dd text equals the literal passed
		// here.
		if(isShowBanner("2015-06-23"))
			adView.setVisibility(View.GONE);
	}
	
	public void dataInit() {
		
	}
	public void viewInit() {
		findViewById(R.id.tv_back).setOnClickListener(onClick);
		findViewById(R.id.ib_save).setOnClickListener(onClick);
		editHeight = (EditText)findViewById(R.id.edit_height);
		textStep = (TextView)findViewById(R.id.edit_step);
		editWeight = (EditText)findViewById(R.id.edit_weight);
		rg = (RadioGroup)findViewById(R.id.rg_create);
		rg.setOnCheckedChangeListener(onChecked);
		ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(context,
				R.layout.spinner_text, Types);
		spType = (Spinner) findViewById(R.id.sp_type);
		spType.setAdapter(arr_adapter);
		spType.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				currentType = pos;
				// Boy targets are 2000 + 500 * pos and girl targets are 1000 + 500 * pos, so a
				// girl at position 3 gets 2500. The starting value of 1000 stays only for a
				// position outside 0 to 4.
				int step = 1000;
				switch (pos) {
				case 0:
					if (isBoy)
						step = 2000;
					else
						step = 1000;
					break;
				case 1:
					if (isBoy)
						step = 2500;
					else
						step = 1500;
					break;
				case 2:
					if (isBoy)
						step = 3000;
					else
						step = 2000;
					break;
				case 3:
					if (isBoy)
						step = 3500;
					else
						step = 2500;
					break;
				case 4:
					if (isBoy)
						step = 4000;
					else
						step = 3000;
					break;
				}
				textStep.setText("" + step);
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		ArrayAdapter<String> arr_adapter_zhouqi = new ArrayAdapter<String>(
				context, R.layout.spinner_text, zhouqis);
		spZhouqi = (Spinner) findViewById(R.id.sp_zhouqi);
		spZhouqi.setAdapter(arr_adapter_zhouqi);
		spZhouqi.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				currentZhouqi = pos;
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// getData needs the views found and the listeners attached above, because it sets the text
		// fields and fires the radio group listener.
		getData();
	}
	public void getData(){
		sp = getSharedPreferences("jibuqi", Context.MODE_PRIVATE);
		editHeight.setText(sp.getInt("height", 170)+"");
		int step = sp.getInt("step", 1000);
		textStep.setText(step+"");
		editWeight.setText(sp.getInt("weight", 60)+"");
		// isBoy is read before the radio check and the delayed spinner selection, because the
		// listeners those fire use it to choose the target.
		isBoy = sp.getBoolean("isboy", true);
		// The stored selections are applied 600 ms later through the spinner's message queue. The
		// listeners this triggers then set currentZhouqi and currentType and recompute the step
		// text from type and gender.
		spZhouqi.postDelayed(new Runnable() {
			@Override
			public void run() {
				spZhouqi.setSelection(sp.getInt("zhouqi", 0));
				spType.setSelection(sp.getInt("type", 0));
			}
		}, 600);
		if(isBoy){
			rg.check(R.id.rb_boy);
		}else {
			rg.check(R.id.rb_gril);
		}
	}
	public void saveData(){
		sp = getSharedPreferences("jibuqi", Context.MODE_PRIVATE);
		spe = sp.edit();
		spe.putInt("height", Integer.parseInt(editHeight.getText().toString()));
		// The step text is always written by code as digits, so only the two edit fields can make
		// parseInt throw.
		spe.putInt("step", Integer.parseInt(textStep.getText().toString()));
		spe.putInt("weight", Integer.parseInt(editWeight.getText().toString()));
		spe.putInt("type", currentType);
		spe.putInt("zhouqi", currentZhouqi);
		spe.putBoolean("isboy", isBoy);
		// commit writes synchronously, so the values are stored before the caller's finish runs.
		spe.commit();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The null check makes the scale animation run only on the first focus change, not every
		// time focus returns.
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
		// Menu is consumed with no action and Back closes the screen. Any other key goes to the
		// default handling.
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
	public boolean isShowBanner(String data){
		// Today's date is formatted with the default locale and time zone before the exact string
		// comparison.
		String currentData = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if(currentData.equals(data))
			return true;
		else
			return false;
	}
}
