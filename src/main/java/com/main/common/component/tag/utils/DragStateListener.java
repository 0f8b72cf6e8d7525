/*
 * Callback pair that gets a signal when a tag drag begins and when it ends.
 */
package com.main.common.component.tag.utils;

public interface DragStateListener {
    void onDragEnd();

    void onDragStart();
}
