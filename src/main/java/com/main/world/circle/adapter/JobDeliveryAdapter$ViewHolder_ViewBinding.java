/*
 * Binds JobDeliveryAdapter.ViewHolder's tvContent to the tv_content view in the row, and unbind
 * nulls it. A second unbind throws IllegalStateException because target has already been cleared.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class JobDeliveryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private JobDeliveryAdapter.ViewHolder target;

    @UiThread
    public JobDeliveryAdapter$ViewHolder_ViewBinding(JobDeliveryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if tv_content is missing or is not a TextView.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JobDeliveryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
    }
}
