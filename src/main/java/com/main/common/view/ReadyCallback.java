/*
 * Callback with one no-argument method, invoked when something becomes ready.
 */
package com.main.common.view;

public interface ReadyCallback {

    void onReady();

}
