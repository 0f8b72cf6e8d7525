/*
 * Lets the user search for places by keyword inside a city. A query submit, a SearchKeywordEvent
 * or a non-empty SEARCH_RESULT extra calls search, which resets paging and asks
 * MapPresenter.searchPoi for page 1. onLoadMore then asks for later pages with the same keyword,
 * coordinates and city code. The SearchResultView callbacks replace or extend the adapter, track
 * totalCount and hasMore, and on failure either step the page back or close the screen. An AMap
 * location client fills longitude, latitude, city and cityCode from the first successful fix and
 * then stops, and a StringPairEvent replaces the city. Tapping a result opens
 * DynamicShowMapViewActivity at that place.
 */
package com.main.common.component.map.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.map.adapter.SearchResultListAdapter;
import com.main.common.component.map.event.StringPairEvent;
import com.main.common.component.map.presenter.MapPresenter;
import com.main.common.component.map.location.SearchResultView;
import com.main.common.component.map.model.MapCommonLocationSearchModel;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * @desc 地图招聘页搜索基础类
 **/
public class MapFindJobSearchActivity extends MVPBaseActivity implements SearchResultView {

    SearchResultListAdapter adapter;
    private String keyword;
    String city;
    @BindView(R.id.search_view)
    YYWSearchView search_view;
    @BindView(R.id.location_search_result)
    ListViewExtensionFooter location_search_result;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.current_city)
    protected TextView switchCity;
    @BindView(android.R.id.empty)
    TextView tv_empty;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    private int page = 1; //第一页是1
    private int pageSize = 20; //每页条数
    private int totalCount = 0; //总数
    /**
     * totalCount and hasMore gate onLoadMore; both come from page-1 replies, and hasMore also
     * turns false when a later page comes back empty.
     */
    private boolean hasMore = true;
    private boolean hasSelection = false;
    private String cityName;
    String cityCode;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Stays -1 unless read from the intent or the saved state; launch passes 4, and value 1 swaps
     * the city label for the close button.
     */
    private int module = -1;

    /**
     * These keys name both the launch extras and the entries written in onSaveInstanceState, so
     * both branches in onCreate read the same values.
     */
    public static final String SEARCH_MODULE_SIGN = "search_module"; //区分出处
    public static final String SEARCH_RESULT = "search_result";
    public static final int RESULT_FOR_SELECT = 2;
    public static final String SEARCH_RESULT_SIGN = "search_sign";
    public static final String SEARCH_RESULT_LONGITUDE = "search_longitude"; //经度
    public static final String SEARCH_RESULT_LATITUDE = "search_latitude"; //纬度
    public static final String SEARCH_CURRENT_CITY_RESULT = "search_current_city"; //当前城市

    private String selectedName;
    private String selectedAddress;
    private String selectedLongitude;
    private String selectedLatitude;
    private String selectedPic;
    private String selectedMid;
    private String searchSign;
    /**
     * Built from the location fix by string concatenation and passed unchanged to the search
     * request.
     */
    String latitude;//纬度
    String longitude;//经度
    String searchResult;

    /**
     * Starts the screen with request code RESULT_FOR_SELECT and module 4; the given text goes in
     * as SEARCH_RESULT, which onCreate searches for at once when it is non-empty.
     */
    public static void launch(Activity context, String searchReslut) {
        Intent intent = new Intent(context, MapFindJobSearchActivity.class);
        intent.putExtra(SEARCH_RESULT_SIGN, "");
        intent.putExtra(SEARCH_RESULT, searchReslut);
        intent.putExtra(SEARCH_MODULE_SIGN, 4);
        context.startActivityForResult(intent, RESULT_FOR_SELECT);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_location_search_findjob;
    }

    @Override
    protected Presenter createPresenter() {
        return createSearchPresenter();
    }

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two onEventMainThread methods receive
        // keyword and city events on the main thread.
        EventBus.getDefault().register(this);
        adapter = new SearchResultListAdapter(this);
        location_search_result.setAdapter(adapter);
        // Location starts before the intent is read, and its fix later overwrites the coordinates,
        // city and city code through locationListener.
        initLocation();
        initViews();
        // After recreation the saved bundle is used instead of the intent; on a first start city
        // is set only by the location listener, so the label falls back to 全国 until that fix has
        // arrived.
        if (savedInstanceState != null) {
            searchSign = savedInstanceState.getString(SEARCH_RESULT_SIGN);
            longitude = savedInstanceState.getString(SEARCH_RESULT_LONGITUDE);
            latitude = savedInstanceState.getString(SEARCH_RESULT_LATITUDE);
            module = savedInstanceState.getInt(SEARCH_MODULE_SIGN);
            city = savedInstanceState.getString(SEARCH_CURRENT_CITY_RESULT);
            searchResult = savedInstanceState.getString(SEARCH_RESULT);
        } else {
            searchSign = getIntent().getStringExtra(SEARCH_RESULT_SIGN);
            module = getIntent().getIntExtra(SEARCH_MODULE_SIGN, -1);
            searchResult = getIntent().getStringExtra(SEARCH_RESULT);
        }
        // Other modules show the city without its 市 suffix, e.g. "杭州市" is shown as "杭州".
        if (module == 1) {
            switchCity.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(city)) {
                switchCity.setText(city.replace("市", ""));
            } else {
                switchCity.setText("全国");
            }
        }
        search_view.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text, or leaving only spaces, empties the list and hides the footer
                // and empty notice; other edits start no search, only a submit does.
                if (TextUtils.isEmpty(newText.trim())) {
                    if (tv_empty != null) {
                        tv_empty.setVisibility(View.GONE);
                    }
                    adapter.clear();
                    location_search_result.setState(ListLoadState.HIDE);
                    isEmptyResult(false);
                    resetSearch();
                }
                return super.onQueryTextChange(newText);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!TextUtils.isEmpty(query)) {
                    search(query);
                } else {
                    adapter.clear();
                }
                return super.onQueryTextSubmit(query);
            }

        });
        // These run after the module branch above, so the city label and search view are hidden
        // for every module.
        switchCity.setVisibility(View.GONE);
        search_view.setVisibility(View.GONE);
        location_search_result.setState(ListLoadState.HIDE);
        // Copies the tapped result into the selection fields; the map opens only when all six
        // result fields and searchSign are non-null, with latitude and longitude parsed as
        // doubles.
        location_search_result.setOnItemClickListener((parent, view, position, id) -> {
            MapCommonLocationSearchModel.SearchResult searchResult = adapter.getItem(position);
            selectedName = searchResult.name;
            selectedAddress = searchResult.address;
            selectedLongitude = searchResult.longitude;
            selectedLatitude = searchResult.latitude;
            selectedPic = searchResult.pic;
            selectedMid = searchResult.mid;
            hasSelection = true;
            if (selectedName != null && selectedAddress != null && selectedLatitude != null && selectedLongitude != null && selectedPic != null && searchSign != null && selectedMid != null) {
                DynamicShowMapViewActivity.launch(this, "", selectedName, Double.parseDouble(selectedLatitude), Double.parseDouble(selectedLongitude), selectedAddress);
            } else {
                ToastUtils.show(this, getResources().getString(R.string.map_param_error));
            }
        });
        resetToolbarFocus();

        location_search_result.setOnListViewLoadMoreListener(this::onLoadMore);
        autoScrollBackLayout.setup();
        setTitle(getString(R.string.select_activity_location));
        // Runs one search right away with whatever coordinates and city code are set now; any not
        // yet restored or filled by a fix are null.
        if (!TextUtils.isEmpty(searchResult)) {
            DiaryUtils.reserved("", "search " + searchResult);
            search(searchResult);
        }
    }

    /**
     * Does nothing before a page-1 reply with results, or once hasMore is false. Example: pageSize
     * 20 and totalCount 45 give 20, 20 and 5 items for pages 1 to 3; a fourth request follows, and
     * its empty reply sets hasMore to false.
     */
    public void onLoadMore() {
        if (totalCount == 0 || !hasMore) return;
        location_search_result.setState(ListLoadState.LOADING);
        page++;
        getSearchAddresses(page, pageSize, longitude, latitude, module, keyword, cityCode);
    }

    /**
     * 切换城市
     */
    @OnClick(R.id.current_city)
    public void switchCity() {
        // The city list gets the current city and coordinates; without a network only a toast is
        // shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MapCommonCityListActivity.launch(MapFindJobSearchActivity.this, city, longitude, latitude);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void onDestroy() {
        // Releases what onCreate set up: the EventBus registration and the running location
        // client.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        releaseLocation();
    }

    /**
     * Resets page to 1 and keeps the keyword so later onLoadMore calls reuse it; without a network
     * only a toast is shown and no state changes.
     */
    private void search(String keyword) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showSearching(keyword);
            this.keyword = keyword;
            page = 1;
            getSearchAddresses(page, pageSize, longitude, latitude, module, this.keyword, cityCode);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Same path as a submit, but the keyword is also written into the search view.
     */
    public void onEventMainThread(final SearchKeywordEvent event) {
        search_view.setText(event.getKeyword());
        search(event.getKeyword());
    }

    @OnClick(R.id.iv_close)
    public void onCloseCllick() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keyword, the paging state, the results and cityCode are not saved, so a recreated
        // screen starts with an empty list unless SEARCH_RESULT starts a new search.
        super.onSaveInstanceState(outState);
        outState.putString(SEARCH_RESULT_SIGN, searchSign);
        outState.putString(SEARCH_RESULT_LONGITUDE, longitude);
        outState.putString(SEARCH_RESULT_LATITUDE, latitude);
        outState.putString(SEARCH_CURRENT_CITY_RESULT, city);
        outState.putInt(SEARCH_MODULE_SIGN, module);
        outState.putString(SEARCH_RESULT, searchResult);
    }


    private void initViews() {

    }

    private void showSearching(String keyword) {

    }

    //控制网络请求
    public void getSearchAddresses(int page, int pageSize, String longitude, String latitude, int module, String key_word, String city_code) {
        ((MapPresenter) presenter).searchPoi(page, pageSize, longitude, latitude, module, key_word, city_code);
        if (page == 0) {
            showLoading();
        }
    }

    final void resetSearch() {

    }


    /**
     * Whatever this returns becomes the presenter that getSearchAddresses casts to MapPresenter.
     */
    protected MapPresenter createSearchPresenter() {
        return new MapPresenter();
    }


    private void hideProgress() {

    }

    @Override
    public void onMapCommonSearchFinish(MapCommonLocationSearchModel mapSearchModel) {
        // Runs for every reply: the progress is hidden and focus leaves the search view even when
        // isState is false and nothing else changes.
        hideProgress();
        search_view.clearFocus();
        resetToolbarFocus();
        final MapCommonLocationSearchModel searchModel = mapSearchModel;
        if (searchModel.isState()) {
            // On page 1 the list is replaced, and totalCount decides both the empty notice and
            // hasMore.
            if (page == 1) {
                totalCount = searchModel.getTotalCount();
                if (totalCount == 0) {//无搜索结果
                    isEmptyResult(true);
                } else {//有搜索结果
                    isEmptyResult(false);
                    location_search_result.setState(ListLoadState.RESET);
                }
                adapter.clear();
                adapter.addItems(searchModel.getAddresses());
                location_search_result.setHeaderDividersEnabled(true);
                location_search_result.setFooterDividersEnabled(true);
                //判断是否到了最后一页
                if (totalCount > searchModel.getAddresses().size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    location_search_result.setState(ListLoadState.HIDE);
                }
                ListScrollUtils.scrollListToTop(location_search_result);
            } else {
                // Later pages only append, and an empty page ends paging.
                if (searchModel.getAddresses().size() == 0) {
                    hasMore = false;
                    location_search_result.setState(ListLoadState.HIDE);
                } else {
                    location_search_result.setState(ListLoadState.RESET);
                    adapter.addItems(searchModel.getAddresses());
                }

            }

        }
    }

    @Override
    public void onMapCommonSearchFail(MapCommonLocationSearchModel model) {
        hideProgress();
        resetToolbarFocus();
        // A null message, or any message other than the server-failed text, shows a toast and
        // closes the screen.
        if (model.getMessage() == null) {
            ToastUtils.show(this, getString(R.string.map_city_list_not_current_tips));
            finish();
        } else {
            // The server-failed text keeps the screen and steps page back, so a failed page 3
            // leaves page at 2 and the next onLoadMore asks for page 3 again.
            if (model.getMessage().equals(getResources().getString(R.string.require_server_failed))) {
                page--;
                location_search_result.setState(ListLoadState.RESET);
                ToastUtils.show(this, model.getMessage());
            } else {
                ToastUtils.show(this, model.getMessage());
                finish();
            }
        }
    }

    /**
     * The pair's key becomes cityCode and its value the label; old results and the query are
     * dropped so the next search uses the new code, while the coordinates stay.
     */
    public void onEventMainThread(StringPairEvent event) {
        if (event != null) {
            adapter.clear();
            location_search_result.setState(ListLoadState.HIDE);
            search_view.clearText();
            cityName = event.getValue();
            cityCode = event.getKey();
            switchCity.setText(cityName);
        }
    }

    public void isEmptyResult(boolean isShow) {
        if (isShow) {
            tv_empty.setVisibility(View.VISIBLE);
            // The notice is a formatted string that includes the current keyword.
            tv_empty.setText(getString(R.string.note_search_empty_tip, keyword));
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * The client reports a fix every 2 seconds until the listener stops it after the first
     * success.
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());
        //设置定位参数
        locationClient.setLocationOption(createLocationOption());
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 启动定位
        locationClient.startLocation();
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Coordinates, city code, the city label and the stop happen only on success.
            if (null != loc) {
                // A non-success code changes nothing and leaves the client running, so the next
                // periodic fix tries again.
                if (loc.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    longitude = loc.getLongitude() + "";
                    latitude = loc.getLatitude() + "";
                    cityCode = loc.getCityCode();
                    city = loc.getCity();
                    if (!TextUtils.isEmpty(loc.getCity())) {
                        switchCity.setText(loc.getCity().replace("市", ""));
                    } else {
                        switchCity.setText("全国");
                    }
                    stopLocation();
                }
            } else {
                ToastUtils.show(getApplicationContext(), "定位失败，loc is null");
            }
        }

    };

    /**
     * Builds a continuous high-accuracy request with address info, network before GPS, a 30 s HTTP
     * timeout and a 2 s interval; stopping after the first good fix is left to the listener.
     */
    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);

        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //控制gps优先级
        locationOption.setGpsFirst(false);

        //设置定位请求超时时间，单位毫秒
        locationOption.setHttpTimeOut(30000);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);

        //设置是否只定位一次
        locationOption.setOnceLocation(false);
        locationOption.setOnceLocationLatest(false);
        // Set through a static method on the option class, not on this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

        return locationOption;
    }

    /**
     * Stops updates but keeps the client, which releaseLocation destroys in onDestroy.
     */
    final void stopLocation() {
        locationClient.stopLocation();
    }

    private void releaseLocation() {
        // The null check, together with the nulling below, makes a second call do nothing.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
