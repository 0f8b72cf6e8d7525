/*
 * Binds ContactHistoryFragment's annotated fields to views in its layout and wires the filter
 * button's click to onViewClicked. The constructor looks up each required view in the source
 * hierarchy. If a layout lacks any of these ids, or holds one of a different type, binding fails
 * with an exception that names the field. unbind undoes this once: it nulls the fields, detaches
 * the click listener and clears its own target, so a second call throws.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and it doubles as the marker that unbinding has
     * already happened.
     */
    private ContactHistoryFragment target;

    /**
     * Keeps the tv_filter view so unbind can remove the click listener set on it.
     */
    private View view2131300651;

    @UiThread
    public ContactHistoryFragment_ViewBinding(final ContactHistoryFragment target, View source) {
        this.target = target;

        View view;
        target.mContactPerson = Utils.findRequiredViewAsType(source, R.id.contact_person, "field 'mContactPerson'", TextView.class);
        target.mContactGroup = Utils.findRequiredViewAsType(source, R.id.contact_group, "field 'mContactGroup'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
        // tv_filter is fetched as a plain View first because it serves both a field and a click
        // method; castView then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
        target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        view2131300651 = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not launch the
        // filter page twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the check above rejects any later call.
        this.target = null;

        target.mContactPerson = null;
        target.mContactGroup = null;
        target.mSwipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mListView = null;
        target.rootLayout = null;
        target.tvFilter = null;

        view2131300651.setOnClickListener(null);
        view2131300651 = null;
    }
}
