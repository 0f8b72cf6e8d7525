/*
 * Posts a new, empty PayRefreshEvent to the default EventBus; it carries no data.
 */
package com.main.partner.vip.pay.event;

import de.greenrobot.event.EventBus;

public class PayRefreshEvent {

    public static void postEvent() {
        EventBus.getDefault().post(new PayRefreshEvent());
    }

}
