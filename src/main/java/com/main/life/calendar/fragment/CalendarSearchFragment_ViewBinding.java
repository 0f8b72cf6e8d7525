/*
 * Fills CalendarSearchFragment's view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id. Required views fail the lookup if absent, while
 * topTagGroupLayout and tvSearchCount may be missing and then stay null. unbind nulls target
 * first, so a second call throws IllegalStateException, and then drops every view reference the
 * fragment holds.
 */
package com.main.life.calendar.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.view.ListViewExtensionFooter;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CalendarSearchFragment_ViewBinding implements Unbinder {
    private CalendarSearchFragment target;

    @UiThread
    public CalendarSearchFragment_ViewBinding(CalendarSearchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name when the id is missing or has
        // another type.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.listViewExtensionFooter = Utils.findRequiredViewAsType(source, R.id.list, "field 'listViewExtensionFooter'", ListViewExtensionFooter.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
        // Plain findViewById, so a layout without this id leaves the field null.
        target.topTagGroupLayout = source.findViewById(R.id.top_tag_group_layout);
        target.mTRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mTRecyclerView'", TRecyclerView.class);
        // Optional lookup, since only some layouts contain the count text.
        target.tvSearchCount = Utils.findOptionalViewAsType(source, R.id.tv_search_count, "field 'tvSearchCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.listViewExtensionFooter = null;
        target.mRefreshLayout = null;
        target.emptyView = null;
        target.topTagGroupLayout = null;
        target.mTRecyclerView = null;
        target.tvSearchCount = null;
    }
}
