package com.main.partner.user.state;

import android.content.Context;

/**
 * Whether the app's main screen is up (from its creation until it is destroyed).
 */
public class AppStateHelper {

    private static volatile boolean active;

    public static void setActive(Context context, boolean isActive) {
        active = isActive;
    }

    public static boolean isActive() {
        return active;
    }
}
