/*
 * Binds the single TextView of a PeopleRelationAdapter.VH by its resource id and clears it on
 * unbind, in the ButterKnife Unbinder form. The first unbind nulls the target, so a second call
 * throws IllegalStateException.
 */
package com.main.disk.photo.adpter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PeopleRelationAdapter$VH_ViewBinding implements Unbinder {
  private PeopleRelationAdapter.VH target;

  @UiThread
  public PeopleRelationAdapter$VH_ViewBinding(PeopleRelationAdapter.VH target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textview, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleRelationAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
