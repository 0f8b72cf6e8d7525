/*
 * Gets the raw JSON string that LegendJsBridge.getApplyPostUserInfo passes through.
 */
package com.main.world.legend.view;

public interface ApplyPostInfoListener {
    void onGetApplyPostInfo(String json);
}
