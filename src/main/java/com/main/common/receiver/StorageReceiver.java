/*
 * Tracks the mount state of external storage and signals a Handler after media mount or unmount
 * broadcasts. Each broadcast rereads the storage state, sets the available and writable flags, and
 * posts message 10107 after a one-second delay.
 */
package com.main.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;

import com.common.log.Logger;

public class StorageReceiver extends BroadcastReceiver {
    private Context context;
    private Handler handler;
    private boolean available = false;
    private boolean writable = false;
    private boolean registered = false;

    public StorageReceiver(Context context, Handler handler) {
        super();
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("ExternalStorageReceiver", "ExternalStorageReceiver:onReceive...:Storage: " + intent.getData());
        updateStorageState();
    }

    private void updateStorageState() {
        String state = Environment.getExternalStorageState();
        // A mounted state means available and writable, a read-only mount means available but not
        // writable, and any other state clears both flags.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            writable = true;
            available = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            available = true;
            writable = false;
        } else {
            writable = false;
            available = false;
        }
        notifyStorageState(available, writable);
    }

    public void notifyStorageState(boolean available, boolean writeable) {
        Logger.debug("ExternalStorageReceiver", "available=" + available + ",writeable=" + writeable);
        // The flags are only logged and the message carries no data beyond code 10107. Earlier
        // pending messages are not removed, so each broadcast posts its own message.
        handler.sendEmptyMessageDelayed(10107, 1000);
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

        // Media mount intents carry a file: data URI, and a filter without a matching data scheme
        // would not receive them.
        filter.addDataScheme("file");
        context.registerReceiver(this, filter);
        registered = true;
        Logger.debug("ExternalStorageReceiver", "ExternalStorageReceiver: registerSelf...");
    }

    public void unregister() {
        // The flag guards unregisterReceiver, which throws for a receiver that is not registered.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
            Logger.debug("ExternalStorageReceiver", "ExternalStorageReceiver: unregisterSelf...");
        }
    }
}
