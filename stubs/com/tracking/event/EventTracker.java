/*
 * Stand-in for the analytics agent the app calls as com.tracking.event.EventTracker (an event with
 * its parameters, in the form of an analytics SDK's onEvent(Context, String, Map)). No registry
 * serves it; written from the app's calls: events are only written to the log, nothing is sent.
 */
package com.tracking.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EventTracker {

    private static final String TAG = "EventTracker";

    private EventTracker() {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        Log.d(TAG, "event " + eventId + " " + params);
    }
}
