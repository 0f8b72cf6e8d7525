/*
 * Shows the diary editor or public diary list page in a WebView and connects it to the activity
 * that holds the fragment. onCreate reads a diary id or calendar day from the arguments.
 * onActivityCreated then installs the WebView clients, the editor listener and the JS bridge
 * callbacks, and it opens the public list when no diary id was given. Requests from the page are
 * posted onto the WebView and passed to DiaryWriteActivity, DiaryDetailActivity or
 * BasePostActivity depending on the host's type. Results go back to the page as javascript: URLs,
 * and the shared flag fromInternalLoad decides whether the next navigation stays inside the
 * WebView.
 */
package com.main.life.diary.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ImageUtils2;
import com.main.common.utils.LocaleManager;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.life.calendar.activity.BasePostActivity;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.activity.DiaryWriteActivity;
import com.main.life.diary.util.DiaryUtils;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.world.legend.fragment.H5PostBaseFragment;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.ApplyPostInfoListener;
import com.main.world.legend.view.DateTimePickerListener;
import com.main.world.legend.view.LegendEditorListener;
import com.main.world.legend.view.PictureClickListener;
import com.main.world.legend.view.ReplayDataProvider;
import com.main.world.legend.view.TagSelectListener;
import com.main.world.legend.view.UserInfoProvider;
import com.main.world.legend.view.WeatherSelectListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryPostFragment extends H5PostBaseFragment {
    /**
     * Zero means no diary was given, because getInt returns 0 for a missing key.
     */
    int diaryId;
    String token;

    CalendarDay currentDay;
    boolean editMode = false;
    /**
     * Set by backToHomePost and cleared by the first shouldOverrideUrlLoading call that follows
     * it.
     */
    boolean fromInternalLoad;
    /**
     * Holds the most recent verification dialog so that a later request can clear it before
     * building a new one.
     */
    FingerprintDialog userInfoLoader;
    @BindView(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    /**
     * Only "day" is stored, so diaryId stays 0 and onActivityCreated opens the public list page.
     */
    public static DiaryPostFragment newInstance(CalendarDay day) {
        DiaryPostFragment fragment = new DiaryPostFragment();

        Bundle args = new Bundle();
        args.putParcelable("day", day);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only "diary_id" is stored, so currentDay stays null and buildInitJson sends the current time
     * as currentDate.
     */
    public static DiaryPostFragment newInstance(int diaryId) {
        DiaryPostFragment fragment = new DiaryPostFragment();
        Bundle args = new Bundle();
        args.putInt("diary_id", diaryId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_diary_post_base;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments and token must be read here, before onActivityCreated uses diaryId and before
        // the page asks for the init JSON.
        readArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The clients and bridge callbacks are installed before any URL is loaded, so the first
        // page already reaches these handlers.
        initWebView3();

        if (diaryId == 0) {
            backToHomePost();
        }
        refreshLayout.setOnRefreshListener(() -> onRefreshAction());
    }

    /**
     * When offline, the spinner is stopped here. Otherwise the detail activity reloads, and the
     * spinner is cleared in onPageFinished.
     */
    private void onRefreshAction() {
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            refreshLayout.finishRefresh();
            return;
        }
        if (getActivity() != null && getActivity() instanceof DiaryDetailActivity) {
            ((DiaryDetailActivity) getActivity()).getDiaryDetail();
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            diaryId = getArguments().getInt("diary_id");
            currentDay = getArguments().getParcelable("day");
        }
        // The token is read again on every onCreate, so a recreated fragment picks up the current
        // value.
        token = SettingUtil.getInstance2().getGeneralToken();
    }

    public void loadUrl(String url) {
        // The test environment is served from the RC host over plain http
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            url = url.replace("https://", "http://").replace("diary.example", "diary-rc.example");
        }
        // Masks the token for logging only. For example, "a?x=1&token=abc&y=2" becomes
        // "a?x=1&token=***&y=2", while the unmasked url is the one that is loaded.
        String logUrl = url == null ? null : url.replaceAll("token=[^&]*", "token=***");
        DiaryUtils.reserved("DiaryPostFragment", " url " + logUrl);
        mWebView.requestFocus();
        if (mWebView != null) {
            Logger.debug("URL", "loadUrl: " + logUrl);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Returns early while refreshLayout is unbound, so nothing is loaded before view binding or
     * after unbinding.
     */
    public void loadUrlWithParams(String url, int diaryId, boolean isMine) {
        if (refreshLayout == null) {
            return;
        }
        // Pull to refresh is turned off when the AppUtils device check returns true and turned on
        // otherwise.
        refreshLayout.setEnabled(!AppUtils.isSmartisanDevice());

        // Only the viewer's own diary gets diary_id and token appended, so the token is not added
        // to other URLs.
        if (isMine) {
            loadUrl(WebViewUtils.appendParams(url, "diary_id=" + diaryId, "token=" + token));
        } else {
            loadUrl(url);
        }
    }

    /**
     * Opens the list page in edit mode with pull to refresh off. Unlike backToHomePost, it leaves
     * fromInternalLoad unchanged.
     */
    public void initWebView() {
        refreshLayout.setEnabled(false);
        String url = appendLang("https://editorapi.diary.example/html/life/diary_publist.html?edit_mode=1");
        editMode = true;
        loadUrl(url);
    }

    public void backToHomePost() {
        // Set before loading, so the first navigation from the list page stays inside the WebView.
        fromInternalLoad = true;
        refreshLayout.setEnabled(false);
        String url = appendLang("https://editorapi.diary.example/html/life/diary_publist.html");
        editMode = false;
        loadUrl(url);
    }

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * An empty or null url gives "" rather than a bare lang parameter.
     */
    private String appendLang(String url) {
        if (!TextUtils.isEmpty(url)) {
            return WebViewUtils.appendParams(url, "lang=" + LocaleManager.getInstance(getActivity()).getLanguageCode());
        }
        return "";
    }

    private void initWebView3() {
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (isActivityGone()) {
                    return;
                }
                DiaryUtils.reserved("", " onPageStarted ");
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isActivityGone()) {
                    return;
                }
                DiaryUtils.reserved("", " onPageFinished ");
                mProgressBar.setVisibility(View.GONE);
                // Stopping the refresh indicator here is what ends a pull started in
                // onRefreshAction.
                refreshLayout.setRefreshing(false);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first navigation after the public list loads stays in the WebView; later
                // links open externally, and the flag is reset after one navigation.
                if (fromInternalLoad) {
                    fromInternalLoad = false;
                    // Returning false lets the WebView load the URL itself. Returning true below
                    // means the URL was handed to WebViewUtils.openUrl instead.
                    return false;
                }
                WebViewUtils.openUrl(getActivity(), url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (isActivityGone()) {
                    return;
                }
                DiaryUtils.reserved("", " onProgressChanged ");
                mProgressBar.setProgress(newProgress);
            }
        });

        mWebView.setH5EditorInteractListener(new LegendEditorListener() {
            @Override
            public void onTextChanged(String text) {

            }

            @Override
            public void onVisibilityChanged(boolean isFocus, String currentNodeName) {
                if (getActivity() instanceof DiaryWriteActivity) {
                    ((DiaryWriteActivity) getActivity()).post(isFocus, currentNodeName);
                }
            }

            @Override
            public void onStyleChanged(int style) {

            }

            @Override
            public void onIndexChanged(int index) {

            }

            @Override
            public void onLocationSet(String name, String detailAddress) {
                ToastUtils.show(DiaryPostFragment.this.getContext(), name);
            }

            @Override
            public void onPairSelected(String text, String linkUrl) {
                if (getActivity() instanceof BasePostActivity) {
                    ((BasePostActivity) getActivity()).setLinkText(text, linkUrl);
                }

            }

            @Override
            public void onImagesSelected(List<String> images, int index) {
                ImageUtils2.openImageSet(getActivity(), images, index);
            }

            @Override
            public void setTabListener(TextStyleModel textStyleModel) {
                if (getActivity() instanceof BasePostActivity) {
                    ((BasePostActivity) getActivity()).setEditMenuBtnStyle(textStyleModel);
                }
            }

            @Override
            public void onProgress(int type) {
                // Type 1 asks the write activity to confirm leaving; every other type finishes it
                // at once.
                if (getActivity() instanceof DiaryWriteActivity) {
                    if (type == 1) {
                        ((DiaryWriteActivity) getActivity()).confirmBack();

                    } else {
                        ((DiaryWriteActivity) getActivity()).finishAct();
                    }
                }
            }

            @Override
            public void onFlowData(String data, long rowId) {

            }

            private void runJs(String data) {
                mWebView.callJs("", data);
            }

            @Override
            public void onLinkSelected(String data) {
                // mWebView.post queues the JavaScript call on the view's UI thread message queue
                // instead of running it in the caller's context.
                mWebView.post(() -> runJs(data));
            }

            @Override
            public void onSizeChanged(int height, int heightSoft) {
                if (getActivity() instanceof DiaryWriteActivity) {
                    ((DiaryWriteActivity) getActivity()).refresh(height, heightSoft);
                }
            }
        });

        // Each bridge callback is a lambda that forwards to a private method below, so the page
        // reaches native code only through these handlers.
        mWebView.getJsBridge().setWeatherListener(s -> onJsLog(s));
        mWebView.getJsBridge().setDateTimePickerListener((time, callback) -> showTimePicker(time, callback));
        mWebView.getJsBridge().setCardLocationListener((name, longitude, latitude, address) -> showLocation(
                name, longitude, latitude, address));
        mWebView.getJsBridge().setTagSelectListener(s -> onDiaryTag(s));
        mWebView.getJsBridge().setPictureClickListener((images, index) -> showImages(images, index));
        mWebView.getJsBridge().setApplyPostListener(callback -> callJsNoData(callback));
        // The page pulls its start data and user info through these providers, whose strings are
        // built when requested.
        mWebView.getJsBridge().setReplayDataProvider(() -> buildInitJson());
        mWebView.getJsBridge().setUserInfoProvider(() -> buildUserInfoJson());

        // Gives a BasePostActivity host direct access to the WebView for its editor controls.
        if (getActivity() instanceof BasePostActivity) {
            ((BasePostActivity) getActivity()).setWebViewToH5Editor(mWebView);
        }

    }

    private static void onJsLog(String s) {

    }

    private void showTimePicker(long time, String callback) {
        DiaryUtils.reserved("DiaryPostFragment", " setShowTimePicker ");
        Calendar calendar = Calendar.getInstance();
        // The page supplies milliseconds since the epoch, and the picker opens at that time.
        calendar.setTimeInMillis(time);
        if (getActivity() instanceof BasePostActivity) {
            ((BasePostActivity) getActivity()).selectDate(date -> postTimeCallback(callback, date), calendar);
        }
    }

    private void postTimeCallback(String callback, Date date) {
        mWebView.post(() -> callJsWithTime(callback, date));
    }

    private void callJsWithTime(String callback, Date date) {
        if (mWebView != null) {
            // Calls the page function with the date in milliseconds. For example, callback
            // "onTime" and a date 1000 ms after the epoch give "javascript:onTime(1000)".
            mWebView.loadUrl("javascript:" + callback + "(" + date.getTime() + ")");
        }
    }

    private void showLocation(String name, int longitude, int latitude, String address) {
        DiaryUtils.reserved("DiaryPostFragment", " setOnDiaryLocationListener  ");
        if (getActivity() instanceof BasePostActivity) {
            // A bundle is built only when the activity holds none, so an earlier location is not
            // overwritten. For latitude 30 and longitude 120, "location" becomes "30,120".
            if (((BasePostActivity) getActivity()).getLocationBundle() == null) {
                Bundle bundle = new Bundle();
                bundle.putString("location", latitude + "," + longitude);
                bundle.putString("address", address);
                bundle.putString("name", name);
                bundle.putString("mid", "0");
                bundle.putString("latitude", String.valueOf(latitude));
                bundle.putString("longitude", String.valueOf(longitude));
                ((BasePostActivity) getActivity()).setLocationBundle(bundle);
            }
            ((BasePostActivity) getActivity()).onClickPickLocation();
        }
    }

    private void onDiaryTag(String s) {
        if (mWebView != null) {
            mWebView.post(() -> searchDiaryTag2());

        }
    }

    private void searchDiaryTag2() {
        // On a detail screen with loaded data, only the owner's diary triggers the permission
        // check. The return then skips the write-activity branch, even for someone else's diary.
        if (getActivity() instanceof DiaryDetailActivity && ((DiaryDetailActivity) getActivity()).detailModel != null) {
            DiaryDetailActivity act = (DiaryDetailActivity) getActivity();

            if (act.isSelf(act.detailModel.getUserId())) {
                DiaryActionHandler.checkDiaryPermission(getContext())
                                  .subscribe(isOk -> {
                                      handleTagResult(act, isOk);
                                  });
            }
            return;
        }
        if (getActivity() instanceof DiaryWriteActivity) {
            ((DiaryWriteActivity) getActivity()).searchDiaryTag();
        }
    }

    private void previewImages(List images, int index) {
        ImageUtils2.openImageSet(getActivity(), images, index);
    }

    private void handleTagResult(DiaryDetailActivity act, Boolean isOk) {
        // When the check passes, the fingerprint dialog runs first and searchDiaryTag follows its
        // success or cancel. Otherwise the search runs straight away.
        if (isOk) {
            getUserInfoLoader(act).startVerification(true, true);
        } else {
            act.searchDiaryTag();
        }
    }

    private void showImages(List images, int index) {
        mWebView.post(() -> previewImages(images, index));
    }

    private void callJsNoData(String callback) {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:" + callback + "('{}')");
        }
    }

    /**
     * diary_id is left out when 0 and token when empty. currentDate is in seconds, for example
     * 5000 ms becomes 5.
     */
    private String buildInitJson() {
        try {
            JSONObject obj = new JSONObject();
            if (diaryId != 0) {
                obj.put("diary_id", diaryId);
            }
            if (!TextUtils.isEmpty(token)) {
                obj.put("token", token);
            }
            if (currentDay != null) {
                obj.put("currentDate", currentDay.getDate()
                                                 .getTime() / 1000);
            } else {
                obj.put("currentDate", System.currentTimeMillis() / 1000);
            }
            // A copy with a masked token is passed to reserved, so the returned string keeps the
            // real token.
            JSONObject logObj = new JSONObject(obj.toString());
            if (logObj.has("token")) {
                logObj.put("token", "***");
            }
            DiaryUtils.reserved("DiaryPostFragment", " OBJ " + logObj.toString());
            return obj.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so the page then receives an empty string.
        return "";
    }

    private FingerprintDialog getUserInfoLoader(DiaryDetailActivity act) {
        if (userInfoLoader != null) {
            // The previous dialog is cleared before it is replaced, so only one dialog is
            // referenced at a time.
            userInfoLoader.clear();
        }
        userInfoLoader = new FingerprintDialog(getContext(), new FingerprintCallback() {
            @Override
            public void onSuccess(String password) {
                if (act != null) {
                    act.searchDiaryTag();
                }
            }

            @Override
            public void onCancel() {
                SafeKeyHelper.getInstance()
                             .checkAndRunAsync(getContext(), (isSuccess, message, Obj) -> {
                                 if (act != null) {
                                     act.searchDiaryTag();
                                 }
                             }, null);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onFallback() {

            }
        });
        return userInfoLoader;
    }

    private String buildUserInfoJson() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("user_id", AccountManager2.getUserId());
            obj.put("user_name", AccountManager2.getUserName());
            return obj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while building the user info leads to an empty string for the page.
        return "";
    }

    public void checkHasData2() {
        // When the WebView already reports loaded data, the write activity finishes. Otherwise the
        // page's checkHasData function is asked to decide.
        if (mWebView.hasLoadedData()) {
            mWebView.post(() -> finishAct2());
        } else {
            if (mWebView != null) {
                mWebView.loadUrl("javascript:" + "checkHasData()");
            }
        }
    }

    private void finishAct2() {
        if (getActivity() instanceof DiaryWriteActivity) {
            ((DiaryWriteActivity) getActivity()).finishAct();
        }
    }

    public void onSaveResult(String model) {
        // The editor content is cleared after a save. The model string is not read.
        mWebView.setHtml("");
    }

    protected boolean isActivityGone() {
        // True when the fragment is detached or its activity is finishing.
        return getActivity() == null || getActivity().isFinishing();
    }

    public void undo() {
        if (mWebView != null) {
            // Undo and redo are both sent to the page's setUeditorHtml function, differing only in
            // the quoted action name.
            mWebView.loadUrl("javascript:setUeditorHtml('undo')");
        }
    }

    public void redo() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setUeditorHtml('redo')");
        }
    }
}
