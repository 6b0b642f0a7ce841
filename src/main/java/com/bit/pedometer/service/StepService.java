/*
 * Started service that keeps one StepDetector for as long as it runs. onCreate registers that
 * detector for the default accelerometer at the fastest sampling rate, and onDestroy unregisters
 * the same instance, so steps are counted only between these two calls. onBind returns null, so
 * clients start the service and cannot bind to it.
 */
package com.bit.pedometer.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * 计步服务：把加速度传感器的数据交给StepDetector
 *
 */
public class StepService extends Service
{
    private SensorManager sensorManager;
    private StepDetector stepDetector;

    @Override
    public void onCreate() {
        super.onCreate();
        stepDetector = new StepDetector(this);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(stepDetector, sensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This must be the instance registered in onCreate; StepCountingTest checks that the
        // listener is gone after destroy.
        sensorManager.unregisterListener(stepDetector);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
