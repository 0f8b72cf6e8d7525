/*
 * Holds the app's language code in a tray preference module named "imported" at version 1, reached
 * through one lazily created instance bound to the application. After the parent's handling in
 * a(int), registerTrays passes the parent a single entry built from the shared_pref and
 * local_language names. Reads and writes go through an in-memory cache.
 */
package com.main.common.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.DiskApplication;

import net.grandcentrix.tray.a.g;

public class LanguagePreferences extends net.grandcentrix.tray.c_2 {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile LanguagePreferences instance;
    /**
     * -1 marks the cache as not yet loaded.
     */
    private int cachedLanguage = -1;

    public LanguagePreferences(@NonNull Context context) {
        super(context, "imported", 1);
    }

    public static LanguagePreferences getInstance() {
        if (instance == null) {
            synchronized (LanguagePreferences.class) {
                if (instance == null) {
                    instance = new LanguagePreferences(DiskApplication.getInstance());
                }
            }
        }
        return instance;
    }

    @Override
    protected void a(int oldVersion) {
        super.a(oldVersion);
        registerTrays();
    }

    private void registerTrays() {
        // migrate the stored language value from the shared preferences
        net.grandcentrix.tray.a.c_2[] trays = new net.grandcentrix.tray.a.c_2[]{
                new g(c(), "shared_pref", "shared_pref_key", "local_language"),
        };
        a(trays);
    }

    public void setLanguage(int locale) {
        cachedLanguage = locale;
        b("local_language", locale);
    }

    public int getLanguage() {
        // Only the first call with an empty cache reads from the parent store; after that,
        // setLanguage keeps the cache current.
        if (cachedLanguage == -1) {
            cachedLanguage = a("local_language", 0);
        }
        return cachedLanguage;
    }
}
