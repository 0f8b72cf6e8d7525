/*
 * Keeps one app-wide switch for TCP push. register starts TcpPushService, registers two broadcast
 * receivers on the application context and arms a repeating 30-second alarm that broadcasts the
 * service action; unregister undoes all three and clears the sync id. The registered flag guards
 * both methods, so repeated calls do nothing, and TcpPushService reads it through isRegistered to
 * decide whether to reconnect or tear down. It also holds the current sync id and persists real
 * ids through SettingUtil.
 */
package com.main.common.component.tcp.push2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.log.Logger;
import com.main.common.component.tcp.receiver.TcpServiceWakeOtherReceiver;
import com.main.common.component.tcp.receiver.TcpServiceWakeReceiver;
import com.main.common.component.tcp.service.TcpPushService;
import com.main.common.utils.LogUtil;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * TCP 推送管理工具类
 *
 */
public class TcpPushManager {

    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile TcpPushManager instance;

    private TcpServiceWakeReceiver pushReceiver;
    private TcpServiceWakeOtherReceiver connectivityReceiver;

    /**
     * Both register and unregister are synchronized, so the check and the set of this flag never
     * interleave between threads.
     */
    private AtomicBoolean registered = new AtomicBoolean(false);

    /**
     * "0" is also what getSyncId reports when this field is null or empty.
     */
    private String syncId = "0";
    private List<String> syncIdList = new ArrayList<>();

    private TcpPushManager() {
    }

    public static TcpPushManager getInstance() {
        if (instance == null) {
            synchronized (TcpPushManager.class) {
                if (instance == null) {
                    instance = new TcpPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Order is service, then receivers, then alarm; a second call without unregister in between
     * starts nothing.
     */
    public synchronized void register() {
        if (!registered.get()) {
            registered.set(true);
            Logger.c("TCP register tcp service");
            LogUtil.log(6, "TCP register tcp service");
            TcpPushService.startPushService(DiskApplication.getInstance());
            registerReceivers();
            startAlarm(DiskApplication.getInstance());
        }

    }

    public synchronized void unregister() {
        if (registered.get()) {
            // After this, getSyncId reports "0"; the empty value is not written to SettingUtil.
            setSyncId("");
            registered.set(false);

            Logger.c("TCP unRegister tcp service");
            LogUtil.log(6, "TCP unRegister tcp service");

            TcpPushService.stopPushService(DiskApplication.getInstance());
            cancelAlarm(DiskApplication.getInstance());
            unregisterReceivers();
        }
    }

    /**
     * Stores fresh receivers so unregisterReceivers can remove them: the first takes unlock and
     * connectivity broadcasts, the second the same action the alarm sends.
     */
    public synchronized void registerReceivers() {

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        connectivityReceiver = new TcpServiceWakeOtherReceiver();
        DiskApplication.getInstance().registerReceiver(connectivityReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("com.melverel.tcp.service.TcpPushService");
        intentFilter2.setPriority(134217727);

        pushReceiver = new TcpServiceWakeReceiver();
        DiskApplication.getInstance().registerReceiver(pushReceiver, intentFilter2);
    }

    public synchronized void unregisterReceivers() {
        try {
            if (connectivityReceiver != null) {
                DiskApplication.getInstance().unregisterReceiver(connectivityReceiver);
            }
            if (pushReceiver != null) {
                DiskApplication.getInstance().unregisterReceiver(pushReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Action plus request code 0 identify this PendingIntent, so re-arming replaces the
            // earlier alarm rather than adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent("com.melverel.tcp.service.TcpPushService"), PendingIntent.FLAG_UPDATE_CURRENT);
            // ELAPSED_REALTIME does not wake the device; the first broadcast is due at once, then
            // every 30,000 ms.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), 30 * 1000, pendingIntent);//半分钟
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消闹钟
     */
    public void cancelAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Must match the intent used in startAlarm for the alarm to be found
            Intent intent = new Intent();
            intent.setAction("com.melverel.tcp.service.TcpPushService");
            alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRegistered() {
        return registered.get();
    }

    public String getSyncId() {
        // Null, empty and "0" all read back as "0".
        return TextUtils.isEmpty(syncId) ? "0" : syncId;
    }

    public void setSyncId(String syncId) {
        Logger.c("setSyncId syncId=" + syncId);
        Logger.b("setSyncId syncId=" + syncId);
        this.syncId = syncId;

        // Only real ids are persisted, so clearing or resetting to "0" leaves the stored setting
        // untouched.
        if (TextUtils.isEmpty(syncId) || syncId.equals("0")) {
            return;
        }

        SettingUtil.getInstance2().setTcpSyncId(syncId);
    }

    public void addSyncId(String s){
        // contains uses equals, so each id is kept once, in first-added order.
        if(!syncIdList.contains(s)){
            syncIdList.add(s);
        }
    }
}
