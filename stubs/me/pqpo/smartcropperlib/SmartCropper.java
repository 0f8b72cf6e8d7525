/*
 * Stand-in for SmartCropper (me.pqpo.smartcropperlib, a native edge-detection library that Maven
 * Central does not serve). buildImageDetector keeps the application context; no native detector
 * is loaded, so crop views fall back to their full-image frame.
 */
package me.pqpo.smartcropperlib;

import android.content.Context;

public final class SmartCropper {

    static Context appContext;

    private SmartCropper() {
    }

    public static void buildImageDetector(Context context) {
        appContext = context.getApplicationContext();
    }
}
