/*
 * Passes each message it receives to EmojiManageActivity.handleMessage, with the activity supplied
 * by WeakHandler.
 */
package com.main.common.component.emoji.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class EmojiManageHandler extends WeakHandler<EmojiManageActivity> {
    public EmojiManageHandler(EmojiManageActivity emojiManageActivity) {
        super(emojiManageActivity);
    }

    @Override
    public void onMessage(Message msg, EmojiManageActivity emojiManageActivity) {
        emojiManageActivity.handleMessage(msg);
    }
}
