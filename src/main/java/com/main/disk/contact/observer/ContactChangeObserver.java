package com.main.disk.contact.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.main.disk.contact.event.ContactChangedEvent;

/**
 * Watches the device's contacts while the main screen lives and posts a {@link ContactChangedEvent}
 * each time they change, so the local contact lists reload.
 */
public class ContactChangeObserver extends ContentObserver {

    private static ContactChangeObserver observer;

    private ContactChangeObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        ContactChangedEvent.post();
    }

    /**
     * Starts watching; a second call before {@link #unregister} keeps the one observer.
     */
    public static synchronized void register(Context context) {
        if (observer != null) {
            return;
        }
        observer = new ContactChangeObserver();
        try {
            context.getApplicationContext().getContentResolver()
                    .registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        } catch (SecurityException e) {
            // Without the contacts permission there is nothing to watch.
            observer = null;
        }
    }

    public static synchronized void unregister(Context context) {
        if (observer == null) {
            return;
        }
        context.getApplicationContext().getContentResolver().unregisterContentObserver(observer);
        observer = null;
    }
}
