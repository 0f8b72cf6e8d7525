/*
 * Binds nine views of a LifeMainFragmentV10 layout to the fragment's fields: the top bar, the main
 * ViewPager, a floating browse-task frame with its progress ring, a layout, a text view and a
 * completion image, a follow button and a red dot. Each lookup is by id inside source and fails if
 * the view is missing or of another type. unbind nulls all nine fields and may be called only
 * once.
 */
package com.main.life.lifetime.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.CircleProgressbar;
import com.main.common.view.MainTopViewV10;
import com.oblefen.androidclient.R;

public class LifeMainFragmentV10_ViewBinding implements Unbinder {
  private LifeMainFragmentV10 target;

  @UiThread
  public LifeMainFragmentV10_ViewBinding(LifeMainFragmentV10 target, View source) {
    this.target = target;

    target.mtvTop = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopViewV10.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.flBrowseWorldTaskFloat = Utils.findRequiredViewAsType(source, R.id.fl_browse_world_task_float, "field 'flBrowseWorldTaskFloat'", FrameLayout.class);
    target.progressWorldBrowseSecond = Utils.findRequiredViewAsType(source, R.id.progress_world_browse_second, "field 'progressWorldBrowseSecond'", CircleProgressbar.class);
    target.llWorldBrowseSecond = Utils.findRequiredViewAsType(source, R.id.ll_world_browse_second, "field 'llWorldBrowseSecond'", LinearLayout.class);
    target.tvWorldBrowseSecond = Utils.findRequiredViewAsType(source, R.id.tv_world_browse_second, "field 'tvWorldBrowseSecond'", TextView.class);
    target.ivBrowseWorldTaskComplete = Utils.findRequiredViewAsType(source, R.id.iv_browse_world_task_complete, "field 'ivBrowseWorldTaskComplete'", ImageView.class);
    target.btnFollowEnter = Utils.findRequiredViewAsType(source, R.id.btn_follow_enter, "field 'btnFollowEnter'", RelativeLayout.class);
    // ivRedDot is bound as a plain View, so any view type under that id fits.
    target.ivRedDot = Utils.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMainFragmentV10 target = this.target;
    // Checked before clearing, so a repeated unbind fails loudly instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first means this binder no longer holds the fragment after
    // unbind.
    this.target = null;

    target.mtvTop = null;
    target.vpMain = null;
    target.flBrowseWorldTaskFloat = null;
    target.progressWorldBrowseSecond = null;
    target.llWorldBrowseSecond = null;
    target.tvWorldBrowseSecond = null;
    target.ivBrowseWorldTaskComplete = null;
    target.btnFollowEnter = null;
    target.ivRedDot = null;
  }
}
