/*
 * Assigns the five row views of a SignInDayListAdapter.ViewHolder when ButterKnife.bind runs in
 * the holder's constructor, and nulls them on unbind. A second call to unbind throws.
 */
package com.main.world.equity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SignInDayListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignInDayListAdapter.ViewHolder target;

  @UiThread
  public SignInDayListAdapter$ViewHolder_ViewBinding(SignInDayListAdapter.ViewHolder target,
                                                     View source) {
    this.target = target;

    // dayLayout is looked up as a plain View, since the holder only sets its background. The other
    // four are checked against their declared types. Each lookup throws with the quoted field name
    // when its id is missing.
    target.dayLayout = Utils.findRequiredView(source, R.id.day_layout, "field 'dayLayout'");
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvFeng = Utils.findRequiredViewAsType(source, R.id.tv_feng, "field 'tvFeng'", TextView.class);
    target.tvFengCount = Utils.findRequiredViewAsType(source, R.id.tv_feng_count, "field 'tvFengCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDayListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayLayout = null;
    target.tvDay = null;
    target.ivIcon = null;
    target.tvFeng = null;
    target.tvFengCount = null;
  }
}
