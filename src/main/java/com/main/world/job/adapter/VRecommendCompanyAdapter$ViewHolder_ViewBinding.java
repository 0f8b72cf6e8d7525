/*
 * Binds the five child views of a VRecommendCompanyAdapter page to its holder and releases them on
 * unbind. Each field is looked up by id in the page view with its expected type, and unbind may
 * run only once.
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

public class VRecommendCompanyAdapter$ViewHolder_ViewBinding implements Unbinder {
    private VRecommendCompanyAdapter.ViewHolder target;

    @UiThread
    public VRecommendCompanyAdapter$ViewHolder_ViewBinding(VRecommendCompanyAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if the page view lacks the id or the view found has a
        // different type.
        target.ivCompanyFace = Utils.findRequiredViewAsType(source, R.id.iv_company_face, "field 'ivCompanyFace'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCompanyNature = Utils.findRequiredViewAsType(source, R.id.tv_company_nature, "field 'tvCompanyNature'", TextView.class);
        target.tvJobCount = Utils.findRequiredViewAsType(source, R.id.tv_job_count, "field 'tvJobCount'", TextView.class);
        // The llLayout field is bound to R.id.ll_company, and the adapter attaches the page's
        // click handler to it.
        target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VRecommendCompanyAdapter.ViewHolder target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCompanyFace = null;
        target.tvCompanyName = null;
        target.tvCompanyNature = null;
        target.tvJobCount = null;
        target.llLayout = null;
    }
}
