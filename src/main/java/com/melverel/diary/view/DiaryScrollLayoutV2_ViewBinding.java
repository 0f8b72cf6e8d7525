/*
 * ButterKnife binding for DiaryScrollLayoutV2. The constructor finds five views by id in source
 * and assigns them to the target's package-visible fields, and unbind sets those fields back to
 * null.
 */
package com.melverel.diary.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.FloatingActionButton;
import com.main.common.view.widget.StickyListHeadersListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiaryScrollLayoutV2_ViewBinding<T extends DiaryScrollLayoutV2> implements Unbinder {
    protected T target;

    /**
     * Each required lookup throws if its id is missing from source or the view has another type,
     * so the inflated layout must contain all five ids with matching classes.
     */
    public DiaryScrollLayoutV2_ViewBinding(T target, View source) {
        this.target = target;
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", StickyListHeadersListViewExtensionFooter.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
        target.float_post_btn = Utils.findRequiredViewAsType(source, R.id.float_post_btn, "field 'float_post_btn'", FloatingActionButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one nulls target as its last step.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.empty_view = null;
        target.float_post_btn = null;

        // Dropping the target reference ends the binding; it is also what makes a repeated unbind
        // detectable.
        this.target = null;
    }
}
