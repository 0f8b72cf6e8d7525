/*
 * Receives scroll changes as horizontal and vertical deltas.
 */
package com.main.common.component.webview;

public interface OnScrollListener {

    void onScroll(int left, int top);
}
