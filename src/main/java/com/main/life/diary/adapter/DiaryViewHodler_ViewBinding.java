/*
 * Wires DiaryViewHodler's day, weekday and description text fields to views of its item layout by
 * id, and clears them on unbind.
 */
package com.main.life.diary.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryViewHodler_ViewBinding implements Unbinder {
  private DiaryViewHodler target;

  @UiThread
  public DiaryViewHodler_ViewBinding(DiaryViewHodler target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView.
    target.day_tv = Utils.findRequiredViewAsType(source, R.id.day, "field 'day_tv'", TextView.class);
    target.inWeek_tv = Utils.findRequiredViewAsType(source, R.id.inWeek, "field 'inWeek_tv'", TextView.class);
    target.des_tv = Utils.findRequiredViewAsType(source, R.id.des, "field 'des_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaryViewHodler target = this.target;
    // A repeated unbind throws, because the first call dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.day_tv = null;
    target.inWeek_tv = null;
    target.des_tv = null;
  }
}
