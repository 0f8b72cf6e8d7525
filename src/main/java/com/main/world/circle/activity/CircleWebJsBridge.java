package com.main.world.circle.activity;

import android.webkit.JavascriptInterface;

import com.main.common.component.map.activity.DynamicShowMapViewActivity;
import com.oblefen.androidclient.DiskApplication;

/**
 * Object that the circle's web pages call through the JavaScript interface. Each call goes to the
 * listener the hosting screen set; a call with no listener set does nothing. Subclasses add the
 * calls of their own pages.
 */
public class CircleWebJsBridge {

    /** Asks the hosting screen to close. */
    public interface OnFinishActivityListener {
        void onFinishActivity();
    }

    /** The bridge of the page in front, for the screens that hand results back to it. */
    private static CircleWebJsBridge instance;

    private OnFinishActivityListener finishActivityListener;
    private SelectedDateTimeListener selectedDateTimeListener;
    private ShowInputListener showInputListener;
    private ShareActionListener shareActionListener;

    public static void setInstance(CircleWebJsBridge bridge) {
        instance = bridge;
    }

    public static CircleWebJsBridge getInstance() {
        return instance;
    }

    public void setOnFinishActivityListener(OnFinishActivityListener listener) {
        this.finishActivityListener = listener;
    }

    public void setOnSelectedDateTimeListener(SelectedDateTimeListener listener) {
        this.selectedDateTimeListener = listener;
    }

    public void setOnShowInputListener(ShowInputListener listener) {
        this.showInputListener = listener;
    }

    public void setOnShareActionListener(ShareActionListener listener) {
        this.shareActionListener = listener;
    }

    @JavascriptInterface
    public void finishActivity() {
        if (finishActivityListener != null) {
            finishActivityListener.onFinishActivity();
        }
    }

    /**
     * @param defDate the time the picker starts at
     * @param json    the format and the name of the page's callback
     */
    @JavascriptInterface
    public void selectDateTime(long defDate, String json) {
        if (selectedDateTimeListener != null) {
            selectedDateTimeListener.onSelectedDateTimeListener(defDate, json);
        }
    }

    /**
     * The page hands over what it wants shared.
     */
    @JavascriptInterface
    public void shareContent(String title, String description, String imageUrl, String url) {
        if (shareActionListener != null) {
            shareActionListener.onShareStart();
            shareActionListener.onShareContent(title, description, imageUrl, url);
        }
    }

    @JavascriptInterface
    public void showInput() {
        if (showInputListener != null) {
            showInputListener.showInput();
        }
    }

    /**
     * Opens the map at the place the page shows.
     */
    @JavascriptInterface
    public void showLocationLongitudeLatitudeII(String address, double lat, double log, String key) {
        DynamicShowMapViewActivity.launch(DiskApplication.getInstance(), "", address, lat, log, key);
    }
}
