/*
 * Gets the JSON string that LegendJsBridge.putApply takes from the page.
 */
package com.main.world.legend.view;

public interface PutApplyListener {
    void onPutApply(String json);
}
