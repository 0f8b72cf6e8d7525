/*
 * Binds ResumePositionSelectedFragment's TagView field from the layout, throwing at bind time if
 * the id is missing or of another type. unbind sets the field to null and throws
 * IllegalStateException on a second call.
 */
package com.main.world.circle.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.circle.view.TagView;
import com.oblefen.androidclient.R;

public class ResumePositionSelectedFragment_ViewBinding implements Unbinder {
  private ResumePositionSelectedFragment target;

  @UiThread
  public ResumePositionSelectedFragment_ViewBinding(ResumePositionSelectedFragment target,
      View source) {
    this.target = target;

    target.addTagView = Utils.findRequiredViewAsType(source, R.id.addTagView, "field 'addTagView'", TagView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResumePositionSelectedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTagView = null;
  }
}
