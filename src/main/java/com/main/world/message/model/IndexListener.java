package com.main.world.message.model;

/**
 * A page of a pager that is told when the selected page changes.
 */
public interface IndexListener {
    void onIndexChanged(int index);
}
