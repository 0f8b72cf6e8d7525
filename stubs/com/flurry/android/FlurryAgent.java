/*
 * Stand-in for the Flurry analytics agent (com.flurry.android.FlurryAgent). Maven Central's
 * Flurry 12.x has no onStartSession(Context, String), which the app calls. Written from the app's
 * calls: it counts open sessions and keeps timed events in memory; nothing is sent anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static int openSessions;
    private static final Map<String, Long> timedEvents = new HashMap<>();

    private FlurryAgent() {
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        openSessions++;
    }

    public static synchronized void onEndSession(Context context) {
        if (openSessions > 0) {
            openSessions--;
        }
    }

    public static void logEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }

    public static synchronized void logEvent(String eventName, boolean timed) {
        if (timed) {
            timedEvents.put(eventName, SystemClock.elapsedRealtime());
        }
        logEvent(eventName);
    }

    public static synchronized void endTimedEvent(String eventName) {
        Long start = timedEvents.remove(eventName);
        if (start != null) {
            Log.d(TAG, "event " + eventName + " lasted " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
