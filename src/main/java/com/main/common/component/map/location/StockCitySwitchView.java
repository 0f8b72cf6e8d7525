/*
 * Receives only successful MapPresenter.queryCity results; failures never reach this view.
 */
package com.main.common.component.map.location;

import com.main.common.component.map.model.MapCommonSwitchResultModel;

public interface StockCitySwitchView extends MapBaseView {
    void setStockCityCallback (MapCommonSwitchResultModel model);
}
