/*
 * Assigns LegendHomeFaceView's title and content fields from its inflated layout, throwing if
 * either id is missing or has the wrong type, and clears them on unbind; a second unbind throws.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LegendHomeFaceView_ViewBinding implements Unbinder {
  private LegendHomeFaceView target;

  @UiThread
  public LegendHomeFaceView_ViewBinding(LegendHomeFaceView target, View source) {
    this.target = target;

    // Only these two fields are bound here; the view looks up its three image slots itself.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegendHomeFaceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llContent = null;
  }
}
