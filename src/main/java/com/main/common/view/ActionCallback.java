/*
 * Callbacks for an action that starts, ends with an all-right flag, stops or resets.
 */
package com.main.common.view;

public interface ActionCallback {
    void onStart();

    void onEnd(final boolean bAllRight);

    void onStop();

    void onReset();
}
