/*
 * Gets the text that LegendJsBridge.getInterFlowData takes from the page, unchanged.
 */
package com.main.world.legend.view;

public interface FlowDataListener {
    void getFlowData(String content);
}
