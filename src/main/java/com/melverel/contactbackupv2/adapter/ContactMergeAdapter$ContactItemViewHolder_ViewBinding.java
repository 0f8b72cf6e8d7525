/*
 * Looks up the content layout and check box of a contact group row inside the row view and stores
 * them in the holder's fields. The binding stays live while target is non-null, and unbind
 * releases both views.
 */
package com.melverel.contactbackupv2.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactMergeAdapter$ContactItemViewHolder_ViewBinding<T extends ContactMergeAdapter.ContactItemViewHolder>
        implements Unbinder {
    protected T target;

    public ContactMergeAdapter$ContactItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.contentLayout = null;
        target.checkBox = null;

        this.target = null;
    }
}
