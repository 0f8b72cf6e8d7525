/*
 * Fluent builder that collects a note id, user id and chat log title and content, then copies them
 * as string extras onto the Intent handed to configureIntent.
 */
package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class NoteChatLogIntentBuilder extends IntentLauncher {
    private String nid;
    private String uid;
    private String chatLogTitle;
    private String chatLogContent;

    public NoteChatLogIntentBuilder(Context context) {
        super(context);
    }

    public NoteChatLogIntentBuilder setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public NoteChatLogIntentBuilder setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public NoteChatLogIntentBuilder setChatLogTitle(String chatLogTitle) {
        this.chatLogTitle = chatLogTitle;
        return this;
    }

    public NoteChatLogIntentBuilder setChatLogContent(String chatLogContent) {
        this.chatLogContent = chatLogContent;
        return this;
    }

    @Override
    protected void configureIntent(Intent intent) {
        // Unset fields go in as null extras. The keys are literal strings, so the screen reading
        // them must use exactly these names. The nid and uid keys are the same ones the edit and
        // write builders use.
        intent.putExtra("key_nid_extra_nid", nid);
        intent.putExtra("key_uid_extra_uid", uid);
        intent.putExtra("key_note_chat_log_title", chatLogTitle);
        intent.putExtra("key_note_chat_log_content", chatLogContent);
    }
}
