/*
 * Abstract base for fragments that host an H5EditorView with a progress bar in one shared layout.
 * Once the activity exists, the web view gets the common settings and is bound to that activity.
 * Subclasses and callers reach it through getWebView. The lifecycle callbacks resume, pause and
 * destroy it.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.R;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.oblefen.androidclient.yywHome.view.H5EditorView;

public abstract class H5PostBaseFragment extends BaseFragment {

    @BindView(R.id.webview)
    public H5EditorView mWebView;
    @BindView(R.id.progress)
    protected ProgressBar mProgressBar;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_post_base;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
    }

    private void initWebView() {
        // Runs in onActivityCreated, after the views are bound and getActivity() is available for
        // bindActivity.
        WebViewUtils.initSettings(mWebView, false);
        WebViewUtils.bindActivity(mWebView, getActivity());
    }

    public H5EditorView getWebView() {
        return mWebView;
    }

    /**
     * Runs the page function checkHasData, then calls backPressed on the host 500 ms later
     * whenever the activity still exists and is not finishing. That step does not read the
     * script's result, and the host must be a HomePostActivity for the cast to succeed.
     */
    public void finishIfNoData() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:checkHasData()");

            mWebView.postDelayed(() -> {
                if (!(getActivity() == null || getActivity().isFinishing())) {
                    ((HomePostActivity) getActivity()).backPressed();
                }
            }, 500);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null)
            mWebView.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null)
            mWebView.pauseWebView();
    }

    @Override
    public void onDestroyView() {
        // Here the web view is destroyed before super.onDestroyView runs.
        if (mWebView != null)
            mWebView.destroy();
        super.onDestroyView();
    }
}
