/*
 * Binds the user card's twelve view fields and wires its three clickable rows to the fragment's
 * click methods, then undoes both in unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class CircleUserCardFragment_ViewBinding implements Unbinder {
  private CircleUserCardFragment target;

  /**
   * The three views given listeners are kept here so unbind can detach them after the fragment
   * fields are cleared.
   */
  private View viewManagePower;

  private View viewBanSpeech;

  private View viewFollowCircle;

  /**
   * target is final so the anonymous listeners can call back into it.
   */
  @UiThread
  public CircleUserCardFragment_ViewBinding(final CircleUserCardFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing from the layout or, for the typed lookups, if the
    // view has another class.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.ci_circle_user_image, "field 'mUserIconIv'", RoundedImageView.class);
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_circle_user_name, "field 'mUserNameTv'", TextView.class);
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_vip_icon, "field 'mVipIcon'", ImageView.class);
    target.mUIDTv = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mUIDTv'", TextView.class);
    target.lr_recent_visit_time = Utils.findRequiredView(source, R.id.lr_recent_visit_time, "field 'lr_recent_visit_time'");
    view = Utils.findRequiredView(source, R.id.rl_manage_power, "field 'rl_manage_power' and method 'OnClick'");
    target.rl_manage_power = view;
    viewManagePower = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, then
    // forwards to OnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ban_speech, "field 'rl_ban_speech' and method 'OnClick'");
    target.rl_ban_speech = view;
    viewBanSpeech = view;
    // Uses the same OnClick as the role row; the switch on the id tells the two apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_circle_visit_time = Utils.findRequiredViewAsType(source, R.id.tv_circle_visit_time, "field 'tv_circle_visit_time'", TextView.class);
    target.tv_manage_power = Utils.findRequiredViewAsType(source, R.id.tv_manage_power, "field 'tv_manage_power'", TextView.class);
    target.tv_ban_speech = Utils.findRequiredViewAsType(source, R.id.tv_ban_speech, "field 'tv_ban_speech'", TextView.class);
    target.tv_follow_circle_num = Utils.findRequiredViewAsType(source, R.id.tv_follow_circle_num, "field 'tv_follow_circle_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_follow_circle, "field 'fl_follow_circle' and method 'onFollowCircleLayoutClick'");
    target.fl_follow_circle = view;
    viewFollowCircle = view;
    // The follow row calls onFollowCircleLayoutClick directly, without passing the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowCircleLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleUserCardFragment target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Each listener holds the fragment, so clearing them drops the views' hold on it; the listener
    // fields are nulled afterwards.
    viewManagePower.setOnClickListener(null);
    viewManagePower = null;
    viewBanSpeech.setOnClickListener(null);
    viewBanSpeech = null;
    viewFollowCircle.setOnClickListener(null);
    viewFollowCircle = null;
  }
}
