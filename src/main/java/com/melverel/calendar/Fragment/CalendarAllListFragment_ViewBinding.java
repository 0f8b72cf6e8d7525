/*
 * Binds the list, empty view, scroll-back layout and refresh layout of the all-schedules fragment
 * on top of the base loading-layout binding. Each of these four lookups is required and
 * type-checked, so a layout missing one fails when the binding is created. Unbind first lets the
 * base binding clear its own state, then nulls these fields.
 */
package com.melverel.calendar.Fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.qbw.customview.RefreshLoadMoreLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.calendar.view.CommonEmptyView;

public class CalendarAllListFragment_ViewBinding<T extends CalendarAllListFragment> extends AbsCalendarFragment_ViewBinding<T> {
    public CalendarAllListFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", PinnedHeaderListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", CommonEmptyView.class);
        target.refreshLoadMoreLayout = Utils.findRequiredViewAsType(source, R.id.refresh_load_more, "field 'refreshLoadMoreLayout'", RefreshLoadMoreLayout.class);
    }

    @Override
    public void unbind() {
        // Holds the target locally because super.unbind sets this.target to null and throws if the
        // binding was already cleared.
        T target = this.target;

        super.unbind();

        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.emptyView = null;
        target.refreshLoadMoreLayout = null;
    }
}
