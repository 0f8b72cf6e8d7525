package com.main.world.legend.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.main.common.utils.AccountManager2;
import com.main.world.legend.event.LegendStateEvent;

/**
 * The legend state of the current user: the count of home topics newer than the last one seen,
 * as the last poll found it.
 */
public class LegendUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("legend_state", Context.MODE_PRIVATE);
    }

    public static int getState(Context context) {
        return prefs(context).getInt(AccountManager2.getUserId() + "state", 0);
    }

    /** Stores the state and posts a {@link LegendStateEvent} when it changed. */
    public static void setState(Context context, int state) {
        if (getState(context) != state) {
            prefs(context).edit().putInt(AccountManager2.getUserId() + "state", state).apply();
            LegendStateEvent.post(state);
        }
    }
}
