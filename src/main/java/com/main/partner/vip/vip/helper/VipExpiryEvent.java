/*
 * Posts a VipExpiryEvent when result's privilege.expire, compared as epoch seconds, is not before
 * now. A missing expire reads as 0, so nothing is posted.
 */
package com.main.partner.vip.vip.helper;

import com.main.common.utils.EventBusUtils;

import org.json.JSONObject;

public class VipExpiryEvent {

    public static void checkVipExpiry(JSONObject result) {
        VipExpiryEvent event = new VipExpiryEvent();
        if (result.optJSONObject("privilege").optLong("expire") >= System.currentTimeMillis() / 1000) {
            EventBusUtils.post(event);
        }
    }

}
