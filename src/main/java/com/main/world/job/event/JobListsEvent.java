package com.main.world.job.event;

import java.util.List;

public class JobListsEvent {
    private List<String> primaryItems;
    private List<String> secondaryItems;

    public List<String> getPrimaryItems() {
        return this.primaryItems;
    }

    public List<String> getSecondaryItems() {
        return this.secondaryItems;
    }

    /**
     * Arguments are ordered primary (the ids) then secondary (the names), as the getters.
     */
    public JobListsEvent(List<String> primaryItems, List<String> secondaryItems) {
        this.secondaryItems = secondaryItems;
        this.primaryItems = primaryItems;
    }
}
