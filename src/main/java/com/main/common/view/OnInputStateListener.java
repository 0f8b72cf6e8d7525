/*
 * Receives whether an input holds content, together with its hint text.
 */
package com.main.common.view;

public interface OnInputStateListener {
    void onStateChanged(boolean hasContent, CharSequence hint);
}
