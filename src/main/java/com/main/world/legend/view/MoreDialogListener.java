/*
 * Gets the flag string from LegendReplyJsBridge.showReplyMoreDialog, unchanged.
 */
package com.main.world.legend.view;

public interface MoreDialogListener {
    void onMoreDialogClick(String flag);
}
