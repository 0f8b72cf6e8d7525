/*
 * Tab callbacks: switching tabs, or tapping or double-tapping the current tab.
 */
package com.main.common.view;

public interface TabClickListener {
    void onTabSelected(int position);

    void onTabClick(TabItemView tabItem, int position);

    void onTabDoubleClick(TabItemView tabItem, int position);
}
