package com.main.partner.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that opens a chat screen. The chat reads "tid", "name" and "unread"; "mid"
 * names the message to show, and the resume extras tell which resume the chat is about.
 */
public class ChatIntentBuilder {

    private final Context context;
    private Class<? extends Activity> targetActivity;
    private String tid;
    private String name;
    private String messageId;
    private int unreadCount;
    private int resumeId;
    private int resumeType;
    private String gid;
    private String companyName;

    public ChatIntentBuilder(Context context) {
        this.context = context;
    }

    public ChatIntentBuilder setTargetActivity(Class<? extends Activity> targetActivity) {
        this.targetActivity = targetActivity;
        return this;
    }

    public ChatIntentBuilder setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public ChatIntentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ChatIntentBuilder setMessageId(String messageId) {
        this.messageId = messageId;
        return this;
    }

    public ChatIntentBuilder setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public ChatIntentBuilder setResumeId(int resumeId) {
        this.resumeId = resumeId;
        return this;
    }

    public ChatIntentBuilder setResumeType(int resumeType) {
        this.resumeType = resumeType;
        return this;
    }

    public ChatIntentBuilder setGid(String gid) {
        this.gid = gid;
        return this;
    }

    public ChatIntentBuilder setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra("tid", tid);
        intent.putExtra("name", name);
        intent.putExtra("mid", messageId);
        intent.putExtra("unread", unreadCount);
        intent.putExtra("resume_id", resumeId);
        intent.putExtra("resume_type", resumeType);
        intent.putExtra("gid", gid);
        intent.putExtra("company_name", companyName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public void start() {
        context.startActivity(build());
    }
}
