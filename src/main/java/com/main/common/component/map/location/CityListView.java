/*
 * Callbacks for a screen receiving the city list from MapPresenter.requestCityList.
 */
package com.main.common.component.map.location;

import com.main.common.component.map.model.MapCommonCityListModel;

public interface CityListView extends MapBaseView {
    void getCityListFinish (MapCommonCityListModel model);

    void getCityListFail (MapCommonCityListModel model);
}
