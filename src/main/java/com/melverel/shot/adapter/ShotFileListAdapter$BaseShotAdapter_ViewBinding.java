/*
 * Base binding for each shot row holder. The constructor stores the holder and fills its time
 * field, unbind clears it, and subclasses add their media view fields on top.
 */
package com.melverel.shot.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShotFileListAdapter$BaseShotAdapter_ViewBinding<T extends ShotFileListAdapter.BaseShotAdapter> implements Unbinder {
  protected T target;

  public ShotFileListAdapter$BaseShotAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;

    this.target = null;
  }
}
