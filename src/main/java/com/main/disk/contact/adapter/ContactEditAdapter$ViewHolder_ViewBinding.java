/*
 * Binds the views of a ContactEditAdapter$ViewHolder by resource id and clears them again on
 * unbind. It keeps the target only between construction and unbind, and unbind may run only once.
 */
package com.main.disk.contact.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactEditAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactEditAdapter$ViewHolder target;

    @UiThread
    public ContactEditAdapter$ViewHolder_ViewBinding(ContactEditAdapter$ViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: a missing view, or one of the wrong type, fails with an
        // exception that names the field in the quoted string. The divider is looked up as a plain
        // View, so it has no type check.
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
        target.layoutLabel = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", LinearLayout.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactEditAdapter$ViewHolder target = this.target;
        // A second unbind finds the target already null and throws, so unbind must be called at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRemove = null;
        target.layoutLabel = null;
        target.tvLabel = null;
        target.etContent = null;
        target.divider = null;
    }
}
