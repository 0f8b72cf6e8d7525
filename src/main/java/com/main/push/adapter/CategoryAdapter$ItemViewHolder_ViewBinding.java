/*
 * Fills a category row holder's view fields by looking each id up in the given root view and
 * casting it to the field's type. unbind reverses this once by nulling every field, after which
 * the binding no longer references the holder.
 */
package com.main.push.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CategoryAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private CategoryAdapter$ItemViewHolder target;

    @UiThread
    public CategoryAdapter$ItemViewHolder_ViewBinding(CategoryAdapter$ItemViewHolder target, View source) {
        this.target = target;

        // The "required" lookup fails if the id is missing from the inflated layout or has another
        // view type, so the row layout must contain all five ids.
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.ivDrag = Utils.findRequiredViewAsType(source, R.id.iv_drag, "field 'ivDrag'", ImageView.class);
        target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryAdapter$ItemViewHolder target = this.target;
        // Bindings can be cleared only once; a second unbind call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Drops the holder reference before nulling its fields, so the binding stops pointing at
        // the holder even though the local copy is still used below.
        this.target = null;

        target.ivArrow = null;
        target.ivDelete = null;
        target.ivDrag = null;
        target.ivEdit = null;
        target.tvTitle = null;
    }
}
