/*
 * Base for the radar screens. It keeps the screen on and draws a transparent toolbar under a
 * transparent status bar. It then waits for a successful location fix before calling the
 * subclass's onRadarReady. onCreate requires a RadarScanView with id radarview and builds a
 * LocationHelper whose receiver feeds onLocationUpdate. That helper only starts through
 * checkAndStartLocalService. The flags mListeningLocation and mLocalServiceRef decide when
 * onRadarReady fires. Before the first fix, a failure rebuilds the helper and offers a retry
 * dialog whose reload path runs retryLocation.
 */
package com.main.disk.file.discovery.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.main.common.TedPermission.PermissionChecker;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.main.common.view.RadarScanView;
import com.main.disk.file.discovery.manager.LocationDiscoveryHandler;
import com.main.disk.file.discovery.share.RadarLocationData;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.service.LocationHelper;

/**
 * 雷达基类
 */

public abstract class AbsRadarBaseActivity extends BaseActivity {

    /**
     * Passed to each LocationDiscoveryHandler built in resetToolbarFocus, so it receives that
     * handler's messages.
     */
    protected Handler handler = new RadarActivityHandler(this);
    /**
     * Cleared by stopRadar together with stopping the helper and the scan view.
     */
    protected boolean scanning;
    /**
     * True until the first successful fix. While it is true, a failed fix rebuilds the helper and
     * shows the retry dialog. After that, failures are ignored.
     */
    private boolean mListeningLocation = true;
    /**
     * 地理位置服务
     */
    protected LocationHelper radarService;
    protected RadarScanView radarView;
    /**
     * Created on the first successful fix and overwritten with the coordinates of every later fix.
     */
    protected RadarLocationData locationData;
    /**
     * While true, the next successful fix calls onRadarReady and clears it. retryLocation sets it
     * again when no location has been stored yet.
     */
    protected boolean mLocalServiceRef = true;
    protected LocationDiscoveryHandler radarDataSource;

    /**
     * Called on the successful fix that finds mLocalServiceRef set, and by retryLocation whenever
     * a location is already stored.
     */
    abstract protected void onRadarReady();

    abstract protected void onRadarMessage(Message msg);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for as long as the window exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        if (toolbarClose != null) {
            toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        radarView = findViewById(R.id.radarview);
        // Fails at creation instead of crashing later in stopRadar when the layout lacks the scan
        // view.
        if (radarView == null) {
            throw new IllegalStateException("id不存在：雷达RadarScanView的id要设置为radarview ");
        }
        // Builds radarService here so that stopRadar and retryLocation always find a non-null
        // helper.
        resetToolbarFocus();
    }

    /**
     * Relies on onCreate having set both radarService and radarView.
     */
    protected void stopRadar() {
        radarService.stopLocation();
        radarView.stopScan();
        scanning = false;
    }

    /**
     * 初始化地理位置
     */
    protected void resetToolbarFocus() {
        // Each call replaces the data source, which is bound to the shared handler.
        radarDataSource = new LocationDiscoveryHandler(handler);
        // The old helper is stopped before being dropped, so only the new instance is left
        // running.
        if (radarService != null) {
            radarService.stopLocation();
        }
        radarService = new LocationHelper();
        // deviceType is ignored, and success or failure is judged only by the AMapLocation error
        // code.
        radarService.setReceiver((deviceType, lat, lng, aMapLocation) -> onLocationUpdate(aMapLocation.getErrorCode(), lat, lng, aMapLocation));
    }

    private void onLocationUpdate(int errcode, double lat, double lng, AMapLocation aMapLocation) {
        // Example: with mLocalServiceRef true, a successful fix stores its coordinates, clears
        // both flags and calls onRadarReady once. A second success only updates the stored
        // coordinates.
        if (errcode == AMapLocation.LOCATION_SUCCESS) {
            if (locationData == null) {
                locationData = new RadarLocationData();
            }
            locationData.setLatitude(lat);
            locationData.setLongitude(lng);

            if (mLocalServiceRef) {
                mLocalServiceRef = false;
                mListeningLocation = false;
                onRadarReady();
            }
        } else {
            // Before the first fix, a failure swaps in a fresh, unstarted helper, and the dialog's
            // reload button restarts it through retryLocation.
            if (mListeningLocation) {
                resetToolbarFocus();
                showLocationErrorDialog();
            }
        }
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);
        // Run in onPostCreate, after onCreate has set up the toolbar whose margin it changes.
        applyStatusBarInset();
        StatusBarHelper.setDarkText(getWindow(), false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyStatusBarInset() {
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        int topMargin = 0;
        // Example: on Lollipop or later with a 63 px status bar, topMargin becomes 63, so the
        // toolbar sits below the transparent bar. Otherwise it stays 0.
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            topMargin += getSystemBarConfig().getStatusBarHeight();
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        marginLayoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        marginLayoutParams.topMargin = topMargin;
    }

    public void checkAndStartLocalService(final LocationHelper service) {
        if (PermissionChecker.checkLocationService(this)) {
            // The location helper is started only after fine location is granted. A denial closes
            // the activity, and if location services are off the checker's dialog shows instead.
            checkUserPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.radar_local_permission_tip, new RadarLocationPermissionListener(this, service));
        }
    }

    protected void showLocationErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reload retries the location lookup and cancel closes the activity.
        builder.setMessage(getString(R.string.get_location_failed)).setPositiveButton(getString(R.string.reload), (dialog, which) -> {
            retryLocation();
            dialog.dismiss();
        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> finish());
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(this);
        }
        super.onDestroy();
    }

    /**
     * With no stored location, this re-arms mLocalServiceRef and restarts the helper so that the
     * next fix reports ready. With a stored location, it reports ready at once. In that case it
     * restarts the helper only if mLocalServiceRef was still set, and clears the flag first so the
     * coming fix does not call onRadarReady again. Exceptions are printed and swallowed.
     */
    protected void retryLocation() {
        try {
            if (locationData == null) {
                mLocalServiceRef = true;
                checkAndStartLocalService(radarService);
            } else {
                if (mLocalServiceRef) {
                    mLocalServiceRef = false;
                    checkAndStartLocalService(radarService);
                }
                onRadarReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
