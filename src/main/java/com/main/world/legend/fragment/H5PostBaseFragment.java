/*
 * Base fragment for a post editor shown in a web view. After the activity is created, it sets up
 * the bound editor view and attaches it to that activity. It forwards resume and pause to the
 * editor, and destroys and drops the editor when the view is torn down.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.WebViewUtils;
import com.oblefen.androidclient.yywHome.activity.HomePostActivity;
import com.main.world.legend.view.H5EditorView;
import com.oblefen.androidclient.R;

public abstract class H5PostBaseFragment extends BaseFragment {

    @BindView(R.id.webview)
    public H5EditorView mWebView;
    @BindView(R.id.progress)
    public ProgressBar mProgressBar;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWebView();
    }

    /**
     * Configures the editor web view.
     */
    private void initWebView() {

        WebViewUtils.configure(mWebView, false);

        WebViewUtils.bindActivity(mWebView, getActivity());

    }

    public H5EditorView getWebView() {
        return mWebView;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_post_base;
    }


    public void checkDataThenBack() {
        if (mWebView == null) {
            return;
        }
        // Runs the page's checkHasData script, then after 500 ms asks the host to go back. The
        // host must be a HomePostActivity, or the cast fails.
        mWebView.loadUrl("javascript:checkHasData()");
        mWebView.postDelayed(this::backToHomePost, 500);
    }

    private void backToHomePost() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        ((HomePostActivity) getActivity()).backPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.resumeEditor();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseEditor();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after destroy lets the null checks in resume, pause and the back path
        // skip a dead view.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
