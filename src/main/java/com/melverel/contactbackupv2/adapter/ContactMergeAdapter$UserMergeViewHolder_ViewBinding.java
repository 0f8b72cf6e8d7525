/*
 * Finds the merge-user text view in a row and assigns it to the holder's tvUserMerge field, and
 * unbind clears that field again.
 */
package com.melverel.contactbackupv2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeAdapter$UserMergeViewHolder_ViewBinding<T extends ContactMergeAdapter.UserMergeViewHolder>
        implements Unbinder {
    protected T target;

    public ContactMergeAdapter$UserMergeViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvUserMerge = Utils.findRequiredViewAsType(source, R.id.tv_user_merge, "field 'tvUserMerge'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws here because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvUserMerge = null;

        this.target = null;
    }
}
