/*
 * Finds the clickable item area, check box and title of a detail option row and stores them in the
 * holder, and unbind clears all three. contentLayout is looked up as a plain View, so its layout
 * class is not checked.
 */
package com.melverel.contactbackupv2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeDetailAdapter$ItemViewHolder_ViewBinding<T extends ContactMergeDetailAdapter.ItemViewHolder>
        implements Unbinder {
    protected T target;

    public ContactMergeDetailAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'contentLayout'");
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind again after target was cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.contentLayout = null;
        target.checkBox = null;
        target.tvTitle = null;

        this.target = null;
    }
}
