/*
 * Attaches the visit-time row holder to its single text view, and detaches it on unbind. unbind
 * throws if the binding was already cleared.
 */
package com.main.world.circle.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CircleTopicListAdapter$ViewHolderTime_ViewBinding implements Unbinder {
  private CircleTopicListAdapter.ViewHolderTime target;

  @UiThread
  public CircleTopicListAdapter$ViewHolderTime_ViewBinding(CircleTopicListAdapter.ViewHolderTime target,
      View source) {
    this.target = target;

    // The lookup throws, naming the field, if tv_renect_visit is absent from the row.
    target.tv_renect_visit = Utils.findRequiredViewAsType(source, R.id.tv_renect_visit, "field 'tv_renect_visit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTopicListAdapter.ViewHolderTime target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    this.target = null;

    target.tv_renect_visit = null;
  }
}
