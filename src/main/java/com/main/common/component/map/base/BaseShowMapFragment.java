/*
 * Shows a map in the upper half of the screen and a list of nearby places under it, for a subclass
 * that supplies a preselected place and handles the user's pick. Arguments are parsed first.
 * restoreState then creates the presenter, the search parameters, the list adapter and the child
 * map fragment, and onResume wires the map listeners. A location fix, and in marker-move mode a
 * finished camera move, writes the centre into searchParams and leads to a place search. Results
 * come back through showLocationList, where the type field of searchParams serves as the page
 * counter. Swipes on the list footer trade height between the map and the list with short
 * animations.
 */
package com.main.common.component.map.base;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.component.map.activity.MapCommonSearchActivity;
import com.main.common.component.map.adapter.LocationListAdapter;
import com.main.common.component.map.location.LocationListView;
import com.main.common.component.map.event.LocationInfoEvent;
import com.main.common.component.map.model.MapCommonLocationList;
import com.main.common.component.map.presenter.MapPresenter;
import com.main.common.component.map.search.MapSearchParams;
import com.main.common.component.map.view.FooterFlingListener;
import com.main.common.component.map.view.ListViewExtensionFooterWithGestures;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.List;

public abstract class BaseShowMapFragment extends BaseCommonFragment implements AMap.OnCameraChangeListener,
        AMap.OnMapTouchListener, AMap.OnMyLocationChangeListener, LocationListView, FooterFlingListener {
    /**
     * Shared query state for every search: the latitude and longitude of the map centre, an
     * address, and a type that is 1 for a fresh search and grows by one for each loaded page.
     */
    protected MapSearchParams searchParams;
    /**
     * Read from the arguments under "module_sign". It is passed to the search screen and stored as
     * the zoom of searchParams.
     */
    protected int moduleSign;
    protected String signExtra;
    /**
     * When true, the user can pan and zoom, and each finished camera move triggers a new search.
     * When false, gestures are off and the map stays on the location fix.
     */
    protected boolean isMarkerMove;
    @BindView(R.id.fl_show_map)
    FrameLayout flShowMap;
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.fl_map_list_container)
    FrameLayout flMapListContainer;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;
    @BindView(R.id.lv_content)
    ListViewExtensionFooterWithGestures lvContent;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.tv_map_tips)
    protected TextView tvMapTips;
    private static final LatLng DEFAULT_LOCATION = new LatLng(39.904030, 116.407525);
    /**
     * Initial camera for a newly created map fragment. The first location fix replaces it with a
     * zoom-16 move to the resolved point.
     */
    private static final CameraPosition DEFAULT_CAMERA_POSITION = new CameraPosition.Builder()
            .target(DEFAULT_LOCATION)
            .zoom(18)
            .bearing(0)
            .tilt(30)
            .build();

    private SupportMapFragment mapFragment;
    private AMap aMap;
    private LocationListAdapter locationAdapter;
    /**
     * The single marker that marks the search centre. It is created on the first location fix, so
     * while it is null a user camera move does not search.
     */
    private Marker centerMarker;
    /**
     * These flags stop a second height animation of the same container from starting while one
     * runs. The animator listener sets and clears them.
     */
    boolean isMapAnimating;
    boolean isListAnimating;
    /**
     * Half of the root height, set by layoutMapViews. It is the map's normal height and tells the
     * swipe handlers whether the map is collapsed.
     */
    private int mapHeight;
    /**
     * Set when a finger lifts from the map. The next first-page result restores the half-and-half
     * layout and clears it.
     */
    private boolean hasTouched;
    /**
     * Set by a location fix, so the camera move that follows runs one search without the nearness
     * check in onCameraChangeFinish.
     */
    private boolean needsRecenter;
    /**
     * Whether another page can be loaded; loadMore checks it before asking for one.
     */
    private boolean hasMore;
    private AlertDialog refreshDialog;
    private MapPresenter presenter;
    /**
     * Cleared by the first result. Until then a location fix always snaps to the selected place;
     * afterwards it snaps only when within 25 m.
     */
    private boolean isFirstLoad = true;

    /**
     * Coordinates of the last touch down and touch up on the map.
     */
    private float touchUpX = 0, touchUpY = 0, touchDownX = 0, touchDownY = 0;

    @Override
    protected void initData() {
        lvContent.setOnListViewLoadMoreListener(this::loadMore);
        lvContent.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Hands the tapped place to the subclass, using the adapter position as given.
     */
    private void onItemClick(AdapterView parent, View view, int position, long id) {
        MapCommonLocationList.MapDetails details = locationAdapter.getItem(position);
        onDetailsSelected(details);
    }

    /**
     * Asks for the next page: type 2 after a first search of type 1, then 3, and so on. It does
     * nothing once hasMore is false.
     */
    private void loadMore() {
        if (hasMore) {
            lvContent.setState(ListLoadState.LOADING);
            searchParams.setType(searchParams.getType() + 1);
            search(searchParams);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_calendar_location, menu);
        // The shared menu's confirm item is hidden, so only the search item is handled here.
        menu.findItem(R.id.calendar_location_ok).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.calendar_location_search) {
            // Search needs a known centre. Before the first fix or camera move both fields are
            // empty, and a toast is shown instead.
            if (TextUtils.isEmpty(searchParams.getLongitude()) || TextUtils.isEmpty(searchParams.getLatitude())) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.require_location_failed), 2);
            } else {
                MapCommonSearchActivity.launch(getActivity(), signExtra, moduleSign);
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initView() {
        lvContent.setState(ListLoadState.HIDE);
        lvContent.setOnFlingListener(this);
        scrollBackLayout.init();
        postRecenter();
    }

    /**
     * The 300 ms delay lets the root view finish layout, because layoutMapViews splits its
     * measured height.
     */
    private void postRecenter() {
        flMapContainer.postDelayed(this::layoutMapViews, 300);
    }

    private void layoutMapViews() {
        ViewGroup.LayoutParams mapLayoutParams = flMapContainer.getLayoutParams();
        ViewGroup.LayoutParams listLayoutParams = flMapListContainer.getLayoutParams();
        int height = llRootView.getHeight();
        // Example: a root 1600 px tall gives 800 px to both the map container and the list
        // container.
        mapHeight = height / 2;
        mapLayoutParams.height = mapHeight;
        listLayoutParams.height = mapHeight;
        flMapContainer.setLayoutParams(mapLayoutParams);
        flMapListContainer.setLayoutParams(listLayoutParams);
        // Resets the footer's animation and collapsed flags to match the half-and-half layout.
        lvContent.setAnimationRunning(false);
        lvContent.setNormalView(true);
        flMapContainer.invalidate();
        flMapListContainer.invalidate();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Runs on each creation, in this order: menu, event bus registration for
        // LocationInfoEvent, presenter, search parameters, adapter and map fragment.
        setHasOptionsMenu(true);
        EventBusUtils.registerIfAbsent(this);

        presenter = new MapPresenter();
        presenter.attach(this.asView());
        initPresenter();
        initAdapter();
        initMapFragment();
    }

    /**
     * Reuses a map fragment already attached to fl_show_map, for example after the fragment is
     * recreated. Only otherwise does it add a new one with the default camera.
     */
    private void initMapFragment() {
        AMapOptions options = new AMapOptions();
        options.camera(DEFAULT_CAMERA_POSITION);
        if (mapFragment == null) {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fl_show_map);
        }
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance(options);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fl_show_map, mapFragment);
            transaction.commit();
        }
    }

    private void initPresenter() {
        // Fresh parameters each time. The distance of 20 is later compared with the total count to
        // decide whether more pages exist.
        searchParams = new MapSearchParams();
        searchParams.setDistance(20);
        searchParams.setZoom(moduleSign);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupMap();
    }

    private void initAdapter() {
        locationAdapter = new LocationListAdapter(attachedContext);
        lvContent.setAdapter(locationAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.detach(asView());
            presenter = null;
        }
        if (aMap != null) {
            aMap.stopAnimation();
            aMap = null;
        }
    }

    /**
     * Configures the map once per aMap instance; onDestroy clears aMap. The location source is on
     * so that onMyLocationChange fires, but the map's own dot is hidden while centerMarker marks
     * the point. The camera listener and pan/zoom gestures are enabled only in marker-move mode.
     */
    protected void setupMap() {
        if (aMap == null) {
            aMap = mapFragment.getMap();
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(0);
            myLocationStyle.showMyLocation(false);
            aMap.setMyLocationStyle(myLocationStyle);
            UiSettings uiSettings = aMap.getUiSettings();
            aMap.setOnMyLocationChangeListener(this);
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.setScaleControlsEnabled(true);
            aMap.setMyLocationEnabled(true);
            uiSettings.setZoomControlsEnabled(false);
            aMap.setOnMapTouchListener(this);
            if (isMarkerMove) {
                aMap.setOnCameraChangeListener(this);
                uiSettings.setZoomGesturesEnabled(true);
                uiSettings.setScrollGesturesEnabled(true);
            } else {
                uiSettings.setZoomGesturesEnabled(false);
                uiSettings.setScrollGesturesEnabled(false);
            }
        }
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState, Bundle bundle) {
        // Keys must match those the opener puts in the arguments. Missing keys give 0, false and
        // null.
        moduleSign = bundle.getInt("module_sign");
        isMarkerMove = bundle.getBoolean("is_marker_move");
        signExtra = bundle.getString("sign_extra");
    }

    /**
     * Shows a blocking progress only for a first page (type 1). Later pages rely on the footer's
     * loading state, which loadMore sets.
     */
    private void search(MapSearchParams params) {
        if (searchParams.getType() == 1) {
            showUnCancelableProgressEmpty();
        }
        presenter.searchLocation(params);
    }

    /**
     * Collapses the map to half its normal height and grows the list by the same amount, but only
     * when the map is at its normal height. Example with mapHeight 800: the map and its container
     * go to 400, and the list goes to 800 + 400 = 1200. Both animations start from 800.
     */
    @Override
    public void onSwipeUp() {
        FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) flShowMap.getLayoutParams();
        ViewGroup.LayoutParams mapContainerParams = flMapContainer.getLayoutParams();
        ViewGroup.LayoutParams listContainerParams = flMapListContainer.getLayoutParams();

        int heightTop = flShowMap.getHeight();
        int heightBottom = flMapContainer.getHeight();

        if (heightTop == mapHeight) {
            mapLayoutParams.height = mapHeight / 2;
            mapContainerParams.height = mapHeight / 2;
            listContainerParams.height = heightBottom + heightTop / 2;
            flShowMap.setLayoutParams(mapLayoutParams);
            flMapContainer.setLayoutParams(mapContainerParams);
            animateMapHeight(mapHeight, mapHeight / 2, true);
            animateMapHeight(mapHeight, listContainerParams.height, false);
            lvContent.setNormalView(false);
        }
    }

    /**
     * Reverses onSwipeUp when the map is below its normal height. Example: a map of 400 and a list
     * of 1200 give a container of 800 and a list of 1200 - 400 = 800. These are animated from 400
     * to 800 and from 1200 to 800.
     */
    @Override
    public void onSwipeDown() {
        FrameLayout.LayoutParams mapLayoutParams = (FrameLayout.LayoutParams) flShowMap.getLayoutParams();
        ViewGroup.LayoutParams mapContainerParams = flMapContainer.getLayoutParams();
        ViewGroup.LayoutParams listContainerParams = flMapListContainer.getLayoutParams();
        int heightTop = flShowMap.getHeight();
        int heightBottom = flMapListContainer.getHeight();
        if (heightTop < mapHeight) {
            mapContainerParams.height = heightTop * 2;
            listContainerParams.height = heightBottom - heightTop;
            flMapContainer.setLayoutParams(mapContainerParams);
            mapLayoutParams.height = heightTop * 2;
            flShowMap.setLayoutParams(mapLayoutParams);
            animateMapHeight(heightTop, mapHeight, true);
            animateMapHeight(heightBottom, mapHeight, false);
            lvContent.setNormalView(true);
        }
    }

    /**
     * Animates one container's height over 100 ms; the boolean picks the map container or the list
     * container. A request for a container that is already animating is dropped.
     */
    private void animateMapHeight(int heightFrom, int heightTo, boolean map) {
        if (map) {
            if (isMapAnimating) {
                return;
            }
        } else {
            if (isListAnimating) {
                return;
            }
        }
        ValueAnimator animator = ValueAnimator.ofInt(heightFrom, heightTo);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(animation -> onHeightAnimationUpdate(map, animation));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Flags are raised when the animation starts, and lvContent is told that an
                // animation is running.
                if (map) {
                    isMapAnimating = true;
                } else {
                    isListAnimating = true;
                }
                lvContent.setAnimationRunning(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (map) {
                    isMapAnimating = false;
                } else {
                    isListAnimating = false;
                }
                lvContent.setAnimationRunning(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(100);
        animator.start();
    }

    /**
     * Writes each animated value straight into the layout params and requests layout. The list is
     * kept scrolled to the top throughout.
     */
    private void onHeightAnimationUpdate(boolean map, ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        if (map) {
            ViewGroup.LayoutParams layoutParams = flMapContainer.getLayoutParams();
            layoutParams.height = value;
            flMapContainer.requestLayout();
        } else {
            ViewGroup.LayoutParams layoutParams = flMapListContainer.getLayoutParams();
            layoutParams.height = value;
            flMapListContainer.requestLayout();
        }
        ListScrollUtils.scrollListToTop(lvContent);
    }

    @Override
    public void onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            touchUpY = event.getY();
            hasTouched = true;
            if ((touchDownY - touchUpY) > 0) {

            } else if ((touchUpY - touchDownY) > 0) {

            }
        }
    }

    /**
     * Picks the point to centre on after a location fix. It uses the subclass's selected place
     * when there is one and either the fix is within 25 m of it or no result has arrived yet;
     * otherwise it uses the fix itself. The selected place's mid goes into the address so that the
     * list starts with it. The search is always reset to page 1.
     */
    private LatLng resolveTargetLatLng(LatLng initialLatLng) {
        MapCommonLocationList.MapDetails details = getSelectedDetails();
        if (details != null && (isNearDetails(initialLatLng) || isFirstLoad)) {
            // Coordinates are stored as strings. Double.parseDouble throws on null or non-numeric
            // values.
            initialLatLng = toLatLng(Double.parseDouble(details.getLatitude()), Double.parseDouble(details.getLongitude()));
            searchParams.setAddress(details.getMid());
        } else {
            searchParams.setAddress("");
        }
        updateCenterFields(initialLatLng);
        searchParams.setType(1);
        return initialLatLng;
    }

    /**
     * A straight-line distance below 25 m counts as near: 10 m is near, but exactly 25 m is not.
     * Returns false when no place is selected.
     */
    private boolean isNearDetails(LatLng target) {
        MapCommonLocationList.MapDetails details = getSelectedDetails();
        if (details != null) {
            LatLng latLng = toLatLng(Double.parseDouble(details.getLatitude()),
                    Double.parseDouble(details.getLongitude()));
            float distance = AMapUtils.calculateLineDistance(target, latLng);
            if (25.0F > distance) {
                return true;
            }
        }
        return false;
    }

    public LatLng toLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    private void updateCenterFields(LatLng latLng) {
        searchParams.setLatitude(latLng.latitude);
        searchParams.setLongitude(latLng.longitude);
    }

    /**
     * Delivered through the event bus registration made in restoreState. Any LocationInfoEvent
     * closes the host screen.
     */
    public void onEventMainThread(LocationInfoEvent event) {
        finishActivity();
    }

    /**
     * Builds the dialog once and reuses it, skipping show when it is already visible. The list
     * footer is hidden while the dialog offers a retry.
     */
    public void showRefreshDialog() {
        if (refreshDialog == null) {
            refreshDialog = new AlertDialog
                    .Builder(getActivity())
                    .setMessage(getString(R.string.map_require_tips))
                    .setPositiveButton(getString(R.string.map_tips_refresh), this::onRefreshClick)
                    .setNegativeButton(getString(R.string.map_tips_cancel), this::onCancelClick)
                    .create();
            refreshDialog.show();
        } else if (!refreshDialog.isShowing()) {
            refreshDialog.show();
        }
        lvContent.setState(ListLoadState.HIDE);
    }

    private void onRefreshClick(DialogInterface dialog, int which) {
        // Retries with the current parameters only when a longitude is known. The dialog closes
        // either way.
        if (searchParams != null && !TextUtils.isEmpty(searchParams.getLongitude())) {
            search(searchParams);
        }
        dialog.dismiss();
    }

    private void onCancelClick(DialogInterface dialog, int which) {
        // Cancel leaves the screen entirely.
        getActivity().finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (centerMarker != null) {
            centerMarker.setPosition(cameraPosition.target);
            centerMarker.hideInfoWindow();
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        updateCenterFields(cameraPosition.target);
        if (needsRecenter) {
            needsRecenter = false;
            search(searchParams);
        } else {
            if (centerMarker != null) {
                MapCommonLocationList.MapDetails details = getSelectedDetails();
                if (details != null && isNearDetails(cameraPosition.target)) {
                    searchParams.setAddress(details.getMid());
                } else {
                    searchParams.setAddress("");
                }
                searchParams.setType(1);
                search(searchParams);
            }
        }
    }

    /**
     * Uses aMap, so setupMap must have run first.
     */
    private void addCenterMarker(LatLng target) {
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.local_icon))
                .position(target);
        centerMarker = aMap.addMarker(options);
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            hasMore = false;
            needsRecenter = true;
            LatLng latLng = resolveTargetLatLng(toLatLng(location.getLatitude(), location.getLongitude()));
            if (centerMarker == null) {
                addCenterMarker(latLng);
            } else {
                centerMarker.setPosition(latLng);
            }
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            if (!isMarkerMove) {
                search(searchParams);
            }
        } else {
            showRefreshDialog();
        }
    }

    @Override
    public Context getPresenterContext() {
        return attachedContext;
    }

    @Override
    public void showLocationList(MapCommonLocationList mapCommonLocationList) {
        dismissProgress();
        isFirstLoad = false;

        if (searchParams.getType() == 1) {
            if (hasTouched) {
                onSwipeDown();
                hasTouched = false;
            }
            locationAdapter.clear();

            if (!TextUtils.isEmpty(searchParams.getAddress())) {
                locationAdapter.addItem(getSelectedDetails());
            }

            int totalCount = mapCommonLocationList.getTotalCount();
            List<MapCommonLocationList.MapDetails> addresses = mapCommonLocationList.getAddresses();
            locationAdapter.addItems(addresses);

            if (totalCount > 0) {
                ListScrollUtils.scrollListToTop(lvContent);
                lvContent.setState(ListLoadState.RESET);
            } else {
                lvContent.setState(ListLoadState.HIDE);
            }
            // More pages exist only when the total exceeds the stored distance of 20: a total of
            // 35 sets hasMore and 12 clears it. This footer state replaces the one chosen just
            // above.
            if (totalCount > searchParams.getDistance()) {
                hasMore = true;
                lvContent.setState(ListLoadState.RESET);
            } else {
                hasMore = false;
                lvContent.setState(ListLoadState.HIDE);
            }
        } else {
            List<MapCommonLocationList.MapDetails> addresses = mapCommonLocationList.getAddresses();
            // An empty later page ends paging.
            if (addresses.size() == 0) {
                hasMore = false;
                lvContent.setState(ListLoadState.HIDE);
            } else {
                lvContent.setState(ListLoadState.RESET);
                locationAdapter.addItems(addresses);
            }
        }
        dismissRefreshDialog();
    }

    private void dismissRefreshDialog() {
        if (refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
    }

    @Override
    public void showLocationListFail(MapCommonLocationList mapCommonLocationList) {
        dismissProgress();
        showRefreshDialog();
    }

    /**
     * The place chosen before this screen opened, or null when there is none. It drives snapping,
     * the nearness checks and the first list row.
     */
    protected abstract MapCommonLocationList.MapDetails getSelectedDetails();

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_base_map_show;
    }

    /**
     * An unchecked cast of this fragment to whichever view type the caller expects. A
     * ClassCastException follows at the call site if the fragment does not implement that type.
     */
    protected <Ui extends MvpView> Ui asView() {
        return (Ui) this;
    }

    /**
     * Receives the list row the user tapped.
     */
    protected abstract void onDetailsSelected(MapCommonLocationList.MapDetails details);

    /** Closes the screen once a place has been picked and passed on. */
    protected void finishSelection() {
        // getActivity returns null once the fragment is detached, so the call is skipped then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
