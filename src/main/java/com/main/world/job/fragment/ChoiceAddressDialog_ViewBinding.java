/*
 * Assigns the close button, tab strip and paging view found under the given root to a
 * ChoiceAddressDialog, and sets those fields back to null on unbind. A second unbind throws,
 * because the target reference is cleared the first time.
 */
package com.main.world.job.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.world.job.custom.ViewPagerSlide;
import com.oblefen.androidclient.R;

public class ChoiceAddressDialog_ViewBinding implements Unbinder {
  private ChoiceAddressDialog target;

  @UiThread
  public ChoiceAddressDialog_ViewBinding(ChoiceAddressDialog target, View source) {
    this.target = target;

    // Each lookup is required, so the layout must contain all three ids with these exact view
    // types, or binding throws.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tabs_view = Utils.findRequiredViewAsType(source, R.id.tabs_view, "field 'tabs_view'", PagerSlidingTabStripWithRedDot.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPagerSlide.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceAddressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.tabs_view = null;
    target.view_pager = null;
  }
}
