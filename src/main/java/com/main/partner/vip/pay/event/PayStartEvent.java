/*
 * Posts a new, empty PayStartEvent through EventBusUtils; subscribers receive no payload.
 */
package com.main.partner.vip.pay.event;

import com.main.common.utils.EventBusUtils;

public class PayStartEvent {

    public static void postEvent() {
        EventBusUtils.post(new PayStartEvent());
    }

}
