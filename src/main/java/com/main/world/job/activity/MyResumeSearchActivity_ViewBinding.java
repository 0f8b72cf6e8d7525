/*
 * Connects MyResumeSearchActivity's search view and its two fragment containers to the views with
 * matching ids under a root view, and clears them on unbind. Each lookup fails if the view is
 * missing or has another type.
 */
package com.main.world.job.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.NewSearchView;
import com.oblefen.androidclient.R;

public class MyResumeSearchActivity_ViewBinding implements Unbinder {
  private MyResumeSearchActivity target;

  @UiThread
  public MyResumeSearchActivity_ViewBinding(MyResumeSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", NewSearchView.class);
    target.histortyContainer = Utils.findRequiredViewAsType(source, R.id.historty_container, "field 'histortyContainer'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyResumeSearchActivity target = this.target;
    // A second unbind throws, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.histortyContainer = null;
    target.contentContainer = null;
  }
}
