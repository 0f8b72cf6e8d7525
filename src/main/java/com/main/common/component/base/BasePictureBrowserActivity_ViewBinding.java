/*
 * ButterKnife binding that looks up the picture pager by id inside the given source view, assigns
 * it to the activity's field, and clears that field again on unbind.
 */
package com.main.common.component.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BasePictureBrowserActivity_ViewBinding implements Unbinder {
  private BasePictureBrowserActivity target;

  @UiThread
  public BasePictureBrowserActivity_ViewBinding(BasePictureBrowserActivity target, View source) {
    this.target = target;

    target.pictureViewPager = Utils.findRequiredViewAsType(source, R.id.picture_view_pager, "field 'pictureViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePictureBrowserActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureViewPager = null;
  }
}
