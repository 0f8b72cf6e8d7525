/*
 * Binds the eleven child views of a StarJobAdapter job card to the holder's fields, and releases
 * them again on unbind. The constructor looks up each id in the source view and assigns it with
 * the expected type. unbind may run only once per binding.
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

public class StarJobAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StarJobAdapter.ViewHolder target;

    @UiThread
    public StarJobAdapter$ViewHolder_ViewBinding(StarJobAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the source view lacks the id or the view found has a different
        // type, so the inflated card layout must hold all eleven views with these types.
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvJobMoney = Utils.findRequiredViewAsType(source, R.id.tv_job_money, "field 'tvJobMoney'", TextView.class);
        target.tvJobCity = Utils.findRequiredViewAsType(source, R.id.tv_job_city, "field 'tvJobCity'", TextView.class);
        target.tvJobExperience = Utils.findRequiredViewAsType(source, R.id.tv_job_experience, "field 'tvJobExperience'", TextView.class);
        target.tvJobEducation = Utils.findRequiredViewAsType(source, R.id.tv_job_education, "field 'tvJobEducation'", TextView.class);
        target.ivCompany = Utils.findRequiredViewAsType(source, R.id.iv_company, "field 'ivCompany'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
        // clLayout must be a ConstraintLayout, because the adapter attaches the card-body click
        // handler to it.
        target.clLayout = Utils.findRequiredViewAsType(source, R.id.cl_layout, "field 'clLayout'", ConstraintLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarJobAdapter.ViewHolder target = this.target;
        // target is set to null first, so a repeated unbind fails here rather than nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the card's views once the binding
        // ends.
        target.tvJob = null;
        target.tvJobMoney = null;
        target.tvJobCity = null;
        target.tvJobExperience = null;
        target.tvJobEducation = null;
        target.ivCompany = null;
        target.tvCompanyName = null;
        target.tvCompanyNature = null;
        target.clLayout = null;
        target.tvTime = null;
        target.ivMore = null;
    }
}
