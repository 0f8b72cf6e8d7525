/*
 * Builds a launch Intent that carries a notice type and a title. The chained setters store both
 * values, and configureIntent copies them into the extras "notice_type" and "notice_title". The
 * type stays 0 and the title null unless set.
 */
package com.main.push.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;

public class NoticeIntentBuilder extends IntentLauncher {
    private int noticeType;
    private String noticeTitle;

    public NoticeIntentBuilder(Context context) {
        super(context);
    }

    public NoticeIntentBuilder setNoticeType(int type) {
        this.noticeType = type;
        return this;
    }

    public NoticeIntentBuilder setNoticeTitle(String title) {
        this.noticeTitle = title;
        return this;
    }

    /**
     * Reads the fields at the moment it runs, so setters must be called before the Intent is
     * configured.
     */
    @Override
    protected void configureIntent(Intent intent) {
        intent.putExtra("notice_type", noticeType);
        intent.putExtra("notice_title", noticeTitle);
    }
}
