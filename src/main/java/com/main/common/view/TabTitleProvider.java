/*
 * Per-position title and icon resource lookup used when building tabs.
 */
package com.main.common.view;

public interface TabTitleProvider {
    String getTabTitle(int position);

    int getTabIconRes(int position);
}
