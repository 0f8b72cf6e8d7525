/*
 * Passes each message it receives to EmojiInfoDetailActivity.handleMessage, with the activity
 * supplied by WeakHandler.
 */
package com.main.common.component.emoji.activity;

import android.os.Message;

import com.main.common.component.base.WeakHandler;

class EmojiInfoDetailHandler extends WeakHandler<EmojiInfoDetailActivity>  {

    public EmojiInfoDetailHandler(EmojiInfoDetailActivity emojiInfoDetailActivity) {
        super(emojiInfoDetailActivity);
    }

    @Override
    public void onMessage(Message msg, EmojiInfoDetailActivity emojiInfoDetailActivity) {
        emojiInfoDetailActivity.handleMessage(msg);
    }
}
