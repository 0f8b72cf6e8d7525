/*
 * Callback that reports a chosen province and a chosen city as two separate events.
 */
package com.main.world.job.fragment;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

public interface AreaChoiceListener {
    void onProvinceSelected(ProvinceModel item);
    void onCitySelected(CityModel subItem);
}
