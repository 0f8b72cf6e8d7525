/*
 * Binds the search fragment's views from an inflated layout onto the target's fields, after the
 * parent binding has bound its own, and clears those fields again on unbind. Each lookup is
 * required, so a layout that lacks any of these ids fails at bind time instead of leaving a null
 * field. The quoted description names the field in that error.
 */
package com.melverel.calendar.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.view.TagGroup;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.calendar.view.CommonEmptyView;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class CalendarSearchFragment_ViewBinding<T extends CalendarSearchFragment> extends AbsCalendarFragment_ViewBinding<T> {
    public CalendarSearchFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.listViewExtensionFooter = Utils.findRequiredViewAsType(source, R.id.list, "field 'listViewExtensionFooter'", ListViewExtensionFooter.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
        // This lookup is untyped, so the field can hold any View; the tag fragment only toggles
        // its visibility.
        target.topTagGroupLayout = Utils.findRequiredView(source, R.id.top_tag_group_layout, "field 'topTagGroupLayout'");
        target.tagGroupView = Utils.findRequiredViewAsType(source, R.id.topic_tag_group, "field 'tagGroupView'", TagGroup.class);
        target.tvSearchCount = Utils.findRequiredViewAsType(source, R.id.tv_search_count, "field 'tvSearchCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the parent's unbind runs, so the fields below are
        // cleared on this same object.
        T target = this.target;

        super.unbind();

        target.autoScrollBackLayout = null;
        target.listViewExtensionFooter = null;
        target.mRefreshLayout = null;
        target.emptyView = null;
        target.topTagGroupLayout = null;
        target.tagGroupView = null;
        target.tvSearchCount = null;

    }
}
