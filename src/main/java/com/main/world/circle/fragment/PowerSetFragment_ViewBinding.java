/*
 * Fills the three option rows and three check icons of a PowerSetFragment from its inflated
 * layout, and clears them on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PowerSetFragment_ViewBinding implements Unbinder {
  private PowerSetFragment target;

  @UiThread
  public PowerSetFragment_ViewBinding(PowerSetFragment target, View source) {
    // The target is kept only so that unbind can null its fields later.
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // field name in the message identifies which one failed.
    target.mRlOpen = Utils.findRequiredViewAsType(source, R.id.rl_open, "field 'mRlOpen'", RelativeLayout.class);
    target.mRlOnlyMe = Utils.findRequiredViewAsType(source, R.id.rl_only_me, "field 'mRlOnlyMe'", RelativeLayout.class);
    target.mRlOnlyMeReflex = Utils.findRequiredViewAsType(source, R.id.rl_only_me_reflex, "field 'mRlOnlyMeReflex'", RelativeLayout.class);
    target.mIvOpen = Utils.findRequiredViewAsType(source, R.id.iv_open_check, "field 'mIvOpen'", ImageView.class);
    target.mIvOnlyMe = Utils.findRequiredViewAsType(source, R.id.iv_only_me, "field 'mIvOnlyMe'", ImageView.class);
    target.mIvOnlyMeReflex = Utils.findRequiredViewAsType(source, R.id.iv_only_me_reflex, "field 'mIvOnlyMeReflex'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PowerSetFragment target = this.target;
    // Because target is nulled on the first unbind, a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlOpen = null;
    target.mRlOnlyMe = null;
    target.mRlOnlyMeReflex = null;
    target.mIvOpen = null;
    target.mIvOnlyMe = null;
    target.mIvOnlyMeReflex = null;
  }
}
