/*
 * Shows a signature in a WebView, either as an HTML editor with a native formatting menu or as a
 * read-only preview, and hands edited text to a presenter for saving. onActivityCreated reads the
 * arguments, sets up the menu and WebView callbacks, chooses the page addresses and loads one
 * page. The page answers through a JavaScript bridge. Saved content flows to setSignature and the
 * presenter, style updates restyle the menu, and a has-data answer returns a result to the host.
 * The presenter's outcome arrives in showDevice or showDeviceError.
 */
package com.main.partner.settings.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.partner.settings.activity.UserSignatureEditActivity;
import com.main.partner.settings.event.EmptyEvent;
import com.main.partner.settings.model.PlaceholderModel;
import com.main.partner.settings.mvp.contract.SignatureContract;
import com.main.partner.settings.mvp.presenter.SignaturePresenter;
import com.main.partner.settings.devices.DeviceListView;
import com.main.world.legend.model.TextStyleModel;
import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.LegendJsBridge;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserSignatureEditFragment extends UserInfoBaseFragment implements DeviceListView {
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.signature_editor_view)
    CustomWebView mWebView;
    @BindView(R.id.h5_editor_signature)
    H5EditorMenuView mBottomEditMenus;

    private String uid;
    private String content;
    private boolean editMode;
    private SignatureContract presenter;

    /**
     * This always stores edit=true, so fragments made here open the editor. Only a fragment
     * without arguments, where editMode stays false, shows the preview.
     */
    public static UserSignatureEditFragment newInstance(String userId, String signatureContent) {
        UserSignatureEditFragment fragment = new UserSignatureEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", userId);
        bundle.putString("content", signatureContent);
        bundle.putBoolean("edit", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Not final, because onActivityCreated may rewrite both addresses before the first load.
     */
    private String editorUrl = "https://editorapi.service.example/html/q/save.sign.html";
    private String previewUrl = "https://q.service.example/wap/signshow?has_user=1";
    /**
     * Created together with the fragment and exposed to page scripts under the name given in
     * bindWebViewCallbacks, which also sets its listeners.
     */
    protected LegendJsBridge jsBridge = new LegendJsBridge();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_signature_edit;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, uid and content stay null and editMode stays false, so the preview
        // page loads.
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
            content = getArguments().getString("content");
            editMode = getArguments().getBoolean("edit");
        }
        mBottomEditMenus.setKeyboardViewVisibility(View.GONE);
        mBottomEditMenus.getLineIv().setVisibility(View.GONE);
        mBottomEditMenus.getListIv().setVisibility(View.GONE);
        // The callbacks and the bridge are attached before any loadUrl below, so the first page
        // can already reach them.
        bindWebViewCallbacks();
        // When this setting flag is on, both addresses switch from HTTPS to HTTP and swap their
        // host for an alternate one, and this happens before either is loaded.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            editorUrl = editorUrl.replace("https://", "http://");
            editorUrl = editorUrl.replace("service.example", "service-rc.example");
            previewUrl = previewUrl.replace("https://", "http://");
            previewUrl = previewUrl.replace("service.example", "service-rc.example");
        }
        Logger.debug("UserSignatureEditFragment", "url------" + previewUrl);
        // The editor path also shows the bottom menu. The preview path hides it, because no
        // editing happens there.
        if (editMode) {
            loadEditorUrl();
        } else {
            mWebView.loadUrl(previewUrl);
            mBottomEditMenus.setVisibility(View.GONE);
        }
        mRefreshLayout.setEnabled(false);
        // setSignature calls into this presenter, so it must be set before the page reports any
        // content to save.
        presenter = new SignaturePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeWebView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseWebView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    /**
     * Shows the loading state before reloading; onPageFinished hides it again.
     */
    public void reloadWebView() {
        if (mWebView == null) {
            return;
        }
        showLoading12();
        mWebView.reload();
    }

    private void bindWebViewCallbacks() {
        WebViewUtils.setupWebView(mWebView, false);
        WebViewUtils.attachActivity(mWebView, getActivity());
        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                WebViewUtils.openUrl(getActivity(), s);
                return true;
            }

            @Override
            public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
                // Page callbacks can arrive after the host activity is gone or finishing, and in
                // that case they return early.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageStarted(webview, url, bitmap);
                // Hardware layering is turned on while a page loads and turned back off in
                // onPageFinished.
                if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView webview, String url) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageFinished(webview, url);
                hideLoading();
                if (mWebView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

        });
        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quotaUsed, WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quotaUsed, quotaUpdater);
                // Requests twice the storage the cache needs, so a cache that needs 5 MB gets a 10
                // MB quota.
                quotaUpdater.updateQuota(2 * requiredStorage);
            }
        });
        // onEditorContent and insertHtmlFromJs post to the WebView, and emitMenuStyle delivers on
        // the main thread. Their view work therefore runs on the UI thread whatever thread the
        // bridge calls from.
        jsBridge.setPutApplyListener(this::onEditorContent);
        jsBridge.setUserInfoProvider(this::getDefaultContent);
        jsBridge.setHasDataListener(this::exitWithResult);
        jsBridge.setShowLinkDialogListener(this::insertHtmlFromJs);
        jsBridge.setRangeTextListener(this::applyMenuText);
        jsBridge.setReplyListener(mBottomEditMenus.getOnReplaceCallbackListener());
        jsBridge.setTextStyleListener(this::emitMenuStyle);
        jsBridge.setOnShowInputListener(this::showKeyboard);
        //原生按钮关联WebBox
        mBottomEditMenus.setWebView(mWebView);
    }

    private void onEditorContent(String json) {
        mWebView.post(() -> handleJsonContent(json));
    }

    /**
     * Content is saved only when the host is UserSignatureEditActivity. The "content" key is read
     * with optString, so a missing key still saves optString's empty default, while malformed JSON
     * is logged and nothing is saved.
     */
    private void handleJsonContent(String json) {
        if (getActivity() instanceof UserSignatureEditActivity) {
            Logger.debug("UserSignatureEditFragment", "json-----" + json);
            try {
                setSignature(new JSONObject(json).optString("content"));
            } catch (Exception e) {
                Logger.error("UserSignatureEditFragment", e);
            }
        }
    }

    private void insertHtmlFromJs(String html, String existId) {
        mWebView.post(() -> insertHtml(html, existId));
    }

    private void insertHtml(String html, String existId) {
        mBottomEditMenus.showLinkDialog(html, existId);
    }

    private void applyMenuText(String text) {
        mBottomEditMenus.postShowLinkDialog(text);
    }

    private void emitMenuStyle(String json) {
        // The style JSON is parsed into a TextStyleModel on an io thread, and the model reaches
        // applyEditMenuStyle on the main thread. Errors only print their stack trace.
        Observable.create((Observable.OnSubscribe<TextStyleModel>) subscriber -> {
            pushMenuStyle(json, subscriber);
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(model -> applyEditMenuStyle(model), error -> printError(error));
    }

    /**
     * Emits exactly one model and then completes.
     */
    private static void pushMenuStyle(String json, Subscriber<? super TextStyleModel> subscriber) {
        TextStyleModel textStyleModel = new TextStyleModel(json);
        subscriber.onNext(textStyleModel);
        subscriber.onCompleted();
    }

    private void applyEditMenuStyle(TextStyleModel result) {
        // The model may arrive after the activity has finished, and then the menu is left
        // untouched.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mBottomEditMenus.setEditMenuBtnStyle(result);
    }

    private static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    private void showKeyboard() {
        KeyboardUtils.showSoftInput(mWebView, 0);
    }

    public void onBackResult(int backPressed) {

    }

    public CustomWebView getWebView() {
        return mWebView;
    }

    public void loadApplyInfo() {
        // loadUrl returns nothing, so any answer from the page has to come back through the
        // bridge.
        mWebView.loadUrl("javascript:getApplyInfo()");
    }

    /**
     * Both loaders reuse the same WebView, and the menu follows the page: hidden for the preview,
     * shown for the editor.
     */
    public void loadPreviewUrl() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mWebView.loadUrl(previewUrl);
        mBottomEditMenus.setVisibility(View.GONE);
    }

    public void loadEditorUrl() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mWebView.loadUrl(editorUrl);
        mBottomEditMenus.setVisibility(View.VISIBLE);
    }

    public void toggleKeyboard() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:toggleKeys()");
        }
    }

    boolean hasPendingSave = false;

    /**
     * Asks the page whether the editor holds data. If the page answers through the has-data
     * listener, exitWithResult runs and sets hasPendingSave to true again.
     */
    public void checkHasData3() {
        mWebView.loadUrl("javascript:checkHasData()");
        hasPendingSave = false;
    }

    public void exitWithResult(int backPressed) {
        Logger.debug("UserSignatureEditFragment", "result------" + backPressed);
        // The value makes an io hop and returns to the main thread, so the host callback runs on
        // the UI thread after the current call has returned. The emitted integer equals
        // backPressed.
        Observable.just(backPressed).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> finishWithResultValue(backPressed, integer));
        hasPendingSave = true;
    }

    private void finishWithResultValue(int backPressed, Integer integer) {
        // Inside UserSignatureEditActivity the activity handles the result; under any other host,
        // onBackResult receives it.
        if (getActivity() instanceof UserSignatureEditActivity) {
            ((UserSignatureEditActivity) getActivity()).backPressed(backPressed);
        } else {
            onBackResult(backPressed);
        }
    }

    /**
     * Stores the text, shows the loading state and hands the save to the presenter. showDevice or
     * showDeviceError ends the loading.
     */
    public void setSignature(String content) {
        this.content = content;
        showLoading12();
        presenter.saveSign(content);
    }

    @Override
    public void showDevice(PlaceholderModel data) {
        hideLoading();
        ToastUtils.show(getActivity(), data.getMessage());
        EventBus.getDefault().post(new EmptyEvent());
    }

    @Override
    public void showDeviceError(String msg) {
        hideLoading();
        // A null or empty message falls back to the generic network-error toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(getActivity(), msg);
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private String getDefaultContent() {
        return "";
    }
}
