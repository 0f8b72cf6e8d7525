/*
 * Binds MyResumeSearchFragment's rvResume field to the RecyclerView with id rv_resume in the
 * inflated layout, failing if the view is missing or has another type. unbind nulls the field and
 * throws if the binding was already cleared.
 */
package com.main.world.job.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MyResumeSearchFragment_ViewBinding implements Unbinder {
  private MyResumeSearchFragment target;

  @UiThread
  public MyResumeSearchFragment_ViewBinding(MyResumeSearchFragment target, View source) {
    this.target = target;

    target.rvResume = Utils.findRequiredViewAsType(source, R.id.rv_resume, "field 'rvResume'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResumeSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvResume = null;
  }
}
