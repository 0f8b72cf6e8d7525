/*
 * Receives the PopupMenu instance that was dismissed.
 */
package com.main.common.view;

public interface OnPopupMenuDismissListener {
    void onDismiss(PopupMenu menu);
}
