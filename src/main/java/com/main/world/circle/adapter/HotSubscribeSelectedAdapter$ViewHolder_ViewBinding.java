/*
 * Binds a HotSubscribeSelectedAdapter.ViewHolder's category text and cancel button to views found
 * by id in the row. unbind clears both references and may run only once, because a second call
 * finds target already nulled and throws IllegalStateException.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HotSubscribeSelectedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotSubscribeSelectedAdapter.ViewHolder target;

    @UiThread
    public HotSubscribeSelectedAdapter$ViewHolder_ViewBinding(HotSubscribeSelectedAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted field name appears in that error.
        target.textView = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_category_name, "field 'textView'", CheckedTextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.ib_btn_cancel, "field 'cancelBtn'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotSubscribeSelectedAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
        target.cancelBtn = null;
    }
}
