/*
 * Assigns the close button, tab strip, paging view and title text found under the given root to a
 * ChoiceIndustryDialog, and clears all four on unbind. A second unbind throws, because the target
 * reference is cleared the first time.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.world.job.custom.ViewPagerSlide;
import com.oblefen.androidclient.R;

public class ChoiceIndustryDialog_ViewBinding implements Unbinder {
  private ChoiceIndustryDialog target;

  @UiThread
  public ChoiceIndustryDialog_ViewBinding(ChoiceIndustryDialog target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a mismatched view type makes binding throw.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tabs_view = Utils.findRequiredViewAsType(source, R.id.tabs_view, "field 'tabs_view'", PagerSlidingTabStripWithRedDot.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPagerSlide.class);
    // tv_title is bound here as well, so the shared layout must provide it for this dialog.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceIndustryDialog target = this.target;
    // Guards against unbinding twice, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tabs_view = null;
    target.view_pager = null;
    target.tvTitle = null;
  }
}
