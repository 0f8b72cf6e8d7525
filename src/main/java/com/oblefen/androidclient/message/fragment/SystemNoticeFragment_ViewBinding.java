/*
 * Fills the fragment's annotated view fields from the inflated root view by id, and nulls them
 * again when unbind is called.
 */
package com.oblefen.androidclient.message.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class SystemNoticeFragment_ViewBinding<T extends SystemNoticeFragment> implements Unbinder {
    protected T target;

    public SystemNoticeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the expected type; otherwise it throws, and
        // the quoted field name is used in the error message.
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.system_notice_list, "field 'mListView'", ListViewExtensionFooter.class);
        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding can happen only once, because target is cleared at the end; a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPullToRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.emptyView = null;
        target.img = null;
        target.text = null;

        this.target = null;
    }
}
