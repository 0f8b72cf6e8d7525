/*
 * Each postSync call posts a fresh VipSyncEvent through EventBusUtils.
 */
package com.main.partner.vip.vip.helper;

import com.main.common.utils.EventBusUtils;

public class VipSyncEvent {

    public static void postSync() {
        EventBusUtils.post(new VipSyncEvent());
    }
}
