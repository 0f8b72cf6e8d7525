/*
 * When created, resets ContactManager's dirty flags only if its permission status reports all set;
 * otherwise it does nothing. It cannot be bound, since onBind returns null.
 */
package com.main.disk.contacts.servers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.main.disk.contact.repository.ContactManager;

/**
 * 首次加载启动服务，如果没有权限默认不需要同步
 */
public class ContactsFirstLoadService extends Service {


    @Override
    public void onCreate() {
        super.onCreate();
        ContactManager manager = ContactManager.getInstance();
        if (manager.getPermissionStatus().isAllSet()) {
            manager.resetDirtyFlags();
        }

    }

    public static void start(Context context) {
        // Exceptions from startService are swallowed, so callers get no failure signal.
        try {
            Intent intent = new Intent(context, ContactsFirstLoadService.class);
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
