package com.main.partner.user.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the user was already asked to put a shortcut on the home screen.
 */
public class ShortcutPrefs {

    private static final String PREFS_NAME = "shortcut_prefs";
    private static final String KEY_PROMPT_SHOWN = "shortcut_prompt_shown";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isShortcutPromptShown(Context context) {
        return prefs(context).getBoolean(KEY_PROMPT_SHOWN, false);
    }

    public static void setShortcutPromptShown(Context context) {
        prefs(context).edit().putBoolean(KEY_PROMPT_SHOWN, true).apply();
    }
}
