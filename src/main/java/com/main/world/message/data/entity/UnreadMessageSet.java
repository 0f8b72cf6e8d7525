package com.main.world.message.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.main.world.message.model.ShareItem;

/**
 * Unread states of several conversations.
 */
public class UnreadMessageSet implements Serializable {

    private final List<ShareItem> items = new ArrayList<>();

    public List<ShareItem> getItems() {
        return items;
    }
}
