/*
 * Connects ContactGroupNameDialog to its layout by assigning the title text, name field and clear
 * icon. It stores the two buttons in the dialog's fields and routes their clicks to onViewClicked,
 * which tells them apart by view id. unbind releases the fields, detaches both listeners and
 * refuses a second call.
 */
package com.main.disk.contact.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ContactGroupNameDialog_ViewBinding implements Unbinder {
    private ContactGroupNameDialog target;

    private View disagreeView;
    private View agreeView;

    @UiThread
    public ContactGroupNameDialog_ViewBinding(ContactGroupNameDialog target, View view) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(view, R.id.editName, "field 'editName'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
        // One lookup serves both the field and the click handler; castView then checks the type of
        // that same view.
        View clickView = Utils.findRequiredView(view, R.id.btn_diagree, "field 'btnDisagree' and method 'onViewClicked'");
        target.btnDisagree = Utils.castView(clickView, R.id.btn_diagree, "field 'btnDisagree'", TextView.class);
        disagreeView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on so onViewClicked can switch on its id.
                target.onViewClicked(p0);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = Utils.castView(clickView, R.id.btn_agree, "field 'btnAgree'", TextView.class);
        agreeView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactGroupNameDialog target = this.target;
        // Throws if the bindings were already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.editName = null;
        target.ivDelete = null;
        target.btnDisagree = null;
        target.btnAgree = null;

        // Removing the listeners stops button clicks from reaching the dialog after unbind.
        disagreeView.setOnClickListener(null);
        disagreeView = null;
        agreeView.setOnClickListener(null);
        agreeView = null;
    }
}
