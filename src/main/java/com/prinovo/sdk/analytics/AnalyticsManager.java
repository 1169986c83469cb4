/*
 * Collects log entries in a process-wide queue and posts them in batches to a fixed listener
 * endpoint. addEvent stamps each entry with a sequence number, org name, SDK level, package name
 * and session info, then schedules one delayed flush on the main looper. When that flush runs,
 * sendEvents moves every pending entry into the in-flight list, writes their JSON as
 * newline-separated lines and posts it. If the post fails, the batch goes back to the pending list
 * so a later flush can resend it. initialize should run first, because buildEvent and enqueue read
 * the org name, device id and package name it stores.
 */
package com.prinovo.sdk.analytics;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.prinovo.sdk.logging.LogEntry;
import com.prinovo.sdk.logging.LogConfig.LogCategory;
import com.prinovo.sdk.commons.Au10Error;
import com.prinovo.sdk.commons.ResultCallback;
import com.prinovo.sdk.commons.ResultData;
import com.prinovo.sdk.core.Au10xCore;
import com.prinovo.sdk.networking.NetworkClient;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class AnalyticsManager {

    private static final String TAG = "AnalyticsManager";
    /**
     * Single shared instance; every public static method works on it.
     */
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    /**
     * Wait in milliseconds (15 s) between the first queued entry and its flush.
     */
    private static final int DELAY_MS = 15000;
    /**
     * Entries waiting for the next flush: enqueue fills it, drainEvents empties it, and failed
     * posts refill it.
     */
    private final List<LogEntry> pendingEvents = new ArrayList<>();
    /**
     * Entries of the batch being posted now; it is cleared at the start of each drain.
     */
    private final List<LogEntry> inFlightEvents = new ArrayList<>();
    private String packageName = "";
    private String deviceId = "";
    private String orgName;
    /**
     * Goes up by one for each enqueued entry, so entries get consecutive call ids from 0 for the
     * life of the process.
     */
    private int sequenceNumber = 0;
    /**
     * True while a delayed flush is posted and has not run yet, so enqueue never schedules a
     * second one.
     */
    private final AtomicBoolean flushScheduled = new AtomicBoolean(false);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String sessionId;
    private String sessionKey;

    private static final String LISTENER_URL = "https://listener-wa.logz.io?token=YOUR_LOGZIO_TOKEN";

    private AnalyticsManager() {

    }

    /**
     * In-flight entries are not counted, so this returns false while a batch is being posted.
     */
    public static boolean hasPendingEvents() {
        return !INSTANCE.pendingEvents.isEmpty();
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes also change the queue.
     */
    public static List<LogEntry> getEvents() {
        return INSTANCE.pendingEvents;
    }

    private void sendEvents() {
        // The flag is cleared first so that entries added from now on schedule a new flush, even
        // when the device is offline and nothing is sent.
        flushScheduled.set(false);
        // Skip if device is offline
        if (Au10xCore.isOffline()) {
            // Pending entries stay queued and go out with the flush that the next addEvent
            // schedules.
            return;
        }
        String data = drainEvents();
        // Snapshot of this batch, needed because the next drain clears inFlightEvents; both
        // callbacks use it to act on exactly these entries.
        final List<LogEntry> batch = new ArrayList<>(inFlightEvents);

        NetworkClient.postCall(LISTENER_URL, data, null, null, new ResultCallback() {
            @Override
            public void onError(Au10Error error) {
                // Move failed events back to pending list so they will be sent again
                pendingEvents.addAll(batch);
                inFlightEvents.removeAll(batch);
            }

            @Override
            public void onSuccess(ResultData resultData) {
                // Clear sent events
                inFlightEvents.removeAll(batch);
            }
        });

        // The two-argument-plus-severity constructor sets the dev type, so Logger2 records this
        // line but does not print it to logcat.
        Logger2.log(new LogEvent(TAG, "Network Event composed: " + data, LogSeverity.INFO));
    }

    @NonNull
    private String drainEvents() {
        // Clearing drops entries from an earlier batch whose callback has not arrived yet; that
        // callback's snapshot still holds them.
        inFlightEvents.clear();
        ListIterator<LogEntry> iterator = pendingEvents.listIterator();
        while (iterator.hasNext()) {
            LogEntry event = iterator.next();
            // Remove from pending list immediately
            iterator.remove();
            inFlightEvents.add(event);
        }
        // Each entry's JSON goes on its own line with no trailing newline: three entries give
        // "a\nb\nc", and an empty queue gives an empty string, which is still posted.
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = inFlightEvents.size(); i < size; i++) {
            LogEntry event = inFlightEvents.get(i);
            builder.append(event.toJson().toString());
            if (i < size - 1) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Stored for enqueue, which attaches both values to every later entry through
     * setFeatureModuleVersion.
     */
    public static void setSessionInfo(String sessionId, String sessionKey) {
        INSTANCE.sessionId = sessionId;
        INSTANCE.sessionKey = sessionKey;
    }

    @SuppressLint("HardwareIds")
    private void initDeviceInfo(@NonNull Context context, @NonNull String orgName) {
        this.orgName = orgName;
        ContentResolver contentResolver = context.getContentResolver();

        // Read from Settings.Secure; buildEvent copies it into each entry it creates.
        deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
        packageName = context.getPackageName();
    }

    public static void initialize(@NonNull Context context, @NonNull String orgName) {
        INSTANCE.initDeviceInfo(context, orgName);
        Logger2.log(new LogEvent(LogType.LOG_TYPE_DEV, TAG, "Initialize Analytics Manager", LogSeverity.DEBUG));
    }

    /**
     * Only the pending list is emptied, so a batch already in flight can still be added back if
     * its post fails.
     */
    public static void clearEvents() {
        INSTANCE.pendingEvents.clear();
    }

    /**
     * Builds a new array from the pending entries only, in queue order.
     */
    public static JSONArray getEventsJson() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < INSTANCE.pendingEvents.size(); i++) {
            LogEntry entry = INSTANCE.pendingEvents.get(i);
            array.put(entry.toJson());
        }

        return array;
    }

    private void enqueue (LogEntry entry) {
        // Post-increment: the first entry gets 0, the second 1, and so on.
        entry.setEventCallId(sequenceNumber++);
        entry.setTokenId(orgName);
        // API level as text, for example 34 becomes "34".
        entry.setOs("" + Build.VERSION.SDK_INT);
        entry.setApplicationBundleIdAlias(packageName);
        entry.setFeatureModuleVersion(sessionId, sessionKey);

        pendingEvents.add(entry);
        // The check and the set happen under one lock so that concurrent callers post at most one
        // delayed flush.
        synchronized (TAG) {
            if (!flushScheduled.get()) {
                // Schedule a flush at a later time
                mainHandler.postDelayed(() -> flush(this), DELAY_MS);
                flushScheduled.set(true);
            }
        }
    }

    public static void addEvent(LogEntry logEntry) {
        INSTANCE.enqueue(logEntry);
    }

    /**
     * orgName and deviceId come from the most recent initialize call. value is the event's action,
     * tag its message, and message its value.
     */
    public static LogEntry buildEvent(String type, String value, String message, LogCategory category, String tag, boolean isError) {
       LogEntry entry = new LogEntry.LogEntryBuilder()
                        .setLevel(isError ? "error" : "info")
                        .setCategory(category.name())
                        .setMessage(tag)
                .setTokenId(INSTANCE.orgName)
                .setAction(value)
               .setType(type)
               .setValue(message)
               .setDeviceId(INSTANCE.deviceId)
               .build();

       return entry;
    }

    /**
     * The scheduled runnable passes the shared instance here, which runs sendEvents on it.
     */
    public static void flush(AnalyticsManager manager) {
        manager.sendEvents();
    }

    public static String getName() {
        return "Analytics";
    }

}
