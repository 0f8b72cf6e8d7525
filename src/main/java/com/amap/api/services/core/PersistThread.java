/*
 * Carries out IdStore's storage writes away from the main thread: run encodes the id with IdCodec
 * and writes it to each store selected in flags, with the same bit meanings as IdStore.persist.
 */
package com.amap.api.services.core;

import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

class PersistThread extends Thread {
    final IdStore store;
    final String id;
    final int flags;

    PersistThread(IdStore idStore, String str, int i) {
        this.store = idStore;
        this.id = str;
        this.flags = i;
    }

    public void run() {
        String encoded = IdCodec.encode(this.id);
        if (!TextUtils.isEmpty(encoded)) {
            // A failed settings write is ignored, so the backup and preferences writes still run.
            if ((this.flags & 1) > 0) {
                try {
                    if (Build.VERSION.SDK_INT >= 23) {
                        Settings.System.putString(this.store.context.getContentResolver(), this.store.key, encoded);
                    } else {
                        Settings.System.putString(this.store.context.getContentResolver(), this.store.key, encoded);
                    }
                } catch (Exception e) {
                }
            }
            if ((this.flags & 16) > 0) {
                IdBackupStore.write(this.store.context, this.store.key, encoded);
            }
            if ((this.flags & 256) > 0) {
                SharedPreferences.Editor edit = this.store.context.getSharedPreferences("SharedPreferenceAdiu", 0).edit();
                edit.putString(this.store.key, encoded);
                // apply writes the preferences asynchronously; commit, used on older releases,
                // writes synchronously on this worker thread.
                if (Build.VERSION.SDK_INT >= 9) {
                    edit.apply();
                } else {
                    edit.commit();
                }
            }
        }
    }
}
