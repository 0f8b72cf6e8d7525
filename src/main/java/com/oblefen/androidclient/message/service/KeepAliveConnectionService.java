/*
 * Keeps a message connection alive from a foreground service. onStartCommand takes the account
 * from the intent's "account" extra, stores it on DiskApplication and asks MessageConnector to
 * connect using the service's handler. If no account has been set, it broadcasts a failure action
 * instead. onCreate moves the service to the foreground and registers a network-change receiver
 * that reports to the same handler. onDestroy undoes both steps and disconnects using the account
 * that DiskApplication then holds.
 */
package com.oblefen.androidclient.message.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.oblefen.androidclient.DiskApplication;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.message.connection.ConnectionCallback;
import com.oblefen.androidclient.message.connection.MessageConnector;
import com.main.common.receiver.ActionReceiver;

public class KeepAliveConnectionService extends Service {

    private KeepAliveBinder binder = new KeepAliveBinder(this);

    /**
     * Shared by the network receiver and MessageConnector.connect, so both deliver to the same
     * KeepAliveHandler.
     */
    Handler handler = new KeepAliveHandler(this);

    /**
     * Used only by the disconnect call in onDestroy.
     */
    private ConnectionCallback connectionListener = new ConnectionListener(this);

    /**
     * Assigned only inside the account branch of onStartCommand, and null-checked right after that
     * branch.
     */
    Account2 account;

    private ActionReceiver networkReceiver;

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Notification notification = new Notification();
        // Chooses the foreground notification id by SDK level: 256 below API 18, and 0 from API 18
        // on.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(256, notification);
        } else {
            startForeground(0, notification);
        }

        // Registered here and unregistered first in onDestroy. The action string, the handler and
        // 420 are passed to ActionReceiver unchanged.
        networkReceiver = new ActionReceiver(this, "com.melverel.androidclient.networkChangeBroadcast", handler, 420);
        networkReceiver.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        networkReceiver.unregister();
        stopForeground(true);
        // Reads the account from DiskApplication, not from the field, so disconnect uses whatever
        // account was last stored there.
        Account2 account = DiskApplication.getInstance().getAccount();
        MessageConnector.disconnect(
                account.getUserId(), account.getUserName(), account.getSessionId(),
                account.getDeviceId(),
                connectionListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MsgLogUtil", "KeepAliveConnection onStartCommand");
        // Only a non-null intent that carries an "account" extra starts a connection. A sticky
        // restart delivers a null intent and skips this block.
        if (intent != null && intent.getSerializableExtra("account") != null) {
            DiskApplication.getInstance().setAccount(
                    (Account2) intent.getSerializableExtra("account"));
            account = DiskApplication.getInstance().getAccount();
            Account2 account = DiskApplication.getInstance().getAccount();

            MessageConnector.connect(KeepAliveConnectionService.this, handler, account.getUserId(),
                    account.getUserName(), account.getSessionId(), account.getDeviceId());
        }
        // Without an account no connection can be kept, so report the failure
        if (account == null) {
            Intent failIntent = new Intent("com.melverel.androidclient.keepAliveConnectionFailBroadcast");
            DiskApplication.getInstance().getApplicationContext().sendBroadcast(failIntent);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again.
        return START_STICKY;
    }
}
