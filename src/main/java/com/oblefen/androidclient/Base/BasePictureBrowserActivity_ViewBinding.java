/*
 * Binds the activity's pictureViewPager to the view with id picture_view_pager on construction,
 * and clears that field on unbind.
 */
package com.oblefen.androidclient.Base;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class BasePictureBrowserActivity_ViewBinding<T extends BasePictureBrowserActivity> implements Unbinder {
  protected T target;

  public BasePictureBrowserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pictureViewPager = Utils.findRequiredViewAsType(source, R.id.picture_view_pager, "field 'pictureViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictureViewPager = null;

    this.target = null;
  }
}
