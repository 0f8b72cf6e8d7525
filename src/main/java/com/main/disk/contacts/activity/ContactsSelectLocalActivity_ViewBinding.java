/*
 * Binds five views of ContactsSelectLocalActivity by id for ButterKnife. The constructor finds
 * each required view in source and stores it in a field of the target, and unbind clears those
 * fields.
 */
package com.main.disk.contacts.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactsSelectLocalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ContactsSelectLocalActivity target;

    @UiThread
    public ContactsSelectLocalActivity_ViewBinding(ContactsSelectLocalActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type,
        // naming the field in its message.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsSelectLocalActivity target = this.target;
        // A second call finds target already null and throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvCancel = null;
            target.tvTitle = null;
            target.tvEdit = null;
            target.rlTop = null;
            target.tvOperate = null;
        }
    }
}
