/*
 * Event carrying one boolean, built with the public constructor or sent through EventBusUtils by
 * the static post helper.
 */
package com.main.world.message.event;

import com.main.common.utils.EventBusUtils;

public class FlagEvent {

    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

    public static void post(boolean flag) {
        EventBusUtils.post(new FlagEvent(flag));
    }
}
