/*
 * Runs ScanController commands on a given Looper. Message 0 calls startInternal then refresh, and
 * 2 calls refresh alone. Message 1 calls stopInternal, then, under the owner's write lock, removes
 * everything queued on the owner's handler and sets that field to null. Other codes are ignored,
 * and any Throwable is swallowed.
 */
package com.amap.gps;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ControllerHandler extends Handler {
    final ScanController owner;

    public ControllerHandler(ScanController scanController, Looper looper) {
        super(looper);
        owner = scanController;
    }

    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
                case 0:
                    owner.startInternal();
                    owner.refresh();
                    return;
                case 1:
                    owner.stopInternal();
                    owner.lock.writeLock().lock();
                    try {
                        if (owner.handler != null) {
                            owner.handler.removeCallbacksAndMessages((Object) null);
                            owner.handler = null;
                        }
                        return;
                    } finally {
                        owner.lock.writeLock().unlock();
                    }
                case 2:
                    owner.refresh();
                    return;
                default:
                    return;
            }
        } catch (Throwable throwable) {
        }
    }
}
