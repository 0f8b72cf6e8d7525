/*
 * Binds and clears the three views of a resume search row. The constructor finds each view by id
 * in the source and assigns it to the target, and unbind nulls the target reference and all three
 * fields. A second unbind throws.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MyResumeSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyResumeSearchAdapter$ViewHolder target;

    @UiThread
    public MyResumeSearchAdapter$ViewHolder_ViewBinding(MyResumeSearchAdapter$ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view has another type, and names the field
        // in the message.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyResumeSearchAdapter$ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields means any later unbind call fails fast at the null
            // check.
            this.target = null;
            target.tvName = null;
            target.tvDate = null;
            target.ivType = null;
        }
    }
}
