/*
 * Single-method listener whose onCancel receives one boolean flag, isCancel.
 */
package com.main.common.component.shot.views;

public interface DragCancelListener {
    void onCancel(boolean isCancel);
}
