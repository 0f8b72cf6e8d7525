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
     * Arguments are ordered secondary then primary, the reverse of the getters. Swapping them
     * mixes up the two lists.
     */
    public JobListsEvent(List<String> secondaryItems, List<String> primaryItems) {
        this.secondaryItems = secondaryItems;
        this.primaryItems = primaryItems;
    }
}
