/*
 * Empty TabClickListener, so subclasses override only the callbacks they need; every method here
 * does nothing.
 */
package com.main.common.view;

public class TabClickAdapter implements TabClickListener {
    @Override
    public void onTabSelected(int position) {

    }

    @Override
    public void onTabClick(TabItemView tabItem, int position) {

    }

    @Override
    public void onTabDoubleClick(TabItemView tabItem, int position) {

    }
}
