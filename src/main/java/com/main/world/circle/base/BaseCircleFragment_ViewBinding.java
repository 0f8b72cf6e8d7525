/*
 * Attaches and releases the view fields of a BaseCircleFragment: the constructor looks up the
 * loading bar in the inflated view and stores it on the target, and unbind clears that field and
 * drops the target.
 */
package com.main.world.circle.base;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BaseCircleFragment_ViewBinding implements Unbinder {
    private BaseCircleFragment target;

    @UiThread
    public BaseCircleFragment_ViewBinding(BaseCircleFragment target, View source) {
        this.target = target;

        // An optional lookup leaves mLoading null when the layout has no loading_bar.
        target.mLoading = Utils.findOptionalViewAsType(source, R.id.loading_bar, "field 'mLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCircleFragment target = this.target;
        // A second unbind call throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLoading = null;
    }
}
