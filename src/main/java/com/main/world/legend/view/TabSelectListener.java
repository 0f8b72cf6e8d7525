/*
 * A callback named onTabClick that takes an int tab index.
 */
package com.main.world.legend.view;

public interface TabSelectListener {
    void onTabClick(int index);
}
