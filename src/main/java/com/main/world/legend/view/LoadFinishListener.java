/*
 * No-argument callback run by LegendJsBridge.onLoadFinish when its field is set.
 */
package com.main.world.legend.view;

public interface LoadFinishListener {
    void onLoadFinish();
}
