/*
 * Fills AlbumNameEditDialog's four view fields from the inflated layout by id and sends clicks on
 * both buttons to its onViewClicked. ButterKnife.bind in the dialog's initView creates it. unbind
 * reverses everything and may be called only once.
 */
package com.main.disk.photo.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AlbumNameEditDialog_ViewBinding implements Unbinder {
    private AlbumNameEditDialog target;

    /**
     * Kept so unbind can remove the click listeners.
     */
    private View btnDisagreeView;
    private View btnAgreeView;

    @UiThread
    public AlbumNameEditDialog_ViewBinding(AlbumNameEditDialog target, View view) {
        this.target = target;

        // Each required lookup fails at once if the id is missing or has the wrong view type.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.editName = Utils.findRequiredViewAsType(view, R.id.editName, "field 'editName'", EditText.class);
        View btnDisagree = Utils.findRequiredView(view, R.id.btn_diagree, "field 'btnDisagree' and method 'onViewClicked'");
        target.btnDisagree = Utils.castView(btnDisagree, R.id.btn_diagree, "field 'btnDisagree'", TextView.class);
        this.btnDisagreeView = btnDisagree;
        // The debouncing listener drops a repeat click that arrives before the first is handled,
        // so a double tap cannot call onConfirm twice.
        btnDisagree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View btnAgree = Utils.findRequiredView(view, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
        target.btnAgree = Utils.castView(btnAgree, R.id.btn_agree, "field 'btnAgree'", TextView.class);
        this.btnAgreeView = btnAgree;
        btnAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AlbumNameEditDialog target = this.target;
        // A second unbind throws; target is cleared first so this check catches it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.editName = null;
        target.btnDisagree = null;
        target.btnAgree = null;

        // Removes listeners so the views no longer reach the dialog.
        btnDisagreeView.setOnClickListener(null);
        this.btnDisagreeView = null;
        btnAgreeView.setOnClickListener(null);
        this.btnAgreeView = null;

    }
}
