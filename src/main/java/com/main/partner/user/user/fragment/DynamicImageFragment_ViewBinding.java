/*
 * Binding for DynamicImageFragment. The constructor finds image_layout in the given view and
 * assigns it to imageLayout as a DynamicImageLayout, throwing if it is missing or of another type.
 * unbind clears that field and the stored target.
 */
package com.main.partner.user.user.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.DynamicImageLayout;
import com.oblefen.androidclient.R;

public class DynamicImageFragment_ViewBinding implements Unbinder {
    private DynamicImageFragment target;

    public DynamicImageFragment_ViewBinding(DynamicImageFragment target, View source) {
        this.target = target;

        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", DynamicImageLayout.class);
    }

    @Override
    public void unbind() {
        DynamicImageFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of clearing
        // the field again.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageLayout = null;
    }
}
