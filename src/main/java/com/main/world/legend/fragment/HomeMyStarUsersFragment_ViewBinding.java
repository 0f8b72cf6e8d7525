/*
 * Binds the five views declared in HomeMyStarUsersFragment: it looks each one up by id in the
 * inflated view and assigns it to the fragment's field after the base class has bound its own
 * views. unbind clears those fields and then lets the base class clear its bindings.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.main.common.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeMyStarUsersFragment_ViewBinding extends BaseHomeListFragment_ViewBinding {
    private HomeMyStarUsersFragment target;

    @UiThread
    public HomeMyStarUsersFragment_ViewBinding(HomeMyStarUsersFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails at bind time if the id is missing from the layout or the view has a
        // different type.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_home, "field 'mListView'", ListViewExtensionFooter.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.clFans = Utils.findRequiredViewAsType(source, R.id.cl_fans, "field 'clFans'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        HomeMyStarUsersFragment target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.swipeRefreshLayout = null;
        target.mListView = null;
        target.ivClose = null;
        target.clFans = null;

        // The base class is unbound last, after this class's fields have been cleared.
        super.unbind();
    }
}
