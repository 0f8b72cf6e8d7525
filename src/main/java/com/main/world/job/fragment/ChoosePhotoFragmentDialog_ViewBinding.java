/*
 * Connects a ChoosePhotoFragmentDialog's view fields to views in an inflated layout, and later
 * clears them. The constructor looks up twelve views by resource id in the given source view and
 * stores each one in the matching field of the target. unbind then drops the reference to the
 * target and sets those same twelve fields to null. The constructor must run first, and each
 * binding can be unbound only once.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.oblefen.androidclient.R;

public class ChoosePhotoFragmentDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ChoosePhotoFragmentDialog target;

  /**
   * Must run on the UI thread. Each lookup finds the view by id under source and casts it to the
   * given class. If the id is missing or the view has the wrong type, it fails with an exception
   * whose message carries the quoted field description.
   */
  @UiThread
  public ChoosePhotoFragmentDialog_ViewBinding(ChoosePhotoFragmentDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'ivModel'", CircleImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.rlCircleLayout = Utils.findRequiredViewAsType(source, R.id.rl_circle_layout, "field 'rlCircleLayout'", RelativeLayout.class);
    target.ivEquable = Utils.findRequiredViewAsType(source, R.id.iv_equable, "field 'ivEquable'", ImageView.class);
    target.ivEquableBg = Utils.findRequiredViewAsType(source, R.id.iv_equable_bg, "field 'ivEquableBg'", ImageView.class);
    target.rlEquableLayout = Utils.findRequiredViewAsType(source, R.id.rl_equable_layout, "field 'rlEquableLayout'", RelativeLayout.class);
    target.ivNoEquable = Utils.findRequiredViewAsType(source, R.id.iv_no_equable, "field 'ivNoEquable'", ImageView.class);
    target.ivNoEquableBg = Utils.findRequiredViewAsType(source, R.id.iv_no_equable_bg, "field 'ivNoEquableBg'", ImageView.class);
    target.rlNoEquableLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_equable_layout, "field 'rlNoEquableLayout'", RelativeLayout.class);
    target.rbCancel = Utils.findRequiredViewAsType(source, R.id.rb_cancel, "field 'rbCancel'", RoundedButton.class);
    target.rbSure = Utils.findRequiredViewAsType(source, R.id.rb_sure, "field 'rbSure'", RoundedButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePhotoFragmentDialog target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the dialog object itself stays alive.
    target.tvTitle = null;
    target.ivModel = null;
    target.ivBg = null;
    target.rlCircleLayout = null;
    target.ivEquable = null;
    target.ivEquableBg = null;
    target.rlEquableLayout = null;
    target.ivNoEquable = null;
    target.ivNoEquableBg = null;
    target.rlNoEquableLayout = null;
    target.rbCancel = null;
    target.rbSure = null;
  }
}
