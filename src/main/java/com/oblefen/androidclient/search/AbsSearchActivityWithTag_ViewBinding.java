/*
 * Connects AbsSearchActivityWithTag's annotated view fields and its clickTag handler to an
 * inflated layout. The constructor finds each view by id in source, casts it and assigns it to the
 * target. ButterKnife's Utils throws if a required view is missing or has the wrong type. unbind
 * undoes this by nulling each field and removing the click listener, and it may succeed only once.
 */
package com.oblefen.androidclient.search;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.component.search.view.TagGroup;
import com.main.common.view.YYWSearchView;

public class AbsSearchActivityWithTag_ViewBinding<T extends AbsSearchActivityWithTag> implements Unbinder {
    protected T target;

    private View clickableView;

    public AbsSearchActivityWithTag_ViewBinding(final T target, View source) {
        this.target = target;

        target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", YYWSearchView.class);
        target.divider_view = Utils.findRequiredView(source, R.id.divider_view, "field 'divider_view'");
        target.tag_layout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'tag_layout'", LinearLayout.class);
        // One lookup serves both the tv_topic field and its click handler. The view is kept in
        // clickableView so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.tv_topic, "field 'tv_topic' and method 'clickTag'");
        target.tv_topic = Utils.castView(view, R.id.tv_topic, "field 'tv_topic'", TextView.class);
        clickableView = view;
        // DebouncingOnClickListener ignores repeat clicks until it re-enables itself, so a quick
        // double tap calls clickTag once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTag();
            }
        });
        target.mDynamicCountTv = Utils.findRequiredViewAsType(source, R.id.tv_dynamic_count, "field 'mDynamicCountTv'", TextView.class);
        target.ll_dynamic_count = Utils.findRequiredView(source, R.id.ll_dynamic_count, "field 'll_dynamic_count'");
        target.tag_list = Utils.findRequiredViewAsType(source, R.id.tag_list, "field 'tag_list'", TagGroup.class);

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second call throws because the first one ends by setting target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.search_view = null;
        target.divider_view = null;
        target.tag_layout = null;
        target.tv_topic = null;
        target.mDynamicCountTv = null;
        target.ll_dynamic_count = null;
        target.tag_list = null;
        target.contentLayout = null;

        clickableView.setOnClickListener(null);
        clickableView = null;

        this.target = null;
    }
}
