/*
 * In-memory static log. log adds each LogEvent to a shared list, passes it to a single optional
 * listener, and prints it to logcat unless its type is dev. The list keeps growing until clear is
 * called, and toJsonArray and getEvents read it as it stands.
 */
package com.prinovo.sdk.analytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Logger2 {

    public interface LogListener {
        void onEvent(LogEvent event);
    }

    /**
     * Lives for the whole process; getEvents hands out this same list, not a copy.
     */
    private static List<LogEvent> events = new ArrayList<>();
    private static LogListener listener;

    private Logger2() {

    }

    public static void log(LogEvent event) {
        if (events == null) {
            events = new ArrayList<>();
        }

        try {
            events.add(event);
        } catch (IndexOutOfBoundsException ignored) {
        }

        // Only one listener is held: setListener replaces any earlier one, and passing null stops
        // forwarding.
        if (listener != null) {
            listener.onEvent(event);
        }

        // Print to logcat only events that are not of the dev type
        switch (event.getType()) {
            case LOG_TYPE_DEV: {
                break;
            }
            // LOG_TYPE_PROD and OTHER events reach logcat at their own severity.
            default:
                event.log();
        }
    }

    public static void reset() {

    }

    public static JSONArray toJsonArray() {
        JSONArray array = new JSONArray();

        for (int i = 0; i < events.size(); i++) {
            array.put(events.get(i).toJson());
        }

        return array;
    }

    public static List<LogEvent> getEvents() {
        return events;
    }

    public static void clear() {
        events.clear();
    }

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    public static void logText(String text) {

    }

    public static void logException(Throwable throwable) {

    }
}
