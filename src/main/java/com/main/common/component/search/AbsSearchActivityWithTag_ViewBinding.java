/*
 * Connects the view fields of AbsSearchActivityWithTag to the views under a given root, wires the
 * topic label's click to clickTag, and undoes both in unbind. The constructor must run after the
 * layout is inflated, because every lookup is required and fails when its id is missing or the
 * view has the wrong type. unbind may run only once.
 */
package com.main.common.component.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.R;

public class AbsSearchActivityWithTag_ViewBinding implements Unbinder {
    private AbsSearchActivityWithTag target;
    /**
     * Kept only so that unbind can detach the click listener it installed.
     */
    private View clickView;

    @UiThread
    public AbsSearchActivityWithTag_ViewBinding(AbsSearchActivityWithTag target, View source) {
        this.target = target;

        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", YYWSearchView.class);
        target.divider_view = Utils.findRequiredView(source, R.id.divider_view, "field 'divider_view'");
        target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tv_topic' and method 'clickTag'");
        target.tv_topic = Utils.castView(view, R.id.tv_topic, "field 'tv_topic'", TextView.class);
        clickView = view;
        // The debouncing listener suppresses repeated taps in quick succession, so clickTag fires
        // once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTag();
            }
        });
        target.mDynamicCountTv = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_count, "field 'mDynamicCountTv'", TextView.class);
        target.ll_dynamic_count = Utils.findRequiredView(source, R.id.ll_dynamic_count, "field 'll_dynamic_count'");
        target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AbsSearchActivityWithTag target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_view = null;
        target.divider_view = null;
        target.tag_layout = null;
        target.tv_topic = null;
        target.mDynamicCountTv = null;
        target.ll_dynamic_count = null;
        target.mTRecyclerView = null;
        target.contentLayout = null;

        // Detaching the listener drops the reference to target that the anonymous class captured.
        clickView.setOnClickListener(null);
        clickView = null;

    }
}
