/*
 * Callback handed a search key string for a work-place lookup.
 */
package com.main.world.circle.activity;

public interface SearchWorkPlaceListener {
    void searchWrokPlacek(String key);
}
