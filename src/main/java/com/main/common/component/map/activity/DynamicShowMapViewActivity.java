/*
 * Shows one target place on an AMap view with its name and address. Once the device location is
 * known, it also shows the straight-line distance to the place. A button lists the installed map
 * apps from a fixed set and opens the chosen one at the target. aMap, targetLatLng, latitude,
 * longitude, address and the string locationName come from BaseShowMapViewActivity. The camera
 * centers on the target at zoom 16 when the map finishes loading and again when the info area is
 * tapped. Both launch methods check the coordinates before starting the screen.
 */
package com.main.common.component.map.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.main.common.component.map.adapter.AppInfoAdapter;
import com.main.common.component.map.base.BaseShowMapViewActivity;
import com.main.common.component.map.model.AppInfoModel;
import com.main.common.component.map.navigation.MapNavigationHelper;
import com.main.common.utils.AppUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DynamicShowMapViewActivity extends BaseShowMapViewActivity implements AMap.OnMapLoadedListener {

    /**
     * The generated DynamicShowMapViewActivity_ViewBinding fills these fields. The TextView named
     * locationName hides the inherited string of the same name, which is why the code below writes
     * super.locationName.
     */
    @BindView(R.id.location_name_show)
    TextView locationName;
    @BindView(R.id.location_distance)
    TextView locationDistance;
    @BindView(R.id.location_address)
    TextView locationAddress;
    @BindView(R.id.distance_divider)
    View divider;
    @BindView(R.id.navigation_tip)
    ImageView navigationIcon;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_map_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        locationName.setText(super.locationName);
        locationAddress.setText(address);
        // The distance stays hidden until onMyLocationChange gets a fix. The divider is INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        locationDistance.setVisibility(View.GONE);
        divider.setVisibility(View.INVISIBLE);
        navigationIcon.setImageDrawable(TintUtils.tintPrimary(this, navigationIcon.getDrawable()));
    }

    @Override
    protected void initMap() {
        super.initMap();
        // aMap can be null, so every use in this class checks it first.
        if (aMap != null) {
            aMap.setOnMapLoadedListener(this);
        }
    }

    @Override
    public void onMapLoaded() {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 16));
        }
    }

    @OnClick(R.id.navigation_button)
    public void navigation() {
        // launchNavigation keeps this array's order, so the order here is the order of apps in the
        // choice dialog.
        launchNavigation(new String[]{
                "com.baidu.BaiduMap",//百度地图
                "com.autonavi.minimap",//高德地图
                "com.tencent.map",//腾讯地图
                "com.google.android.apps.maps"//谷歌地图
        });
    }

    @OnClick(R.id.navi_info)
    public void reMark() {
        if (aMap != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, 16));
        }
    }

    /**
     * 列出已安装的地图应用，选择后跳转导航
     */
    protected void launchNavigation(String[] pkgNameList) {
        ArrayList<AppInfoModel> appInfos = new ArrayList<>();
        // Only installed packages are kept, so the dialog never offers an app that cannot be
        // opened.
        for (int i = 0; i < pkgNameList.length; i++) {
            if (AppUtils.isPackageInstalled(DynamicShowMapViewActivity.this, pkgNameList[i])) {
                AppInfoModel appInfoModel = AppUtils.getAppInfo(DynamicShowMapViewActivity.this, pkgNameList[i]);
                appInfos.add(appInfoModel);
            }
        }
        // 未安装
        if (appInfos.size() == 0) {
            // With no map app installed, a message dialog is shown whose button does nothing
            // beyond closing it.
            new AlertDialog.Builder(DynamicShowMapViewActivity.this)
                    .setMessage(getResources().getString(R.string.not_install_map_app))
                    .setPositiveButton(getResources().getString(R.string.map_dialog_confirm), (dialog, which) -> onDialogConfirm(dialog, which))
                    .create()
                    .show();
        } else {
            AppInfoAdapter adapter = new AppInfoAdapter(this, appInfos);
            // The adapter is captured by the click lambda, so the tapped row index can be turned
            // back into its AppInfoModel.
            new AlertDialog.Builder(this)
                    .setAdapter(adapter, (dialog, which) -> onNavigationAppSelected(adapter, dialog, which))
                    .create()
                    .show();
        }
    }

    private static void onDialogConfirm(DialogInterface dialog, int which) {

    }

    private void onNavigationAppSelected(AppInfoAdapter adapter, DialogInterface dialog, int which) {
        AppInfoModel item = (AppInfoModel) adapter.getItem(which);
        if (item.packageName.equals("com.baidu.BaiduMap")) {
            // Only the Baidu branch passes the coordinates through AppUtils.offsetCoordinate
            // first; offset[0] is used as latitude and offset[1] as longitude. The other apps get
            // the raw latitude and longitude.
            double[] offset = AppUtils.offsetCoordinate(latitude, longitude);
            MapNavigationHelper.openBaiduMarker(DynamicShowMapViewActivity.this, super.locationName, offset[0], offset[1]);
        } else if (item.packageName.equals("com.autonavi.minimap")) {
            MapNavigationHelper.openAmapMarker(DynamicShowMapViewActivity.this, super.locationName, latitude, longitude);
        } else if (item.packageName.equals("com.tencent.map")) {
            MapNavigationHelper.openQqMarker(DynamicShowMapViewActivity.this, super.locationName, latitude, longitude);
        } else if (item.packageName.equals("com.google.android.apps.maps")) {
            MapNavigationHelper.openGoogleNavigation(DynamicShowMapViewActivity.this, super.locationName, latitude, longitude);
        }
    }

    /**
     * The intent is built first but started only when isValidLatLng accepts the coordinates;
     * otherwise only a toast is shown. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start
     * the screen.
     */
    public static void launch(Context context, String sign, String locationName, double latitude, double longitude) {
        Intent intent = new Intent(context, DynamicShowMapViewActivity.class);
        intent.putExtra("title", sign);
        intent.putExtra("location", locationName);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!isValidLatLng(latitude, longitude)) {
            ToastUtils.show(context, context.getResources().getString(R.string.map_invalid_param));
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, plus an address extra for the address line.
     */
    public static void launch(Context context, String sign, String locationName, double latitude, double longitude, String address) {
        Intent intent = new Intent(context, DynamicShowMapViewActivity.class);
        intent.putExtra("title", sign);
        intent.putExtra("location", locationName);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!isValidLatLng(latitude, longitude)) {
            ToastUtils.show(context, context.getResources().getString(R.string.map_invalid_param));
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // Each fix replaces currentLatLng and recomputes the straight-line distance to
            // targetLatLng, then reveals the distance and divider.
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            String distance = convertDistance(AMapUtils.calculateLineDistance(currentLatLng, targetLatLng));
            locationDistance.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            locationDistance.setText(distance);
        }
    }

    /**
     * Distances above 1000 m are shown in kilometres with two decimals: 2345.6 m gives "2.35".
     * Distances up to 1000 m are shown as whole metres truncated toward zero, so 999.9 m gives
     * "999" and exactly 1000 m gives "1000".
     */
    public String convertDistance(float distance) {
        return distance > 1000 ?
                getString(R.string.map_navi_distance, new DecimalFormat(".00").format(distance / 1000)) :
                getString(R.string.map_navi_distance_meter, String.valueOf((int) distance));
    }

}
