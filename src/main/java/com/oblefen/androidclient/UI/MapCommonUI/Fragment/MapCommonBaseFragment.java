/*
 * Hosts an AMap 2D map in a child SupportMapFragment above a list of nearby places, with the root
 * height split between the two areas. onActivityCreated picks the starting camera from
 * locationInfo or DEFAULT_CAMERA and adds the map fragment. onResume then runs initMap once to get
 * the map, register this class as location source and touch listener, and enable gestures only
 * when gesturesEnabled. Flinging the list shrinks the map to half height (onFlingDown) or restores
 * it (onFlingUp), both animated by animateHeight. A touch release on the map sets
 * refreshOnLocation, so the next first-page result from loadMapList expands the map again.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import event.bus.core.EventBus;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.SupportMapFragment;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.main.common.component.base.MVP.Presenter;
import com.oblefen.androidclient.UI.MapCommonUI.Model.MapCommonLocationList;
import com.oblefen.androidclient.UI.MapCommonUI.adapter.MapCommonListAdapter;
import com.oblefen.androidclient.UI.MapCommonUI.event.LocationEvent;
import com.oblefen.androidclient.UI.MapCommonUI.mvp.presenter.MapCommonSearchPresenter;
import com.oblefen.androidclient.UI.MapCommonUI.mvp.view.MapCommonListView;
import com.oblefen.androidclient.UI.MapCommonUI.view.ListViewExtensionFooterWithGestures;
import com.amap.gps.LocationInfo;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图通用fragment
 */
public class MapCommonBaseFragment extends BaseMvpFragment implements AMapLocationListener, AMap.OnCameraChangeListener, AMap.OnMapTouchListener, LocationSource, MapCommonListView,
        ListViewExtensionFooterWithGestures.FlingListener {

    /** 默认中心点（北京） */
    public static final LatLng DEFAULT_LOCATION = new LatLng(39.90403, 116.407525);
    /**
     * 默认摄像机位置
     */
    static final CameraPosition DEFAULT_CAMERA = new CameraPosition.Builder().target(DEFAULT_LOCATION).zoom(18).bearing(0).tilt(30).build();
    /**
     * These view fields are filled by MapCommonBaseFragment_ViewBinding from the layout in
     * getLayoutId and are set back to null on unbind, so delayed callbacks must null-check them.
     */
    @BindView(R.id.scroll_back_layout)
    protected AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.local_content_list)
    protected ListViewExtensionFooterWithGestures contentList;
    @BindView(R.id.tv_push_new)
    protected TextView initTips;
    @BindView(R.id.container)
    protected FrameLayout mapLayout;
    /**
     * onViewCreated gives this and listContainer half of the root height each; the fling handlers
     * then trade height between them.
     */
    @BindView(R.id.map_view_container)
    FrameLayout mapViewContainer;
    @BindView(R.id.map_list_container)
    FrameLayout listContainer;
    @BindView(R.id.root_view)
    View rootView;
    protected String poiAddress;
    protected String poiName;
    protected String poiId;
    /**
     * 高德地图对象
     */
    protected AMap aMap;
    protected Context context;
    protected SupportMapFragment mapFragment;
    protected MapCommonListAdapter listAdapter;
    /**
     * Both flags are derived from gesturesDisabled in onActivityCreated; initMap reads
     * gesturesEnabled only on its first run, so it must be settled before the first onResume.
     */
    protected boolean contentVisible = false;
    protected boolean gesturesEnabled = false;
    /**
     * onMapCommonListLocationFinish reacts only while this is 1, treating that as a first-page
     * load.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected int totalCount = 0;
    protected String searchKeyword;
    protected String filterText = "";
    protected boolean isSearching = false;
    /**
     * A non-null client means location is running; activate and startLocationNoCache create one
     * only when this is null, so a second call keeps the current client and its options.
     */
    protected AMapLocationClient locationClient;
    protected AMapLocationClientOption locationOption;
    protected OnLocationChangedListener locationListener;

    /**
     * 目标中心经纬度
     */
    public LatLng targetLatLng = null;
    public CameraPosition targetCamera = null;
    /**
     * 目标点经纬度
     */
    public LocationInfo locationInfo;
    /**
     * Must be set before onActivityCreated, where it decides whether map gestures get enabled.
     */
    protected boolean gesturesDisabled = false;
    protected boolean locationEnabled = true;
    protected UiSettings uiSettings;
    protected boolean loadingMore = false;
    protected boolean pullRefreshEnabled = true;
    protected boolean isRefreshing = false;
    protected boolean showingEmpty = false;
    protected int defaultPage = 1;
    protected int pageCount = 0;
    protected boolean dataLoaded = false;
    protected Dialog loadingDialog;
    protected String streetName;
    protected Marker locationMarker;
    protected AMapLocation location;
    protected List<MapCommonLocationList.MapDetails> mapDetailsList;
    protected LatLng selectedLatLng;
    protected MapCommonLocationList.MapDetails selectedDetails;
    protected String cityName;
    protected String districtName;
    protected String latitude;
    protected String longitude;
    /**
     * Pointer coordinates written by onTouch on ACTION_DOWN and ACTION_UP.
     */
    float touchDownX = 0, touchDownY = 0;
    float touchUpX = 0, touchUpY = 0;
    /**
     * Each flag is true from onAnimationStart to onAnimationEnd for its area; while it is true,
     * animateHeight ignores new height animations for that area.
     */
    private boolean mapAnimating;
    private boolean listAnimating;
    /**
     * Full map height: half of rootView's height, set 300 ms after onViewCreated. The fling
     * handlers compare the map area's current height against it to tell the full state from the
     * reduced one.
     */
    int mapHeight;
    /**
     * Set on every map touch release and cleared once onMapCommonListLocationFinish has used it to
     * call onFlingUp.
     */
    protected boolean refreshOnLocation;
    protected float lineDistance = 0;
    protected float defaultZoom = 20;
    protected LatLng originLatLng;
    protected LatLng destLatLng;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Goes through createMapPresenter so a subclass can supply its own presenter; loadMapList
     * casts the presenter to MapCommonSearchPresenter, which the return type of createMapPresenter
     * guarantees.
     */
    @Override
    protected Presenter createPresenter() {
        return createMapPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration lets onEventMainThread receive LocationEvent; onDestroy unregisters only if
        // still registered.
        EventBus.getDefault().register(this);
        context = getActivity();
        mapDetailsList = new ArrayList<>();
        AMapOptions aMapOptions = new AMapOptions();
        listAdapter = new MapCommonListAdapter(context);
        contentList.setAdapter(listAdapter);

        // Valid coordinates center the camera on locationInfo at zoom 16. Invalid ones leave
        // aMapOptions with no camera at all. Without locationInfo, DEFAULT_CAMERA is used at zoom
        // 18.
        if (locationInfo != null) {
            if (ClickUtils.isValidLocation(locationInfo.getLongitude(), locationInfo.getLatitude())) {
                this.targetLatLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
                this.targetCamera = new CameraPosition.Builder().target(this.targetLatLng).zoom(16).bearing(0).tilt(30).build();
                aMapOptions.camera(targetCamera);
            }
        } else {
            aMapOptions.camera(DEFAULT_CAMERA);
        }

        // The null check keeps a repeated call from adding a second map fragment to
        // R.id.container.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(aMapOptions);
            FragmentTransaction fragmentTransaction = getChildFragmentManager()
                    .beginTransaction();
            fragmentTransaction.add(R.id.container, mapFragment);
            fragmentTransaction.commit();// 提交
        }

        if (gesturesDisabled) {
            contentVisible = true;
            gesturesEnabled = false;
        } else {
            contentVisible = true;
            gesturesEnabled = true;
        }

        // The footer stays hidden until list data arrives.
        contentList.setState(ListViewExtensionFooter.FooterState.HIDE);
        contentList.setOnFlingListener(this);

        autoScrollBackLayout.init();
    }

    /**
     * 初始化地图
     */
    protected void initMap() {
        // onResume calls this every time, but the null check limits setup to the first call; later
        // changes to gesturesEnabled have no effect.
        if (aMap == null) {
            aMap = mapFragment.getMap();
            uiSettings = aMap.getUiSettings();
            aMap.setLocationSource(this);// 设置定位监听
            uiSettings.setMyLocationButtonEnabled(true);
            // Zoom and scroll gestures start off and are turned back on, together with the camera
            // listener, only when gesturesEnabled is set.
            aMap.getUiSettings().setZoomGesturesEnabled(false);// 禁用手势缩放
            aMap.getUiSettings().setScaleControlsEnabled(true);
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            if (gesturesEnabled) {
                aMap.setOnCameraChangeListener(this);
                aMap.getUiSettings().setZoomGesturesEnabled(true);
                aMap.getUiSettings().setScrollGesturesEnabled(true);
            }
            // setLocationSource is called before this, so the location layer drives this
            // fragment's activate and deactivate.
            aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
            aMap.getUiSettings().setZoomControlsEnabled(false);// 隐藏放大缩小按钮
            aMap.setOnMapTouchListener(this);
        }
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The split waits 300 ms so rootView has been measured; for example, a 1600 px root gives
        // mapHeight 800, and both the map and list containers get 800.
        mapViewContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延时执行时视图可能已被解绑
                if (mapViewContainer != null && listContainer != null) {
                    ViewGroup.LayoutParams mapLayoutParams = mapViewContainer.getLayoutParams();
                    ViewGroup.LayoutParams listLayoutParams = listContainer.getLayoutParams();
                    int height = rootView.getHeight();
                    mapHeight = height / 2;
                    mapLayoutParams.height = mapHeight;
                    listLayoutParams.height = mapHeight;

                    mapViewContainer.setLayoutParams(mapLayoutParams);
                    listContainer.setLayoutParams(listLayoutParams);
                    if (contentList != null) {
                        // A normal view of true marks the expanded-map state; onFlingDown sets it
                        // false and onFlingUp sets it true.
                        contentList.setAnimationRunning(false);
                        contentList.setNormalView(true);
                    }
                    mapViewContainer.invalidate();
                    listContainer.invalidate();
                }
            }
        }, 300);


    }

    @Override
    protected boolean isBindViewEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping location here sets locationClient to null, so the next activate or
        // startLocationNoCache builds a fresh client.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener comes from the map and is kept until deactivate clears it; the client is
        // built with high-accuracy mode and this fragment as the receiver of results.
        locationListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            /** 设置定位监听 */
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            /** 启动定位 */
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Works like activate but turns off cached locations and leaves locationListener untouched; it
     * does nothing while a client already exists.
     */
    public void startLocationNoCache() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getActivity());
            locationOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setLocationCacheEnable(false);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();

        }
    }

    public void onLoadComplete() {

    }
    protected MapCommonSearchPresenter createMapPresenter() {
        return new MapCommonSearchPresenter();
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_of_map_location_fragment;
    }

    @Override
    public void onMapCommonListLocationFinish(MapCommonLocationList data) {
        // Expands the map only for a first-page result, and only once per map touch release.
        if (pageIndex == 1) {
            if (refreshOnLocation) {
                refreshOnLocation = false;
                onFlingUp();
            }
        }

    }

    @Override
    public void onMapCommonListLocationFail(MapCommonLocationList data) {

    }

    @Override
    public Context getPresenterContext() {
        return getContext();
    }

    /**
     * The request is always sent. For page 1 with no search running and no empty view shown, the
     * adapter is cleared and the footer hidden. While the empty view shows, loading is shown for
     * any page.
     */
    public void loadMapList(int page, int pageSize, String before, String cityName, int pagination, String poisKey, int EntId) {
        ((MapCommonSearchPresenter) presenter).loadMapList(page, pageSize, before, cityName, pagination, poisKey, EntId);
        if (page == 1) {
            if (!isSearching && !showingEmpty) {
                listAdapter.clear();
                contentList.setState(ListViewExtensionFooter.FooterState.HIDE);
                showLoading();
            }
        }
        if (showingEmpty) {//当空布局显示的时候，滑动更新地址
            showLoading();
        }
    }

    /**
     * 添加Marker
     *
     * @param latLng 坐标
     */
    protected Marker addLocationMarker(LatLng latLng) {
        // Needs aMap from initMap; each call replaces the locationMarker reference without
        // removing the earlier marker.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.local_icon)).position(latLng);
        locationMarker = aMap.addMarker(markerOptions);
        return locationMarker;
    }

    /**
     * Any LocationEvent closes the hosting activity, if the fragment is still attached.
     */
    public void onEventMainThread(LocationEvent event) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onFlingDown() {

        // Acts only when the map is at full height. For example, with mapHeight 800 and a list of
        // 800, the map view container is set to 400 at once, the map animates from 800 to 400, and
        // the list animates from 800 to 1200.
        FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapLayout.getLayoutParams();
        ViewGroup.LayoutParams mapViewContainerParams = mapViewContainer.getLayoutParams();
        ViewGroup.LayoutParams listLayoutParams = listContainer.getLayoutParams();
        int mapContainerHeight = mapLayout.getHeight();
        int listContainerHeight = listContainer.getHeight();
        if (mapContainerHeight == mapHeight) {
            mapLayoutParams.height = mapHeight / 2;
            mapViewContainerParams.height = mapHeight / 2;
            listLayoutParams.height = listContainerHeight + mapContainerHeight / 2;
            mapViewContainer.setLayoutParams(mapViewContainerParams);

            animateHeight(mapHeight, mapContainerHeight / 2, true);
            animateHeight(mapHeight, listLayoutParams.height, false);
            if (contentList != null) {
                contentList.setNormalView(false);
            }
        }
    }

    @Override
    public void onFlingUp() {
        FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) mapLayout.getLayoutParams();
        ViewGroup.LayoutParams mapViewContainerParams = mapViewContainer.getLayoutParams();
        ViewGroup.LayoutParams listLayoutParams = listContainer.getLayoutParams();
        int mapContainerHeight = mapLayout.getHeight();
        int listContainerHeight = listContainer.getHeight();
        // Acts only when the map is below full height. For example, with a map of 400 and a list
        // of 1200, the target params become 800 and 800, and the map animates from 400 to 800
        // while the list animates from 1200 to 800.
        if (mapContainerHeight < mapHeight) {
            mapViewContainerParams.height = mapContainerHeight * 2;
            listLayoutParams.height = listContainerHeight - mapContainerHeight;
            mapViewContainer.setLayoutParams(mapViewContainerParams);
            mapLayout.setLayoutParams(mapLayoutParams);

            animateHeight(mapContainerHeight, mapHeight, true);
            animateHeight(listContainerHeight, mapHeight, false);
            if (contentList != null) {
                contentList.setNormalView(true);
            }
        }
    }

    /**
     * 地图或列表区域的高度动画
     *
     * @param from  起始高度
     * @param to    目标高度
     * @param isMap true为地图区域，false为列表区域
     */
    private void animateHeight(int from, int to, final boolean isMap) {
        // A fling that arrives while the same area is still animating is dropped, so heights never
        // come from two animators at once.
        if ((isMap && mapAnimating) || (!isMap && listAnimating)) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Each frame writes the value to both map containers, or to the list container
                // alone, and refreshes the list so its rows follow the new height.
                int value = (Integer) valueAnimator.getAnimatedValue();
                if (isMap) {
                    mapViewContainer.getLayoutParams().height = value;
                    mapViewContainer.requestLayout();
                    mapLayout.getLayoutParams().height = value;
                    mapLayout.requestLayout();
                } else {
                    listContainer.getLayoutParams().height = value;
                    listContainer.requestLayout();
                }
                ListViewUtils.refreshListView(contentList);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (isMap) {
                    mapAnimating = true;
                } else {
                    listAnimating = true;
                }
                contentList.setAnimationRunning(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isMap) {
                    mapAnimating = false;
                } else {
                    listAnimating = false;
                }
                contentList.setAnimationRunning(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Both areas animate over 200 ms with the same interpolator, so the map and list edges
        // move together.
        animator.setDuration(200);
        animator.start();
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // Only down and up are recorded; any release sets refreshOnLocation, whatever direction
        // the finger moved.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = motionEvent.getX();
            touchDownY = motionEvent.getY();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = motionEvent.getX();
            touchUpY = motionEvent.getY();
            refreshOnLocation = true;
            if (touchDownY - touchUpY > 0) {
            } else if (touchUpY - touchDownY > 50) {
            }
        }
    }

    /**
     * 计算当前坐标与选中地点之间的直线距离
     *
     * @return 距离
     */
    protected float calculateDistance() {
        // Recomputes only when a place is selected, otherwise it returns the previous value (0 at
        // first). The latitude and longitude strings must parse as doubles, or Double.valueOf
        // throws. The result is the straight-line distance in meters from AMapUtils.
        if (selectedDetails != null) {
            originLatLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            destLatLng = new LatLng(Double.valueOf(selectedDetails.getLatitude()), Double.valueOf(selectedDetails.getLongitude()));
            lineDistance = AMapUtils.calculateLineDistance(originLatLng, destLatLng);
        }
        return lineDistance;
    }
}
