/*
 * Wires DiaryMonthHolder's four view fields to the children of its item view by resource id, and
 * clears them again on unbind.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryMonthHolder_ViewBinding implements Unbinder {
  private DiaryMonthHolder target;

  @UiThread
  public DiaryMonthHolder_ViewBinding(DiaryMonthHolder target, View source) {
    this.target = target;

    // Each required-view lookup throws if its id is missing from the layout or has the wrong type,
    // so the layout must hold all four.
    target.bg_layout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bg_layout'", RelativeLayout.class);
    target.solar_text = Utils.findRequiredViewAsType(source, R.id.solar_text, "field 'solar_text'", TextView.class);
    target.info_text = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'info_text'", TextView.class);
    target.circle_event_view = Utils.findRequiredView(source, R.id.circle_event_view, "field 'circle_event_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryMonthHolder target = this.target;
    // A second unbind fails instead of passing silently, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg_layout = null;
    target.solar_text = null;
    target.info_text = null;
    target.circle_event_view = null;
  }
}
