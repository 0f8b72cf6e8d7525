package com.main.partner.user.configration.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the main screen to open a VIP page for the user: type 0 space cards, 1 coupons, 2 the
 * lifetime membership page, 3 the group payment page; token is the VIP token the page takes.
 */
public class VipJumpEvent {
    private final String userId;
    private final boolean jump;
    private final int type;
    private final String token;

    public VipJumpEvent(String userId, boolean jump, int type, String token) {
        this.userId = userId;
        this.jump = jump;
        this.type = type;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isJump() {
        return jump;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public static void post(String userId, boolean jump, int type, String token) {
        EventBus.getDefault().post(new VipJumpEvent(userId, jump, type, token));
    }
}
