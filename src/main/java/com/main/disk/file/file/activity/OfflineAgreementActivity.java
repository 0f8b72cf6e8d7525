/*
 * Shows an agreement page in a web view, with confirm and cancel buttons, before an offline link
 * task is added. launch packs the task id, content, union code and lock flag into intent extras,
 * and onCreate reads them back under the same keys and wires up the buttons. Confirm first checks
 * the network, then posts a request with action "link" on an IO thread and handles the reply on
 * the main thread. A reply whose state is true hands the four values on to
 * DiskOfflineTaskAddActivity and closes this screen; cancel just closes it. The web view is
 * resumed, paused and destroyed along with the activity.
 */
package com.main.disk.file.file.activity;

import rx.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.main.common.utils.WebViewUtils;
import com.main.common.view.BaseWebChromeClient;
import com.main.disk.file.file.request.RadarProtocolRequest;
import com.main.disk.file.lixian.DiskOfflineTaskAddActivity;
import com.oblefen.androidclient.R;

import rx.schedulers.Schedulers;

/**
 * Description:离线下载协议确认界面
 */

public class OfflineAgreementActivity extends BaseActivity {

    @BindView(R.id.tv_ok)
    TextView tvOK;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * 下载链接任务相关
     */
    String taskCid;
    String content;
    String unionCode;
    /**
     * Passed on unchanged to the task-add screen; it is false when the extra is absent.
     */
    boolean checkLock;

    @BindView(R.id.custom_webview)
    CustomWebView customWebView;

    /**
     * The extra keys written here must match the ones read in onCreate, or those fields come back
     * null or false.
     */
    public static void launch(Context context, String taskCid,
                              String content, String unionCode, boolean checkLock) {
        Intent intent = new Intent(context, OfflineAgreementActivity.class);
        intent.putExtra("cid", taskCid);
        intent.putExtra("content", content);
        intent.putExtra("union_code", unionCode);
        intent.putExtra("check_lock", checkLock);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_radar_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty title leaves the toolbar without text above the agreement page.
        setTitle("");

        taskCid = getIntent().getStringExtra("cid");
        unionCode = getIntent().getStringExtra("union_code");
        content = getIntent().getStringExtra("content");
        checkLock = getIntent().getBooleanExtra("check_lock", false);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network no request is made at all, and only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable(OfflineAgreementActivity.this)) {
                    ToastUtils.showNetworkError(OfflineAgreementActivity.this);
                    return;
                }

                RadarProtocolRequest request = new RadarProtocolRequest(OfflineAgreementActivity.this, HttpMethod.Post);
                request.putString("action", "link");
                // The request runs on an IO thread and its result is observed on the main thread,
                // so handleAgreementResult may touch views and start activities. Errors are only
                // printed to the stack trace, and the screen stays open.
                request.createObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(model -> handleAgreementResult(model), Throwable::printStackTrace);
            }

            // A null model does nothing. A false state shows the server message and keeps the
            // screen open, so confirm can be pressed again.
            private void handleAgreementResult(BaseRxModel model) {
                if (model != null) {
                    if (model.isState()) {
                        //跳转到添加url任务界面 判断被加锁的和没被加锁
                        DiskOfflineTaskAddActivity.baseLunchNoCheck(OfflineAgreementActivity.this, taskCid,
                                content, unionCode, checkLock);
                        // Finishing here takes the agreement screen off the back stack, so
                        // pressing back from the add screen does not return to it.
                        finish();
                    } else {
                        ToastUtils.show(OfflineAgreementActivity.this, model.getMessage());
                    }
                }
            }
        });

        WebViewUtils.setupWebView(customWebView, false);
        customWebView.setWebChromeClient(new BaseWebChromeClient());
        // Links clicked inside the page load again in this same web view; returning true tells the
        // WebView that the app has handled the URL.
        customWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // A hardware layer is set while a page loads and dropped once it finishes. The
                // type checks avoid setting a layer type that is already in place.
                if (webView.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (webView.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    webView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });
        customWebView.loadUrl("http://netdisk.example/lx_agreement_h5.html");

        // The inherited toolbar close control is hidden on this screen.
        toolbarClose.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check is needed because onDestroy clears this field.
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
        // The web view is destroyed before super.onDestroy and the field is nulled, so the
        // lifecycle guards skip it afterwards.
        if (customWebView != null) {
            customWebView.destroy();
            customWebView = null;
        }
        super.onDestroy();
    }
}
