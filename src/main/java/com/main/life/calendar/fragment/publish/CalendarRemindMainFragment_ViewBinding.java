/*
 * Looks up the three layout views of CalendarRemindMainFragment by id and stores them in its
 * fields, then clears those fields on unbind. Each lookup is required, so a layout missing any of
 * the ids makes the constructor throw.
 */
package com.main.life.calendar.fragment.publish;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarRemindMainFragment_ViewBinding implements Unbinder {
  private CalendarRemindMainFragment fragment;

  @UiThread
  public CalendarRemindMainFragment_ViewBinding(CalendarRemindMainFragment fragment,
      View source) {
    this.fragment = fragment;

    // Required fields
    fragment.mNormalRemindLayout = Utils.findRequiredView(source, R.id.normal_remind_layout, "field 'mNormalRemindLayout'");
    fragment.mCustomRemindLayout = Utils.findRequiredView(source, R.id.custom_remind_layout, "field 'mCustomRemindLayout'");
    fragment.editLayout = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarRemindMainFragment target = fragment;
    // Nulling fragment before clearing the fields makes any later unbind fail at once instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    // Required fields
    target.mNormalRemindLayout = null;
    target.mCustomRemindLayout = null;
    target.editLayout = null;
  }
}
