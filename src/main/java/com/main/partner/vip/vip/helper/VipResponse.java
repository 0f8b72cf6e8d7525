/*
 * Parses a server JSON reply into success (state equals 1), code and msg, and postResponse posts
 * it on greenrobot's default EventBus. A null json leaves success false and code 0, so neither
 * code check passes.
 */
package com.main.partner.vip.vip.helper;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class VipResponse {

    private boolean success;

    private int code;

    private String message;


    public VipResponse(JSONObject json) {
        if (json != null) {
            success = json.optInt("state") == 1;
            code = json.optInt("code");
            message = json.optString("msg");
        }
    }

    public boolean isCodeOk() {
        return 1 == code;
    }

    /**
     * Code 1 means ok and code 2 means failed; any other code, including a missing one read as 0,
     * makes both checks false.
     */
    public boolean isCodeFailed() {
        return 2 == code;
    }

    public static void postResponse(JSONObject jsonData) {
        VipResponse vipResponse = new VipResponse(jsonData);
        EventBus.getDefault().post(vipResponse);
    }


    public String getMessage() {
        return message;
    }
}
