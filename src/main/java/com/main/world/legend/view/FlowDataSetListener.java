/*
 * Gets JSON and a dynamicId from LegendJsBridge.setInterFlowData, both unchanged.
 */
package com.main.world.legend.view;

public interface FlowDataSetListener {
    void setFlowData(String json, long dynamicId);
}
