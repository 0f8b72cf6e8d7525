/*
 * A named time span that is both an EventBus event, posted through the static post, and a
 * Comparable whose natural order puts the latest start time first.
 */
package com.main.common.component.tcp.event;

import de.greenrobot.event.EventBus;

public class TimeOrderedItem implements Comparable {
    private String name;
    private long startTime;
    private long endTime;

    public int compareTo(Object object) {
        // Passing anything other than a TimeOrderedItem raises ClassCastException here.
        TimeOrderedItem another = (TimeOrderedItem)object;
        return compareByTimestamp(another);
    }
    public String getName() {
        return name;
    }
    public long getStartTime() {
        return startTime;
    }
    public long getEndTime() {
        return endTime;
    }

    public TimeOrderedItem(String name, long startTime, long endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public static void post(String name, long startTime, long endTime){
        TimeOrderedItem event = new TimeOrderedItem(name, startTime, endTime);
        EventBus.getDefault().post(event);
    }

    /**
     * Only startTime is compared; name and endTime play no part. For example, an item starting at
     * 200 compared with one starting at 100 returns -1, so sorting places 200 before 100.
     */
    public int compareByTimestamp(TimeOrderedItem another) {
        if(startTime > another.startTime) {
            return -1;
        } else if (startTime < another.startTime) {
            return 1;
        } else {
            return 0;
        }
    }
}
