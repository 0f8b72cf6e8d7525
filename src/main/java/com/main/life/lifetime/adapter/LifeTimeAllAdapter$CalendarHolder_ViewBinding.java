/*
 * Binds the six views of a LifeTimeAllAdapter.CalendarHolder by id from its row view, and sets
 * them back to null on unbind.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class LifeTimeAllAdapter$CalendarHolder_ViewBinding implements Unbinder {
  private LifeTimeAllAdapter.CalendarHolder target;

  @UiThread
  public LifeTimeAllAdapter$CalendarHolder_ViewBinding(LifeTimeAllAdapter.CalendarHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row view, and the typed lookups also throw
    // when the view is not a TextView, so the calendar row layout must define all six ids.
    target.timeStartTv = Utils.findRequiredViewAsType(source, R.id.time_start, "field 'timeStartTv'", TextView.class);
    target.timeEndTv = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'timeEndTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_layout, "field 'rootView'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeTimeAllAdapter.CalendarHolder target = this.target;
    // Clearing target on the first call makes a second unbind throw; after unbinding, the holder
    // no longer refers to these views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.timeStartTv = null;
    target.timeEndTv = null;
    target.contentTv = null;
    target.rootView = null;
    target.line = null;
    target.lineTop = null;
  }
}
