/*
 * Sends two boolean flags, enabled and selected, to subscribers of the default EventBus. Each post
 * builds a fresh event, so flags from earlier posts never carry over.
 */
package com.main.disk.music.event;

import de.greenrobot.event.EventBus;

public class MusicFlagEvent {

    private boolean enabled;
    private boolean selected;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Leaves selected at its default of false, so a receiver cannot tell an unset selection from
     * an explicit false.
     */
    public static void postEnabled(boolean enabled) {
        MusicFlagEvent event = new MusicFlagEvent();
        event.setEnabled(enabled);
        EventBus.getDefault().post(event);
    }

    /**
     * Sets both flags; for example, post(true, false) reaches subscribers with isEnabled true and
     * isSelected false.
     */
    public static void post(boolean enabled, boolean selected) {
        MusicFlagEvent event = new MusicFlagEvent();
        event.setEnabled(enabled);
        event.setSelected(selected);
        EventBus.getDefault().post(event);
    }
}
