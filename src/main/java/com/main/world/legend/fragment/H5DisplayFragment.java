/*
 * Shows a web page in a WebView, taking its URL from the arguments or saved state. It exposes a
 * JavaScript bridge only while navigation stays on the same site as that URL. Links load inside
 * the same view, a hardware layer is used only while a page is loading, mostly horizontal drags
 * are kept from the parent, and the view is paused, resumed and destroyed along with the fragment.
 */
package com.main.world.legend.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.component.webview.BaseWebViewClient;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.WebViewUtils;
import com.main.world.circle.activity.CircleWebJsBridge;
import com.oblefen.androidclient.R;

public class H5DisplayFragment extends BaseFragment {

    @BindView(R.id.web_view)
    CustomWebView mWebView;

    /**
     * A single bridge instance is reused for every same-site page.
     */
    private CircleWebJsBridge jsInterface = new CircleWebJsBridge();

    /**
     * The starting URL; same-site checks compare against it, and it is saved across recreation.
     */
    private String url;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_h5_display;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebViewUtils.configureWebView(mWebView, false);
        if (null == savedInstanceState) {
            // Defaults to an empty string when the argument is absent.
            url = getArguments().getString("url", "");
        } else {
            url = savedInstanceState.getString("url");
        }
        mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
        mWebView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge is added or removed before loading, so the next page sees the right
                // interface. Returning true means the WebView does not load the URL on its own;
                // the explicit loadUrl does.
                if (isSameSiteUrl(url)) {
                    mWebView.addJavascriptInterface(jsInterface, "JSInterface2Java");
                } else {
                    mWebView.removeJavascriptInterface("JSInterface2Java");
                }
                mWebView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A hardware layer is used only while loading; onPageFinished switches back to no
                // layer.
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
        mWebView.setOnTouchListener((v, event) -> onWebTouch(v, event));
    }

    private boolean isSameSiteUrl(String target) {
        // Compares against the url field, the starting page, not the page being left.
        return WebViewUtils.isSameSite(url, target);
    }

    private float lastX;
    private float lastY;

    private boolean onWebTouch(View v, MotionEvent event) {
        // ACTION_DOWN resets the reference point, so the first delta is zero.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        // A move more horizontal than vertical stops the parent from intercepting; for example, dx
        // 30 and dy 10 keep the gesture in the page. Returning false lets the WebView still handle
        // every event.
        if (Math.abs(event.getX() - lastX) > Math.abs(event.getY() - lastY)) {
            mWebView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        lastX = event.getX();
        lastY = event.getY();
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that recreation reloads the same starting page instead of reading the arguments
        // again.
        outState.putString("url", url);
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
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebView != null) {
            // Destroyed together with the fragment's view; the field itself stays set.
            mWebView.destroy();
        }
    }
}
