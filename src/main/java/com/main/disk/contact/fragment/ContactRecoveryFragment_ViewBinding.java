/*
 * Copies views from an inflated layout into the fragment's fields, and routes debounced clicks on
 * the delete and reverse layouts to the fragment's onDelete and onReverse methods. The constructor
 * does all lookups in one pass, and each required lookup fails with an exception naming the field
 * if its id is not in the layout. unbind reverses the binding: it nulls every bound field and
 * detaches both click listeners. It may be called only once per binding.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactRecoveryFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks a binding that has already been released.
     */
    private ContactRecoveryFragment fragment;
    /**
     * Kept here because unbind nulls the fragment's own reference before it detaches this view's
     * listener.
     */
    private View deleteButton;
    private View reverseButton;

    public ContactRecoveryFragment_ViewBinding(final ContactRecoveryFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view,
                R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.autoScrollBackLayout = Utils.findRequiredViewAsType(view, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        // The list is looked up by the platform id android.R.id.list, not by an app resource id.
        fragment.mIndexListView = Utils.findRequiredViewAsType(view, android.R.id.list,
                "field 'mIndexListView'", PinnedHeaderListView.class);
        fragment.mCharListView = Utils.findRequiredViewAsType(view, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
        fragment.mLetterView = Utils.findRequiredViewAsType(view, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
        fragment.llBottom = Utils.findRequiredView(view, R.id.ll_bottom, "field 'llBottom'");
        fragment.mDeleteTextView = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);
        // The description string is only used in the exception message when del_btn is missing
        // from the layout.
        View deleteLayout = Utils.findRequiredView(view, R.id.del_btn, "field 'mDeleteLayout' and method 'onDelete'");
        fragment.mDeleteLayout = deleteLayout;
        deleteButton = deleteLayout;
        // The debouncing listener drops clicks that arrive in quick succession, so onDelete is not
        // run twice for a rapid double tap.
        deleteLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onDelete();
            }
        });
        fragment.mRestoreTextView = Utils.findRequiredViewAsType(view, R.id.tv_restore, "field 'mRestoreTextView'", TextView.class);
        // This view is bound to mReverseLayout and calls onReverse, while the nearby text view is
        // bound to mRestoreTextView.
        View reverseLayout = Utils.findRequiredView(view, R.id.reverse_btn, "field 'mReverseLayout' and method 'onReverse'");
        fragment.mReverseLayout = reverseLayout;
        reverseButton = reverseLayout;
        reverseLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onReverse();
            }
        });
        fragment.rootLayout = Utils.findRequiredViewAsType(view, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ContactRecoveryFragment target = this.fragment;
        // A second unbind call fails here instead of running the cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;
        target.mSwipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mIndexListView = null;
        target.mCharListView = null;
        target.mLetterView = null;
        target.llBottom = null;
        target.mDeleteTextView = null;
        target.mDeleteLayout = null;
        target.mRestoreTextView = null;
        target.mReverseLayout = null;
        target.rootLayout = null;
        // The saved view references are used because the matching fragment fields were already
        // nulled above.
        deleteButton.setOnClickListener(null);
        deleteButton = null;
        reverseButton.setOnClickListener(null);
        reverseButton = null;
    }
}
