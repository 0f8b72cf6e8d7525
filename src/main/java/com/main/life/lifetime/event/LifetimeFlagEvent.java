package com.main.life.lifetime.event;

import com.main.common.utils.EventBusUtils;

/**
 * Tells the record lists that an entry changed. A locked event names one entry (its relation id
 * in tag, its entry type in priority) that lists drop in place; any other event asks them to reload.
 */
public class LifetimeFlagEvent {

    /** Entry type of a note in the record lists. */
    private static final int TYPE_NOTE = 2;
    /** Entry type of a diary in the record lists. */
    private static final int TYPE_DIARY = 5;

    private final boolean locked;
    private final String tag;
    private final int priority;

    public LifetimeFlagEvent(boolean locked, String tag, int priority) {
        this.locked = locked;
        this.tag = tag;
        this.priority = priority;
    }

    public static void postDiaryDeleted(String diaryId) {
        EventBusUtils.post(new LifetimeFlagEvent(true, diaryId, TYPE_DIARY));
    }

    public static void postNoteDeleted(String noteId) {
        EventBusUtils.post(new LifetimeFlagEvent(true, noteId, TYPE_NOTE));
    }

    public boolean isLocked() {
        return locked;
    }

    public String getTag() {
        return tag;
    }

    public int getPriority() {
        return priority;
    }
}
