/*
 * Fills the panel's view fields from its inflated layout and clears them again on unbind; every
 * field the panel marks with @BindView is set here by id. The constructor must run before the
 * panel touches any view, and unbind may run only once.
 */
package com.main.life.note.fragment;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TimeCategoryPanel_ViewBinding implements Unbinder {
  private TimeCategoryPanel panel;

  @UiThread
  public TimeCategoryPanel_ViewBinding(TimeCategoryPanel panel, View source) {
    this.panel = panel;

    // bgLayout is used only as a View, so no type check is made.
    panel.bgLayout = Utils.findRequiredView(source, R.id.bg_layout, "field 'bgLayout'");
    panel.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'categoryLayout'", LinearLayout.class);
    panel.timeLayout = Utils.findRequiredViewAsType(source, R.id.time_layout, "field 'timeLayout'", LinearLayout.class);
    panel.timeStart = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'timeStart'", CheckedTextView.class);
    panel.timeFinish = Utils.findRequiredViewAsType(source, R.id.time_finish, "field 'timeFinish'", CheckedTextView.class);
    panel.timeThisWeek = Utils.findRequiredViewAsType(source, R.id.time_thisweek, "field 'timeThisWeek'", CheckedTextView.class);
    panel.timeLastWeek = Utils.findRequiredViewAsType(source, R.id.time_lastweek, "field 'timeLastWeek'", CheckedTextView.class);
    panel.timeThisMonth = Utils.findRequiredViewAsType(source, R.id.time_thismonth, "field 'timeThisMonth'", CheckedTextView.class);
    panel.timeLastMonth = Utils.findRequiredViewAsType(source, R.id.time_lastmonth, "field 'timeLastMonth'", CheckedTextView.class);
    panel.timeToday = Utils.findRequiredViewAsType(source, R.id.time_today, "field 'timeToday'", CheckedTextView.class);
    panel.reset = Utils.findRequiredViewAsType(source, R.id.reset_text, "field 'reset'", TextView.class);
    panel.ok = Utils.findRequiredViewAsType(source, R.id.ok_text, "field 'ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeCategoryPanel panel = this.panel;
    if (panel == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind hits the null check above and
    // throws.
    this.panel = null;

    // After this the panel holds no views, and any later view access in it finds null.
    panel.bgLayout = null;
    panel.categoryLayout = null;
    panel.timeLayout = null;
    panel.timeStart = null;
    panel.timeFinish = null;
    panel.timeThisWeek = null;
    panel.timeLastWeek = null;
    panel.timeThisMonth = null;
    panel.timeLastMonth = null;
    panel.timeToday = null;
    panel.reset = null;
    panel.ok = null;
  }
}
