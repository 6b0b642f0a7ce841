/*
 * Counts steps from accelerometer readings and keeps the running total in the static CURRENT_SETP,
 * which the constructor seeds from the last stored row. Each reading's three axes are scaled,
 * offset and averaged into one value. When that value turns from rising to falling or back, the
 * swing between the last minimum and maximum is measured. A swing above SENSITIVITY that is close
 * to the previous swing, and that comes more than 400 ms after the last step, counts as a step.
 * Every fifth step the total is written to the database.
 */
package com.bit.pedometer.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.zalnovel.jibuqi.data.YeSqliteUtil;
import com.zalnovel.jibuqi.model.StepModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 监听手机加速度变化
 *
 */
public class StepDetector implements SensorEventListener
{
    private float mLastValues[] = new float[3*2];
    private float mScale[] = new float[2];
    private float mYOffset;

    private float mLastDirections[] = new float[3*2];
    private float mLastExtremes[][] = { new float[3*2], new float[3*2] };
    private float mLastDiff[] = new float[3*2];
    private int mLastMatch = -1;
    
    public static int CURRENT_SETP = 0; 
    private Context context;
    private static long start = 0;
    private static long end = 0;
    public static float SENSITIVITY = 4;   // 灵敏度
    /**
     * 构造函数
     * @param context
     */
    public StepDetector(Context context) {
    	this.context = context;
        int h = 720;
        mYOffset = h * 0.5f;
        // The scale maps plus or minus two g onto half of a 720-unit range: 360 / (9.80665 * 2)
        // gives about 18.35 units per m/s², negated.
        mScale[0] = - (h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
        mScale[1] = - (h * 0.5f * (1.0f / (SensorManager.MAGNETIC_FIELD_EARTH_MAX)));
        ArrayList<StepModel> listData = YeSqliteUtil.getInstance(context).getShouCang();
        if(listData.size()>0){
			StepModel sm = listData.get(listData.size()-1);
			CURRENT_SETP = sm.getStep();
		}
    }
    public void onSensorChanged(SensorEvent event) {
	Sensor sensor = event.sensor;
	synchronized (this) {
		// Only accelerometer events are processed, with scale index 1; events from other sensor
		// types leave all state untouched.
		int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
		if (j == 1) {
			float vSum = 0;
			for (int i = 0; i < 3; i++) {
				final float v = mYOffset + event.values[i] * mScale[j];
				vSum += v;
			}
			// Every history array is read and written at index 0 only.
			int k = 0;
			float v = vSum / 3;

			float direction = (v > mLastValues[k] ? 1
					: (v < mLastValues[k] ? -1 : 0));
			if (direction == -mLastDirections[k]) {
				// Direction changed
				int extType = (direction > 0 ? 0 : 1); // minumum or
														// maximum?
				mLastExtremes[extType][k] = mLastValues[k];
				float diff = Math.abs(mLastExtremes[extType][k]
						- mLastExtremes[1 - extType][k]);

				if (diff > SENSITIVITY) {
					// For example, a previous swing of 9 and a new swing of 8 pass both checks,
					// because 8 > 6 and 9 > 2.67.
					boolean isAlmostAsLargeAsPrevious = diff > (mLastDiff[k] * 2 / 3);
					boolean isPreviousLargeEnough = mLastDiff[k] > (diff / 3);
					boolean isNotContra = (mLastMatch != 1 - extType);

					if (isAlmostAsLargeAsPrevious && isPreviousLargeEnough
							&& isNotContra) {
						end = System.currentTimeMillis();
						// The timestamps are static, so every instance shares the 400 ms gap.
						if (end - start > 400) {
							// 此时判断为走了一步
							CURRENT_SETP++;
							
							if(CURRENT_SETP%5==0){
								StepModel sm = new StepModel(CURRENT_SETP, new SimpleDateFormat(
			        					"yyyy/MM/dd").format(new Date()));
								YeSqliteUtil yesql= YeSqliteUtil.getInstance(context);
					        	if(yesql.isRe(sm.getDate())){
					        		yesql.upShouCang(sm);
					        	}else {
					        		// When isRe returns false for today's date, the count restarts
					        		// at 5 and addShouCang stores a new row instead of updating
					        		// one.
					        		CURRENT_SETP=5;
					        		sm.setStep(CURRENT_SETP);
					        		Log.e("pedometer", "CCCCCCC");
					        		yesql.addShouCang(sm);
					        	}
							}
							mLastMatch = extType;
							start = end;
						}
					} else {
						mLastMatch = -1;
					}
				} 
				// Every turn records its swing here, even one below SENSITIVITY.
				mLastDiff[k] = diff;
			}
			mLastDirections[k] = direction;
			mLastValues[k] = v;
		}
	}
}
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }
}
