/*
 * ButterKnife binding for the address row holder. The constructor assigns each required view,
 * found by id in the row, to its field, and unbind nulls those fields. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleWriteInfoAddressAdapter$AddressViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private CircleWriteInfoAddressAdapter$AddressViewHolder target;

    @UiThread
    public CircleWriteInfoAddressAdapter$AddressViewHolder_ViewBinding(CircleWriteInfoAddressAdapter$AddressViewHolder target, View source) {
        this.target = target;
        // Fails if the id is missing or the view has the wrong type, and the quoted string names
        // the field in that error.
        target.tv_delete = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.tv_area = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tv_area'", TextView.class);
        target.et_detailed_address = (EditText) Utils.findRequiredViewAsType(source, R.id.et_detailed_address, "field 'et_detailed_address'", EditText.class);
        target.add_address = (TextView) Utils.findRequiredViewAsType(source, R.id.add_address, "field 'add_address'", TextView.class);
        target.rl_add_address = (RelativeLayout) Utils.findRequiredViewAsType(source, R.id.rl_add_address, "field 'rl_add_address'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleWriteInfoAddressAdapter$AddressViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared so that any later unbind throws.
            this.target = null;
            target.tv_delete = null;
            target.tv_area = null;
            target.et_detailed_address = null;
            target.add_address = null;
            target.rl_add_address = null;
        }
    }
}
