/*
 * Lets the user search for a place by keyword and hands the chosen result back through EventBus.
 * On create it binds the results list, starts an AMap location client whose first successful fix
 * fills the coordinates, city code and city label, and adds a SearchFragment that covers the list
 * while the query is empty. Submitting a query or receiving a SearchKeywordEvent hides that
 * fragment and asks MapCommonSearchPresenter for page 1. The presenter's callbacks replace or
 * append results, and reaching the end of the list requests the next page. Picking a complete item
 * posts a LocationEvent and finishes the activity, and onDestroy releases the bus registration and
 * the location client.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.oblefen.androidclient.Base.MVP.MvpActivity;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MapCommonUI.Model.MapCommonLocationSearchModel;
import com.oblefen.androidclient.UI.MapCommonUI.adapter.MapLocationSearchAdapter;
import com.oblefen.androidclient.UI.MapCommonUI.event.CitySelectedEvent;
import com.oblefen.androidclient.UI.MapCommonUI.event.LocationEvent;
import com.oblefen.androidclient.UI.MapCommonUI.mvp.presenter.MapCommonSearchPresenter;
import com.oblefen.androidclient.UI.MapCommonUI.mvp.view.MapCommonSearchView;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.event.SearchKeywordEvent2;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;

/**
 * 地点搜索
 */
public class MapCommonSearchActivity extends MvpActivity implements MapCommonSearchView {
    /**
     * Keys shared by the launch intent, onSaveInstanceState and the restore branch of onCreate;
     * the city and coordinate keys appear only in the saved bundle.
     */
    public static final String SEARCH_CURRENT_CITY_RESULT = "search_current_city";
    public static final String SEARCH_MODULE_SIGN = "search_module";
    public static final String SEARCH_RESULT_LONGITUDE = "search_longitude";
    public static final String SEARCH_RESULT_LATITUDE = "search_latitude";
    public static final String SEARCH_RESULT_SIGN = "search_sign";
    public static final String SEARCH_RESULT = "search_result";
    /**
     * Request code that launch passes to startActivityForResult.
     */
    public static final int RESULT_FOR_SELECT = 2;   //跳转到地点搜索
    ///////////////////////////////////////////////////////////////////////////
    //view relative
    ///////////////////////////////////////////////////////////////////////////
    @BindView(R.id.current_city)
    TextView switchCity;                                //切换城市
    @BindView(R.id.search_view)
    YYWSearchView search_view;
    @BindView(R.id.location_search_result)
    ListViewExtensionFooter location_search_result;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * Shown only when page 1 reports a total of 0, with the current keyword in its text.
     */
    @BindView(android.R.id.empty)
    TextView tv_empty;// 无结果提示

    ///////////////////////////////////////////////////////////////////////////
    //data relative
    ///////////////////////////////////////////////////////////////////////////
    MapLocationSearchAdapter resultAdapter;
    /**
     * Decimal strings from the last successful location fix, or from the saved bundle; null until
     * then, and passed unchanged to every search and to the city list.
     */
    private String longitude;                           //经度
    private String latitude;                            //纬度
    /**
     * Tag supplied by the launcher and copied into every LocationEvent; a clicked item is only
     * accepted when it is non-null.
     */
    private String searchSign;
    /**
     * Last query sent to the presenter; onLoadMore reuses it and the empty-result tip displays it.
     */
    private String keyword;                             //关键字
    private SearchFragment searchFragment;              //搜索界面

    private String currentCity;                         //定位城市
    private String selectedCity;                        //切换城市
    /**
     * Written both by a successful location fix and by a city selection, so whichever arrives last
     * decides the city code of the next search.
     */
    private String cityCode;                            //城市编码

    /**
     * 1-based page of the current query: searchKeyword resets it to 1, onLoadMore increments it,
     * and a failed load with the server-failure message steps it back.
     */
    private int pageIndex = 1;                          //分页查询的页码
    private int pageSize = 20;                          //默认pagesize
    /**
     * Taken from the page 1 response only; while it is 0, onLoadMore does nothing.
     */
    private int totalCount = 0;                         //搜索结果总个数
    /**
     * Decided from page 1 by comparing totalCount with the items received; later pages can only
     * clear it, by returning an empty list.
     */
    private boolean hasMore = true;                     //是否有更多
    /**
     * -1 when the intent carries no module. A value of 1 hides the city switcher and shows the
     * close button, and the value is sent to the presenter as the search type.
     */
    private int searchModule = -1;
    /**result relative*/
    private String resultName;
    private String resultAddress;
    private String resultLatitude;
    private String resultLongitude;
    private String resultCityCode;
    private String resultCity;

    ///////////////////////////////////////////////////////////////////////////
    //gaode sdk
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 声明AMapLocationClient类对象
     */
    private AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    @Override
    protected BasePresenter createPresenter() {
        // Delegates to createModel, so presenter is always a MapCommonSearchPresenter, which
        // getSearchAddresses relies on when it casts it.
        return createModel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /***注册事件总线*/
        EventBus.getDefault().register(this);
        resultAdapter = new MapLocationSearchAdapter(this);
        location_search_result.setAdapter(resultAdapter);

        // The client has to exist before startLocation runs at the end of onCreate, because
        // startLocation uses it without a null check.
        initLocationClient();
        // Runs before the state branch, so the fragment covers the empty list from the start;
        // after recreation the existing fragment is reused.
        addSearchFragment();

        // Restored state takes priority over the intent. searchModule is read from the bundle,
        // where onSaveInstanceState stores it.
        if (savedInstanceState != null) {
            searchSign = savedInstanceState.getString(SEARCH_RESULT_SIGN);
            longitude = savedInstanceState.getString(SEARCH_RESULT_LONGITUDE);
            latitude = savedInstanceState.getString(SEARCH_RESULT_LATITUDE);
            searchModule=savedInstanceState.getInt(SEARCH_MODULE_SIGN);
            currentCity=savedInstanceState.getString(SEARCH_CURRENT_CITY_RESULT);
        } else {
            searchSign = getIntent().getStringExtra(SEARCH_RESULT_SIGN);
            searchModule = getIntent().getIntExtra(SEARCH_MODULE_SIGN, -1);
        }

        // Module 1 keeps the switcher hidden. For any other module, the label comes from
        // currentCity, which is only non-null here after a restore, and shows "全国" otherwise.
        if (searchModule == 1) {
            switchCity.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(currentCity)) {
                // Every "市" is removed, so a city name that ends in 市 is shown without that
                // character.
                switchCity.setText(currentCity.replace("市", ""));
            } else {
                switchCity.setText("全国");
            }
        }

        search_view.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submit only clears the list; no request is sent and the fragment stays
                // as it is.
                if (!TextUtils.isEmpty(query)) {
                    searchKeyword(query);
                } else {
                    resultAdapter.clear();
                }
                return super.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text that is blank after trimming, such as "  ", resets the screen: tip hidden,
                // list cleared, footer hidden and the search fragment shown again.
                if (TextUtils.isEmpty(newText.trim())) {
                    if (tv_empty != null) {
                        tv_empty.setVisibility(View.GONE);
                    }
                    resultAdapter.clear();
                    location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
                    isEmptyResult(false);
                    showSearchFragment();
                }

                return super.onQueryTextChange(newText);
            }
        });

        // The footer stays hidden until a first page arrives.
        location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);

        location_search_result.setOnItemClickListener((parent, view, position, id) -> {
            MapCommonLocationSearchModel.SearchResult searchResult = resultAdapter.getItem(position);
            resultName = searchResult.name;
            resultAddress = searchResult.address;
            resultLatitude = searchResult.latitude;
            resultLongitude = searchResult.longitude;
            resultCityCode = searchResult.cityCode;
            resultCity = searchResult.city;

            itemClicked = true;
            // A result missing any field, or a launch without a searchSign, shows the
            // parameter-error toast and keeps the activity open.
            if (resultName != null && resultAddress != null && resultLongitude != null
                    && resultLatitude != null && resultCityCode != null && searchSign != null
                    && resultCity != null) {
                EventBus.getDefault().post(new LocationEvent(resultName,
                        resultAddress, resultLatitude, resultLongitude, resultCityCode, resultCity, searchSign));
                // The finish is delayed so that it happens after the event has been posted.
                finishDelayed();
            } else {
                ToastUtils.show(this,
                        getResources().getString(R.string.map_param_error));
            }
        });

        hideLoading();
        // Locating runs until the first fix with error code 0, and searches sent before that carry
        // null coordinates.
        startLocation();
        location_search_result.setOnListViewLoadMoreListener(this::onLoadMore);
        autoScrollBackLayout.setupScrollBack();
    }

    public void onLoadMore() {
        // Example: a total of 45 with 20 items on page 1 leaves hasMore true, so reaching the end
        // requests page 2, then page 3 with 5 items, then page 4; an empty page 4 clears hasMore
        // and further calls do nothing.
        if (totalCount != 0 && hasMore) {
            location_search_result.setState(ListViewExtensionFooter.FooterState.LOADING);
            pageIndex++;
            getSearchAddresses(pageIndex, pageSize, longitude, latitude, searchModule, keyword, cityCode);
        }
    }

    protected void finishDelayed() {
        // new Handler() binds to the calling thread's looper, which here is the main thread of the
        // click listener, so finish runs there 200 ms later.
        new Handler().postDelayed(this::finish, 200);
    }

    @OnClick(R.id.current_city)
    public void switchCity() {
        // The city list is opened with the located city and coordinates; without a network only
        // the error toast appears.
        if (NetworkUtils.isNetworkAvailable(this)) {
            MapCommonCityListActivity.launch(this, currentCity, longitude, latitude);
        } else {
            ToastUtils.showNetworkError(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**解注册事件总线*/
        EventBus.getDefault().unregister(this);
        //销毁定位客户端，同时销毁本地定位服务。
        releaseLocationClient();
    }

    /**
     * 搜索
     *
     * @param keyword
     */
    private void searchKeyword(String keyword) {
        // Starts a fresh query: the keyword is sent to the search fragment, paging goes back to
        // page 1, and the stored coordinates and cityCode are used.
        if (NetworkUtils.isNetworkAvailable(this)) {
            postSearchEvent(keyword);
            this.keyword = keyword;
            pageIndex = 1;
            getSearchAddresses(pageIndex, pageSize, longitude, latitude, searchModule, this.keyword, cityCode);
        } else {
            ToastUtils.showNetworkError(this);
        }

    }

    /**
     * 添加搜索
     */
    private void addSearchFragment() {
        if (isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag reuses one that the FragmentManager restored after
        // recreation instead of adding a second copy.
        searchFragment = (SearchFragment) fm.findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment != null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        searchFragment = SearchFragment.newInstance(18);//地图搜索sid为18
        ft.add(R.id.content, searchFragment, SearchFragment.class.getName())
                .commit();
    }

    /**
     * 向search发送消息
     *
     * @param query
     */
    private void postSearchEvent(String query) {
        if (isFinishing()) {
            return;
        }
        // Only the trimmed, non-empty query reaches the fragment; the untrimmed text is what
        // searchKeyword stores as keyword.
        String currentQuery = query.trim();
        if (!TextUtils.isEmpty(currentQuery)) {
            if (searchFragment == null) {
                addSearchFragment();
            }
            // The fragment is hidden before the event goes out, so the results list becomes
            // visible for the upcoming response.
            hideSearchFragment();
            EventBus.getDefault().post(new SearchKeywordEvent2(currentQuery));
        }
    }

    /**
     * 隐藏搜索界面
     */
    private void hideSearchFragment() {
        if (isFinishing() || searchFragment == null) {
            return;
        }

        FragmentManager fm = this.getSupportFragmentManager();
        // commitAllowingStateLoss lets this run from presenter callbacks even after the state has
        // been saved, where commit would throw.
        fm.beginTransaction().hide(searchFragment)
                .commitAllowingStateLoss();
    }

    /**
     * 显示搜索界面
     */
    private void showSearchFragment() {
        if (isFinishing()) {
            return;
        }
        if (searchFragment == null) {
            addSearchFragment();
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is refreshed before it becomes visible again.
        searchFragment.refresh();
        transaction.show(searchFragment).commitAllowingStateLoss();
    }

    /**
     * Searchfragment返回的结果
     *
     * @param searchKeywordEvent
     */
    public void onEventMainThread(SearchKeywordEvent searchKeywordEvent) {
        // A keyword chosen in the search fragment is written into the search box and searched
        // exactly as a typed submit would be.
        search_view.setText(searchKeywordEvent.getKeyword());
        searchKeyword(searchKeywordEvent.getKeyword());
    }

    @OnClick(R.id.iv_close)
    public void onCloseCllick() {
        finish();
    }

    /**
     * 保存状态信息
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the sign, module, coordinates and city are kept. Keyword, cityCode, paging and
        // results are lost on recreation.
        outState.putString(SEARCH_RESULT_SIGN, searchSign);
        outState.putInt(SEARCH_MODULE_SIGN, searchModule);
        outState.putString(SEARCH_RESULT_LONGITUDE, longitude);
        outState.putString(SEARCH_RESULT_LATITUDE, latitude);
        outState.putString(SEARCH_CURRENT_CITY_RESULT, currentCity);
    }

    /**
     * 根据keyword搜索
     */
    public void getSearchAddresses(int pageIndex, int pageSize, String longitude, String latitude, int searchType, String keyword, String cityCode) {
        ((MapCommonSearchPresenter) presenter).searchAddresses(pageIndex, pageSize, longitude, latitude, searchType, keyword, cityCode);
        if (pageIndex == 0) {
            showLoading();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_location_search;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    protected MapCommonSearchPresenter createModel() {
        return new MapCommonSearchPresenter();
    }

    @Override
    public void onMapCommonSearchFinish(MapCommonLocationSearchModel model) {

        hideSearchFragment();
        search_view.clearFocus();
        hideLoading();
        // An unsuccessful model changes nothing except hiding the fragment, the focus and the
        // loading indicator above.
        if (model.isSuccess()) {
            // Page 1 replaces the list and scrolls back to the top; later pages are appended below
            // the existing items.
            if (pageIndex == 1) {
                totalCount = model.getTotalCount();
                if (totalCount == 0) {
                    isEmptyResult(true);
                } else {
                    isEmptyResult(false);
                    location_search_result.setState(ListViewExtensionFooter.FooterState.RESET);
                }
                resultAdapter.clear();
                resultAdapter.addAll(model.getList());

                location_search_result.setHeaderDividersEnabled(true);
                location_search_result.setFooterDividersEnabled(true);

                // Example: a total of 45 against 20 items sets hasMore; a total of 12 against 12
                // items clears it and hides the footer.
                if (totalCount > model.getList().size()) {
                    hasMore = true;
                } else {
                    hasMore = false;
                    location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
                }
                ListViewUtils.scrollToTop(location_search_result);
            } else {
                // An empty later page is the only way paging stops once page 1 has set hasMore.
                if (model.getList().size() == 0) {
                    hasMore = false;
                    location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
                } else {
                    location_search_result.setState(ListViewExtensionFooter.FooterState.RESET);
                    resultAdapter.addAll(model.getList());
                }
            }
        }
    }

    @Override
    public void onMapCommonSearchFail(MapCommonLocationSearchModel model) {
        hideSearchFragment();
        hideLoading();

        // The server-failure message is treated as retryable: the page is stepped back and the
        // footer reset, so the next load-more asks for the same page again. For example, a failed
        // page 3 leaves pageIndex at 2 and the next attempt requests 3. Any other message closes
        // the activity after the toast.
        if (model.getMessage().equals(getResources().getString(R.string.require_server_failed))) {
            pageIndex = pageIndex - 1;
            location_search_result.setState(ListViewExtensionFooter.FooterState.RESET);
            ToastUtils.show(this, model.getMessage());
        } else {
            ToastUtils.show(this, model.getMessage());
            finish();
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * 切换城市事件处理
     *
     * @param citySelectedEvent
     */
    public void onEventMainThread(CitySelectedEvent citySelectedEvent) {
        // A new city discards the current results and query text; its cityCode is used by the next
        // search until a later location fix overwrites it.
        if (citySelectedEvent != null) {
            resultAdapter.clear();
            location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
            search_view.clearText();
            selectedCity = citySelectedEvent.getCityName();
            cityCode = citySelectedEvent.getCityCode();
            switchCity.setText(selectedCity);
        }
    }

    /**
     * The tip text is formatted with the current keyword, so it must be set before page 1 is
     * handled, which searchKeyword does.
     */
    public void isEmptyResult(boolean isEmpty) {
        if (isEmpty) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText(getString(R.string.note_search_empty_tip, keyword));
        } else {
            tv_empty.setVisibility(View.GONE);
        }
    }

    public static void launch(Activity activity, String searchSign,
                              int searchModule) {
        Intent sIntent = new Intent(activity, MapCommonSearchActivity.class);
        sIntent.putExtra(SEARCH_RESULT_SIGN, searchSign);
        sIntent.putExtra(SEARCH_MODULE_SIGN, searchModule);
        // The activity reads searchSign and searchModule from these extras only when it has no
        // saved state.
        activity.startActivityForResult(sIntent, RESULT_FOR_SELECT);
    }


    ///////////////////////////////////////////////////////////////////////////
    //location method
    ///////////////////////////////////////////////////////////////////////////
    private boolean itemClicked;

    private void initLocationClient() {
        // The application context is used so the client holds no reference to this activity.
        locationClient = new AMapLocationClient(getApplicationContext());

        // This option set is replaced when startLocation applies locationOption.
        locationClient.setLocationOption(buildLocationOption());
        locationClient.setLocationListener(locationListener);
    }

    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption result = new AMapLocationClientOption();

        result.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
        result.setGpsFirst(false);// 不优先使用gps
        result.setHttpTimeOut(30000);// 设置网络请求超时时间为30秒
        result.setInterval(2000);// 设置定位间隔为2秒
        result.setNeedAddress(true);// 返回逆地理地址信息
        result.setOnceLocation(false);// 持续定位
        result.setOnceLocationLatest(false);// 不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 网络请求使用HTTP协议
        return result;
    }

    /**
     * 定位回调
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {

            // Coordinates, cityCode and the city label update and locating stops only on success.
            if (null != loc) {
                // Error code 0 means a usable fix; other codes are ignored and locating continues
                // at the 2000 ms interval.
                if (loc.getErrorCode() == 0) {
                    // The coordinates are turned into strings by concatenation, for example
                    // 116.397 becomes "116.397".
                    longitude = loc.getLongitude() + "";
                    latitude = loc.getLatitude() + "";
                    cityCode = loc.getCityCode();
                    currentCity = loc.getCity();
                    if (!TextUtils.isEmpty(loc.getCity())) {
                        switchCity.setText(loc.getCity()
                                .replace("市", ""));
                    } else {
                        switchCity.setText("全国");
                    }

                    // Locating stops after the first good fix, so later searches keep these
                    // coordinates.
                    stopLocation();
                }

            } else {
                // A null location only shows a toast and does not stop locating.
                ToastUtils.show(getApplicationContext(), "定位失败，loc is null");
            }
        }
    };

    /**
     * Fills the option object that startLocation applies; the literal strings always parse, so the
     * interval is set to 2000 ms and the HTTP timeout to 30000 ms.
     */
    private void configureLocationOption() {
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 不优先使用gps
        locationOption.setGpsFirst(false);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        // 不等待wifi刷新
        locationOption.setOnceLocationLatest(false);

        if (!TextUtils.isEmpty("2000")) {
            try {
                locationOption.setInterval(Long.valueOf("2000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty("30000")) {
            try {
                locationOption.setHttpTimeOut(Long.valueOf("30000"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始定位。
     */
    private void startLocation() {
        // 配置定位参数
        configureLocationOption();
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     * 停止定位。
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位客户端。
     */
    private void releaseLocationClient() {
        // The null check makes a second call do nothing, because the first call clears both
        // references.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
