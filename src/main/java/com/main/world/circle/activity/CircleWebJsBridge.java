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

    /** Asks the hosting screen to lock (true) or unlock its pull-to-refresh. */
    public interface DisableRefreshListener {
        void onDisableRefresh(boolean disable);
    }

    /** Asks the hosting screen to load an address. */
    public interface OpenUrlListener {
        void onOpenUrl(String url);
    }

    /** Asks the hosting screen to open a circle post (topic id, reply id). */
    public interface GoToTopicListener {
        void onGoToTopic(String tid, String pid);
    }

    /** The bridge of the page in front, for the screens that hand results back to it. */
    private static CircleWebJsBridge instance;

    private OnFinishActivityListener finishActivityListener;
    private SelectedDateTimeListener selectedDateTimeListener;
    private ShowInputListener showInputListener;
    private ShareActionListener shareActionListener;
    private DisableRefreshListener disableRefreshListener;
    private ShowCommendListListener showCommendListListener;
    private ShowDiscussListListener showDiscussListListener;
    private OpenUrlListener openUrlListener;
    private GoToTopicListener goToTopicListener;
    private LoadingListener loadingListener;
    private ShowAnswerListener showAnswerListener;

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

    public void setDisableRefssListener(DisableRefreshListener listener) {
        this.disableRefreshListener = listener;
    }

    public void setOnShowCommendListListener(ShowCommendListListener listener) {
        this.showCommendListListener = listener;
    }

    public void setOnShowDiscussListListener(ShowDiscussListListener listener) {
        this.showDiscussListListener = listener;
    }

    public void setOnOpenUrlListener(OpenUrlListener listener) {
        this.openUrlListener = listener;
    }

    public void setOnGoToTopicListener(GoToTopicListener listener) {
        this.goToTopicListener = listener;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setOnShowAnswerListener(ShowAnswerListener listener) {
        this.showAnswerListener = listener;
    }

    /** The page started a load; flag says which. */
    @JavascriptInterface
    public void onLoadStart(String flag) {
        if (loadingListener != null) {
            loadingListener.onLoadStart(flag);
        }
    }

    /** The page's load finished. */
    @JavascriptInterface
    public void onLoadFinish() {
        if (loadingListener != null) {
            loadingListener.onLoadFinish();
        }
    }

    @JavascriptInterface
    public void disableRefresh(boolean disable) {
        if (disableRefreshListener != null) {
            disableRefreshListener.onDisableRefresh(disable);
        }
    }

    @JavascriptInterface
    public void showCommendList(String cid, String title) {
        if (showCommendListListener != null) {
            showCommendListListener.onShowCommendList(cid, title);
        }
    }

    @JavascriptInterface
    public void showDiscussList(String cid, String title) {
        if (showDiscussListListener != null) {
            showDiscussListListener.onShowDiscussList(cid, title);
        }
    }

    @JavascriptInterface
    public void openUrl(String url) {
        if (openUrlListener != null) {
            openUrlListener.onOpenUrl(url);
        }
    }

    @JavascriptInterface
    public void goToTopic(String tid, String pid) {
        if (goToTopicListener != null) {
            goToTopicListener.onGoToTopic(tid, pid);
        }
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

    /** The page hands over the answer the user typed (e.g. a resume's access question). */
    @JavascriptInterface
    public void showAnswer(String key) {
        if (showAnswerListener != null) {
            showAnswerListener.onShowAnswer(key);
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
