/*
 * Connects NewsTopicsSearchActivity's annotated fields to views in its layout. The constructor
 * finds each id in the source view and assigns it, and Utils.findRequiredView or
 * findRequiredViewAsType fails when the id is missing or the type does not match. unbind sets
 * those same fields back to null, and it can be called only once per binding.
 */
package com.main.disk.cloudcollect.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class NewsTopicsSearchActivity_ViewBinding implements Unbinder {
    private NewsTopicsSearchActivity target;

    /**
     * Keeps the target so unbind can clear the same fields later. The string arguments name each
     * field in the failure message.
     */
    public NewsTopicsSearchActivity_ViewBinding(NewsTopicsSearchActivity target, View source) {
        this.target = target;

        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.absFindJobSearch_view, "field 'mSearchView'", YYWSearchView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListViewExtensionFooter.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mEmptyView'", CommonEmptyView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.tag_group_view = Utils.findRequiredView(source, R.id.tag_group_view, "field 'tag_group_view'");
        target.mNewsCountTv = Utils.findRequiredViewAsType(source, R.id.tv_news_count, "field 'mNewsCountTv'", TextView.class);
        target.ll_news_count = Utils.findRequiredViewAsType(source, R.id.ll_news_count, "field 'll_news_count'", LinearLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.searchContentView = Utils.findRequiredView(source, R.id.search_content_view, "field 'searchContentView'");
    }

    @Override
    public void unbind() {
        NewsTopicsSearchActivity target = this.target;
        // A cleared target means unbind already ran, so a second call throws instead of acting on
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so the binding stops referring to
        // the activity.
        this.target = null;

        target.mSearchView = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.mEmptyView = null;
        target.mRefreshLayout = null;
        target.tag_group_view = null;
        target.mNewsCountTv = null;
        target.ll_news_count = null;
        target.fragmentContainer = null;
        target.searchContentView = null;
    }
}
