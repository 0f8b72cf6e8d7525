/*
 * Tab callbacks: selecting another tab, or tapping or double-tapping the current one.
 */
package com.main.common.view;

public interface NavTabClickListener {
    void onTabSelected(int position);

    void onTabClick(SelectableItem tabItem, int position);

    void onTabDoubleClick(SelectableItem tabItem, int position);
}
