/*
 * Watches network-change broadcasts and debounces them, then posts a FlagEvent, sends a transfer
 * connection-state broadcast and, on Wi-Fi, runs an update check if one was deferred. Delayed
 * messages come back through the handler into handleMessage.
 */
package com.main.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.disk.file.transfer.download2.TransferBroadcaster;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.service.UpdateChecker;

public class NetworkReceiver extends BroadcastReceiver {

    private Handler handler;
    private Context context;
    private int networkType;
    private boolean ignoreFirst = true;

    public NetworkReceiver() {
        context = DiskApplication.getInstance();
        handler = new NetworkHandler(this);
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Logger.debugMessage("NetworkState Change ");
        // The type is stored before the first-broadcast check, so it stays current even when no
        // change is handled.
        this.networkType = NetworkUtils.getNetworkType(ctx);
        if (ignoreFirst) {
            ignoreFirst = false;
            //忽略第一次刷新网络广播状态
            return;
        }
        // Removing the pending message and re-posting it with a 1000 ms delay folds a burst into
        // one handleNetworkChange that reads the latest networkType; three broadcasts 300 ms apart
        // cause one call about a second after the last one.
        handler.removeMessages(10022);
        handler.sendEmptyMessageDelayed(10022, 1000);
    }

    private void handleNetworkChange(Context context) {
        // -1 is the only value treated as having no network.
        boolean hasNetwork = networkType != -1 ? true : false;

        FlagEvent.post(hasNetwork);

        TransferBroadcaster.sendConnectionState(context, hasNetwork, networkType);

        //提示升级
        if (NetworkUtils.isWifiConnected()) {
            SharedPreferences sp = DiskApplication.getInstance().getPreferences("network_disk", 0);

            if (sp.getBoolean("update_notify_on_wifi", false)) {
                // The flag is cleared before the check, so a deferred check runs only once.
                sp.edit().putBoolean("update_notify_on_wifi", false).commit();
                UpdateChecker.checkUpdate(context, true, null);
            }
        }
    }


    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10022:
                handleNetworkChange(context);
                break;
        }
    }
}
