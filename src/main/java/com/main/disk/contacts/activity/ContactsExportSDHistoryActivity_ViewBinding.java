/*
 * Looks up four views by id inside the given root view and stores them in fields of
 * ContactsExportSDHistoryActivity: the scroll-back layout, the recycler view, the empty-state
 * frame and its text. unbind sets those fields to null again.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class ContactsExportSDHistoryActivity_ViewBinding implements Unbinder {
    private ContactsExportSDHistoryActivity activity;

    /**
     * Each lookup fails with an exception naming the field when the id is missing or the view has
     * another type, so the layout must contain all four views.
     */
    @UiThread
    public ContactsExportSDHistoryActivity_ViewBinding(ContactsExportSDHistoryActivity activity, View view) {
        this.activity = activity;
        activity.mScrollBackLayout = Utils.findRequiredViewAsType(view, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        activity.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.layout_empty_view, "field 'mEmptyLayout'", FrameLayout.class);
        activity.tvEmptyView = Utils.findRequiredViewAsType(view, R.id.text, "field 'tvEmptyView'", TextView.class);
    }

    /**
     * Nulling the activity reference first makes a second unbind throw IllegalStateException
     * rather than clear the fields twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ContactsExportSDHistoryActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.mScrollBackLayout = null;
        activity.mRecyclerView = null;
        activity.mEmptyLayout = null;
        activity.tvEmptyView = null;
    }
}
