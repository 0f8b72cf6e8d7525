/*
 * Click callbacks for the legend dialog's legend and record views.
 */
package com.main.common.utils;

public interface PostLegendListener {
    void onLegendClick();

    void onRecordClick();
}
