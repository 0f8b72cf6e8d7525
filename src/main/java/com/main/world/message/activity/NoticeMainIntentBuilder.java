/*
 * Collects the entry point and home-notice settings for NoticeMainActivity through chained
 * setters. start then puts them into an Intent's extras and launches the activity from the stored
 * context.
 */
package com.main.world.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NoticeMainIntentBuilder {
    private Context context;
    private int type;
    private boolean showHomeNotice;
    private int unreadNoticeHome;

    public NoticeMainIntentBuilder(Context context) {
        this.context = context;
    }

    /**
     * 设置入口
     */
    public NoticeMainIntentBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public NoticeMainIntentBuilder setShowHomeNotice(boolean showHomeNotice) {
        this.showHomeNotice = showHomeNotice;
        return this;
    }

    public NoticeMainIntentBuilder setUnreadNoticeHome(int unreadNoticeHome) {
        this.unreadNoticeHome = unreadNoticeHome;
        return this;
    }

    /**
     * These keys must match what NoticeMainActivity reads. If a setter is never called, type and
     * the unread count stay 0 and show_home_notice stays false.
     */
    public void start() {
        Intent intent = new Intent(context, NoticeMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putBoolean("show_home_notice", showHomeNotice);
        bundle.putInt("unread_notice_home", unreadNoticeHome);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
