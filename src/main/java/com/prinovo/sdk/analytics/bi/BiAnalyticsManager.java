/*
 * Queues business-intelligence events as JSON objects and posts the whole queue as one JSON array
 * to the endpoint built in init. enqueueJson and enqueueEvent add to the queue and schedule one
 * flush on the main looper 25 seconds later. flushEvents rebuilds the session and authorization
 * headers from Au10xCore, posts the array, and on success removes only the sent items from the
 * front, so events added during the post are kept. On failure the queue stays as it is, and the
 * next enqueue schedules another try. init must run before the first flush so that the endpoint is
 * set.
 */
package com.prinovo.sdk.analytics.bi;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.prinovo.sdk.analytics.LogSeverity;
import com.prinovo.sdk.analytics.LogType;
import com.prinovo.sdk.analytics.LogEvent;
import com.prinovo.sdk.analytics.Logger2;
import com.prinovo.sdk.commons.Au10Error;
import com.prinovo.sdk.commons.ResultCallback;
import com.prinovo.sdk.commons.ResultData;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.networking.NetworkClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BiAnalyticsManager {

    private static final String TAG = "BiAnalyticsManager";

    /**
     * Created on first use by getInstance and dropped by reset, after which getInstance builds a
     * new manager with an empty queue and a cleared location flag.
     */
    private static BiAnalyticsManager instance;

    /**
     * A single map reused for every post; buildHeaders clears and refills it each time.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * True while a delayed flush is pending, so enqueue schedules at most one at a time.
     */
    private final AtomicBoolean flushScheduled = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String sessionId;
    /**
     * Pending events in the order they were added; this same array is posted and then trimmed on
     * success.
     */
    private JSONArray eventQueue = new JSONArray();
    private String endpointUrl;
    /**
     * Limits trackLocation to a single call per instance.
     */
    private boolean locationSent = false;

    private BiAnalyticsManager() {
    }

    public static BiAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new BiAnalyticsManager();
        }
        return instance;
    }

    public void reset() {
        mainHandler.removeCallbacks(null);
        instance = null;
        eventQueue = null;
    }

    /**
     * Records the one-time session event with empty address fields and zero coordinates.
     */
    public void trackEmptyLocation() {
        trackLocation(null, null);
    }
    /**
     * This method will gather available location information and store it to be sent as an event to backend.
     * It runs only once per instance.
     *
     * In case location is missing, city, state and country are left as empty strings and lat/long as 0.
     * If we have a location, we will send our best effort to interpret it:
     * city, state/province and country along with geo(lat/long).
     */
    public void trackLocation(Location location, Context context) {
        if (locationSent) {
            return;
        }
        // Set before any work is done, so later calls return at once.
        locationSent = true;
        double latitude = 0;
        double longitude = 0;

        String city = "";
        String state = "";
        String country = "";

        if (location != null) {
            // geocode returns an empty list on any exception, so the isEmpty check below is the
            // only failure handling needed here.
            List<Address> geocodedResults = BiInfoProvider.Companion.geocode(location, context);

            if (!geocodedResults.isEmpty()) {
                // Address getters can return null, so these fields may be null instead of empty
                // strings.
                city = geocodedResults.get(0).getLocality();
                state = geocodedResults.get(0).getAdminArea();
                country = geocodedResults.get(0).getCountryName();
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }

        // Uses two different ids: Au10xCore's current session id and the sessionId stored by init.
        MsdkSession msdkSession = new MsdkSession(Au10xCore.getSessionId(), city, state, country, sessionId, BiInfoProvider.Companion.getAppVersion(), BiInfoProvider.Companion.getSdkVersion(), BiInfoProvider.Companion.getDeviceName(), BiInfoProvider.Companion.getOsVersion(), latitude, longitude);
        enqueueJson(msdkSession.toJson());
    }

    public void init(String sessionId, String endpointUrl) {
        this.sessionId = sessionId;
        // The events path is added to the given base, so base B becomes B + "/mobile/v1/events".
        this.endpointUrl = endpointUrl + "/mobile/v1/events";
        buildHeaders();

        Logger2.log(new LogEvent(LogType.LOG_TYPE_DEV, TAG, "Initialize Analytics Manager", LogSeverity.DEBUG));
    }

    private void buildHeaders() {
        headers.clear();
        // The values are read on every call, so a session id or token that changes after init is
        // used by the next flush.
        headers.put("au-sessionid", Au10xCore.getSessionId());
        headers.put("authorization", Au10xCore.getJwt());
    }

    private void flushEvents() {
        try {
            // Skip if device is offline
            if (Au10xCore.isOffline()) {
                // The queue is left as it is; clearing the flag lets the next enqueue schedule
                // another try.
                flushScheduled.set(false);
                return;
            }

            // Cleared before the post so that events queued while it is in flight schedule a fresh
            // flush.
            flushScheduled.set(false);
            if (eventQueue == null || eventQueue.length() == 0) {
                return;
            }

            // The array reference and its size are captured now. The callback removes that many
            // items from the front of this same array, so events added later survive: if 3 are
            // sent and 2 arrive during the post, 2 remain.
            final JSONArray sentQueue = eventQueue;
            final int sentCount = sentQueue.length();
            String events = sentQueue.toString();
            buildHeaders();
            Logger2.log(new LogEvent(TAG, "BI Event composed: " + events, LogSeverity.INFO));
            NetworkClient.postCall(endpointUrl, events, headers, null, new ResultCallback() {
                @Override
                public void onSuccess(ResultData resultData) {
                    // The length check stops early if the array has already been shortened.
                    for (int i = 0; i < sentCount && sentQueue.length() > 0; i++) {
                        sentQueue.remove(0);
                    }
                    Logger2.log(new LogEvent(TAG, "BI Events sent: " + events, LogSeverity.INFO));
                }

                @Override
                public void onError(Au10Error error) {
                    // Nothing is removed, so the failed events are posted again, together with
                    // newer ones, by the next flush.
                    Logger2.log(new LogEvent(TAG, "BI Event sending failed: " + error.getMessage(), LogSeverity.ERROR));
                }
            });
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Turns the event into JSON with its toJson; if that throws, the exception is logged and the
     * event is not queued.
     */
    public void enqueueEvent(BiEvent event) {
        try {
            eventQueue.put(event.toJson());
            // The lock covers the check and the set of the flag, so concurrent enqueues post one
            // flush, 25 seconds out.
            synchronized (TAG) {
                if (!flushScheduled.get()) {
                    mainHandler.postDelayed(() -> flush(this), 25000);
                    flushScheduled.set(true);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public void enqueueJson(JSONObject json) {
        try {
            eventQueue.put(json);
            synchronized (TAG) {
                if (!flushScheduled.get()) {
                    mainHandler.postDelayed(() -> flush(this), 25000);
                    flushScheduled.set(true);
                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /** Queues one event; the same as enqueueEvent. */
    public void flush(BiEvent event) {
        enqueueEvent(event);
    }

    /**
     * Static entry point that the delayed runnable calls to send the queue.
     */
    public static void flush(BiAnalyticsManager manager) {
        manager.flushEvents();
    }
}
