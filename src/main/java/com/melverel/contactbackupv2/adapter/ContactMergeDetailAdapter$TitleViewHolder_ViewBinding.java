/*
 * Binds the title text view of a detail section header to the holder's tvTitle field and clears it
 * on unbind.
 */
package com.melverel.contactbackupv2.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeDetailAdapter$TitleViewHolder_ViewBinding<T extends ContactMergeDetailAdapter.TitleViewHolder>
        implements Unbinder {
    protected T target;

    public ContactMergeDetailAdapter$TitleViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second unbind, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvTitle = null;

        this.target = null;
    }
}
