/*
 * Extends the parent web view fragment binding by also binding the refresh layout into
 * DiaryPostFragment. The parent constructor runs first and binds its own fields. unbind nulls this
 * class's field before calling the parent, and a second unbind throws.
 */
package com.main.life.diary.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.world.legend.fragment.H5PostBaseFragment_ViewBinding;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class DiaryPostFragment_ViewBinding extends H5PostBaseFragment_ViewBinding {
  private DiaryPostFragment target;

  @UiThread
  public DiaryPostFragment_ViewBinding(DiaryPostFragment target, View source) {
    super(target, source);

    // A separate typed reference is kept so that unbind can reach refreshLayout after the parent
    // has stored its own.
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DiaryPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;

    // The parent unbind runs last, after this class has checked and cleared its own target.
    super.unbind();
  }
}
