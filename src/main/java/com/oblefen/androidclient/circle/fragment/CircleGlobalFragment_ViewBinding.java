/*
 * Binds CircleGlobalFragment's two settings items from the inflated view and sends debounced taps
 * to onChannelManageClick and onManagerClick. unbind clears the fields and listeners and then the
 * target, so a second unbind throws.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.MaterialRippleItem;

public class CircleGlobalFragment_ViewBinding<T extends CircleGlobalFragment> implements Unbinder {
    protected T target;

    /**
     * Held so unbind can remove the listeners after the fragment's fields are nulled.
     */
    private View channelManageView;
    private View managerView;

    public CircleGlobalFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view fails here with the field and method named in the
        // message.
        view = Utils.findRequiredView(source, R.id.mri_channel_manage, "field 'mri_channel_manage' and method 'onChannelManageClick'");
        target.mri_channel_manage = Utils.castView(view, R.id.mri_channel_manage, "field 'mri_channel_manage'", MaterialRippleItem.class);
        channelManageView = view;
        // DebouncingOnClickListener drops further taps until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChannelManageClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.mri_manager, "field 'mri_manager' and method 'onManagerClick'");
        target.mri_manager = Utils.castView(view, R.id.mri_manager, "field 'mri_manager'", MaterialRippleItem.class);
        managerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onManagerClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mri_channel_manage = null;
        target.mri_manager = null;

        channelManageView.setOnClickListener(null);
        channelManageView = null;
        managerView.setOnClickListener(null);
        managerView = null;

        // Cleared last, so the check above throws on any later unbind.
        this.target = null;
    }
}
