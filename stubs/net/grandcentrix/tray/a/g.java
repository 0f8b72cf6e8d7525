package net.grandcentrix.tray.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for Tray's SharedPreferences import (not on Maven Central), written from its callers:
 * moves one value from a SharedPreferences file into a Tray store under a new key, then removes it
 * from the old file.
 */
public class g implements c_2 {

    private final Context context;
    private final String sharedPrefsName;
    private final String sharedPrefsKey;
    private final String trayKey;

    public g(Context context, String sharedPrefsName, String sharedPrefsKey, String trayKey) {
        this.context = context;
        this.sharedPrefsName = sharedPrefsName;
        this.sharedPrefsKey = sharedPrefsKey;
        this.trayKey = trayKey;
    }

    @Override
    public void a(net.grandcentrix.tray.c_2 target) {
        SharedPreferences old = context.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
        if (!old.contains(sharedPrefsKey)) {
            return;
        }
        Object value = old.getAll().get(sharedPrefsKey);
        if (value instanceof Integer) {
            target.b(trayKey, (Integer) value);
        } else if (value != null) {
            target.b(trayKey, String.valueOf(value));
        }
        old.edit().remove(sharedPrefsKey).apply();
    }
}
