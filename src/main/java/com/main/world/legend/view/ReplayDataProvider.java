/*
 * Supplies the string that LegendJsBridge.getReplayData returns to the page.
 */
package com.main.world.legend.view;

public interface ReplayDataProvider {
    String getReplayData();
}
