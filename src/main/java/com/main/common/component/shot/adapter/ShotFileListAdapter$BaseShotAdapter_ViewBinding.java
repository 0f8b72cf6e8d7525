/*
 * Base ButterKnife binding for every shot item holder: it sets the holder's time TextView from the
 * item view and nulls it again on unbind.
 */
package com.main.common.component.shot.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShotFileListAdapter$BaseShotAdapter_ViewBinding implements Unbinder {
    private ShotFileListAdapter.BaseShotAdapter target;

    @UiThread
    public ShotFileListAdapter$BaseShotAdapter_ViewBinding(ShotFileListAdapter.BaseShotAdapter target, View source) {
        this.target = target;

        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    }

    /**
     * Subclasses clear their own fields first and then call this. A second unbind throws because
     * target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        ShotFileListAdapter.BaseShotAdapter target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.time = null;
    }
}
