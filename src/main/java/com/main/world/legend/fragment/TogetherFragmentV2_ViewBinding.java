/*
 * Fills TogetherFragmentV2's view fields from a root view by resource id, checking each view's
 * type, and sets the same fields to null on unbind. Every lookup is required, so a missing id
 * fails at bind time with the quoted field name in the message. A field added here has to be added
 * to unbind as well.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.library.banner.BannerLayout;
import com.main.common.view.MainTopViewV10;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.world.legend.view.ShowSignView;
import com.oblefen.androidclient.R;

/**
 * Holds the fragment whose fields are filled; it is set to null on unbind to mark the bindings as
 * cleared.
 */
public class TogetherFragmentV2_ViewBinding implements Unbinder {
  private TogetherFragmentV2 target;

  /**
   * Each lookup casts the view to the listed class, so the layout's view types must match the
   * field types.
   */
  @UiThread
  public TogetherFragmentV2_ViewBinding(TogetherFragmentV2 target, View source) {
    this.target = target;

    // Several field names differ from their ids, for example tvTitle and
    // tv_property_diamond_title, rlCardBg and rl_vip_bg, or mVipExpireTv and ex_cap_vip_expire;
    // search by id when editing the layout.
    target.mUserCardBg = Utils.findRequiredViewAsType(source, R.id.user_card_bg, "field 'mUserCardBg'", RelativeLayout.class);
    target.mUserRivFace = Utils.findRequiredViewAsType(source, R.id.user_riv_face, "field 'mUserRivFace'", CircleImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUserId'", TextView.class);
    target.mEditUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_edit_user_info, "field 'mEditUserInfo'", TextView.class);
    target.mFileBar = Utils.findRequiredViewAsType(source, R.id.file_bar, "field 'mFileBar'", ProgressBar.class);
    target.tvSpace = Utils.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.mSpaceNumber = Utils.findRequiredViewAsType(source, R.id.tv_space_number, "field 'mSpaceNumber'", TextView.class);
    // The vip-prefixed ids map onto fields named rlCardBg, ivLogo, iv_vip_logo_center, mTvVipType
    // and mBtnVip, so the naming is mixed.
    target.rlCardBg = Utils.findRequiredViewAsType(source, R.id.rl_vip_bg, "field 'rlCardBg'", RelativeLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'ivLogo'", ImageView.class);
    target.iv_vip_logo_center = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo_center, "field 'iv_vip_logo_center'", ImageView.class);
    target.mTvVipType = Utils.findRequiredViewAsType(source, R.id.tv_vip_type, "field 'mTvVipType'", TextView.class);
    target.mVipExpireTv = Utils.findRequiredViewAsType(source, R.id.ex_cap_vip_expire, "field 'mVipExpireTv'", TextView.class);
    target.mBtnVip = Utils.findRequiredViewAsType(source, R.id.btn_open_vip, "field 'mBtnVip'", RoundedButton.class);
    target.iv_vip_arrow_right = Utils.findRequiredViewAsType(source, R.id.iv_vip_arrow_right, "field 'iv_vip_arrow_right'", ImageView.class);
    target.rl_property_bg = Utils.findRequiredViewAsType(source, R.id.rl_property_bg, "field 'rl_property_bg'", RelativeLayout.class);
    target.llForeverLayout = Utils.findRequiredViewAsType(source, R.id.ll_forever_layout, "field 'llForeverLayout'", LinearLayout.class);
    target.mVipCount = Utils.findRequiredViewAsType(source, R.id.tv_vip_count, "field 'mVipCount'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_diamond_title, "field 'tvTitle'", TextView.class);
    // The RecyclerView is bound under the id recycler_property_view, not under any field-style
    // name.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_property_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mJobInto = Utils.findRequiredViewAsType(source, R.id.tv_job_into, "field 'mJobInto'", TextView.class);
    target.mJobCompany = Utils.findRequiredViewAsType(source, R.id.job_company, "field 'mJobCompany'", LinearLayout.class);
    target.mJobFavorite = Utils.findRequiredViewAsType(source, R.id.job_favorite, "field 'mJobFavorite'", LinearLayout.class);
    target.mJobResume = Utils.findRequiredViewAsType(source, R.id.job_resume, "field 'mJobResume'", LinearLayout.class);
    target.mJobDeliver = Utils.findRequiredViewAsType(source, R.id.job_deliver, "field 'mJobDeliver'", LinearLayout.class);
    // The four click-area rows are bound as RelativeLayout, so changing their layout type means
    // changing these classes too.
    target.mLayoutSafeClick = Utils.findRequiredViewAsType(source, R.id.layout_safe_click, "field 'mLayoutSafeClick'", RelativeLayout.class);
    target.mLayoutDataClick = Utils.findRequiredViewAsType(source, R.id.layout_data_click, "field 'mLayoutDataClick'", RelativeLayout.class);
    target.mLayoutServiceClick = Utils.findRequiredViewAsType(source, R.id.layout_service_click, "field 'mLayoutServiceClick'", RelativeLayout.class);
    target.mLayoutSettingClick = Utils.findRequiredViewAsType(source, R.id.layout_setting_click, "field 'mLayoutSettingClick'", RelativeLayout.class);
    // The scroll container is a NestedScrollView bound from nsv_content.
    target.mScrollViewContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'mScrollViewContent'", NestedScrollView.class);
    // This fragment's top bar is the MainTopViewV10 type, not the MainTopView that the other
    // fragments bind.
    target.mtvTop = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopViewV10.class);
    // The sign view is bound from ssv_sign as a ShowSignView.
    target.signView = Utils.findRequiredViewAsType(source, R.id.ssv_sign, "field 'signView'", ShowSignView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvMonthMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_money, "field 'tvMonthMoney'", TextView.class);
    target.tvMonthSale = Utils.findRequiredViewAsType(source, R.id.tv_month_sale, "field 'tvMonthSale'", TextView.class);

    // BannerLayout comes from the banner library; its id is the only camel-case id in this class.
    target.bannerLayout = Utils.findRequiredViewAsType(source,R.id.bannerLayout,"field 'bannerLayout'", BannerLayout.class);
    // findRequiredView does no cast and returns a plain View, so these two fields can only be used
    // through View methods.
    target.rlActivitiesCenter = Utils.findRequiredView(source,R.id.rl_activities_center,"field 'rlActivitiesCenter'");
    target.leagueLayout = Utils.findRequiredView(source,R.id.league_layout,"field 'leagueLayout'");
    // The equity group is a RelativeLayout container and its TextView.
    target.rlEquity = Utils.findRequiredViewAsType(source,R.id.rl_equity,"field 'rlEquity'", RelativeLayout.class);
    target.tvEquityInto = Utils.findRequiredViewAsType(source,R.id.tv_equity_into,"field 'tvEquityInto'", TextView.class);
    // The four task and count text fields are bound last and cleared last in unbind.
    target.mapleLeafCount = Utils.findRequiredViewAsType(source,R.id.maple_leaf_count,"field 'mapleLeafCount'", TextView.class);
    target.taskCount = Utils.findRequiredViewAsType(source,R.id.task_count,"field 'taskCount'", TextView.class);
    target.tvTask = Utils.findRequiredViewAsType(source,R.id.tv_task,"field 'tvTask'", TextView.class);
    target.taskCountTotal = Utils.findRequiredViewAsType(source,R.id.task_count_total,"field 'taskCountTotal'", TextView.class);

  }

  /**
   * Nulls exactly the fields that the constructor set, in the same order.
   */
  @Override
  @CallSuper
  public void unbind() {
    TogetherFragmentV2 target = this.target;
    // A second call throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserCardBg = null;
    target.mUserRivFace = null;
    target.mUserName = null;
    target.mUserId = null;
    target.mEditUserInfo = null;
    target.mFileBar = null;
    target.tvSpace = null;
    target.mSpaceNumber = null;
    target.rlCardBg = null;
    target.ivLogo = null;
    target.iv_vip_logo_center = null;
    target.mTvVipType = null;
    target.mVipExpireTv = null;
    target.mBtnVip = null;
    target.iv_vip_arrow_right = null;
    target.rl_property_bg = null;
    target.llForeverLayout = null;
    target.mVipCount = null;
    target.tvTitle = null;
    target.mRecyclerView = null;
    target.mJobInto = null;
    target.mJobCompany = null;
    target.mJobFavorite = null;
    target.mJobResume = null;
    target.mJobDeliver = null;
    target.mLayoutSafeClick = null;
    target.mLayoutDataClick = null;
    target.mLayoutServiceClick = null;
    target.mLayoutSettingClick = null;
    target.mScrollViewContent = null;
    target.mtvTop = null;
    target.signView = null;
    target.tvTotalMoney = null;
    target.tvMonthMoney = null;
    target.tvMonthSale = null;

    // The fields added after the first group are cleared in a separate block, matching their
    // separate block in the constructor.
    target.bannerLayout = null;
    target.rlActivitiesCenter = null;
    target.leagueLayout = null;
    target.rlEquity = null;
    target.tvEquityInto = null;
    target.mapleLeafCount = null;
    target.taskCount = null;
    target.tvTask = null;
    target.taskCountTotal = null;
  }
}
