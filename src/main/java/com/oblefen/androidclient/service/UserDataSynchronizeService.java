/*
 * Passes the "users" list from the intent's serializable extra to FriendDataSyncer.sync. The work
 * runs on the IntentService worker thread, which handles intents one at a time.
 */
package com.oblefen.androidclient.service;

import android.app.IntentService;
import android.content.Intent;

import com.oblefen.androidclient.message.data.FriendDataSyncer;

import java.util.List;

public class UserDataSynchronizeService extends IntentService {
    private FriendDataSyncer syncer = new FriendDataSyncer();

    @Override
    protected void onHandleIntent(Intent intent) {
        List users = (List) intent.getSerializableExtra("users");
        syncer.sync(users);
    }

    public UserDataSynchronizeService() {
        super("UserDataSynchronizeService");
    }

}
