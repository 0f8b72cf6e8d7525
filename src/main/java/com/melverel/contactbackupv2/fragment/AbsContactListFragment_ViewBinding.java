/*
 * Fills the six view fields of an AbsContactListFragment by looking up ids in the given root view,
 * and clears them again in unbind. Each lookup goes through ButterKnife's findRequiredViewAsType,
 * which throws if the view is missing or has the wrong type. The binding keeps its target until
 * unbind, which works only once.
 */
package com.melverel.contactbackupv2.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsContactListFragment_ViewBinding<T extends AbsContactListFragment> implements Unbinder {
    protected T target;

    public AbsContactListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description is the text used in the exception when this view cannot be
        // found.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mIndexListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mIndexListView'", ListView.class);
        target.mCharListView = Utils.findRequiredViewAsType(source, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind nulls target, so any second call ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field releases the fragment's references to the destroyed view tree.
        target.rootLayout = null;
        target.mSwipeRefreshLayout = null;
        target.mIndexListView = null;
        target.mCharListView = null;
        target.mLetterView = null;
        target.autoScrollBackLayout = null;


        this.target = null;
    }
}
