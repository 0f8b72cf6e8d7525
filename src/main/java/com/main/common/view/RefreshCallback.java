/*
 * Single no-argument callback to run when a refresh is requested.
 */
package com.main.common.view;

public interface RefreshCallback {
    void onRefresh();
}
