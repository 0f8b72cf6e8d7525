/*
 * Runs an automatic contact backup when the service is created and whenever a FlagEvent with a
 * true flag arrives, provided shouldBackup passes. As a backup-server listener, it bumps the
 * backup count once a type-5 sync reports 100 percent, then calls changeMode, which stores the
 * next allowed backup time. The preference read as last backup time therefore holds a future time,
 * and shouldBackup compares the clock against it.
 */
package com.main.disk.contacts.servers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.main.disk.contacts.settings.ContactsBackupSettings;
import com.main.world.message.event.FlagEvent;

import java.util.Calendar;
import java.util.Date;

public class ContactsBackupsServices extends Service implements SyncListener {


    @Override
    public void onCreate() {
        super.onCreate();
        ContactBackupServer.getInstance().registerListener(this);
        EventBusUtils.registerIfAbsent(this);
        if (shouldBackup()) {
            startBackup();
        }
    }

    private void startBackup() {
        int syncType = ContactsBackupPrefs.getSid();
        ContactBackupServer.getInstance().forceStartBackup(0, 5, syncType);
    }

    /**
     * The backup-server listener registered in onCreate is removed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ContactBackupServer.getInstance().unregisterListener(this);
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onEventMainThread(FlagEvent event) {
        if (event.getFlag()) {
            if (shouldBackup()) {
                startBackup();
            }
        }
    }

    /**
     * Returns true only when auto backup is on, the network check passes and the current time has
     * reached the stored time. For example, a stored time one day ahead keeps it false until that
     * day has passed.
     */
    private boolean shouldBackup() {
        boolean flag = false;
        if (ContactsBackupPrefs.isAutoBackupEnabled()) {
            // With the Wi-Fi-only setting on, a backup starts only on Wi-Fi; otherwise any
            // network will do.
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this) && (!ContactsBackupSettings.getInstance().isOnlyWifi() || NetworkUtils.isWifi());
            Logger.info("currentTimeMillis：" + System.currentTimeMillis() + "----getLastBackupTime：" + ContactsBackupPrefs.getLastBackupTime());
            if (isNetworkAvailable) {
                if (System.currentTimeMillis() >= ContactsBackupPrefs.getLastBackupTime()) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, ContactsBackupsServices.class);
            // Any exception from startService is swallowed, so a failed start is silent to the
            // caller.
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void syncStatus(int type, int progress, @Nullable ContactBaseModel contact, int syncType) {
        // Only a completed sync (progress 100) of type 5 counts as a backup and moves the schedule
        // forward. Other types and partial progress are ignored.
        if (syncType == 5) {
            if (progress == 100) {
                ContactsBackupPrefs.incrementBackupCount();
                changeMode(ContactsBackupPrefs.getBackupMode());
            }
        }
    }

    /**
     * Sets the stored time to now plus the interval for mode: "7" adds 7 days, "14" adds 14, and
     * "*" or any other string adds 1 day. For example, mode "14" at noon on day 10 stores noon on
     * day 24.
     */
    public static void changeMode(String mode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        switch (mode) {
            case "7":    // 每7天备份
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                break;
            case "14":   // 每14天备份
                calendar.add(Calendar.DAY_OF_YEAR, 14);
                break;
            case "*":
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                break;
        }
        ContactsBackupPrefs.setLastBackupTime(calendar.getTimeInMillis());
    }

    @Override
    public void syncProgress(int progress, int total) {

    }
}
