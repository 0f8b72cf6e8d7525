/*
 * Sends a title with a start, an end and an expanded flag to the default EventBus. Each post
 * overload matches one private constructor, and getters expose every field except the title.
 */
package com.main.world.legend.event;

import de.greenrobot.event.EventBus;

public class TitleRangeEvent {

    private String title;
    private int start;
    private int end;
    private boolean expanded;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }


    public boolean isExpanded() {
        return expanded;
    }

    private TitleRangeEvent(String title, int start, int end) {
        this.title = title;
        this.start = start;
        this.end = end;
    }

    private TitleRangeEvent(String title, int start, int end, boolean expanded) {
        this.title = title;
        this.start = start;
        this.end = end;
        this.expanded = expanded;
    }

    /**
     * This form leaves expanded false, so post(t, 0, 5) delivers the same as post(t, 0, 5, false).
     */
    public static void post(String title, int start, int end) {
        EventBus.getDefault().post(new TitleRangeEvent (title, start, end));
    }

    public static void post(String title, int start, int end, boolean expanded) {
        EventBus.getDefault().post(new TitleRangeEvent (title, start, end, expanded));
    }
}
