/*
 * Fills FloatPhotoWindowDialog's two view fields from the inflated layout by id. It adds no click
 * listener, since the dialog sets its own on the button. unbind clears both fields and throws if
 * called twice.
 */
package com.main.disk.photo.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class FloatPhotoWindowDialog_ViewBinding implements Unbinder {
    private FloatPhotoWindowDialog target;

    @UiThread
    public FloatPhotoWindowDialog_ViewBinding(FloatPhotoWindowDialog target, View view) {
        this.target = target;

        target.tvOpen = Utils.findRequiredViewAsType(view, R.id.tv_open, "field 'tvOpen'", RoundedButton.class);
        target.tv_content = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        FloatPhotoWindowDialog target = this.target;
        // Target is cleared first so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOpen = null;
        target.tv_content = null;
    }
}
