/*
 * Each postUpdate call posts a fresh VipUpdateEvent through EventBusUtils.
 */
package com.main.partner.vip.vip.helper;

import com.main.common.utils.EventBusUtils;

public class VipUpdateEvent {

    public static void postUpdate() {
        EventBusUtils.post(new VipUpdateEvent());
    }
}
