/*
 * Wires the dialog's views by layout id into its fields and routes clicks on the close icon to
 * onCloseBtnClick; unbind later nulls those fields and removes the click listener.
 */
package com.melverel.configration.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SafeKeyValidateDialog_ViewBinding<T extends SafeKeyValidateDialog> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View closeView;

    public SafeKeyValidateDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with a message naming the field when the layout lacks that id
        // or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onCloseBtnClick'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        closeView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so one fast double
        // tap does not close twice.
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
        // Bound as a plain View because the dialog only changes its layout params and touch
        // listener.
        target.rootLayout = Utils.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.title = null;
        target.iv_close = null;
        target.passwordView = null;
        target.tv_forget_pwd = null;
        target.fl_progress = null;
        target.rl_loading = null;
        target.loadStateCircleBar = null;
        target.mainPanel = null;
        target.rootLayout = null;

        // Removing the listener drops its reference to the target along with the view.
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
