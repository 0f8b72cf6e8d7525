/*
 * Binds the views of a contact recovery person screen into fields of a
 * ContactRecoveryPersonFragment and connects its delete and reverse buttons to the fragment's
 * onDelete and onReverse handlers. The constructor looks up each view in the given root by id and
 * fails if one is missing. unbind later clears those same fields and detaches both click
 * listeners. The two button views are also kept here so that unbind can reach them. Each binding
 * may be unbound only once, and a second call throws.
 */
package com.main.disk.contact.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactRecoveryPersonFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; setting it to null is what marks this binding as cleared and makes a
     * later unbind throw.
     */
    private ContactRecoveryPersonFragment fragment;
    /**
     * Kept only so that unbind can remove the click listener from the del_btn view.
     */
    private View deleteView;
    private View reverseView;

    @UiThread
    public ContactRecoveryPersonFragment_ViewBinding(final ContactRecoveryPersonFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mSwipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        fragment.autoScrollBackLayout = Utils.findRequiredViewAsType(view, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        // The list is looked up by the platform id android.R.id.list, not by an id from the app's
        // R class.
        fragment.mIndexListView = Utils.findRequiredViewAsType(view, android.R.id.list, "field 'mIndexListView'", PinnedHeaderListView.class);
        fragment.mCharListView = Utils.findRequiredViewAsType(view, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
        fragment.mLetterView = Utils.findRequiredViewAsType(view, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
        fragment.llBottom = Utils.findRequiredView(view, R.id.ll_bottom, "field 'llBottom'");
        fragment.mDeleteTextView = Utils.findRequiredViewAsType(view, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);
        // One lookup serves both the fragment field and the view kept for unbind, so all three
        // references point to the same view.
        View deleteLayout = Utils.findRequiredView(view, R.id.del_btn, "field 'mDeleteLayout' and method 'onDelete'");
        fragment.mDeleteLayout = deleteLayout;
        this.deleteView = deleteLayout;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // does not call onDelete twice.
        deleteLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onDelete();
            }
        });
        fragment.mRestoreTextView = Utils.findRequiredViewAsType(view, R.id.tv_restore, "field 'mRestoreTextView'", TextView.class);
        View reverseLayout = Utils.findRequiredView(view, R.id.reverse_btn, "field 'mReverseLayout' and method 'onReverse'");
        fragment.mReverseLayout = reverseLayout;
        this.reverseView = reverseLayout;
        reverseLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onReverse();
            }
        });
        fragment.rootLayout = Utils.findRequiredViewAsType(view, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared first while the remaining fields are still
        // reachable.
        ContactRecoveryPersonFragment fragment = this.fragment;
        if (fragment != null) {
            this.fragment = null;
            fragment.mSwipeRefreshLayout = null;
            fragment.autoScrollBackLayout = null;
            fragment.mIndexListView = null;
            fragment.mCharListView = null;
            fragment.mLetterView = null;
            fragment.llBottom = null;
            fragment.mDeleteTextView = null;
            fragment.mDeleteLayout = null;
            fragment.mRestoreTextView = null;
            fragment.mReverseLayout = null;
            fragment.rootLayout = null;
            // Removing the listeners stops the views from keeping the fragment alive through the
            // anonymous listener classes.
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.reverseView.setOnClickListener(null);
            this.reverseView = null;
            return;
        }
        // Reached only when fragment is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
