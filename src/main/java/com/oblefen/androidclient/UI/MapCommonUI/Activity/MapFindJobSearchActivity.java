/*
 * Lets the user search for addresses and open a chosen result on a map. On create it starts a
 * location client whose first successful fix sets the coordinates, city code and city label used
 * as search context, then reads the module, sign and initial query from saved state or the
 * launching intent. Each query goes through search, which resets to page one and hands the request
 * to the presenter. Replies reach onMapCommonSearchFinish, which replaces the list on page one and
 * appends later pages requested by the list's load-more callback. EventBus events can supply a
 * keyword or a new city.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Activity;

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
import com.amap.api.location.AMapLocationListener;
import com.oblefen.androidclient.Base.MVP.MvpActivity;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MapCommonUI.Model.MapCommonLocationSearchModel;
import com.oblefen.androidclient.UI.MapCommonUI.adapter.MapLocationSearchAdapter;
import com.oblefen.androidclient.UI.MapCommonUI.event.CitySelectedEvent;
import com.oblefen.androidclient.UI.MapCommonUI.mvp.view.MapCommonSearchView;
import com.oblefen.androidclient.UI.MapCommonUI.mvp.presenter.MapCommonSearchPresenter;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.life.diary.util.DiaryUtils;
import de.greenrobot.event.EventBus;

/**
 * 地址搜索界面
 */
public class MapFindJobSearchActivity extends MvpActivity implements MapCommonSearchView {

    /**
     * Holds the result rows: replaced on page one, appended on later pages, and read by position
     * when a row is clicked.
     */
    MapLocationSearchAdapter adapter;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.location_search_result)
    ListViewExtensionFooter location_search_result;

    private String cityName;
    private String cityCode;
    /**
     * Stays true while the first page's total exceeds the rows shown; later pages clear it only
     * when they come back empty.
     */
    private boolean hasMore = true;
    /**
     * One-based page of the latest request; incremented before a load-more and stepped back when
     * that request fails with the server-failure message.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Total reported by the first page; zero blocks any load-more.
     */
    private int totalCount = 0;
    /**
     * Last searched query, reused for later pages and shown in the empty-result text.
     */
    private String keyword;
    private boolean itemSelected = false;

    public static final String SEARCH_CURRENT_CITY_RESULT = "search_current_city";
    private String searchSign; //保存模块标识
    /**
     * Filled from the location fix as decimal strings, or restored from saved state, and passed
     * with every search.
     */
    private String searchLongitude;
    private String searchLatitude;
    private String currentCity;

    private String itemTitle;
    private String itemAddress;
    private String itemLongitude;
    private String itemLatitude;
    private String itemTag;
    private String itemUid;

    @BindView(R.id.current_city)
    protected TextView switchCity;

    @BindView(android.R.id.empty)
    TextView tv_empty;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.search_view)
    YYWSearchView search_view;

    public static final String SEARCH_RESULT_SIGN = "search_sign";
    public static final String SEARCH_RESULT_LONGITUDE = "search_longitude";
    public static final String SEARCH_RESULT_LATITUDE  = "search_latitude";
    /**
     * Request code launch uses for startActivityForResult.
     */
    public static final int RESULT_FOR_SELECT = 2;
    public static final String SEARCH_MODULE_SIGN = "search_module";
    public static final String SEARCH_RESULT = "search_result";
    String searchResult;

    private AMapLocationClient locationClient = null;

    //声明定位参数对象
    private AMapLocationClientOption locationOption =new
            AMapLocationClientOption();

    /**
     * Stays -1 until read; launch sends 4, and module 1 swaps the city label for a close button.
     */
    private int searchModule = -1;

    @Override
    protected BasePresenter createPresenter() {
        // An override of newPresenter must still return a MapCommonSearchPresenter, because
        // getSearchAddresses casts to it.
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the two onEventMainThread methods receive
        // keyword and city events.
        EventBus.getDefault().register(this);
        //获取列表适配器
        adapter =new MapLocationSearchAdapter(this);
        location_search_result.setAdapter(adapter);
        // Location starts here, and a successful fix later overwrites any coordinates and city
        // restored below.
        initLocation();
        initViews();
        // A recreated activity restores all six saved values; a fresh start reads only sign,
        // module and initial query from the intent, leaving coordinates and city to the location
        // fix.
        if(savedInstanceState != null){
            searchSign = savedInstanceState.getString(MapFindJobSearchActivity.SEARCH_RESULT_SIGN);
            searchLongitude = savedInstanceState.getString(MapFindJobSearchActivity.SEARCH_RESULT_LONGITUDE);
            searchLatitude = savedInstanceState.getString(MapFindJobSearchActivity.SEARCH_RESULT_LATITUDE);
            // Reads 0 if the key is absent, unlike the intent path's default of -1.
            searchModule = savedInstanceState.getInt(MapFindJobSearchActivity.SEARCH_MODULE_SIGN);
            currentCity = savedInstanceState.getString(MapFindJobSearchActivity.SEARCH_CURRENT_CITY_RESULT);
            searchResult = savedInstanceState.getString(MapFindJobSearchActivity.SEARCH_RESULT);
        }else{
            searchSign = getIntent().getStringExtra(MapFindJobSearchActivity.SEARCH_RESULT_SIGN);
            searchModule = getIntent().getIntExtra(MapFindJobSearchActivity.SEARCH_MODULE_SIGN, -1);
            searchResult = getIntent().getStringExtra(MapFindJobSearchActivity.SEARCH_RESULT);
        }
        // Module 1 shows a close button instead of the city label; other modules show the city
        // with 市 removed, or 全国 when no city is known.
        if(searchModule == 1){
            switchCity.setVisibility(View.GONE);
            iv_close.setVisibility(View.VISIBLE);
        }else {
            if(!TextUtils.isEmpty(currentCity)){
                switchCity.setText(currentCity.replace("市", ""));
            } else {
                switchCity.setText("全国");
            }
        }
        search_view.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty submitted query clears the list instead of searching.
                if(!TextUtils.isEmpty(query)){
                    search(query);
                } else {
                    adapter.clear();
                }
                return super.onQueryTextSubmit(query);
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only text that is blank after trimming resets the screen; typing alone never
                // searches, a submit is needed.
                if (TextUtils.isEmpty(newText.trim())) {
                    if(tv_empty != null){
                        tv_empty.setVisibility(View.GONE);
                    }
                    adapter.clear();
                    //搜索结果部分也不显示了
                    location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
                    isEmptyResult(false);
                    resetSearch();
                }
                return super.onQueryTextChange(newText);
            }
        });
        // Runs after the module branch, so neither the city label nor the search box is visible,
        // whatever the module.
        switchCity.setVisibility(View.GONE);
        search_view.setVisibility(View.GONE);
        location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
        location_search_result.setOnItemClickListener((parent, view, position, id) -> {
            MapCommonLocationSearchModel.SearchResult  searchResult= adapter.getItem(position);
            itemTitle = searchResult.title;
            itemAddress = searchResult.address;
            itemLatitude = searchResult.latitude;
            itemLongitude = searchResult.longitude;
            itemTag = searchResult.tag;
            itemUid = searchResult.uid;
            itemSelected = true;
            // Every row field and the search sign must be non-null; launch passes an empty sign,
            // which passes this check.
            if(itemTitle == null || itemAddress == null || itemLongitude == null
                    || itemLatitude == null || itemTag == null || searchSign == null || itemUid == null){
                ToastUtils.show(MapFindJobSearchActivity.this, MapFindJobSearchActivity.this.getResources().getString(R.string.map_param_error));
                return;
            }
            // The row's coordinate strings are parsed to doubles for the map screen.
            DynamicShowMapViewActivity.launch(this, "",itemTitle,Double.parseDouble(itemLongitude),Double.parseDouble(itemLatitude),itemAddress);
        });
        clearResults();
        location_search_result.setOnListViewLoadMoreListener(this::onLoadMore);
        autoScrollBackLayout.setup();
        setTitle(getString(R.string.select_activity_location));
        // A query passed at launch or restored from state runs at once, with whatever coordinates
        // and city code are set so far, which on a fresh start may still be null until the first
        // fix arrives.
        if(!TextUtils.isEmpty(searchResult)){
            DiaryUtils.log("","search "+searchResult);
            search(searchResult);
        }
    }

    public void onLoadMore() {
       // Does nothing until a first page reported a non-zero total with rows left; e.g. a total of
       // 45 with 20 rows shown asks for page 2, then page 3.
       if(totalCount != 0 && hasMore) {
            location_search_result.setState(ListViewExtensionFooter.FooterState.LOADING);
            ++pageIndex;
            getSearchAddresses(pageIndex, pageSize, searchLongitude,searchLatitude,searchModule,keyword,cityCode);
       }
    }

    @OnClick(R.id.current_city)
    public void switchCity(){
        //实现页面的跳转
        if(NetworkUtils.isNetworkAvailable(this)){
            // Passes the current city and coordinates to the city list screen; needs a network
            // connection.
            MapCommonCityListActivity.launch(MapFindJobSearchActivity.this,currentCity ,searchLongitude,searchLatitude);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Also releases the location client.
        destroyLocation();
    }

    /**
     * Each new query restarts at page 1, so onMapCommonSearchFinish replaces the list rather than
     * appending to it.
     */
    private void search(String keyword) {
        if(NetworkUtils.isNetworkAvailable(this)){
            saveKeyword(keyword);
            this.keyword = keyword;
            pageIndex = 1;
            getSearchAddresses(pageIndex, pageSize, searchLongitude,searchLatitude,searchModule,this.keyword,cityCode);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    private void initViews() {

    }

    private void saveKeyword(String keyword) {

    }

    private void hideLoading() {
    }

    private void resetSearch() {

    }

    /**
     * A keyword sent through EventBus fills the search box and is searched directly.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        search_view.setText(event.getKeyword());
        search(event.getKeyword());
    }

    @OnClick(R.id.iv_close)
    public void onCloseCllick(){
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onCreate.
        outState.putString(MapFindJobSearchActivity.SEARCH_RESULT_SIGN, searchSign);
        outState.putString(MapFindJobSearchActivity.SEARCH_RESULT_LONGITUDE, searchLongitude);
        outState.putString(MapFindJobSearchActivity.SEARCH_RESULT_LATITUDE, searchLatitude);
        outState.putString(MapFindJobSearchActivity.SEARCH_CURRENT_CITY_RESULT, currentCity);
        outState.putInt(MapFindJobSearchActivity.SEARCH_MODULE_SIGN, searchModule);
        outState.putString(MapFindJobSearchActivity.SEARCH_RESULT, searchResult);
    }

    /**
     * Hands paging, coordinates, module, query and city code to the presenter; the reply arrives
     * in onMapCommonSearchFinish or onMapCommonSearchFail.
     */
    public void getSearchAddresses(int pageIndex, int pageSize, String longitude, String latitude,int module,String keyword,String cityCode){
        ((MapCommonSearchPresenter)presenter).searchAddresses(pageIndex,pageSize,longitude,latitude,module,keyword,cityCode);
        if(pageIndex == 0){
            showLoading();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_location_search_findjob;
    }

    @Override
    protected boolean isFeatureEnabled() {
        return true;
    }

    protected MapCommonSearchPresenter newPresenter() {
        return new MapCommonSearchPresenter();
    }

    @Override
    public void onMapCommonSearchFinish(MapCommonLocationSearchModel result) {
        hideLoading();
        search_view.clearFocus();
        clearResults();
        if(result.isSuccess()){
            // Page 1 sets the total, the empty message and the footer, and replaces the list.
            if(pageIndex == 1){
                totalCount = result.getTotal();
                if(totalCount == 0){
                    isEmptyResult(true);
                }else{
                    isEmptyResult(false);
                    location_search_result.setState(ListViewExtensionFooter.FooterState.RESET);
                }
                adapter.clear();
                adapter.addAll(result.getList());
                location_search_result.setHeaderDividersEnabled(true);
                location_search_result.setFooterDividersEnabled(true);
                // e.g. a total of 45 with 20 rows returned leaves hasMore true; a total of 12 with
                // 12 rows hides the footer.
                if (totalCount>result.getList().size()){
                    hasMore = true;
                }else {
                    hasMore = false;
                    location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
                }
                ListViewUtils.scrollToTop(location_search_result);
            } else {
                // Later pages stop paging only on an empty page, never by comparing against the
                // total.
                if(result.getList().size() == 0){
                    hasMore = false;
                    location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
                }else{
                    //如果有数据，加载完成
                    location_search_result.setState(ListViewExtensionFooter.FooterState.RESET);
                    adapter.addAll(result.getList());
                }
            }
        }
    }

    @Override
    public void onMapCommonSearchFail(MapCommonLocationSearchModel result) {
        hideLoading();
        clearResults();
        // Only the server-failure message counts as retryable: the page index steps back one so
        // the next load-more asks for the same page, e.g. a failed page 3 resets to 2 and the
        // retry requests 3 again. Any other message closes the screen.
        if (result.getMessage().equals(getResources().getString(R.string.require_server_failed))){
            pageIndex --;
            location_search_result.setState(ListViewExtensionFooter.FooterState.RESET);
            ToastUtils.show(this, result.getMessage());
        }else {
            ToastUtils.show(this, result.getMessage());
            finish();
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    public void onEventMainThread(CitySelectedEvent event){
        if(event!=null){
            // A new city clears the results and the query; its code goes into the next search, and
            // the label shows the city name as given.
            adapter.clear();
            location_search_result.setState(ListViewExtensionFooter.FooterState.HIDE);
            search_view.clearText();
            cityName = event.getCityName();
            cityCode = event.getCityCode();
            switchCity.setText(cityName);
        }
    }

    public void isEmptyResult(boolean bln) {
        if(bln){
            tv_empty.setVisibility(View.VISIBLE);
            // The empty message is formatted with the last searched keyword.
            tv_empty.setText(getString(R.string.note_search_empty_tip, keyword));
        }
        else{
            tv_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the screen with an empty sign, module 4 and a query to run at once, using
     * RESULT_FOR_SELECT as the request code.
     */
    public static void launch(Activity activity, String searchRsult) {
        Intent intent= new Intent(activity, MapFindJobSearchActivity.class);
        intent.putExtra(SEARCH_RESULT_SIGN, "");
        intent.putExtra(SEARCH_RESULT, searchRsult);
        intent.putExtra(SEARCH_MODULE_SIGN, 4);
        activity.startActivityForResult(intent, MapFindJobSearchActivity.RESULT_FOR_SELECT);
    }

    /**
     * Builds the client on the application context, applies the options from createLocationOption
     * and starts updates, which the listener stops after the first success.
     */
    private void initLocation(){
        //初始化client
        locationClient = new AMapLocationClient(this.getApplicationContext());

        //设置定位参数
        locationClient.setLocationOption(createLocationOption());

        // 设置定位监听
        locationClient.setLocationListener(locationListener);

        // 启动定位
        locationClient.startLocation();

    }

    /**
     * 默认的定位参数
     *
     */
    private AMapLocationClientOption createLocationOption() {
        // Requests continuous high-accuracy fixes with a reverse-geocoded address, which is what
        // supplies the city name and code the listener reads.
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        option.setGpsFirst(false);//可选，设置是否gps优先，只在高精度模式下有效
        option.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        option.setInterval(2000);//可选，设置定位间隔
        option.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        option.setOnceLocation(false);//可选，设置是否单次定位
        option.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // This setter is static, so the protocol applies at class level rather than only to this
        // option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        return option;
    }

    /**
     * Coordinates, cityCode and the city label are set only on success, and then updates stop,
     * so the first good fix wins.
     */
    AMapLocationListener locationListener= new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if(location != null){
                // A fix with a non-zero error code is ignored and updates keep coming; only a null
                // location shows a toast.
                if(location.getErrorCode() == 0){
                    searchLongitude = location.getLongitude()+"";
                    searchLatitude = location.getLatitude()+"";
                    cityCode = location.getCityCode();
                    currentCity = location.getCity();
                    if (!TextUtils.isEmpty(location.getCity())) {
                        switchCity.setText(location.getCity().replace("市", ""));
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
     * 停止定位
     *
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
    }

    /**
     * 销毁定位
     *
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            // Nulling the client makes a second call skip the destroy.
            locationClient = null;
            locationOption = null;
        }
    }
}
