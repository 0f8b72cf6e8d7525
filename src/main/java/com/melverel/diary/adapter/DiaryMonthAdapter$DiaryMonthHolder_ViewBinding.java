/*
 * Connects the month cell holder to its layout. The constructor looks up the background layout,
 * two text views and the event marker by id and stores them on the holder. unbind sets all four
 * back to null and forgets the holder.
 */
package com.melverel.diary.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class DiaryMonthAdapter$DiaryMonthHolder_ViewBinding<T extends DiaryMonthAdapter.DiaryMonthHolder>
    implements Unbinder {
  protected T target;

  public DiaryMonthAdapter$DiaryMonthHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bg_layout = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'bg_layout'", RelativeLayout.class);
    target.solar_text = Utils.findRequiredViewAsType(source, R.id.solar_text, "field 'solar_text'", TextView.class);
    target.info_text = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'info_text'", TextView.class);
    // circle_event_view is fetched without a type check because its holder field is a plain View.
    target.circle_event_view = Utils.findRequiredView(source, R.id.circle_event_view, "field 'circle_event_view'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bg_layout = null;
    target.solar_text = null;
    target.info_text = null;
    target.circle_event_view = null;

    this.target = null;
  }
}
