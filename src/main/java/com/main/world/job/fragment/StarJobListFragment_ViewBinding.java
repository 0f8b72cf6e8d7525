/*
 * Attaches the fragment's four layout views to its fields by id and detaches them again. The
 * constructor looks up each id under the source view and checks its type, so a view that is
 * missing or has the wrong type fails at bind time. unbind works once: it clears the stored target
 * first and then nulls each field, so a second call throws IllegalStateException.
 */
package com.main.world.job.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class StarJobListFragment_ViewBinding implements Unbinder {
    private StarJobListFragment target;

    @UiThread
    public StarJobListFragment_ViewBinding(StarJobListFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'constraintLayout'", ConstraintLayout.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarJobListFragment target = this.target;
        // target doubles as the bound flag, since it is non-null only between binding and the
        // first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.refreshLayout = null;
        target.constraintLayout = null;
        target.scrollBackLayout = null;
    }
}
