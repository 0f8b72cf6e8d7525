package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.a.d_2;
import net.grandcentrix.tray.a.i;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Tray's preferences store (net.grandcentrix.tray, not on Maven Central), written from
 * its callers: a versioned key-value module kept in SharedPreferences. When the stored version
 * differs from the one given, a(oldVersion) runs once (the place for migrations).
 */
public class c_2 {

    private static final String VERSION_KEY = "__tray_module_version";

    private final Context context;
    private final SharedPreferences prefs;
    private final List<d_2> listeners = new ArrayList<>();

    public c_2(Context context, String module, int version) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = this.context.getSharedPreferences("tray_" + module, Context.MODE_PRIVATE);
        int oldVersion = prefs.getInt(VERSION_KEY, 0);
        if (oldVersion != version) {
            a(oldVersion);
            prefs.edit().putInt(VERSION_KEY, version).apply();
        }
    }

    /** Runs when the module's version changes; subclasses start their migrations here. */
    protected void a(int oldVersion) {
    }

    protected Context c() {
        return context;
    }

    /** Runs the migrations into this store. */
    public void a(net.grandcentrix.tray.a.c_2[] migrations) {
        if (migrations == null) {
            return;
        }
        for (net.grandcentrix.tray.a.c_2 migration : migrations) {
            migration.a(this);
        }
    }

    public boolean b(String key, int value) {
        prefs.edit().putInt(key, value).apply();
        notifyChanged(key, String.valueOf(value));
        return true;
    }

    public boolean b(String key, String value) {
        prefs.edit().putString(key, value).apply();
        notifyChanged(key, value);
        return true;
    }

    public int a(String key, int defaultValue) {
        try {
            return prefs.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(prefs.getString(key, String.valueOf(defaultValue)));
            } catch (NumberFormatException nfe) {
                return defaultValue;
            }
        }
    }

    public void a(d_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    private void notifyChanged(String key, String value) {
        List<i> items = Collections.singletonList(new i(key, value));
        for (d_2 listener : new ArrayList<>(listeners)) {
            listener.a(items);
        }
    }
}
