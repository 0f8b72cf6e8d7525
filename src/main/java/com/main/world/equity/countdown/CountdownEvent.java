/*
 * Carries a countdown phase and a seconds value as an event; post builds one and hands it to
 * EventBusUtils.post.
 */
package com.main.world.equity.countdown;

import com.main.common.utils.EventBusUtils;

public class CountdownEvent {

    public CountdownState state;
    public int seconds;

    public CountdownEvent(CountdownState state, int seconds) {
        this.state = state;
        this.seconds = seconds;
    }

    public static void post(CountdownState state, int seconds) {
        EventBusUtils.post(new CountdownEvent(state, seconds));
    }
}
