/*
 * Connects the member card fragment to its layout: it finds twelve views by id, stores them in the
 * fragment's fields and sets click listeners on three rows. The manage-power and ban rows both
 * call OnClick, which switches on the view id, and the follow-circle row calls
 * onFollowCircleLayoutClick. The three clickable views are also kept here, so unbind can remove
 * their listeners after it clears the fragment's fields.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.common.view.roundedimageview.RoundedImageView;

public class CircleUserCardFragment_ViewBinding<T extends CircleUserCardFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's field so its listener can still be removed after that field is
   * nulled.
   */
  private View managepowerView;

  private View banSpeechView;

  private View followCircleView;

  /**
   * target is final so the anonymous listeners below can capture it and forward clicks to it.
   */
  public CircleUserCardFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.ci_circle_user_image, "field 'mUserIconIv'", RoundedImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_user_name, "field 'mUserNameTv'", TextView.class);
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'mVipIcon'", ImageView.class);
    target.mUIDTv = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUIDTv'", TextView.class);
    target.lr_recent_visit_time = Utils.findRequiredView(source, R.id.lr_recent_visit_time, "field 'lr_recent_visit_time'");
    View managePowerView = Utils.findRequiredView(source, R.id.rl_manage_power, "field 'rl_manage_power' and method 'OnClick'");
    target.rl_manage_power = managePowerView;
    this.managepowerView = managePowerView;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
    managePowerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    View banSpeechView = Utils.findRequiredView(source, R.id.rl_ban_speech, "field 'rl_ban_speech' and method 'OnClick'");
    target.rl_ban_speech = banSpeechView;
    this.banSpeechView = banSpeechView;
    banSpeechView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_circle_visit_time = Utils.findRequiredViewAsType(source, R.id.tv_circle_visit_time, "field 'tv_circle_visit_time'", TextView.class);
    target.tv_manage_power = Utils.findRequiredViewAsType(source, R.id.tv_manage_power, "field 'tv_manage_power'", TextView.class);
    target.tv_ban_speech = Utils.findRequiredViewAsType(source, R.id.tv_ban_speech, "field 'tv_ban_speech'", TextView.class);
    target.tv_follow_circle_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_circle_num, "field 'tv_follow_circle_num'", TextView.class);
    View followCircleView = Utils.findRequiredView(source, R.id.fl_follow_circle, "field 'fl_follow_circle' and method 'onFollowCircleLayoutClick'");
    target.fl_follow_circle = followCircleView;
    this.followCircleView = followCircleView;
    followCircleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowCircleLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserIconIv = null;
    target.mUserNameTv = null;
    target.mVipIcon = null;
    target.mUIDTv = null;
    target.lr_recent_visit_time = null;
    target.rl_manage_power = null;
    target.rl_ban_speech = null;
    target.tv_circle_visit_time = null;
    target.tv_manage_power = null;
    target.tv_ban_speech = null;
    target.tv_follow_circle_num = null;
    target.fl_follow_circle = null;

    // Listeners are removed through the views saved here, so the rows no longer hold listeners
    // that point back to the fragment.
    managepowerView.setOnClickListener(null);
    managepowerView = null;
    banSpeechView.setOnClickListener(null);
    banSpeechView = null;
    followCircleView.setOnClickListener(null);
    followCircleView = null;

    this.target = null;
  }
}
