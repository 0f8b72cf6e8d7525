/*
 * A single callback taking the int that identifies a clicked tab.
 */
package com.main.world.legend.view;

public interface TabClickListener {
    void onTabClick(int tab);
}
