/*
 * Event carrying a list position and a count, sent on the default greenrobot EventBus.
 * postPosition sends only a position, so count stays 0. post fills a no-argument instance through
 * both setters before sending it.
 */
package com.main.world.message.event;

import de.greenrobot.event.EventBus;

public class PositionEvent {

    private int position;
    private int count;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PositionEvent() {
    }

    public PositionEvent(int position) {
        this.position = position;
    }

    /**
     * For example, postPosition(3) delivers position 3 with count 0.
     */
    public static void postPosition(int position) {
        PositionEvent event = new PositionEvent(position);
        EventBus.getDefault().post(event);
    }

    /**
     * Both setters run before posting, so subscribers see position and count together.
     */
    public static void post(int position, int count) {
        PositionEvent event = new PositionEvent();
        event.setCount(count);
        event.setPosition(position);
        EventBus.getDefault().post(event);
    }
}
