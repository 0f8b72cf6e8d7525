/*
 * Receives MapPresenter.loadStockCityList results, split into success and failure by model state.
 */
package com.main.common.component.map.location;

import com.main.common.component.map.model.MapCommonStockCityListModel;

public interface StockCityListView extends MapBaseView {

    void getStockListFinish (MapCommonStockCityListModel model);

    void getStockListFail (MapCommonStockCityListModel model);

}
