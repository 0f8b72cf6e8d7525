/*
 * Receives MapPresenter.searchPoi results, with success or failure chosen by the model's state.
 */
package com.main.common.component.map.location;

import com.main.common.component.map.model.MapCommonLocationSearchModel;

public interface SearchResultView extends MapBaseView {
    void onMapCommonSearchFinish(MapCommonLocationSearchModel model);

    void onMapCommonSearchFail(MapCommonLocationSearchModel model);
}
