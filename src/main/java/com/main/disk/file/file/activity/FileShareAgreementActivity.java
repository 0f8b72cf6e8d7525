/*
 * Shows the public-share agreement page in a WebView, with OK and Cancel buttons. Cancel only
 * closes the screen. OK sends a POST request with action "pubshare". On a success reply, the
 * first-share setting is turned off, any FileShareGuideActivity is closed, and the tag received at
 * launch is posted as a SendModelEvent before this screen finishes. The WebView is resumed, paused
 * and destroyed along with the activity's lifecycle.
 */
package com.main.disk.file.file.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.base.BaseRxModel;
import com.main.common.component.base.HttpMethod;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.disk.file.file.event.SendModelEvent;
import com.main.disk.file.file.request.RadarProtocolRequest;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FileShareAgreementActivity extends BaseActivity {
    /**
     * Extra key for the tag that is carried through to the SendModelEvent after acceptance.
     */
    public static final String FILE_SHARE_TAG = "share_guide_tag";

    @BindView(R.id.tv_ok)
    TextView tvOK;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.custom_webview)
    CustomWebView customWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.file_share_guide_title));
        // Read once and captured by the OK click lambda.
        final String tag = getIntent().getStringExtra(FILE_SHARE_TAG);
        tvCancel.setOnClickListener(this::onHomeClicked);
        tvOK.setOnClickListener(v -> onOkClick(tag, v));
        WebViewUtils.configureWebView(customWebView, false);
        customWebView.setWebChromeClient(new BaseWebChromeClient());
        // Returning true after loadUrl keeps every followed link inside this same WebView.
        customWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        customWebView.loadUrl(UrlUtils2.normalizeUrl("https://cloud-share.example/static/plug/public_share/protocol_share.html"));
        // Hides the base class's toolbar close button, so Cancel is the way out.
        toolbarClose.setVisibility(View.GONE);
    }

    private void onHomeClicked(View view) {
        finish();
    }

    private void onOkClick(String tag, View v) {
        // Without a network, only an error toast is shown and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(FileShareAgreementActivity.this)) {
            ToastUtils.showNetworkError(FileShareAgreementActivity.this);
            return;
        }

        RadarProtocolRequest request = new RadarProtocolRequest(FileShareAgreementActivity.this, HttpMethod.Post);
        request.putString("action", "pubshare");
        // The request runs on the io scheduler and the result is delivered back on the main
        // thread; errors are only printed.
        request.createObservable().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onShareResponse(tag, model), Throwable::printStackTrace);
    }

    private void onShareResponse(String tag, BaseRxModel rxModel) {
        // A null reply is ignored, and a failed one only shows the server message.
        if (rxModel != null) {
            if (rxModel.isState()) {
                // Marks the share setup as done, then closes the guide screen and posts the event
                // before this screen finishes.
                SettingUtil.getInstance2().setFileShareInit(false);
                AppManager.finishMatching(FileShareGuideActivity.class);
                showSharePop(tag);
                finish();
            } else {
                ToastUtils.show(this, rxModel.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customWebView != null) {
            customWebView.resumeWebView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customWebView != null) {
            customWebView.pauseWebView();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field set to null before super.onDestroy. The null
        // checks in onResume and onPause guard this field.
        if (customWebView != null) {
            customWebView.destroy();
            customWebView = null;
        }
        super.onDestroy();
    }

    public static void launchFile(String tag, Context context) {
        Intent intent = new Intent(context, FileShareAgreementActivity.class);
        intent.putExtra(FILE_SHARE_TAG, tag);
        // NEW_TASK is needed so this can be started from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Posts the tag as a SendModelEvent for whichever subscriber shows the share popup.
     */
    public static void showSharePop(String tag) {
        SendModelEvent.post(tag);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_radar_agreement;
    }
}
