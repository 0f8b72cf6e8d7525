/*
 * Binds SafeKeyValidateDialog's annotated fields to views inside the inflated layout and wires the
 * close button to onCloseBtnClick. unbind clears those fields and the click listener so the
 * fragment no longer holds on to the views.
 */
package com.main.partner.user.configration.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SafeKeyValidateDialog_ViewBinding implements Unbinder {
    private SafeKeyValidateDialog target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewClose;

    /**
     * Each lookup is required, so a missing id in the layout fails here, naming the field it was
     * meant for.
     */
    @UiThread
    public SafeKeyValidateDialog_ViewBinding(final SafeKeyValidateDialog target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseBtnClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        viewClose = view;
        // The debouncing listener drops repeated clicks that arrive before the first one has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseBtnClick();
            }
        });
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.gpd_modify, "field 'passwordView'", GridPasswordView.class);
        target.tv_forget_pwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_pwd, "field 'tv_forget_pwd'", TextView.class);
        target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
        target.loadStateCircleBar = Utils.findRequiredViewAsType(source, R.id.cpb_validate, "field 'loadStateCircleBar'", CustomProgressBar.class);
        target.mainPanel = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mainPanel'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    }

    @CallSuper
    @Override
    public void unbind() {
        SafeKeyValidateDialog target = this.target;
        // A second unbind throws, since target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.iv_close = null;
        target.passwordView = null;
        target.tv_forget_pwd = null;
        target.fl_progress = null;
        target.rl_loading = null;
        target.loadStateCircleBar = null;
        target.mainPanel = null;
        target.rootLayout = null;

        // Removes the close button's listener so the view stops referring back to the dialog.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
