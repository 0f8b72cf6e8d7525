/*
 * Butter Knife binder that finds the content_legend FrameLayout in the inflated view and assigns
 * it to contentMain, then clears that field on unbind.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LegendFragmentV10_ViewBinding implements Unbinder {
  private LegendFragmentV10 target;

  @UiThread
  public LegendFragmentV10_ViewBinding(LegendFragmentV10 target, View source) {
    this.target = target;

    target.contentMain = Utils.findRequiredViewAsType(source, R.id.content_legend, "field 'contentMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendFragmentV10 target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentMain = null;
  }
}
