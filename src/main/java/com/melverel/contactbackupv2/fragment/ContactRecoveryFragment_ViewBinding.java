/*
 * Connects the bound fields of ContactRecoveryFragment to views in the inflated layout, and
 * attaches the click handlers for the delete and restore buttons. Each lookup goes through
 * Utils.findRequiredView or findRequiredViewAsType, which throw when an id is absent or the view
 * has another type, naming the field and method in the message. The two clickable views are also
 * kept in this binding. That lets unbind detach their listeners after it has nulled the fragment's
 * fields. A second unbind throws IllegalStateException because target is already null.
 */
package com.melverel.contactbackupv2.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class ContactRecoveryFragment_ViewBinding<T extends ContactRecoveryFragment> implements Unbinder {
    protected T target;

    /**
     * Held here so unbind can still reach these views after target.mDeleteLayout and
     * target.mReverseLayout have been set to null.
     */
    private View mDeleteView;
    private View mReverseView;

    public ContactRecoveryFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);

        target.mIndexListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mIndexListView'", ListView.class);
        target.mCharListView = Utils.findRequiredViewAsType(source, R.id.rightCharacterListView, "field 'mCharListView'", RightCharacterListView.class);
        target.mLetterView = Utils.findRequiredViewAsType(source, R.id.first_letter_overlay, "field 'mLetterView'", TextView.class);
        target.ll_bottom = Utils.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
        target.mDeleteTextView = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDeleteTextView'", TextView.class);

        // One view serves both as the mDeleteLayout field and as the click source for onDelete;
        // the description string only feeds the error message.
        View view = Utils.findRequiredView(source, R.id.del_btn, "field 'mDeleteLayout' and method 'onDelete'");
        target.mDeleteLayout = view;
        mDeleteView = view;
        // ButterKnife's DebouncingOnClickListener drops further clicks until the main thread has
        // run once more, so a double tap does not call onDelete twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The call goes through the constructor's target parameter; unbind removes this
                // listener, so it cannot fire after the bindings are cleared.
                target.onDelete();
            }
        });

        target.mRestoreTextView = Utils.findRequiredViewAsType(source, R.id.tv_restore, "field 'mRestoreTextView'", TextView.class);

        // The same local variable is reused for the restore button, which gets the same treatment
        // as the delete button.
        view = Utils.findRequiredView(source, R.id.reverse_btn, "field 'mReverseLayout' and method 'onReverse'");
        target.mReverseLayout = view;
        mReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onReverse();
            }
        });

        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.contact_root_layout, "field 'rootLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.autoScrollBackLayout = null;
        target.mIndexListView = null;
        target.mCharListView = null;
        target.mLetterView = null;
        target.ll_bottom = null;
        target.mDeleteTextView = null;
        target.mDeleteLayout = null;
        target.mRestoreTextView = null;
        target.mReverseLayout = null;
        target.rootLayout = null;

        // The listeners are removed after the fields are nulled, so the views no longer hold the
        // fragment through their click handlers.
        mDeleteView.setOnClickListener(null);
        mDeleteView = null;
        mReverseView.setOnClickListener(null);
        mReverseView = null;

        this.target = null;
    }
}
