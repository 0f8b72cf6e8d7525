/*
 * Callback that delivers a finished choice as one province and one city together, in a single
 * call.
 */
package com.main.world.job.fragment;

import androidwheelview.dusunboy.github.com.library.data.CityModel;
import androidwheelview.dusunboy.github.com.library.data.ProvinceModel;

public interface ProvinceCityChoiceListener {
    void onEndChoice(ProvinceModel province,CityModel city);
}
