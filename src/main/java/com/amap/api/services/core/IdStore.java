/*
 * Keeps one identifier string in three places under the same key: Settings.System, IdBackupStore
 * and the app's SharedPreferences. getIds reads all three stores and returns the distinct decoded
 * values with the preferred one first. It then posts a message so that MessageHandler calls
 * persist, which copies that value into the stores that lacked it or held another value. saveId
 * writes a new value to all three stores. setKey should run before any read or write, because key
 * names the entry in every store.
 */
package com.amap.api.services.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class IdStore {
    private static IdStore instance;
    /**
     * Entry name used in all three stores; stays null until setKey runs.
     */
    String key;
    /**
     * Cached result of loadIds, reused only while its first entry is non-empty.
     */
    private List<String> ids;
    final Context context;
    private final Handler handler;

    public static IdStore getInstance(Context context) {
        if (instance == null) {
            synchronized (IdStore.class) {
                if (instance == null) {
                    instance = new IdStore(context);
                }
            }
        }
        return instance;
    }

    /**
     * When the calling thread has no looper, the handler is bound to the main looper, so messages
     * from loadIds are still delivered.
     */
    private IdStore(Context context) {
        this.context = context.getApplicationContext();
        if (Looper.myLooper() == null) {
            this.handler = new MessageHandler(Looper.getMainLooper(), this);
        } else {
            this.handler = new MessageHandler(this);
        }
    }

    public void setKey(String str) {
        this.key = str;
    }

    public List<String> getIds() {
        if (this.ids != null && this.ids.size() > 0 && !TextUtils.isEmpty((CharSequence) this.ids.get(0))) {
            return this.ids;
        }
        this.ids = loadIds();
        return this.ids;
    }

    /**
     * Updates the cache in place only if it is already loaded; otherwise the next getIds reads
     * from storage.
     */
    public void saveId(String id) {
        if (this.ids != null) {
            this.ids.clear();
            this.ids.add(id);
        }
        // 273 = 0x111: write to all three stores
        persist(id, 273);
    }

    /**
     * Sources rank settings first, then backup, then preferences. Each value is decoded with
     * IdCodec, and a failed settings read leaves that source empty. The message flags name the
     * stores to rewrite with the chosen value. Example: settings "a", backup "a" and preferences
     * empty give flags 0 and then 256, so only preferences is rewritten and the list is ["a"].
     */
    private List<String> loadIds() {
        String str = "";
        try {
            String stored = Settings.System.getString(this.context.getContentResolver(), this.key);
            if (!TextUtils.isEmpty(stored)) {
                str = IdCodec.decode(stored);
            }
        } catch (Exception e) {
        }
        String str2 = "";
        String backup = IdBackupStore.read(this.context, this.key);
        if (!TextUtils.isEmpty(backup)) {
            str2 = IdCodec.decode(backup);
        }
        String str3 = "";
        String prefValue = this.context.getSharedPreferences("SharedPreferenceAdiu", 0).getString(this.key, null);
        if (!TextUtils.isEmpty(prefValue)) {
            str3 = IdCodec.decode(prefValue);
        }
        List<String> arrayList = new ArrayList(3);
        if (!TextUtils.isEmpty(str)) {
            arrayList.add(str);
            // Starts by assuming the backup needs the value; this is cleared when the backup
            // already matches.
            int flags = 16;
            if (!TextUtils.isEmpty(str2)) {
                if (TextUtils.equals(str2, str)) {
                    flags = 0;
                } else {
                    arrayList.add(str2);
                }
            }
            if (!TextUtils.isEmpty(str3)) {
                // A preferences value that differs from settings sets the preferences bit even
                // when it equals the backup, but it is listed only once.
                if (!TextUtils.equals(str3, str)) {
                    if (!TextUtils.equals(str3, str2)) {
                        arrayList.add(str3);
                    }
                    flags |= 256;
                }
            } else {
                flags |= 256;
            }
            // Flags stay zero only when both backup and preferences already match settings, so no
            // write is queued.
            if (flags > 0) {
                this.handler.sendMessage(this.handler.obtainMessage(flags, str));
            }
            return arrayList;
        } else if (!TextUtils.isEmpty(str2)) {
            arrayList.add(str2);
            int flags = 256;
            if (!TextUtils.isEmpty(str3)) {
                if (TextUtils.equals(str3, str2)) {
                    flags = 0;
                } else {
                    arrayList.add(str3);
                }
            }
            // Settings lacked the value, so bit 1 is always added; if preferences matched the
            // backup, the result is 1 alone.
            flags |= 1;
            this.handler.sendMessage(this.handler.obtainMessage(flags, str2));
            return arrayList;
        } else if (TextUtils.isEmpty(str3)) {
            return null;
        } else {
            arrayList.add(str3);
            // 17 is bits 1 and 16, so settings and backup are filled from the preferences value.
            this.handler.sendMessage(this.handler.obtainMessage(17, str3));
            return arrayList;
        }
    }

    // flags: 0x1 system settings, 0x10 backup store, 0x100 shared preferences
    final synchronized void persist(String str, int flags) {
        // On the main thread the writes move to a PersistThread so storage access doesn't block
        // it; on other threads they run inline while this object's lock is held.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new PersistThread(this, str, flags).start();
        } else {
            String encoded = IdCodec.encode(str);
            // If the encoding is empty, nothing is written.
            if (!TextUtils.isEmpty(encoded)) {
                if ((flags & 1) > 0) {
                    try {
                        if (Build.VERSION.SDK_INT >= 23) {
                            Settings.System.putString(this.context.getContentResolver(), this.key, encoded);
                        } else {
                            Settings.System.putString(this.context.getContentResolver(), this.key, encoded);
                        }
                    } catch (Exception e) {
                    }
                }
                if ((flags & 16) > 0) {
                    IdBackupStore.write(this.context, this.key, encoded);
                }
                if ((flags & 256) > 0) {
                    SharedPreferences.Editor edit = this.context.getSharedPreferences("SharedPreferenceAdiu", 0).edit();
                    edit.putString(this.key, encoded);
                    if (Build.VERSION.SDK_INT >= 9) {
                        edit.apply();
                    } else {
                        edit.commit();
                    }
                }
            }
        }
    }
}
