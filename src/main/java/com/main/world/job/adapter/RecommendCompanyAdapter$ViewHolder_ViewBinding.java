/*
 * Looks up the five views of a recommended-company row by id in the source view and stores them on
 * the target, then clears them again on unbind. Lookups happen once per holder, so later binds do
 * no searching. unbind drops target first, so the guard catches any repeated call.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RecommendCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RecommendCompanyAdapter$ViewHolder target;

    @UiThread
    public RecommendCompanyAdapter$ViewHolder_ViewBinding(RecommendCompanyAdapter$ViewHolder target, View source) {
        this.target = target;
        // Each call throws if its id is missing from the source layout or the view is not of the
        // requested class, with the quoted field name in the error.
        target.ivCompanyFace = Utils.findRequiredViewAsType(source, R.id.iv_company_face, "field 'ivCompanyFace'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
        target.tvJobCount = Utils.findRequiredViewAsType(source, R.id.tv_job_count, "field 'tvJobCount'", TextView.class);
        // The row container is bound as a LinearLayout, so ll_company in the layout must be one or
        // a subclass of it.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendCompanyAdapter$ViewHolder target = this.target;
        if (target == null) {
            // Thrown when unbind runs after an earlier unbind has already cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivCompanyFace = null;
            target.tvCompanyName = null;
            target.tvCompanyNature = null;
            target.tvJobCount = null;
            target.llLayout = null;
        }
    }
}
