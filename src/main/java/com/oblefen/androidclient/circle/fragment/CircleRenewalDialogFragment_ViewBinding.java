/*
 * Attaches the renewal dialog's five views to its fields and routes clicks on the close icon to
 * clickExit with debouncing. unbind() nulls those fields, removes the close listener and clears
 * the target. A second call throws, because the target is already null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.RoundedButton;

public class CircleRenewalDialogFragment_ViewBinding<T extends CircleRenewalDialogFragment> implements Unbinder {
    /**
     * Set to null by unbind(), which marks the bindings as cleared.
     */
    protected T target;

    /**
     * Only the close icon gets a stored view, since it is the only view bound to a method.
     */
    private View viewCloseDialog;

    public CircleRenewalDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tv_circle_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_circle_name_hint, "field 'tv_circle_name_hint'", TextView.class);
        target.tv_circle_name_hint1 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name_hint1, "field 'tv_circle_name_hint1'", TextView.class);
        target.tv_circle_name_hint2 = Utils.findRequiredViewAsType(source, R.id.tv_circle_name_hint2, "field 'tv_circle_name_hint2'", TextView.class);
        target.iv_flag_hint = Utils.findRequiredViewAsType(source, R.id.iv_flag_hint, "field 'iv_flag_hint'", ImageView.class);
        target.bt_circle_renewal = Utils.findRequiredViewAsType(source, R.id.roundedButton, "field 'bt_circle_renewal'", RoundedButton.class);
        // The close icon has no field on the target; it is looked up only to attach the handler.
        view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'clickExit'");
        viewCloseDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickExit(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), which would otherwise dereference the already-nulled
        // close view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_circle_name_hint = null;
        target.tv_circle_name_hint1 = null;
        target.tv_circle_name_hint2 = null;
        target.iv_flag_hint = null;
        target.bt_circle_renewal = null;

        // Dropping the listener breaks the view's reference back to the dialog through the
        // anonymous handler.
        viewCloseDialog.setOnClickListener(null);
        viewCloseDialog = null;

        this.target = null;
    }
}
