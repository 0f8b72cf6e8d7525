/*
 * Carries an index paired with a name; post fills both fields on a new event and sends it through
 * EventBusUtils.
 */
package com.main.disk.file.file.event;

import com.main.common.utils.EventBusUtils;

public class IndexedNameEvent {
    private int index;
    private String name;

    public static void post(int index, String name) {
        IndexedNameEvent event = new IndexedNameEvent();
        event.index = index;
        event.name = name;
        EventBusUtils.post(event);
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
