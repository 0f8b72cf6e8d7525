package com.main.partner.user.repository;

import android.content.Context;

import com.main.partner.device.model.DeviceListModel;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The last device list the server gave for each account, kept while the app runs.
 */
public class DeviceLocalSource {

    private static final Map<String, DeviceListModel> LAST_LISTS = new HashMap<>();

    private final Context context;

    public DeviceLocalSource(Context context) {
        this.context = context;
    }

    public synchronized DeviceListModel getDevices() {
        return LAST_LISTS.get(currentUserId());
    }

    public synchronized void saveDevices(DeviceListModel model) {
        LAST_LISTS.put(currentUserId(), model);
    }

    private String currentUserId() {
        Account2 account = ((DiskApplication) context.getApplicationContext()).getAccount();
        return account == null ? "" : account.getUserId();
    }
}
