/*
 * Runs the push connection as a started Android service that serves as the view for a
 * TcpConnection. It asks the connection for a server list, connects to the first entry, and on
 * later start commands either rotates to the next server or fetches a fresh list. The connecting
 * flag marks an outstanding list request so start commands do not issue a second one. failCount
 * counts onConnectError calls since the last list arrived, and the third stops the service. Each
 * start command first checks TcpPushManager.isRegistered; if registration was withdrawn, it
 * cancels the alarm, removes the receivers and disconnects instead.
 */
package com.main.common.component.tcp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.common.log.Logger;
import com.main.common.component.tcp.push.TcpConnection;
import com.main.common.component.tcp.response.TcpServerInfo;
import com.main.common.component.tcp.response.TcpServerListResult;
import com.main.common.component.tcp.mvp.view.TcpPushView;
import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.utils.LogUtil;
import com.oblefen.androidclient.DiskApplication;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TcpPushService extends Service implements TcpPushView {
    // Number of consecutive failures to get the TCP server list
    private int failCount = 0;
    /**
     * Set true when a list request is issued; cleared by a list, an error, a successful connection
     * or onDestroy.
     */
    private AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Wall-clock time of creation or of the last accepted start command, used to drop start
     * commands under 2 seconds apart.
     */
    private long lastStartTime;
    private TcpConnection connection;
    /**
     * Last non-empty list from onMessageReceived, kept across reconnects so onConnectStart can
     * move to the next entry.
     */
    private List<TcpServerInfo> serverList;
    /**
     * Found in serverList by indexOf, which compares with equals; when it is absent,
     * onConnectStart falls back to the first entry.
     */
    private TcpServerInfo currentServer;

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is refused by returning null.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        failCount = 0;
        connection = new TcpConnection();
        connection.attachView(this);
        // Fetching the server list begins here, and onMessageReceived or onConnectError continues
        // from it.
        connection.requestTcpServer();
        connecting.set(true);
        Logger.b("TCP TcpPushService onCreate sync id=" + TcpPushManager.getInstance().getSyncId());
        LogUtil.log(6, "TCP TcpPushService onCreate sync id=" + TcpPushManager.getInstance().getSyncId());
        // Because creation stamps the time, the start command Android delivers right after
        // onCreate usually falls inside the 2-second window and returns without reconnecting.
        lastStartTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        connecting.set(false);
        connection.disconnect();
        connection.detachView(this);
        Logger.b("TCP TcpPushService onDestroy instance= " + TcpPushManager.getInstance().getSyncId());
        LogUtil.log(6, "TCP TcpPushService onDestroy instance= " + TcpPushManager.getInstance().getSyncId());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Logger.b("TCP TcpPushService onStartCommand");
        long currentTime = System.currentTimeMillis();

        // Example: lastStartTime 8,500 ms and now 10,000 ms are 1,500 ms apart, so the command is
        // ignored; the stamp is not moved, so the window counts from the last accepted start.
        if (currentTime - lastStartTime < 2000) {
            return START_NOT_STICKY;
        }

        Logger.b("TCP TcpPushService onStartCommand START_NOT_STICKY");
        lastStartTime = System.currentTimeMillis();
        LogUtil.log(6, "TCP TcpPushService onStartCommand");


        // Alarm broadcasts can still reach the service after unregister; this branch then cancels
        // the alarm, removes the receivers and drops the connection.
        if (!TcpPushManager.getInstance().isRegistered()) {
            Logger.b("TCP TcpPushService onStartCommand is not register");
            LogUtil.log(6, "TCP TcpPushService onStartCommand is not register");
            /**取消闹钟**/
            TcpPushManager.getInstance().cancelAlarm(this);

            connecting.set(false);
            TcpPushManager.getInstance().unregisterReceivers();

            connection.disconnect();
        } else {
            Logger.b("TCP TcpPushService onStartCommand onReconnect");
            LogUtil.log(6, "TCP TcpPushService onStartCommand onReconnect");


            onConnectStart();
        }
        return Service.START_NOT_STICKY;
    }


    @Override
    public Context getPresenterContext() {
        return this;
    }

    public static void startPushService(Context context) {
        // startService runs on the computation scheduler; startServiceInternal emits nothing, so
        // only an error reaches the subscriber, which prints it on the main thread.
        Observable.create((Observable.OnSubscribe<Object>) observableSubscriber -> {
            startServiceInternal(observableSubscriber);
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((obj) -> ignore(obj), Throwable::printStackTrace);
    }

    private static void startServiceInternal(Subscriber<? super Object> observableSubscriber) {
        // Skipped silently when the application instance is not yet available.
        if (DiskApplication.getInstance() != null) {
            DiskApplication.getInstance().startService(new Intent(DiskApplication.getInstance(), TcpPushService.class));
        }
    }

    private static void ignore(Object o) {
    }

    public static void stopPushService(Context context) {
        try {
            // Exceptions are printed rather than thrown, so unregister still goes on to cancel the
            // alarm and the receivers.
            DiskApplication.getInstance().stopService(new Intent(DiskApplication.getInstance(), TcpPushService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(TcpServerListResult tcpServerListResult) {
        // A list arrived, so the pending request is over and the failure streak resets, even when
        // the list turns out empty.
        connecting.set(false);
        failCount = 0;
        LogUtil.log(6, "TCP TcpPushService onImTcpServerFinish");
        // A null or empty list leaves serverList and currentServer as they were and connects
        // nothing; the next start command works from the old list or requests again.
        if (tcpServerListResult.getServers() != null && tcpServerListResult.getServers().size() > 0) {
            serverList = tcpServerListResult.getServers();

            for (int i = 0; i < serverList.size(); i++) {
                Logger.b("TCP TcpPushService onImTcpServerFinish server's list " + serverList.get(i).getHost() + " ,port=" + serverList.get(i).getPort());
                LogUtil.log(6, "TCP TcpPushService onImTcpServerFinish server's list " + serverList.get(i).getHost() + " ,port=" + serverList.get(i).getPort());
            }

            // Each new list starts from its first entry; onConnectStart advances from here.
            currentServer = (TcpServerInfo) tcpServerListResult.getServers().get(0);
            connection.connect(currentServer);
            Logger.b("TCP TcpPushService onImTcpServerFinish servers!=null");
            LogUtil.log(6, "TCP TcpPushService onImTcpServerFinish servers!=null");
        }
        Logger.b("TCP TcpPushService onImTcpServerFinish");
        LogUtil.log(6, "TCP TcpPushService onImTcpServerFinish");
    }

    @Override
    public void onConnectError(int errorCode, String errorMessage) {
        connecting.set(false);
        Logger.b("TCP TcpPushService onImTcpServerFail");
        LogUtil.log(6, "TCP TcpPushService onImTcpServerFail");

        // Example: the first and second failures request the list again; a third, with no list in
        // between, stops the service, whose onDestroy then disconnects.
        failCount++;
        if (failCount < 3) {
            connection.requestTcpServer();
            Logger.b("TCP TcpPushService onImTcpServerFail getTcpServer");
            LogUtil.log(6, "TCP TcpPushService onImTcpServerFail getTcpServer");

        } else {
            stopSelf();
            Logger.b("TCP TcpPushService onImTcpServerFail stopSelf");
            LogUtil.log(6, "TCP TcpPushService onImTcpServerFail stopSelf");
        }
    }

    @Override
    public void onConnectStart() {
        // The reconnect logic below runs only when this call returns false; when it returns true,
        // the method only logs.
        if (!com.github.b.a.a.c_2.a().c()) {
            if (serverList != null && serverList.size() > 0) {
                for (int i = 0; i < serverList.size(); i++) {
                    Logger.b("TCP TcpPushService reconnect server's list " + serverList.get(i).getHost() + " ,port=" + serverList.get(i).getPort());
                    LogUtil.log(6, "TCP TcpPushService reconnect server's list " + serverList.get(i).getHost() + " ,port=" + serverList.get(i).getPort());
                }

                // Rotation from index i: if i is not the last and i < 2, connect to i+1; otherwise
                // request a new list. With five servers, calls move 0 to 1 to 2, and at 2 a fresh
                // list is requested, so at most the first three are tried. With two servers, 0
                // goes to 1, and at 1, the last, a new list is requested.
                if (currentServer != null) {
                    int currentServerIndex = serverList.indexOf(currentServer);
                    if (currentServerIndex > -1) {
                        if (currentServerIndex < serverList.size() - 1) {
                            if (currentServerIndex < 2) {
                                currentServer = serverList.get(currentServerIndex + 1);
                                connection.connect(currentServer);
                                Logger.b("TCP TcpPushService reconnect connect next server host=" + currentServer.getHost() + " ,port=" + currentServer.getPort());
                                LogUtil.log(6, "TCP TcpPushService reconnect connect next server host=" + currentServer.getHost() + " ,port=" + currentServer.getPort());

                            } else {
                                Logger.b("TCP TcpPushService reconnect current server is limited ,get tcp server ");
                                LogUtil.log(6, "TCP TcpPushService reconnect current server is limited ,get tcp server ");

                                // Skipped while a request is outstanding, so repeated alarms issue
                                // at most one list request at a time.
                                if (!connecting.get()) {
                                    connection.requestTcpServer();
                                    connecting.set(true);
                                }
                            }
                        } else {
                            Logger.b("TCP TcpPushService reconnect current server is the last ,get tcp server ");
                            LogUtil.log(6, "TCP TcpPushService reconnect current server is the last ,get tcp server ");

                            if (!connecting.get()) {
                                connection.requestTcpServer();
                                connecting.set(true);
                            }
                        }
                    } else {
                        // currentServer is not in the list, so rotation restarts at the first
                        // entry.
                        currentServer = serverList.get(0);
                        connection.connect(currentServer);
                        Logger.b("TCP TcpPushService reconnect current server find the index fail ,connect the first server host=" + currentServer.getHost() + " ,port=" + currentServer.getPort());
                        LogUtil.log(6, "TCP TcpPushService reconnect current server find the index fail ,connect the first server host=" + currentServer.getHost() + " ,port=" + currentServer.getPort());

                    }
                } else {
                    currentServer = serverList.get(0);
                    connection.connect(currentServer);
                    Logger.b("TCP TcpPushService reconnect current server is null ,connect the first server host=" + currentServer.getHost() + " ,port=" + currentServer.getPort());
                    LogUtil.log(6, "TCP TcpPushService reconnect current server is null ,connect the first server host=" + currentServer.getHost() + " ,port=" + currentServer.getPort());
                }
            } else {
                Logger.b("TCP TcpPushService reconnect server list is null ,get tcp server ");
                LogUtil.log(6, "TCP TcpPushService reconnect server list is null ,get tcp server ");

                if (!connecting.get()) {
                    connection.requestTcpServer();
                    connecting.set(true);
                }
            }
        } else {
            Logger.b("TCP TcpPushService isConnect true");
            LogUtil.log(6, "TCP TcpPushService isConnect true");
        }
    }

    @Override
    public void onConnectSuccess() {
        // Clearing the flag on success lets a later start command request a new list when it needs
        // one.
        if (connecting != null) {
            connecting.set(false);
        }
    }
}
