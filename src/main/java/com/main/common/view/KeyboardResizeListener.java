/*
 * Receives soft keyboard height changes, and its height when it closes or pops up.
 */
package com.main.common.view;

public interface KeyboardResizeListener {
    void onSoftChangeHeight(int changeHeight);
    public void onSoftClose(int softHeight);
    public void onSoftPop(int softHeight);
}
