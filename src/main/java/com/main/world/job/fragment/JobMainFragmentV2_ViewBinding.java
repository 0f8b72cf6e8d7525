/*
 * Connects JobMainFragmentV2's nine view fields to views in its inflated layout and clears them
 * again on unbind. The constructor looks up each view by id inside source; the AsType calls also
 * check the view's class. It is marked to run on the UI thread. unbind nulls the same fields and
 * can succeed only once per binding.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.oblefen.androidclient.R;

public class JobMainFragmentV2_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null after that marks the binding as cleared.
     */
    private JobMainFragmentV2 target;

    @UiThread
    public JobMainFragmentV2_ViewBinding(JobMainFragmentV2 target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView throws when the id is not found in source, and names the
        // field in its message using the text given here.
        target.jobResume = Utils.findRequiredView(source, R.id.job_resume, "field 'jobResume'");
        target.jobDeliver = Utils.findRequiredView(source, R.id.job_deliver, "field 'jobDeliver'");
        target.jobCompany = Utils.findRequiredView(source, R.id.job_company, "field 'jobCompany'");
        target.jobFavorite = Utils.findRequiredView(source, R.id.job_favorite, "field 'jobFavorite'");
        // The AsType form also casts to the given class, and it fails if the view found has a
        // different type.
        target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pagerIndicator'", PagerSlidingTabStripWithRedDot.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rlJobIntention = Utils.findRequiredViewAsType(source, R.id.rl_job_intention, "field 'rlJobIntention'", RelativeLayout.class);
        target.tvJobIntention = Utils.findRequiredViewAsType(source, R.id.tv_job_intention, "field 'tvJobIntention'", TextView.class);
        target.ivIntentionRedDot = Utils.findRequiredViewAsType(source, R.id.iv_intention_red_dot, "field 'ivIntentionRedDot'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JobMainFragmentV2 target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the binding drops its reference to the fragment even
        // though the fields are nulled afterwards.
        this.target = null;

        target.jobResume = null;
        target.jobDeliver = null;
        target.jobCompany = null;
        target.jobFavorite = null;
        target.pagerIndicator = null;
        target.viewPager = null;
        target.rlJobIntention = null;
        target.tvJobIntention = null;
        target.ivIntentionRedDot = null;
    }
}
