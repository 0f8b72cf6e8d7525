/*
 * Looks up the fragment's three views by id in the inflated layout and assigns them to its fields,
 * and on unbind sets those fields back to null.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CloudResumeH5Fragment_ViewBinding implements Unbinder {
    private CloudResumeH5Fragment target;

    @UiThread
    public CloudResumeH5Fragment_ViewBinding(CloudResumeH5Fragment target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of another type raises an error naming the
        // field.
        target.cloudWebView = Utils.findRequiredViewAsType(source, R.id.webview_cloud_resume, "field 'cloudWebView'", CustomWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'progressBar'", ProgressBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudResumeH5Fragment target = this.target;
        // A second unbind is an error; target is cleared first so that error is raised on any
        // later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cloudWebView = null;
        target.progressBar = null;
        target.mRefreshLayout = null;
    }
}
