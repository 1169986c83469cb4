/*
 * Wraps the gravity sensor behind the FeatureRequirements hooks and delivers its events through a
 * Handler created on the calling thread. As in AccelerometerSource, requestPermissions only
 * unregisters the listener so listening can start again, while onRequirementsMet also drops the
 * manager and sensor, after which startListening must not be called.
 */
package com.prinovo.sdk.sensors;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.prinovo.sdk.abstractions.FeatureRequirements;
import com.prinovo.sdk.analytics.Logger2;

/**
 * Delivers gravity sensor events on the calling thread's handler.
 */
public class GravitySource extends FeatureRequirements {

    private SensorManager sensorManager;
    private SensorEventListener listener;
    private Sensor sensor;

    public GravitySource(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public boolean startListening(SensorEventListener listener) {
        this.listener = listener;
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        // new Handler() binds to the calling thread's looper, so startListening must run on a
        // thread that has one.
        sensorManager.registerListener(this.listener, sensor, SensorManager.SENSOR_DELAY_NORMAL, new Handler());
        // The result says whether a gravity sensor exists, not whether the registration succeeded.
        return sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null;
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
            // Keeps the manager and sensor so startListening can register a listener again.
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
    }
}
