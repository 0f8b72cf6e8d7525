/*
 * Looks up the two required child views of an address row, stores them in the holder's
 * package-private fields, and clears them again on unbind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ChoiceAddressDialogRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChoiceAddressDialogRecyclerAdapter$ViewHolder target;

    @UiThread
    public ChoiceAddressDialogRecyclerAdapter$ViewHolder_ViewBinding(ChoiceAddressDialogRecyclerAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the source view lacks the id
        // or the view has another type, so the layout and the holder must agree.
        target.tv_address_name = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tv_address_name'", TextView.class);
        target.iv_selected = Utils.findRequiredViewAsType(source, R.id.iv_selected, "field 'iv_selected'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoiceAddressDialogRecyclerAdapter$ViewHolder target = this.target;
        // A second unbind throws because the first one set target to null; clearing it before the
        // view fields makes each binding single-use.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_address_name = null;
        target.iv_selected = null;
    }
}
