/*
 * Gets the LocationModel that LegendReplyJsBridge.showMap parses from page JSON.
 */
package com.main.world.legend.view;

import com.main.world.legend.model.LocationModel;

public interface MapListener {
    void onShowMap(LocationModel locationModel);
}
