/*
 * Callback that receives the SearchCity chosen as an address.
 */
package com.main.world.circle.activity;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

public interface CitySelectListener {
    void onCitySelected(SearchCity address);
}
