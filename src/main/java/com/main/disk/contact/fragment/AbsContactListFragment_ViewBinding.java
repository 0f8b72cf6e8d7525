/*
 * Binds the seven view fields of AbsContactListFragment from a layout root and clears them again.
 * The constructor looks each view up by id and assigns it straight into the fragment's
 * package-private fields. unbind nulls the same fields, so the fragment keeps no references to a
 * destroyed view hierarchy.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class AbsContactListFragment_ViewBinding implements Unbinder {
    private AbsContactListFragment target;

    public AbsContactListFragment_ViewBinding(AbsContactListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, naming the field in the message, so a layout lacking any of these ids fails at
        // bind time rather than later.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mIndexListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mIndexListView'", ListView.class);
        target.mCharListView = Utils.findRequiredViewAsType(source, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.lde_network = Utils.findRequiredViewAsType(source, R.id.lde_network, "field 'lde_network'", LegendDefaultEmptyView.class);
    }

    @Override
    public void unbind() {
        AbsContactListFragment target = this.target;
        // A binding can be cleared only once: target is nulled before the fields, so a second
        // unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootLayout = null;
        target.mSwipeRefreshLayout = null;
        target.mIndexListView = null;
        target.mCharListView = null;
        target.mLetterView = null;
        target.autoScrollBackLayout = null;
        target.lde_network = null;
    }
}
