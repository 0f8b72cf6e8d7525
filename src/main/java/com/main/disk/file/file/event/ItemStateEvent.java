/*
 * Carries a name, an index and an enabled flag; post fills all three before sending through
 * EventBusUtils. setEnabled is the only setter, so name and index cannot change after post.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class ItemStateEvent {
    private String name;
    private int index;
    private boolean enabled;

    public static void post(String name, int index, boolean enable) {
        ItemStateEvent event = new ItemStateEvent();
        event.name = name;
        event.setEnabled(enable);
        event.index = index;
        EventBusUtils.post(event);
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
