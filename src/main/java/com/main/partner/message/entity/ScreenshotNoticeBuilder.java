/*
 * Creates a screenshot notice for the current user, stamped with the current time.
 */
package com.main.partner.message.entity;

import com.main.common.utils.AccountManager2;

/**
 * 截屏通知
 *
 */
public class ScreenshotNoticeBuilder {

    public MsgNotice buildScreenshotNotice() {
        MsgNotice notice = new MsgNotice();
        notice.setTypeByName("screenshot");
        notice.setOperator(AccountManager2.getUserId());
        // The time is stored in whole seconds, so 1500 ms becomes 1.
        notice.setScreenTime(System.currentTimeMillis() / 1000L);
        return notice;
    }
}
