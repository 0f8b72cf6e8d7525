/*
 * Binds the optional web view and refresh layout of AbsBaseFeedbackActivity and sets them back to
 * null on unbind.
 */
package com.main.partner.settings.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsBaseFeedbackActivity_ViewBinding implements Unbinder {
    private AbsBaseFeedbackActivity target;

    @UiThread
    public AbsBaseFeedbackActivity_ViewBinding(AbsBaseFeedbackActivity target, View source) {
        this.target = target;

        // Optional lookups leave a field null instead of throwing when the id is missing, which is
        // why the activity checks mWebView itself.
        target.mWebView = Utils.findOptionalViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
        target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbsBaseFeedbackActivity target = this.target;
        // A second unbind throws, since the first one sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mWebView = null;
        target.mSwipeRefreshLayout = null;
    }
}
