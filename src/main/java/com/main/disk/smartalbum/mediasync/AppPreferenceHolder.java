/*
 * Keeps one process-wide SharedPreferences for the app, opened in private mode.
 */
package com.main.disk.smartalbum.mediasync;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferenceHolder {
    public static SharedPreferences sharedPreferences;


    public static void init(Context context) {
        // Later calls keep the first instance, so the field stays null until init has run once.
        if (null == sharedPreferences) {
            sharedPreferences = context.getSharedPreferences("yyy_studio", Context.MODE_PRIVATE);
        }
    }
}
