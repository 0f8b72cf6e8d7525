/*
 * Callback that receives the position of the tab that was selected.
 */
package com.main.world.circle.fragment;

public interface TabChangedListener {
    void onTabSelected(int position);
}
