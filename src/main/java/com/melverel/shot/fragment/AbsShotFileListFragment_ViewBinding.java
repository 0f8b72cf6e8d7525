/*
 * Copies the list, the refresh layout and the empty view from the inflated layout into the
 * fragment's fields after the base class binds its own fields. A missing view or wrong type makes
 * the lookup throw.
 */
package com.melverel.shot.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.Base.MVP.MVPAudioBaseFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.main.common.view.pinnedlistview.PinnedHeaderListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsShotFileListFragment_ViewBinding<T extends AbsShotFileListFragment> extends MVPAudioBaseFragment_ViewBinding<T> {
    public AbsShotFileListFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedHeaderListViewExtensionFooter.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    }

    /**
     * The target is saved before super.unbind, and the fields are then set to null so the fragment
     * holds no references to its old views.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.listView = null;
        target.swipeRefreshLayout = null;
        target.empty_view = null;
    }
}
