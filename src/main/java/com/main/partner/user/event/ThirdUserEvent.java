/*
 * Tells default-EventBus subscribers whether a login is active, along with the third-party user
 * info. It is built only by post, which sets the fields directly.
 */
package com.main.partner.user.event;

import android.text.TextUtils;

import com.main.partner.user.model.ThirdUserInfo;

import de.greenrobot.event.EventBus;

/**
 * 第三方用户事件
 */

public class ThirdUserEvent {

    private boolean loggedIn;

    private ThirdUserInfo thirdUserInfo;

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * True only when user info exists and its nickname is not empty.
     */
    public boolean hasThirdUser() {
        return thirdUserInfo != null && !TextUtils.isEmpty(thirdUserInfo.getNickName());
    }

    /**
     * Returns the nickname as the id, or null when there is no user info.
     */
    public String getThirdUserId() {
        return thirdUserInfo != null ? thirdUserInfo.getNickName() : null;
    }

    public static void post(boolean state, ThirdUserInfo data) {
        ThirdUserEvent event = new ThirdUserEvent();
        event.loggedIn = state;
        event.thirdUserInfo = data;
        EventBus.getDefault().post(event);
    }
}
