/*
 * Passes the messages posted by IdStore.loadIds on to IdStore.persist, with message.what as the
 * store bit mask and message.obj as the value. The store is held weakly, so once it is collected,
 * or when a message carries no value, the message is dropped.
 */
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class MessageHandler extends Handler {
    private final WeakReference<IdStore> storeRef;

    MessageHandler(IdStore idStore) {
        this.storeRef = new WeakReference(idStore);
    }

    MessageHandler(Looper looper, IdStore idStore) {
        super(looper);
        this.storeRef = new WeakReference(idStore);
    }

    public void handleMessage(Message message) {
        IdStore idStore = (IdStore) this.storeRef.get();
        if (idStore == null) {
            return;
        }
        if (message == null || message.obj == null) {
            return;
        }
        idStore.persist((String) message.obj, message.what);
    }
}
