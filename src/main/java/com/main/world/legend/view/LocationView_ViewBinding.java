/*
 * Connects a LocationView to views inside a source view. It looks up the address text, the close
 * icon and the check-picture icon by id, stores the address text on the target, and gives each
 * view a debounced click listener that calls the target's onResetLocale or onClickClose. The
 * constructor runs on the UI thread before unbind, and unbind undoes all of it.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LocationView_ViewBinding implements Unbinder {
    private LocationView target;

    private View addressView;
    private View closeView;
    private View checkPicView;

    @UiThread
    public LocationView_ViewBinding(final LocationView target, View source) {
        this.target = target;

        View view;

        // The description string names both the field and the method, so a missing id gives a
        // readable error. The address text and the check-picture icon both call onResetLocale.
        view = Utils.findRequiredView(source, R.id.tv_address, "field 'mAddressTv' and method 'onResetLocale'");
        target.mAddressTv = Utils.castView(view, R.id.tv_address, "field 'mAddressTv'", TextView.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetLocale();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_location_close, "method 'onClickClose'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_location_check_pic, "method 'onResetLocale'");
        checkPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onResetLocale();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationView target = this.target;
        // Setting target to null before the views are released makes a second unbind call throw
        // instead of touching views that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressTv = null;

        // Each listener is detached before its reference is dropped, so a released view holds no
        // listener that still points at the target.
        addressView.setOnClickListener(null);
        addressView = null;

        closeView.setOnClickListener(null);
        closeView = null;

        checkPicView.setOnClickListener(null);
        checkPicView = null;
    }
}
