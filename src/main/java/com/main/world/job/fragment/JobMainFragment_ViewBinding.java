/*
 * Connects JobMainFragment's view fields to the views of its inflated layout and later clears
 * them. The constructor looks up each id in source and assigns the view, cast to its field's type.
 * unbind nulls each of those fields and may run only once per instance.
 */
package com.main.world.job.fragment;

import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class JobMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind clears it, and that is how a second call is
   * caught.
   */
  private JobMainFragment target;

  /**
   * findRequiredViewAsType fails with an error that names the field when an id is missing from
   * source or points to a view of another type, so the layout must hold all thirteen views.
   */
  public JobMainFragment_ViewBinding(JobMainFragment target, View source) {
    this.target = target;

    target.ivResume = Utils.findRequiredViewAsType(source, R.id.iv_resume, "field 'ivResume'", CircleImageView.class);
    target.tvResumeHint = Utils.findRequiredViewAsType(source, R.id.tv_resume_hint, "field 'tvResumeHint'", TextView.class);
    target.tvResumeTextHint = Utils.findRequiredViewAsType(source, R.id.tv_resume_text_hint, "field 'tvResumeTextHint'", TextView.class);
    target.rbCreateResume = Utils.findRequiredViewAsType(source, R.id.rb_create_resume, "field 'rbCreateResume'", TextView.class);
    target.tvMyDelivery = Utils.findRequiredViewAsType(source, R.id.tv_my_delivery, "field 'tvMyDelivery'", TextView.class);
    target.tvRecommendHint = Utils.findRequiredViewAsType(source, R.id.tv_recommend_hint, "field 'tvRecommendHint'", TextView.class);
    target.tvStarJobList = Utils.findRequiredViewAsType(source, R.id.tv_star_job_list, "field 'tvStarJobList'", TextView.class);
    // The view with id rv_company_recommend must be a ViewPager in the layout to match the field's
    // type.
    target.vpCompanyRecommend = Utils.findRequiredViewAsType(source, R.id.rv_company_recommend, "field 'vpCompanyRecommend'", ViewPager.class);
    target.rvIndicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'rvIndicator'", RecyclerView.class);
    target.rvJobList = Utils.findRequiredViewAsType(source, R.id.rv_job_list, "field 'rvJobList'", RecyclerView.class);
    target.tvJumpCompanyList = Utils.findRequiredViewAsType(source, R.id.tv_jump_company_list, "field 'tvJumpCompanyList'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    JobMainFragment target = this.target;
    // A second unbind throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, scrollToTopAndRefresh finds nestedScrollView and refreshLayout null and returns
    // early.
    target.ivResume = null;
    target.tvResumeHint = null;
    target.tvResumeTextHint = null;
    target.rbCreateResume = null;
    target.tvMyDelivery = null;
    target.tvRecommendHint = null;
    target.tvStarJobList = null;
    target.vpCompanyRecommend = null;
    target.rvIndicator = null;
    target.rvJobList = null;
    target.tvJumpCompanyList = null;
    target.refreshLayout = null;
    target.nestedScrollView = null;
  }
}
