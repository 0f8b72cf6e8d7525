/*
 * Posts a position along with either a label or an offset; offset stays at -2 when the label form
 * is used.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

public class PositionEvent {

    public int position, offset = -2;

    public String label;

    private PositionEvent(int position, int offset) {
        this.position = position;
        this.offset = offset;
    }

    private PositionEvent(int position, String label) {
        this.position = position;
        this.label = label;
    }

    public static void post(String label, int position) {
        EventBus.getDefault().post(new PositionEvent(position, label));
    }

    /**
     * The first argument is the offset, so post(5, 2) sends position 2 with offset 5.
     */
    public static void post( int offset, int position) {
        EventBus.getDefault().post(new PositionEvent(position, offset));
    }
}
