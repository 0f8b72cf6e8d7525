/*
 * Drives the map screens' network requests and routes each reply to the matching view interface.
 * Each public method builds one request with the application context, registers a lambda callback
 * and fires it; the callback looks up the attached view through getPresenterAs, casts it to the
 * interface that screen must implement, drops the result if there is no view, and picks the
 * success or failure method from the model's isState flag. The presenter keeps no fields of its
 * own, so each call is independent of earlier ones.
 */
package com.main.common.component.map.presenter;

import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.map.location.CityListView;
import com.main.common.component.map.location.LocationListView;
import com.main.common.component.map.location.SearchResultView;
import com.main.common.component.map.location.StockCityListView;
import com.main.common.component.map.location.StockCitySwitchView;
import com.main.common.component.map.model.MapCommonCityListModel;
import com.main.common.component.map.model.MapCommonLocationList;
import com.main.common.component.map.model.MapCommonLocationSearchModel;
import com.main.common.component.map.model.MapCommonStockCityListModel;
import com.main.common.component.map.model.MapCommonSwitchResultModel;
import com.main.common.component.map.request.MapCityListRequest;
import com.main.common.component.map.request.MapLocationRequest;
import com.main.common.component.map.request.MapLocationSearchRequest;
import com.main.common.component.map.request.MapStockCityListRequest;
import com.main.common.component.map.request.MapSwitchCityRequest;
import com.main.common.component.map.search.MapSearchParams;

public class MapPresenter extends Presenter {
    public void searchLocation(MapSearchParams params){
        MapLocationRequest request = new MapLocationRequest(getAppContext(), "");
        // The view is fetched when the callback runs, not captured here, so a view detached
        // meanwhile is simply skipped.
        request.setCallback(locationList -> onLocationListResult(locationList));
        // requestLocation takes address before zoom, whereas requestSearch in searchPoi takes zoom
        // before address; keep each order as shown.
        request.requestLocation(params.getType(), params.getDistance(), params.getLatitude(), params.getLongitude(), params.getAddress(), params.getZoom());
    }

    private void onLocationListResult(MapCommonLocationList locationList){
        // The attached view must implement LocationListView or this cast throws
        // ClassCastException; the other handlers cast the same way to their own interfaces.
        LocationListView view = (LocationListView) getPresenterAs();
        // A null view means the result is dropped without any callback.
        if(view == null) return;
        if(locationList.isState()){
            view.showLocationList(locationList);
        } else {
            view.showLocationListFail(locationList);
        }
    }

    public void searchPoi(int type, int distance, String latitude, String longitude, int zoom, String address, String key){
        MapLocationSearchRequest request = new MapLocationSearchRequest(getAppContext(), "");
        request.setCallback(model -> onSearchResult(model));
        request.requestSearch(type, distance, latitude, longitude, zoom, address, key);
    }

    private void onSearchResult(MapCommonLocationSearchModel model){
        SearchResultView view = (SearchResultView) getPresenterAs();
        if(view == null) return;
        if(model.isState()){
            view.onMapCommonSearchFinish(model);
        } else {
            view.onMapCommonSearchFail(model);
        }
    }

    public void requestCityList(int versionCode){
        MapCityListRequest request = new MapCityListRequest(getAppContext(), "");
        request.setCallback(model -> onCityListResult(model));
        request.requestConversion(versionCode);
    }

    private void onCityListResult(MapCommonCityListModel model){
        CityListView view = (CityListView) getPresenterAs();
        if(view == null) return;
        if(model.isState()){
            view.getCityListFinish(model);
        } else {
            view.getCityListFail(model);
        }
    }

    public void loadStockCityList(){
        // This request is built from the context alone and sent with no arguments.
        MapStockCityListRequest request = new MapStockCityListRequest(getAppContext());
        request.setCallback(model -> onStockCityListResult(model));
        request.requestStockCityList();
    }

    private void onStockCityListResult(MapCommonStockCityListModel model){
        StockCityListView view = (StockCityListView) getPresenterAs();
        if(view == null) return;
        if(model.isState()){
            view.getStockListFinish(model);
        } else {
            view.getStockListFail(model);
        }
    }

    public void queryCity(String city){
        MapSwitchCityRequest request = new MapSwitchCityRequest(getAppContext());
        request.setCallback(model -> onSwitchResult(model));
        request.requestCitySwitch(city);
    }

    private void onSwitchResult(MapCommonSwitchResultModel model){
        StockCitySwitchView view = (StockCitySwitchView) getPresenterAs();
        if(view == null) return;
        // Only a true state reaches the view; a failed switch produces no call at all.
        if(model.isState()){
            view.setStockCityCallback(model);
        }
    }
}
