/*
 * Runs EmojiDao initialization for the user id carried by the intent on IntentService's worker
 * thread, so it stays off the main thread, and the service stops once its queued intents are
 * handled.
 */
package com.main.common.component.emoji.service;

import android.app.IntentService;
import android.content.Intent;

import com.common.log.Logger;
import com.main.common.component.emoji.storage.EmojiDao;

/**
 * 提前在service中初始化Emoji数据库
 */

public class EmojiInitService extends IntentService {
    public EmojiInitService() {
        // The no-argument constructor lets the system instantiate the service, and the name given
        // here labels its worker thread.
        this("EmojiInitService");
    }

    public EmojiInitService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If the extra is missing, null is passed to init.
        String userId = intent.getStringExtra("user_id");
        EmojiDao.getInstance().init(userId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("EmojiInitService", "EmojiInitService -> onDestroy");
    }
}
