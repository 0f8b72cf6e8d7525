/*
 * Shows one given point on a map: the camera moves there, a marker is added and the zoom is set to
 * 16. The title and coordinates come from the intent on first start and from saved state after
 * recreation. onSaveInstanceState writes them back under the same keys. The MapView receives the
 * activity's resume, pause, save and destroy calls. Subclasses can change the marker through
 * createMarkerOptions and can react to location fixes by overriding onMyLocationChange.
 */
package com.main.common.component.map.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.annimon.stream.Optional;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

public class BaseShowMapViewActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {
    protected String locationName;
    protected double latitude;
    protected double longitude;
    protected String address;
    private String title;
    protected AMap aMap;
    protected LatLng currentLatLng;
    /**
     * The point that was passed in, built in onCreate even when it is 0, 0.
     */
    protected LatLng targetLatLng;


    @BindView(R.id.map_view)
    protected MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            title = getIntent().getStringExtra("title");
            locationName = getIntent().getStringExtra("location");
            // Missing coordinates default to 0, which skips the marker below.
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            address = getIntent().getStringExtra("address");
        } else {
            title = savedInstanceState.getString("title");
            locationName = savedInstanceState.getString("location");
            latitude = savedInstanceState.getDouble("latitude");
            longitude = savedInstanceState.getDouble("longitude");
            address = savedInstanceState.getString("address");
        }
        setTitle(title);
        // The MapView gets its own saved state from the same bundle that onSaveInstanceState
        // writes.
        mapView.onCreate(savedInstanceState);
        targetLatLng = new LatLng(latitude, longitude);
        initMap();
        // A point with either coordinate exactly 0 is treated as missing, so there is no camera
        // move and no marker, though the zoom below still applies.
        if (latitude != 0 && longitude != 0) {
            moveToLocation(latitude, longitude);
        }
        zoomMap(16);
    }

    /**
     * Runs once: a non-null aMap skips setup. Enabling my-location makes the map report fixes to
     * onMyLocationChange.
     */
    protected void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMyLocationChangeListener(this);
            setCurrentPointStyle();
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.getUiSettings().setScaleControlsEnabled(false);
            aMap.setMyLocationEnabled(true);
        }
    }

    /**
     * The transparent stroke and fill hide the accuracy circle around the icon. The style is
     * applied only when aMap exists; before initMap it is built and dropped.
     */
    public void setCurrentPointStyle() {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_current_location));// 设置小蓝点的图标
        locationStyle.strokeColor(Color.TRANSPARENT);// 设置圆形的边框颜色
        locationStyle.strokeWidth(0);// 设置圆形的边框粗细
        locationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        locationStyle.myLocationType(0);
        Optional.ofNullable(aMap).ifPresent((incomplete) -> BaseShowMapViewActivity.applyLocationStyle(locationStyle, incomplete));
    }

    private static void applyLocationStyle(MyLocationStyle locationStyle, AMap incomplete) {
        incomplete.setMyLocationStyle(locationStyle);// 设置定位蓝点的Style
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("title", title);
        outState.putString("location", locationName);
        outState.putDouble("latitude", latitude);
        outState.putDouble("longitude", longitude);
        outState.putString("address", address);
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_map_view;
    }

    protected void moveToLocation(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // changeLatLng moves the centre but keeps the current zoom; zoomMap in onCreate sets the
        // zoom afterwards.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        addLocationMarker(latLng);
    }

    /**
     * Overridable to change the marker's look; addLocationMarker uses it for every marker it adds.
     */
    protected MarkerOptions createMarkerOptions(LatLng latLng) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.local_icon))
                .position(latLng);
        return markerOptions;
    }

    /**
     * Uses aMap, so initMap must have run first.
     */
    protected Marker addLocationMarker(LatLng latLng) {
        MarkerOptions markerOptions = createMarkerOptions(latLng);
        return aMap.addMarker(markerOptions);
    }

    protected void zoomMap(float level) {
        aMap.moveCamera(CameraUpdateFactory.zoomTo(level));
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * Opens the screen only for valid coordinates and shows a toast otherwise. Only the title,
     * latitude and longitude are sent, so the location and address extras read as null.
     */
    public static void launch(Context context, String name, double latitude, double longitude) {
        Intent intent = new Intent(context, BaseShowMapViewActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        if (isValidLatLng(latitude, longitude)) {
            context.startActivity(intent);
        } else {
            ToastUtils.show(context, context.getResources().getString(R.string.map_invalid_param));
        }
    }

    /**
     * True when the latitude lies in -90..90 and the longitude in -180..180, ends included. For
     * example, 45, 100 passes but 91, 0 fails. NaN fails every comparison and is rejected. 0, 0
     * passes here, although onCreate then shows no marker.
     */
    protected static boolean isValidLatLng(double latitude, double longitude) {
        boolean isValidLat = (latitude >= 0 && latitude <= 90) || (latitude <= 0 && latitude >= -90);
        boolean isValidLng = (longitude >= 0 && longitude <= 180) || (longitude <= 0 && longitude >= -180);
        return isValidLat && isValidLng;
    }

}
