/*
 * Binds the four views of JobNoticeFragment's layout to its fields by id and clears them again on
 * unbind. The constructor must run with the inflated root before the fragment touches those
 * fields, and unbind can succeed only once per binding.
 */
package com.main.push.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class JobNoticeFragment_ViewBinding implements Unbinder {
    private JobNoticeFragment target;

    @UiThread
    public JobNoticeFragment_ViewBinding(JobNoticeFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing or the view
        // has another type.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'tvEmpty'", CommonEmptyView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        JobNoticeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so that a second unbind hits the check above and
        // throws.
        this.target = null;

        // Nulling the fields drops the fragment's references to the released views.
        target.rvContent = null;
        target.swipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.tvEmpty = null;
    }
}
