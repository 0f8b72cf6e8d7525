/*
 * Static helpers that post fixed values on the default event bus.
 */
package com.main.life.diary.event;

public class DiaryEventPoster {

    /**
     * Posts the type, tab, position and mode events in this order, each as a separate post.
     */
    public static void postInitialEvents() {
        DiaryTypeEvent.postType(2);
        DiaryTabEvent.postTab(2);
        DiaryPositionEvent.postPosition(3);
        DiaryModeEvent.postMode(2);
    }

    public static void postEventFour() {
        DiaryPositionEvent.postPosition(4);
    }

    public static void postEventFive() {
        DiaryPositionEvent.postPosition(5);
    }
}
