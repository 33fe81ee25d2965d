/*
 * Reads the default accelerometer through the SensorManager. Between enable and disable, each
 * reading's three axis values and its timestamp are copied into final locals. A call to the engine
 * carrying them is then posted onto the GL thread through the current EngineActivity. enable
 * registers this listener at game rate, and disable unregisters it from every sensor.
 */
package com.welnotor.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Hands the accelerometer's readings to the engine on the GL thread while enabled.
 */
public class EngineAccelerometer implements SensorEventListener {
    private final SensorManager mSensorManager;
    private final Sensor mAccelerometer;

    public EngineAccelerometer(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Looked up once, here, so a sensor that appears later is never used.
        mAccelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public void enable() {
        mSensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    public void disable() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The values are copied out before posting, because the system may reuse the SensorEvent
        // once this callback returns, which can be before the GL thread runs.
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        final long timestamp = event.timestamp;
        EngineActivity.getEngineActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeOnSensorChanged(x, y, z, timestamp);
            }
        });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static native void nativeOnSensorChanged(float x, float y, float z, long timestamp);
}
