/*
 * Each postNotify call posts a fresh VipNotifyEvent through EventBusUtils.
 */
package com.main.partner.vip.vip.helper;

import com.main.common.utils.EventBusUtils;

public class VipNotifyEvent {

    public static void postNotify(){
        EventBusUtils.post(new VipNotifyEvent());
    }

}
