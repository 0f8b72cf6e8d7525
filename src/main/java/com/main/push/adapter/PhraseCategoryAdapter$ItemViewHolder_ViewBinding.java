/*
 * Binds the name label of a category row by looking up R.id.tv_name in the root view and casting
 * it to TextView. unbind nulls that field and detaches the holder, and it can run only once.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhraseCategoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PhraseCategoryAdapter$ItemViewHolder target;

    @UiThread
    public PhraseCategoryAdapter$ItemViewHolder_ViewBinding(PhraseCategoryAdapter$ItemViewHolder target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhraseCategoryAdapter$ItemViewHolder target = this.target;
        // A second unbind call throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
    }
}
