/*
 * Callback asked to show a category identified by a key string.
 */
package com.main.world.circle.activity;

public interface ShowCategoryClickListener {
    void showCatetory(String key);
}
