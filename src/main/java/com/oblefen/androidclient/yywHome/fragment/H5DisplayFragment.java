/*
 * Shows one web page in a CustomWebView inside a fragment. The URL comes from the arguments set by
 * newInstance on first creation, or from the saved state after recreation, and onSaveInstanceState
 * writes it back under the same "url" key. A JsBridge is exposed to page scripts as
 * "JSInterface2Java" before the first load. On each later navigation it is kept when
 * WebViewUtils.isSameSite matches the target to the starting URL, and removed otherwise. A touch
 * listener keeps the parent from intercepting mostly horizontal drags, and the lifecycle callbacks
 * resume, pause and destroy the web view.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.browser.component.BrowserWebViewClient;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.circle.activity.JsBridge;

public class H5DisplayFragment extends BaseFragment {


    @BindView(R.id.web_view)
    CustomWebView mWebView;

    /**
     * The same instance is re-attached on every same-site navigation, so page scripts keep talking
     * to one bridge object.
     */
    private JsBridge jsInterface = new JsBridge();

    private String url;

    /**
     * Stores the URL under "url", the key onActivityCreated reads when there is no saved state.
     */
    public static H5DisplayFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        H5DisplayFragment fragment = new H5DisplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_h5_display;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Applied before the client is set and before the first loadUrl, so the first page already
        // runs with these settings.
        WebViewUtils.initSettings(mWebView, false);

        // A fresh start reads the argument, defaulting to an empty string; a recreated fragment
        // reads the value saved by onSaveInstanceState.
        if (savedInstanceState == null) {
            url = getArguments().getString("url", "");
        } else {
            url = savedInstanceState.getString("url");
        }

        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        // Every link navigation passes through shouldOverrideUrlLoading: it attaches or detaches
        // the bridge, loads the target itself and returns true so the WebView does not load it a
        // second time.
        mWebView.setWebViewClient(new BrowserWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // isSameSiteUrl compares against the field url, the starting page, not the lambda
                // parameter, which here is the navigation target.
                if (isSameSiteUrl(url)) {
                    mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
                } else {
                    mWebView.removeJavascriptInterface("JSInterface2Java");
                }
                mWebView.loadUrl(url);
                return true;
            }

            // The view uses a hardware layer while a page loads; onPageFinished switches it back
            // to LAYER_TYPE_NONE.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (view.getLayerType() != View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            }
        });

        mWebView.loadUrl(url);


        // The start point is overwritten on every event, so each move is compared with the
        // previous event only. Example: a move from (100,200) to (130,210) gives dx 30 > dy 10, so
        // the parent may not intercept. On ACTION_DOWN both differences are 0 and nothing is
        // requested. Returning false leaves the event to the WebView.
        mWebView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartX = event.getX();
                touchStartY = event.getY();
            }

            if (Math.abs(event.getX() - touchStartX) > Math.abs(event.getY()
                    - touchStartY)) {
                // 横向滑动时不让父控件拦截事件
                mWebView.getParent().requestDisallowInterceptTouchEvent(true);
            }
            touchStartX = event.getX();
            touchStartY = event.getY();
            return false;
        });
    }

    private boolean isSameSiteUrl(String target) {
        return WebViewUtils.isSameSite(url, target);
    }

    /**
     * Position of the last touch event seen by the listener in onActivityCreated.
     */
    private float touchStartX;
    private float touchStartY;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The checks cover callbacks that arrive when no view is bound.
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
    public void onDestroyView() {
        super.onDestroyView();

        // The web view is destroyed whenever the fragment's view is torn down.
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
