/*
 * Binds the five @BindView fields of ContactGroupListBaseFragment through ButterKnife. The
 * constructor looks up each view by id in the given root view and assigns it to the target's
 * field. unbind sets those fields back to null and may be called only once.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactGroupListBaseFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
     */
    private ContactGroupListBaseFragment target;

    @UiThread
    public ContactGroupListBaseFragment_ViewBinding(ContactGroupListBaseFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field " +
                "'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field " +
                "'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mIndexListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mIndexListView'",
                ListView.class);
        target.mCharListView = Utils.findRequiredViewAsType(source, R.id.rightCharacterListView,
                "field 'mCharListView'", RightCharacterListView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.first_letter_overlay, "field 'mLetterView'",
                TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactGroupListBaseFragment target = this.target;
        // A second unbind fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call hits the check above.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mIndexListView = null;
        target.mCharListView = null;
        target.mLetterView = null;
    }
}
