/*
 * Passes each message it receives to EmojiListActivity.handleMessage, with the activity supplied
 * by WeakHandler.
 */
package com.main.common.component.emoji.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class EmojiListHandler extends WeakHandler<EmojiListActivity> {

    public EmojiListHandler(EmojiListActivity emojiListActivity) {
        super(emojiListActivity);
    }

    @Override
    public void onMessage(Message msg, EmojiListActivity emojiListActivity) {
        emojiListActivity.handleMessage(msg);
    }
}
