/*
 * Wraps the accelerometer behind the FeatureRequirements hooks and delivers its events on a
 * dedicated HandlerThread. Here requestPermissions and onRequirementsMet serve as the stop and
 * release steps: the first only unregisters the listener, while the second also drops the manager
 * and sensor. After release the manager is null and the thread has quit, so startListening must
 * not be called again.
 */
package com.prinovo.sdk.sensors;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.prinovo.sdk.abstractions.FeatureRequirements;
import com.prinovo.sdk.analytics.Logger2;

/**
 * Delivers accelerometer events on a dedicated handler thread.
 */
public class AccelerometerSource extends FeatureRequirements {

    private SensorManager sensorManager;
    private SensorEventListener listener;
    private Sensor sensor;

    /**
     * One thread serves every registration; its looper backs the handler passed to
     * registerListener.
     */
    private final HandlerThread thread;

    public AccelerometerSource(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        thread = new HandlerThread("AccelerometerSource");
    }

    public boolean startListening(SensorEventListener listener) {
        // A thread can be started only once, so it is started on the first startListening only.
        if (thread.getState() == Thread.State.NEW) {
            thread.start();
        }

        this.listener = listener;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The returned boolean tells the caller whether the listener was registered, for example
        // on a device that has no accelerometer.
        return sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_NORMAL,
                new Handler(thread.getLooper()));
    }

    @Override
    public String[] getSystemFeatures() {
        return new String[]{PackageManager.FEATURE_SENSOR_ACCELEROMETER};
    }

    @Override
    public void onRequirementsMet() {
        try {
            sensorManager.unregisterListener(listener);
        } catch (Throwable exception) {
            Logger2.logException(exception);
        }

        sensorManager = null;
        sensor = null;
        listener = null;
    }

    @Override
    public void requestPermissions() {
        try {
            // Keeps the manager and sensor, so a later startListening can register again.
            sensorManager.unregisterListener(listener);
        } catch (Exception exception) {
            Logger2.logException(exception);
        }
       listener = null;
    }

    @Override
    public String[] getPermissions() {
        return new String[0];
    }

    /** Stops delivering events; startListening may register a listener again. */
    public void stopListening() {
        requestPermissions();
    }

    /** Stops for good and drops the sensor manager. */
    public void release() {
        onRequirementsMet();
        // Quitting the looper ends the thread; a terminated thread is no longer NEW, so
        // startListening will not try to start it again.
        thread.quit();
    }
}
