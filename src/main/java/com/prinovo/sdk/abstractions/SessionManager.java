/*
 * Base session manager that routes errors, updates and results to the ResultListener in
 * sessionCallback; each notify does nothing while that listener is null. A one-shot timer, armed
 * by startTimeout and cleared by cancelTimeout or notifyResult, reports a timeout error after 60
 * seconds and then calls finishSession. trackEvent builds analytics entries tagged with the
 * feature type. isViewAttached reports an error and stops the core session when the container has
 * no display.
 */
package com.prinovo.sdk.abstractions;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.prinovo.sdk.analytics.AnalyticsManager;
import com.prinovo.sdk.logging.LogConfig;
import com.prinovo.sdk.logging.LogEntry;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.errors.ErrorMessages;
import com.prinovo.sdk.errors.SdkErrorType;
import com.prinovo.sdk.protocol.Au10Update;
import com.prinovo.sdk.protocol.ExtendedSessionError;
import com.prinovo.sdk.protocol.FeatureSessionResult;
import com.prinovo.sdk.protocol.ResultListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/***
 * Partial implementation of an SDK session manager.
 */
public abstract class SessionManager {

    public ResultListener sessionCallback;
    /**
     * 60 × 1000 = 60000 ms, the delay that startTimeout schedules.
     */
    public final long timeoutMs = 60 * 1000;

     public boolean active = false;
     /**
      * startTimeout creates the timer and its task together, and cancelTimeout nulls them
      * together.
      */
     private Timer timer = null;

     private TimerTask timeoutTask = null;

    public SessionManager(Context context, LifecycleOwner lifecycleOwner) {
    }

    /***
     * Starts the session flow
     */
    public abstract void startSession (JSONObject params, ResultListener sessionProtocol, ViewGroup targetContainer)
            throws Exception;

    /***
     * Halts the ongoing session if exists
     */
    public abstract void destroySession();

    public void notifyError(ExtendedSessionError error)
    {
        if (null != this.sessionCallback)
        {
            this.sessionCallback.onSessionError(error);
        }
    }

    public void notifyUpdate(Au10Update update)
    {
        if (null != this.sessionCallback)
        {
            this.sessionCallback.onFrameUpdate(update);
        }


    }

    public abstract boolean isReady();


    public String getManagerName() {return "sessionManager";};

    public abstract void finishSession();

    public abstract LogConfig.LogCategory getFeatureType();

    public void trackEvent(String eventName, String action, String methodName, boolean isError){
        // The method name goes into the error-origin slot for errors and into the called-method
        // slot otherwise.
        LogEntry event = AnalyticsManager.buildEvent("",eventName,"",getFeatureType(),action,isError);
        if(isError)
            event.setErrorOriginMethodName(methodName);
        else
            event.setCalledMethodName(methodName);
        AnalyticsManager.addEvent(event);
    }

    public void notifyResult(FeatureSessionResult result)
    {
        if (null != this.sessionCallback)
        {this.sessionCallback.onSessionResult(result);}
        // Runs even when no listener is set, so any result disarms a pending timeout.
        cancelTimeout();
    }

    public void startTimeout()
    {
        // Cancelling first makes a repeated startTimeout restart the 60 s count instead of arming
        // a second timer.
        cancelTimeout();
        timer = new Timer();
        timeoutTask = new TimerTask(){

            @Override
            public void run()
            {
                onTimeout();
            }
        };

        // java.util.Timer runs the task on its own background thread, so onTimeout, the listener
        // call and finishSession run off the caller's thread.
        timer.schedule(timeoutTask, timeoutMs);
    }

    public void cancelTimeout()
    {
        if (null != timeoutTask)
        {
            timeoutTask.cancel();
            timeoutTask = null;
        }

        if (null != timer)
        {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void onTimeout(){
        if (null != this.sessionCallback)
        {
            ExtendedSessionError error = new ExtendedSessionError("Session timeout");
            error.setDescription(ErrorMessages.ErrorText.SESSION_TIMED_OUT);
            error.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
            this.sessionCallback.onSessionError(error);
        }
        // Runs even without a listener, so the session still ends, just without an error report.
        finishSession();
    }

    /***
     * Verifies that the container view is attached to a display; reports a session error otherwise.
     */
    public boolean isViewAttached(ViewGroup view){
        if(view==null || view.getDisplay()==null){
            // Covers both a null view and a view that is not on a display.
            ExtendedSessionError error = new ExtendedSessionError(51, "View must be attached to window when starting a session", "getDisplay is null");
            error.setDescription(ErrorMessages.ErrorText.VIEW_NOT_ATTACHED);
            error.setErrorCode(SdkErrorType.SESSION_ERROR.getCode());
            notifyError(error);
            // Also stops the session through the core instance before returning false.
            Au10xCore.getInstance(null).stopSession();
            return false;
        }
        return true;
    }

}
