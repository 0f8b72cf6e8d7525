/*
 * Runs a place search screen: the user types a keyword, MapPresenter fetches matching places page
 * by page, and tapping a result posts a LocationInfoEvent on EventBus and closes the screen after
 * a short delay. An AMap location client supplies the longitude, latitude and city code that go
 * into each search, and a city chosen elsewhere can replace that city code through a
 * StringPairEvent. A SearchFragment fills the content area whenever the query is blank. query,
 * pageIndex, totalCount and hasMore are shared by search, onLoadMore and the presenter callbacks.
 * Location starts only after the location permission is granted, and a preset keyword is searched
 * on the first location callback.
 */
package com.main.common.component.map.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.main.common.TedPermission.PermissionChecker;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.MVP.MVPBaseActivity;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.component.map.adapter.SearchResultListAdapter;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.event.StringPairEvent;
import com.main.common.component.map.model.MapCommonLocationSearchModel;
import com.main.common.component.map.presenter.MapPresenter;
import com.main.common.component.map.location.SearchResultView;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.NewSearchView;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

public class MapCommonSearchActivity extends MVPBaseActivity implements SearchResultView {
    /**
     * Request code passed to startActivityForResult by every launch overload; the chosen place
     * itself is posted on EventBus.
     */
    public static final int RESULT_FOR_SELECT = 2;
    public static final String SEARCH_RESULT_SIGN = "search_sign";
    public static final String SEARCH_RESULT_LATITUDE = "search_latitude";
    public static final String SEARCH_RESULT_LONGITUDE = "search_longitude";
    public static final String SEARCH_CURRENT_CITY_RESULT = "search_current_city";
    public static final String SEARCH_RESULT = "search_result";
    public static final String SEARCH_MODULE_SIGN = "search_module";
    public static final String SHOW_CITY_VIEW = "show_city_view";
    public static final String SEARCH_HINT = "search_hint";
    /**
     * 当前是第几页
     */
    private int pageIndex = 1;
    /**
     * 每页里记录数量
     */
    private int pageSize = 20;
    /**
     * 搜索结果记录的总数
     */
    private int totalCount = 0;

    /**
     * Becomes false once the first page already holds totalCount items, or once a later page comes
     * back empty; onLoadMore does nothing while it is false.
     */
    private boolean hasMore = true;

    /**
     * The last submitted keyword, kept untrimmed; load-more requests and the empty-result message
     * reuse it.
     */
    private String query;

    @BindView(R.id.location_search_result)
    ListViewExtensionFooter location_search_result;

    private boolean locationSelected = false;

    /**
     * Copied from the tapped result; the event is posted only if all of these and searchSign are
     * non-null.
     */
    private String selectedName;
    private String selectedAddress;
    private String selectedLongitude;
    private String selectedLatitude;
    private String selectedMid;
    private String selectedPic;

    SearchResultListAdapter resultAdapter;

    @BindView(R.id.search_view)
    NewSearchView search_view;
    @BindView(R.id.current_city)
    TextView switchCity;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(android.R.id.empty)
    TextView tv_empty;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Comes from a successful location fix or from a StringPairEvent key, whichever arrived last,
     * and is sent with every search.
     */
    String cityCode;
    private String cityName;

    private SearchFragment searchFragment;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();
    /**
     * Passed through unchanged inside LocationInfoEvent; a null value blocks every selection with
     * an error toast.
     */
    private String searchSign;
    /**
     * 经度
     */
    String longitude;

    /**
     * 纬度
     */
    String latitude;

    /**
     * 当前城市
     */
    String currentCity;

    String searchResult;
    /**
     * Set once the preset searchResult has been searched, so later location fixes leave the
     * results and their paging alone.
     */
    private boolean presetSearched;

    /**
     * -1 when the intent has no module extra; modules 1 and 2 change the header in onCreate and
     * are forwarded to the presenter.
     */
    private int searchModule = -1;
    private boolean showCityView;
    private String searchHint;

    @Override
    protected boolean shouldUsePresenter() {
        return true;
    }

    @Override
    protected Presenter createPresenter() {
        return createMapPresenter();
    }

    /**
     * Subclasses can override this to supply their own presenter, but getSearchAddresses casts
     * presenter to MapPresenter, so the override must still return one.
     */
    protected MapPresenter createMapPresenter() {
        return new MapPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so both onEventMainThread handlers only
        // receive events while the activity exists.
        EventBus.getDefault().register(this);
        resultAdapter = new SearchResultListAdapter(this);
        location_search_result.setAdapter(resultAdapter);
        initLocationClient();
        initSearchFragment();
        // On recreation the saved bundle also restores the last known coordinates and city. A
        // fresh launch leaves them null until the first location fix.
        if (savedInstanceState != null) {
            searchSign = savedInstanceState.getString(SEARCH_RESULT_SIGN);
            longitude = savedInstanceState.getString(SEARCH_RESULT_LONGITUDE);
            latitude = savedInstanceState.getString(SEARCH_RESULT_LATITUDE);
            searchModule = savedInstanceState.getInt(SEARCH_MODULE_SIGN);
            currentCity = savedInstanceState.getString(SEARCH_CURRENT_CITY_RESULT);
            searchResult = savedInstanceState.getString(SEARCH_RESULT);
            showCityView = savedInstanceState.getBoolean(SHOW_CITY_VIEW);
            searchHint = savedInstanceState.getString(SEARCH_HINT);
        } else {
            searchSign = getIntent().getStringExtra(SEARCH_RESULT_SIGN);
            searchModule = getIntent().getIntExtra(SEARCH_MODULE_SIGN, -1);
            searchResult = getIntent().getStringExtra(SEARCH_RESULT);
            showCityView = getIntent().getBooleanExtra(SHOW_CITY_VIEW, true);
            searchHint = getIntent().getStringExtra(SEARCH_HINT);
        }

        // Module 1, or module 2 launched with showCityView false, swaps the city switcher for a
        // close button; every other case shows the city, falling back to 全国 when none is known.
        if (searchModule == 1 || (searchModule == 2 && !showCityView)) {
            switchCity.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(currentCity)) {
                // Strips the 市 suffix for display, e.g. 杭州市 becomes 杭州.
                switchCity.setText(currentCity.replace("市", ""));
            } else {
                switchCity.setText("全国");
            }
        }

        if (searchHint != null) {
            search_view.setQueryHint(searchHint);
        }

        search_view.resetSearchMargin();
        search_view.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // A blank query resets the screen to its idle state: it hides the empty message
                // and footer, drops old results and brings the search fragment back.
                if (TextUtils.isEmpty(newText.trim())) {
                    if (location_search_result != null) {

                        if (tv_empty != null) {
                            tv_empty.setVisibility(View.GONE);
                        }
                        resultAdapter.clear();
                        location_search_result.setState(ListLoadState.HIDE);
                        isEmptyResult(false);
                        showSearchFragment();
                    }
                }
                return super.onQueryTextChange(newText);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only clears the list and sends no request.
                if (!TextUtils.isEmpty(query)) {
                    search(query);
                } else {
                    resultAdapter.clear();
                }
                return super.onQueryTextSubmit(query);
            }
        });

        location_search_result.setState(ListLoadState.HIDE);
        location_search_result.setOnItemClickListener((parent, view, position, id) -> {
            // searchResult here is a local variable that shadows the preset keyword field of the
            // same name.
            MapCommonLocationSearchModel.SearchResult searchResult = resultAdapter.getItem(position);
            selectedName = searchResult.name;
            selectedAddress = searchResult.address;
            selectedLongitude = searchResult.longitude;
            selectedLatitude = searchResult.latitude;
            selectedPic = searchResult.pic;
            selectedMid = searchResult.mid;
            locationSelected = true;
            if (selectedName != null && selectedAddress != null && selectedLatitude != null && selectedLongitude != null && selectedPic != null && searchSign != null && selectedMid != null) {
                EventBus.getDefault().post(new LocationInfoEvent(selectedName, selectedAddress, selectedLongitude, selectedLatitude, selectedPic, selectedMid, searchSign));
                // The 200 ms delay comes from finishDelayed.
                finishDelayed();
            } else {
                ToastUtils.show(MapCommonSearchActivity.this, getResources().getString(R.string.map_param_error));

            }
        });
        resetToolbarFocus();

        try {
            // If the permission is denied the screen closes, because it has no location to search
            // around. Exceptions from the permission request are only logged.
            checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionListener() {
                @Override
                public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int requestCode, int permissionsCount, boolean isPermissionGranted) {
                    // Location is started only if the permission is actually held when the
                    // callback runs.
                    if (PermissionChecker.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        startLocation();
                    }
                    return false;
                }

                @Override
                public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int resultCode, int permissionsCount) {
                    finish();
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        location_search_result.setOnListViewLoadMoreListener(this::onLoadMore);

        autoScrollBackLayout.init();
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done here rather than in onCreate, so the search box gets focus once the activity has
        // finished creating.
        search_view.requestFocus();
    }

    public void onLoadMore() {

        // Example: totalCount 45 with 20 per page. Pages 2 and 3 load through here. Page 3 brings
        // the last 5 items, but hasMore stays true until page 4 returns empty.
        if (totalCount == 0 || !hasMore) return;

        location_search_result.setState(ListLoadState.LOADING);
        // Incremented before the request. onMapCommonSearchFail undoes this when the server cannot
        // be reached, so the next scroll retries the same page.
        pageIndex++;
        getSearchAddresses(pageIndex, pageSize, longitude, latitude, searchModule, query, cityCode);
    }

    protected void finishDelayed() {
        // Runs on the main looper 200 ms later.
        new Handler().postDelayed(this::finish, 200);
    }

    @OnClick(R.id.current_city)
    public void switchCity() {
        // Without network only a toast is shown. Otherwise the current city and coordinates are
        // handed to the city list screen.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MapCommonCityListActivity.launch(this, currentCity, longitude, latitude);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops location updates, so the listener no longer touches the views after destruction.
        destroyLocationClient();
    }

    private void search(String query) {

        if (NetworkUtils.isNetworkAvailable(this)) {
            // This also hides the history fragment and records the trimmed keyword as history
            // before the request is sent.
            sendSearchQuery(query);
            this.query = query;
            // Each new search restarts at page 1. totalCount and hasMore are recalculated when the
            // first page's response arrives.
            pageIndex = 1;
            getSearchAddresses(pageIndex, pageSize, longitude, latitude, searchModule, this.query, cityCode);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * 初始化搜索窗口
     */
    private void initSearchFragment() {
        // A fragment restored under the tag after recreation is reused rather than added again.
        if (isFinishing()) return;
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment != null) return;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The argument 18 is passed through to SearchFragment unchanged.
        searchFragment = SearchFragment.newInstance(18);

        // The fragment is added under its class name as the tag, which is how the
        // findFragmentByTag lookup above finds it again after recreation.
        ft.add(R.id.content, searchFragment, SearchFragment.class.getName()).commit();
    }

    /**
     * 点击搜索之后，先将搜索的词放到 searchfragment 中,并隐藏fragment
     */
    private void sendSearchQuery(String query) {
        if (isFinishing()) return;

        String keyword = query.trim();

        // A keyword made only of whitespace is not recorded as history.
        if (TextUtils.isEmpty(keyword)) return;

        if (searchFragment == null) {
            initSearchFragment();
        }
        hideSearchFragment();

        EventBus.getDefault().post(new HistoryAddEvent(keyword));
    }

    /**
     * 隐藏搜索窗
     */
    private void hideSearchFragment() {
        if (isFinishing()) return;

        if (searchFragment != null) {
            // commitAllowingStateLoss lets this run from presenter callbacks that may arrive after
            // the state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .hide(searchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 显示搜索窗口
     */
    final void showSearchFragment() {
        if (isFinishing()) return;

        if (searchFragment == null) {
            initSearchFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // refresh is called before show, so the fragment's content is updated each time it
        // reappears.
        searchFragment.refresh();
        transaction.show(searchFragment).commitAllowingStateLoss();

    }

    /**
     * Fills the search box with the event's keyword and runs it as if it had been submitted.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        search_view.setText(event.getKeyword());
        search(event.getKeyword());
    }

    @OnClick(R.id.iv_close)
    public void onCloseCllick() {
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only launch parameters and the last location are saved. The query, page and results are
        // lost on recreation.
        outState.putString(SEARCH_RESULT_SIGN, searchSign);
        outState.putString(SEARCH_RESULT_LONGITUDE, longitude);
        outState.putString(SEARCH_RESULT_LATITUDE, latitude);
        outState.putInt(SEARCH_MODULE_SIGN, searchModule);
        outState.putString(SEARCH_CURRENT_CITY_RESULT, currentCity);
        outState.putString(SEARCH_RESULT, searchResult);
        outState.putBoolean(SHOW_CITY_VIEW, showCityView);
        outState.putString(SEARCH_HINT, searchHint);
    }


    /**
     * The name argument is the keyword. The presenter answers through onMapCommonSearchFinish or
     * onMapCommonSearchFail.
     */
    public void getSearchAddresses(int pageIndex, int pageSize, String longitude, String latitude, int module, String name, String cityCode) {
        ((MapPresenter) presenter).searchPoi(pageIndex, pageSize, longitude, latitude, module, name, cityCode);
        if (pageIndex == 0) {
            showLoading();
        }
    }

    @Override
    public void onMapCommonSearchFinish(MapCommonLocationSearchModel mapLocationSearchModel) {
        // Hiding the fragment and clearing focus lets the result list show and puts the keyboard
        // focus back on the toolbar.
        hideSearchFragment();
        search_view.clearFocus();
        resetToolbarFocus();
        // When the model reports a failed state, nothing changes beyond the UI resets above.
        if (mapLocationSearchModel.isState()) {
            // Page 1 replaces the list and sets totalCount. Later pages are appended, and paging
            // stops once a page comes back empty.
            if (pageIndex == 1) {
                totalCount = mapLocationSearchModel.getTotalCount();

                //总记录数大于每页显示的记录数，则显示列表下拉加载更多
                if (totalCount == 0) {
                    isEmptyResult(true);
                } else {
                    isEmptyResult(false);
                    location_search_result.setState(ListLoadState.RESET);
                }
                resultAdapter.clear();
                resultAdapter.addItems(mapLocationSearchModel.getAddresses());
                location_search_result.setHeaderDividersEnabled(true);
                location_search_result.setFooterDividersEnabled(true);

                // Example: totalCount 12 with 12 items on page 1 hides the footer, while
                // totalCount 30 with 20 items keeps loading more.
                if (totalCount > mapLocationSearchModel.getAddresses().size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    location_search_result.setState(ListLoadState.HIDE);
                }

                // The list is scrolled back to the top, so a new search never opens partway down
                // the previous results.
                ListScrollUtils.scrollListToTop(location_search_result);

            } else {
                if (mapLocationSearchModel.getAddresses().size() == 0) {

                    hasMore = false;
                    location_search_result.setState(ListLoadState.HIDE);

                } else {
                    location_search_result.setState(ListLoadState.RESET);
                    resultAdapter.addItems(mapLocationSearchModel.getAddresses());
                }
            }
        }
    }

    @Override
    public void onMapCommonSearchFail(MapCommonLocationSearchModel mapLocationSearchModel) {
        hideSearchFragment();
        resetToolbarFocus();
        ToastUtils.show(this, mapLocationSearchModel.getMessage(), 2);

        //请求服务器失败时回退页码，不关闭界面
        if (mapLocationSearchModel.getMessage() != null && mapLocationSearchModel.getMessage().equals(getResources().getString(R.string.require_server_failed))) {
            pageIndex--;
            location_search_result.setState(ListLoadState.RESET);
        } else {
            finish();
        }
    }

    /**
     * 选择城市的返回事件监听
     */
    public void onEventMainThread(StringPairEvent event) {
        // The event key becomes cityCode and the value is displayed. The list and search text are
        // cleared, so the next search uses the new city.
        if (event != null) {
            resultAdapter.clear();
            location_search_result.setState(ListLoadState.HIDE);
            search_view.clearText();
            cityName = event.getValue();
            cityCode = event.getKey();
            switchCity.setText(cityName);
        }
    }

    public void isEmptyResult(boolean isEmpty) {
        if (isEmpty) {
            tv_empty.setVisibility(View.VISIBLE);
            // The message is formatted with the last submitted query.
            tv_empty.setText(getString(R.string.note_search_empty_tip, query));
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索附近地址
     */
    public static void launch(Activity activity, String searchSign, int searchModule) {
        Intent intent = new Intent(activity, MapCommonSearchActivity.class);
        intent.putExtra(SEARCH_RESULT_SIGN, searchSign);
        intent.putExtra(SEARCH_MODULE_SIGN, searchModule);
        activity.startActivityForResult(intent, RESULT_FOR_SELECT);
    }

    /**
     * When searchResult is non-empty, it is searched automatically when the first location fix
     * arrives.
     */
    public static void launch(Activity activity, String searchSign, String searchResult, int searchModule, boolean showCityView) {
        Intent intent = new Intent(activity, MapCommonSearchActivity.class);
        intent.putExtra(SEARCH_RESULT_SIGN, searchSign);
        intent.putExtra(SEARCH_MODULE_SIGN, searchModule);
        intent.putExtra(SEARCH_RESULT, searchResult);
        intent.putExtra(SHOW_CITY_VIEW, showCityView);
        activity.startActivityForResult(intent, RESULT_FOR_SELECT);
    }

    /**
     * Same as the overload above, plus a hint that onCreate applies to the search box when it is
     * not null.
     */
    public static void launch(Activity activity, String searchSign, String searchResult, int searchModule, boolean showCityView, String searchHint) {
        Intent intent = new Intent(activity, MapCommonSearchActivity.class);
        intent.putExtra(SEARCH_RESULT_SIGN, searchSign);
        intent.putExtra(SEARCH_MODULE_SIGN, searchModule);
        intent.putExtra(SEARCH_RESULT, searchResult);
        intent.putExtra(SHOW_CITY_VIEW, showCityView);
        intent.putExtra(SEARCH_HINT, searchHint);
        activity.startActivityForResult(intent, RESULT_FOR_SELECT);
    }

    /**
     * 高德地图定位
     */
    private void initLocationClient() {
        // These options are only provisional; startLocation replaces them with locationOption
        // before starting.
        locationClient = new AMapLocationClient(getApplicationContext());    //设置定位参数
        locationClient.setLocationOption(createLocationOption());    // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption createLocationOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setGpsFirst(false);//设置不优先使用gps
        option.setHttpTimeOut(30000);//设置网络请求超时时间
        option.setInterval(2000);//设置定位间隔
        option.setNeedAddress(true);//设置返回逆地理地址信息
        option.setOnceLocation(false);//设置为持续定位
        option.setOnceLocationLatest(false);//设置不等待wifi刷新
        // This setter is static, so the HTTP protocol applies to every AMap location client in the
        // process, not just this one.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议为HTTP
        return option;
    }

    /**
     * Mutates the shared locationOption field in place. Updates come every 2000 ms, with a 30000
     * ms network timeout and cached positions enabled.
     */
    private void configLocationOption() {
        locationOption.setNeedAddress(true);//设置返回逆地理地址信息
        locationOption.setGpsFirst(false);//设置不优先使用gps
        locationOption.setLocationCacheEnable(true); //设置使用缓存定位
        locationOption.setOnceLocationLatest(false);//设置不等待wifi刷新

        if (!TextUtils.isEmpty("2000")) {
            try {
                locationOption.setInterval(Long.valueOf("2000"));//设置定位间隔
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty("30000")) {
            try {
                // 设置网络请求超时时间
                locationOption.setHttpTimeOut(Long.valueOf("30000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    final void startLocation() {
        // 设置定位参数
        configLocationOption();
        // Installing locationOption here replaces the option set in initLocationClient.
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    final void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     */
    private void destroyLocationClient() {
        // The null check makes a second call do nothing. After this, startLocation and
        // stopLocation must not be called.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    // 地图定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a successful fix (code 0) sets the coordinates, cityCode and currentCity and
            // stops the repeated updates. A failing fix keeps updating every 2 s; the preset
            // search runs only on the first fix.
            if (location != null) {
                if (location.getErrorCode() == 0) {
                    // Coordinates are kept as strings built by concatenation, e.g. 120.15 becomes
                    // "120.15", because that is the form passed to the presenter.
                    longitude = location.getLongitude() + "";
                    latitude = location.getLatitude() + "";
                    // This runs whenever a fix succeeds, so a later successful fix replaces a city
                    // code chosen through StringPairEvent.
                    cityCode = location.getCityCode();
                    currentCity = location.getCity();
                    if (!TextUtils.isEmpty(location.getCity())) {
                        switchCity.setText(location.getCity().replace("市", ""));
                    } else {
                        switchCity.setText("全国");
                    }
                    stopLocation();
                }

                // The check does not depend on the error code, so the preset search can run before
                // any coordinates are known.
                if (!TextUtils.isEmpty(searchResult) && !presetSearched) {
                    presetSearched = true;
                    search_view.setText(searchResult);
                    search(searchResult);
                }
            } else {
                // A null location only produces a toast, and updates continue.
                ToastUtils.show(getApplicationContext(), "定位失败，loc is null");
            }
        }
    };

    @Override
    public int getLayoutResource() {
        // The layout must contain every view id bound in MapCommonSearchActivity_ViewBinding.
        return R.layout.layout_of_location_search;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
