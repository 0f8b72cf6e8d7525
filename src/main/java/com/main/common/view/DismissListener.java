package com.main.common.view;

/**
 * Told when a {@link PopupMenu} closes.
 */
public interface DismissListener {
    void onDismiss(PopupMenu menu);
}
