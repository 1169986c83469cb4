/*
 * Watches accelerometer readings and tells a SessionStateListener when the device has stayed still
 * long enough and when it moves again. Every reading whose magnitude changes by more than the
 * threshold restarts a one-shot timer; if that timer fires first, the state flips to met. start
 * must run before readings arrive, because it creates the Timer that restarts schedule on.
 * onRequirementsMet then stops the sensor, cancels the timer and drops the listener.
 */
package com.prinovo.sdk.stability;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.prinovo.sdk.abstractions.FeatureRequirements;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.sensors.AccelerometerSource;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 *  An Object:
 *            Tracks accelerometer data which later judges the stability of the device.
 *            On stability a callback is triggered.
 */
public class SessionStabilityMonitor extends FeatureRequirements implements SensorEventListener
{
    public static  final int STATE_NOT_MET = 0, STATE_MET = 1;
    private final            String tag    = getClass().getName();
    /**
     * Volatile because it is set on the Timer's thread and read and cleared in sensor callbacks.
     */
    public volatile boolean stable = false;

    private TimerTask pendingTask;
    private SessionStateListener listener;
    private AccelerometerSource   sensorTracker;
    private float                 lastAcceleration;

    private double threshold = 0.0;
    private static final double THRESHOLD_BASE = 0.25, THRESHOLD_STEP = 0.025;

    private final long durationThreshold;

    private Timer timer;

    /**
     * @param context   context for the accelerometer source
     * @param arg       optional arguments
     * @param listener  receives the session state changes
     */
    public SessionStabilityMonitor (Context context, JSONObject arg, SessionStateListener listener)
    {
        JSONObject mergedArgs = arg != null ? arg : new JSONObject();
        // With the default stabilityThreshold of 7, the allowed change between readings is 0.25 +
        // 7 * 0.025 = 0.425.
        updateThreshold (mergedArgs.optInt ("stabilityThreshold", 7));
        // The time in milliseconds, passed to Timer.schedule, that must pass without a jump before
        // met is reported; the default is 600.
        this.durationThreshold = mergedArgs.optLong("stabilityDurationThreshold", 600);

        this.sensorTracker = new AccelerometerSource (context);
        this.listener = listener;
    }

    public boolean start ()
    {
        // Created before listening starts, so readings delivered after startListening find a Timer
        // to schedule on.
        timer = new Timer ();

        boolean result = sensorTracker.startListening (this);
        Logger2.log (new LogEvent(tag, "Session stability tracking" + (!result ? " not" : "") + " started"));
        return result;
    }

    @Override
    public void onSensorChanged (SensorEvent event)
    {
        float x = event.values [0];
        float y = event.values [1];
        float z = event.values [2];

        float acceleration   = (float) Math.sqrt (x*x + y*y + z*z);
        // Each reading is compared only with the previous magnitude. The first reading is compared
        // with 0, so any first magnitude above the threshold starts the first timer.
        float accelerationAt = acceleration - lastAcceleration;
        lastAcceleration = acceleration;

        if (Math.abs (accelerationAt) > threshold)
            restartStabilityTimer();
    }

    private void restartStabilityTimer ()
    {
        if (stable)
        {
            stable = false;
            listener.onSessionState(STATE_NOT_MET);
            Logger2.log (new LogEvent(tag, "SESSION_CRITERIA_NOT_MET"));
        }

        // Cancelling the previous task keeps only the latest quiet period counting, so met is
        // reported only after durationThreshold ms with no jump.
        if (pendingTask != null)
            pendingTask.cancel();

        pendingTask = new TimerTask()
        {
            @Override
            public void run()
            {
                stable = true;
                listener.onSessionState(STATE_MET);
                Logger2.log(new LogEvent(tag, "SESSION_CRITERIA_MET"));
                // Purging removes cancelled tasks from the timer's queue.
                timer.purge();
            }
        };


            timer.schedule(pendingTask, durationThreshold);
    }

    private void updateThreshold (int threshold)
    {
        this.threshold = THRESHOLD_BASE + (threshold * THRESHOLD_STEP);
    }

    @Override
    public String [] getSystemFeatures()
    {
        return new String [] { "android.hardware.sensor.accelerometer" };
    }

    @Override
    public void onAccuracyChanged (Sensor sensor, int accuracy)
    {
    }

    @Override
    public String [] getPermissions()
    {
        return new String [] { };
    }

    @Override
    public void requestPermissions()
    {
        // Stops the accelerometer listener without releasing it; onRequirementsMet calls this
        // first during teardown.
        Logger2.log (new LogEvent(tag, "Session stability criteria stopped"));
        if (this.sensorTracker != null)
            this.sensorTracker.stopListening();
    }

    @Override
    public void onRequirementsMet()
    {
        requestPermissions();

        if (timer != null)
        {
            timer.cancel();
            timer.purge();
        }

        // After this, start cannot be used again, because sensorTracker is null and the timer has
        // been cancelled.
        listener = null;
        sensorTracker.release();
        sensorTracker = null;

        Logger2.log(new LogEvent(tag, "Session stability tracking destroyed"));
    }
}
