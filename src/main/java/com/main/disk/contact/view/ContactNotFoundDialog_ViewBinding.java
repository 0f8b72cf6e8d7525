/*
 * Assigns the dialog's QR image view and OK button from the inflated layout and clears them again
 * in unbind. No click listeners are installed here; the dialog sets its OK handler itself.
 */
package com.main.disk.contact.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ContactNotFoundDialog_ViewBinding implements Unbinder {
    private ContactNotFoundDialog target;

    @UiThread
    public ContactNotFoundDialog_ViewBinding(ContactNotFoundDialog target, View view) {
        this.target = target;
        target.ivCode = Utils.findRequiredViewAsType(view, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.tvOk = Utils.findRequiredViewAsType(view, R.id.tv_ok, "field 'tvOk'", RoundedButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactNotFoundDialog target = this.target;
        // A repeated unbind throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCode = null;
        target.tvOk = null;
    }
}
