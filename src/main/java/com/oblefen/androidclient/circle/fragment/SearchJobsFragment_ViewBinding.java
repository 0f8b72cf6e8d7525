/*
 * ButterKnife-style binder for SearchJobsFragment: it fills the fragment's four view fields from
 * the inflated layout and sends clicks on rb_search_again to searchAgain. unbind reverses each
 * step, and a binder can be unbound only once.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class SearchJobsFragment_ViewBinding<T extends SearchJobsFragment> implements Unbinder {
    protected T target;

    private View searchAgainView;

    public SearchJobsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, and the message names the field.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListViewEx = Utils.findRequiredViewAsType(source, R.id.list_search_jobs, "field 'mListViewEx'", ListViewExtensionFooter.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", LinearLayout.class);
        target.mPullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mPullToRefreshLayout'", SwipeRefreshLayout.class);
        // The button is kept in a field so that unbind can detach its listener later.
        searchAgainView = Utils.findRequiredView(source, R.id.rb_search_again, "method 'searchAgain'");
        // The debouncing listener suppresses rapid repeat clicks, so searchAgain does not launch
        // or finish activities twice from a double tap.
        searchAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchAgain();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.autoScrollBackLayout = null;
        target.mListViewEx = null;
        target.mEmptyView = null;
        target.mPullToRefreshLayout = null;

        // The listener is detached so the button no longer refers back to the fragment.
        searchAgainView.setOnClickListener(null);
        searchAgainView = null;

        this.target = null;
    }
}
