/*
 * Holds a success flag, a count and a list of id strings. The list instance is kept for the
 * object's lifetime.
 */
package com.main.disk.music.model;

import java.util.ArrayList;
import java.util.List;

public class MusicIdList {
    private boolean state;
    private List<String> ids = new ArrayList<>();
    private int count;


    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<String> getIds() {
        return ids;
    }

    /**
     * Clears and refills the same list instead of storing the argument, so references returned by
     * getIds stay valid. A null argument leaves the list empty.
     */
    public void setIds(List<String> items) {
        ids.clear();
        if (items != null) {
            ids.addAll(items);
        }
    }
}
