/*
 * Callback with one no-argument method, onRefresh, that asks for a refresh.
 */
package com.main.disk.smartalbum.adapter;

public interface RefreshCallback {

    void onRefresh();

}
