/*
 * Hosts a WebView page for editing or previewing a user signature, with a native formatting menu
 * beneath it, and saves edited content through a presenter. newInstance arguments choose the mode.
 * onActivityCreated configures the WebView, switches to test-server URLs when enabled, and loads
 * the edit or preview page. The page calls back through a JsBridge2 registered as JSInterface2Java
 * to save content, report whether data exists, and drive the link and style UI. Native code drives
 * the page by loading javascript: URLs, and save results return through the SignatureView
 * callbacks, which hide progress and show a toast.
 */
package com.oblefen.androidclient.settings.fragment;

import com.main.common.component.base.BaseFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.browser.util.BrowserLauncher;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.settings.activity.UserSignatureEditActivity;
import com.oblefen.androidclient.settings.event.SignatureUpdateEvent;
import com.main.partner.settings.mvp.presenter.SignaturePresenter;
import com.oblefen.androidclient.settings.mvp.presenter.impl.SignaturePresenterImpl;
import com.oblefen.androidclient.settings.mvp.view.SignatureView;
import com.oblefen.androidclient.settings.model.ApiResult;
import com.main.common.utils.KeyboardUtils2;
import com.main.common.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.view.BaseWebChromeClient;
import com.oblefen.androidclient.yywHome.model.EditMenuStyle;
import com.oblefen.androidclient.yywHome.view.H5EditorMenuView;
import com.oblefen.androidclient.yywHome.view.JsBridge2;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserSignatureEditFragment extends BaseFragment implements SignatureView {

    /**
     * Created only at the end of onActivityCreated; setContent dereferences it, so it must not run
     * earlier.
     */
    private SignaturePresenter presenter;

    @BindView(R.id.signature_editor_view)
    CustomWebView mWebView;

    @BindView(R.id.h5_editor_signature)
    H5EditorMenuView mBottomEditMenus;

    /**
     * Both URLs are rewritten in onActivityCreated when the test server is enabled, so code must
     * read them after that point.
     */
    private String editUrl = "https://editorapi.cloudhub.example/html/q/save.sign.html";
    private String previewUrl = "https://q.cloudhub.example/wap/signshow?has_user=1";

    private String uid;
    private String content;

    /**
     * True loads the edit page with the menu shown; false loads the preview page with the menu
     * hidden.
     */
    private boolean editMode;
    protected JsBridge2 jsBridge = new JsBridge2();

    /**
     * Always stores edit as true. A fragment created without arguments keeps editMode false and
     * opens in preview mode instead.
     */
    public static UserSignatureEditFragment newInstance(String uid,String content) {
        UserSignatureEditFragment fragment = new UserSignatureEditFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid" , uid);
        bundle.putString("content" , content);
        bundle.putBoolean("edit", true);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutResource() {
        return R.layout.fragment_signature_edit;
    }

    @Override
    public Context getPresenterContext() {
        // The presenter's context is the host activity, which is null while the fragment is
        // detached.
        return getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getArguments() != null) {
            uid = getArguments().getString("uid");
            content = getArguments().getString("content");
            editMode = getArguments().getBoolean("edit");
        }

        // Hides the keyboard, line and list controls of the shared menu view, leaving its other
        // controls available.
        mBottomEditMenus.setKeyboardViewVisibility(View.GONE);
        mBottomEditMenus.getLineIv().setVisibility(View.GONE);
        mBottomEditMenus.getListIv().setVisibility(View.GONE);
        // The WebView is configured before any URL is loaded, so the bridge and clients are
        // already in place for the first page.
        initWebView();
        // Switches both URLs from https to http and from the production host to the test host
        // before either is loaded.
        if (AppSettings.getInstance().isUseTestServer()) {
            editUrl = editUrl.replace("https://", "http://");
            editUrl = editUrl.replace("cloudhub.example", "cloudhub-rc.example");
            previewUrl = previewUrl.replace("https://", "http://");
            previewUrl = previewUrl.replace("cloudhub.example", "cloudhub-rc.example");
        }
        Logger.info("UserSignatureEditFragment" , "url------"+previewUrl);
        if (editMode) {
            loadEditUrl();
        } else {
            mWebView.loadUrl(previewUrl);
            mBottomEditMenus.setVisibility(View.GONE);
        }

        // Created after the first page load starts, so a bridge callback that saved content before
        // this line would meet a null presenter.
        presenter = new SignaturePresenterImpl(this);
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

    public void reload() {
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    private void initWebView() {
        BrowserLauncher.configure(this.mWebView, false);
        BrowserLauncher.attach(this.mWebView, getActivity());
        mWebView.addJavascriptInterface(jsBridge, "JSInterface2Java");

        mWebView.setWebViewClient(new BrowserWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BrowserLauncher.openUrl(getActivity(), url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Page events can arrive after the host activity has gone or is finishing; this
                // guard skips progress and layer work then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageStarted(webView, s, bitmap);
                UserSignatureEditFragment.this.showProgress();
                // A hardware layer is set while the page loads and removed in onPageFinished, so
                // it exists only during rendering.
                if (mWebView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                super.onPageFinished(webView, s);
                UserSignatureEditFragment.this.hideProgress();
                if (mWebView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }

        });

        mWebView.setWebChromeClient(new BaseWebChromeClient() {
            @Override
            public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                                 WebStorage.QuotaUpdater quotaUpdater) {
                super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
                // Grants twice the requested storage; for example, 5,000,000 bytes required yields
                // a new quota of 10,000,000.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }
        });


        // JavaScript interface callbacks run on a WebView thread, so the work is posted back to
        // the view's thread. It happens only when hosted by UserSignatureEditActivity. A parse
        // failure is logged and nothing is saved, and a missing content key gives optString's
        // empty default, which is still saved.
        jsBridge.setOnPutApplyListener(json -> mWebView.post(() -> {
            if (getActivity() instanceof UserSignatureEditActivity) {
                Logger.info("UserSignatureEditFragment" , "json-----" + json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    setContent(jsonObject.optString("content"));
                } catch (Exception e) {
                    Logger.error("UserSignatureEditFragment", e);
                }
            }
        }));

        jsBridge.setOnGetUserInfoListener(() -> getUserInfo());

        jsBridge.setOnHasDataListener(this::onResult);

        jsBridge.setOnSetTextLinkListener(new SignatureTextLinkListener(this));

        // The page passes the selected text, and the menu opens its insert-link dialog with it.
        jsBridge.setOnRangTextListener(s -> {
            mBottomEditMenus.showInsertLinkDialog(s);
        });

        // The style string from the page is parsed into an EditMenuStyle on an io thread and
        // applied to the menu on the main thread. The result is dropped if the activity is gone,
        // and errors are only printed.
        jsBridge.setOnSetTextStyleListener(s -> Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            EditMenuStyle editMenuData = new EditMenuStyle(s);
            subscriber.onNext(editMenuData);
            subscriber.onCompleted();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(style -> {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mBottomEditMenus.setEditMenuBtnStyle((EditMenuStyle) style);
                }, e -> e.printStackTrace()));

        jsBridge.setOnShowInputListener(() -> KeyboardUtils2.showKeyboard(mWebView, 0L));

        // Gives the menu the same WebView so its buttons act on the loaded page.
        mBottomEditMenus.setWebView(mWebView);

    }

    public CustomWebView getWebView() {
        return mWebView;
    }

    /**
     * Only asks the loaded page to run its getApplyInfo() function; any reply comes back
     * asynchronously.
     */
    public void requestApplyInfo() {
        mWebView.loadUrl("javascript:getApplyInfo()");
    }

    /**
     * Lets the host switch modes without recreating the fragment; it does nothing once the
     * activity is finishing.
     */
    public void loadPreviewUrl() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mWebView.loadUrl(previewUrl);
        mBottomEditMenus.setVisibility(View.GONE);
    }

    public void loadEditUrl() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mWebView.loadUrl(editUrl);
        mBottomEditMenus.setVisibility(View.VISIBLE);
    }

    public void toggleKeyboard() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:toggleKeys()");
        }
    }

    /**
     * Set false when a check is requested and true when the page answers through onResult.
     */
    boolean hasData = false;

    /**
     * The javascript: call only starts the check. The answer arrives later through the bridge's
     * has-data listener, so hasData stays false until then.
     */
    public void checkHasData2() {
        mWebView.loadUrl("javascript:checkHasData()");
        hasData = false;
    }

    /**
     * Reached from the bridge thread. The result is moved to the main thread, then passed to
     * UserSignatureEditActivity.backPressed or to onResultFallback when hosted elsewhere. hasData
     * is set immediately, before that main-thread work runs.
     */
    public void onResult(int result) {
        Logger.info("UserSignatureEditFragment" , "result------" + result);
        rx.Observable.just(result).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            if (getActivity() instanceof UserSignatureEditActivity) {
                ((UserSignatureEditActivity) getActivity()).backPressed(result);
            } else {
                onResultFallback(result);
            }
        });
        hasData = true;
    }

    /**
     * Does nothing here; a subclass hosted outside UserSignatureEditActivity can override it to
     * act on the result.
     */
    public void onResultFallback(int result) {

    }

    private String getUserInfo() {
        return "";
    }

    /**
     * Shows progress before the request; onSaveSuccess or onError hides it again.
     */
    public void setContent(String content) {
        this.content = content;
        showProgress();
        presenter.saveContent(content);
    }


    @Override
    public void onSaveSuccess(ApiResult apiResult) {
            hideProgress();
            ToastUtils.show(getActivity(), apiResult.getMessage());
            // Posts a SignatureUpdateEvent on the default EventBus so subscribers elsewhere can
            // refresh the signature.
            EventBus.getDefault().post(new SignatureUpdateEvent());

    }

    @Override
    public void onError(String errorMsg) {
        hideProgress();
        // A null or empty message falls back to the one-argument ToastUtils.show.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(getActivity(), errorMsg);
        } else {
            ToastUtils.show(getActivity());
        }
    }
}
