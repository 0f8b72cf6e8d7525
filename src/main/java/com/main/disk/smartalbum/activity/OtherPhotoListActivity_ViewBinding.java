/*
 * Binds and clears the view fields of OtherPhotoListActivity. The constructor looks up each
 * required view by id in the source view and stores it in the activity's package-private field,
 * and unbind sets those fields back to null. unbind may run only once per binding, and the fields
 * should not be used after it.
 */
package com.main.disk.smartalbum.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class OtherPhotoListActivity_ViewBinding implements Unbinder {
    private OtherPhotoListActivity target;

    @UiThread
    public OtherPhotoListActivity_ViewBinding(OtherPhotoListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another class, so a layout change shows up at bind time.
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        target.layoutDelete = Utils.findRequiredView(source, R.id.layoutDelete, "field 'layoutDelete'");
        target.layoutLock = Utils.findRequiredView(source, R.id.layoutLock, "field 'layoutLock'");
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", LinearLayout.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.text, "field 'emptyText'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvEdit, "field 'tvEdit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherPhotoListActivity target = this.target;
        // Because target is cleared first, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's hold on the views once the screen is gone.
        target.rvPhoto = null;
        target.layoutDelete = null;
        target.layoutLock = null;
        target.layoutBottom = null;
        target.emptyLayout = null;
        target.emptyText = null;
        target.tvTitle = null;
        target.btnCancel = null;
        target.tvEdit = null;
    }
}
