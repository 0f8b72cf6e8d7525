/*
 * Callback given a key and value pair for showing a region.
 */
package com.main.world.circle.activity;

public interface ShowRegionListener {
    void showRegion(String key, String value);
}
