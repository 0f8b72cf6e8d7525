package com.main.world.message.chat;

import android.content.Context;

import com.main.partner.message.entity.BaseMessage;
import com.main.world.message.event.PushMessageEvent;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Hands push commands and notices of the push channel to the app: each one goes out on the
 * EventBus as a {@link PushMessageEvent} with its command (or notice type) and payload.
 */
public class MessagePushHandler {

    /** Notice type of a user-info change (notice 138 with profile fields). */
    public static final int USER_INFO_CHANGED = 138;
    /** Flag of notice 138 when it carries vip fields. */
    public static final int VIP_INFO_CHANGED = 1;
    /** Notice type of a login on another device. */
    public static final int DEVICE_LOGIN_CHANGED = 149;

    private static void post(int command, JSONObject data, int flag) {
        EventBus.getDefault().post(new PushMessageEvent(command, data, flag));
    }

    public static void handlePush90(JSONObject msg) {
        post(90, msg, 0);
    }

    public static void handlePush100(JSONObject msg) {
        post(100, msg, 0);
    }

    public static void handlePush103(JSONObject msg) {
        post(103, msg, 0);
    }

    public static void handlePush104(JSONObject msg) {
        post(104, msg, 0);
    }

    public static void handlePush501005(JSONObject msg) {
        post(501005, msg, 0);
    }

    public static void handlePush501011(JSONObject msg) {
        post(501011, msg, 0);
    }

    public static void handlePush501015(JSONObject msg) {
        post(501015, msg, 0);
    }

    public static void handlePush501019(JSONObject msg) {
        post(501019, msg, 0);
    }

    public static void handleNotice1(JSONObject data) {
        post(1, data, 0);
    }

    public static void handleNotice128(JSONObject data) {
        post(128, data, 0);
    }

    public static void handleNotice142(JSONObject data) {
        post(142, data, 0);
    }

    public static void handleNotice601005(JSONObject data) {
        post(601005, data, 0);
    }

    public static void handleNotice601007(JSONObject data) {
        post(601007, data, 0);
    }

    public static void handleNotice601009(JSONObject data) {
        post(601009, data, 0);
    }

    public static void handleNotice301005(JSONObject data) {
        post(301005, data, 0);
    }

    public static void handleNotice501001(JSONObject data) {
        post(501001, data, 0);
    }

    public static void handleNotice501002(JSONObject data) {
        post(501002, data, 0);
    }

    public static void handleNotice501003(JSONObject data) {
        post(501003, data, 0);
    }

    public static void handleNotice501006(JSONObject data) {
        post(501006, data, 0);
    }

    public static void handleNotice801001(JSONObject data) {
        post(801001, data, 0);
    }

    public static void handleNotice801004(JSONObject data) {
        post(801004, data, 0);
    }

    public static void handleNotice801005(JSONObject data) {
        post(801005, data, 0);
    }

    public static void handleNotice801006(JSONObject data) {
        post(801006, data, 0);
    }

    public static void handleNotice1150917(JSONObject data) {
        post(1150917, data, 0);
    }

    public static void handleNotice109(Context context, JSONObject data) {
        post(109, data, 0);
    }

    public static void handleNotice137(Context context, JSONObject data) {
        post(137, data, 0);
    }

    public static void handleNotice601006(Context context, JSONObject data) {
        post(601006, data, 0);
    }

    public static void handleNotice601008(Context context, JSONObject data) {
        post(601008, data, 0);
    }

    public static void handleNotice301001(Context context, JSONObject data) {
        post(301001, data, 0);
    }

    public static void handleNotice301002(Context context, JSONObject data) {
        post(301002, data, 0);
    }

    public static void handleNotice301004(Context context, JSONObject data) {
        post(301004, data, 0);
    }

    public static void handleNotice301008(Context context, JSONObject data) {
        post(301008, data, 0);
    }

    /** Notices 301006 and 301007: flag 0 or 1 tells them apart. */
    public static void handleNotice301006(Context context, JSONObject data, int flag) {
        post(301006, data, flag);
    }

    public static void handleNotice100(Context context, String mid, long fid, long time) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("mid", mid);
        data.put("fid", fid);
        data.put("time", time);
        post(100, data, 0);
    }

    public static void handleNotice101(Context context, String fid) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("fid", fid);
        post(101, data, 0);
    }

    public static void onUserInfoChanged(Context context, JSONObject data) {
        post(USER_INFO_CHANGED, data, 0);
    }

    public static void onVipInfoChanged(Context context, JSONObject data) {
        post(USER_INFO_CHANGED, data, VIP_INFO_CHANGED);
    }

    public static void notifyDeviceLoginChange(JSONObject data) {
        post(DEVICE_LOGIN_CHANGED, data, 0);
    }

    /** Tells the chat screens that a message changed state (for example it failed to send). */
    public static void postMessageEvent(BaseMessage message) {
        EventBus.getDefault().post(message);
    }
}
