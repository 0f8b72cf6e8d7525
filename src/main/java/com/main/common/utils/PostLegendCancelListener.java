/*
 * Called when the legend dialog's cancel view is tapped, before the dialog is dismissed.
 */
package com.main.common.utils;

public interface PostLegendCancelListener {
    void onCancelClick();
}
