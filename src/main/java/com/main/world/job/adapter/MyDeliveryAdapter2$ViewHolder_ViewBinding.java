/*
 * Fills and clears the seven view fields of a delivery row holder. The constructor looks each view
 * up by id in the source view and stores it on the target, and unbind sets them all back to null.
 * Binding must happen before any bindItem call, and each binding can be unbound once.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MyDeliveryAdapter2$ViewHolder_ViewBinding implements Unbinder {
    private MyDeliveryAdapter2$ViewHolder target;

    @UiThread
    public MyDeliveryAdapter2$ViewHolder_ViewBinding(MyDeliveryAdapter2$ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted field name appears in that error message.
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tv_job_name, "field 'tvJobName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvViewSnapshot = Utils.findRequiredViewAsType(source, R.id.tv_view_snapshot, "field 'tvViewSnapshot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDeliveryAdapter2$ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target before the fields means any later unbind call fails at the null
            // check above.
            this.target = null;
            target.ivCompany = null;
            target.tvCompanyName = null;
            target.tvJobName = null;
            target.tvTime = null;
            target.clLayout = null;
            target.tvStatus = null;
            target.tvViewSnapshot = null;
        }
    }
}
