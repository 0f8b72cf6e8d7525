/*
 * Callbacks MapPresenter uses to deliver searchLocation results, split by model state.
 */
package com.main.common.component.map.location;

import com.main.common.component.map.model.MapCommonLocationList;

public interface LocationListView extends MapBaseView {
    void showLocationList(MapCommonLocationList list);

    void showLocationListFail(MapCommonLocationList list);
}
