/*
 * Binds two views of HomeSecondCategoryFragment's layout after the bindings made by
 * BaseHomeListFragment_ViewBinding, and clears them again on unbind. The constructor runs the
 * parent binding first. Unbind clears this class's fields first and then defers to the parent, so
 * each level releases its own fields.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HomeSecondCategoryFragment_ViewBinding extends BaseHomeListFragment_ViewBinding {
  private HomeSecondCategoryFragment target;

  @UiThread
  public HomeSecondCategoryFragment_ViewBinding(HomeSecondCategoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.sl_root = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'sl_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSecondCategoryFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.sl_root = null;

    super.unbind();
  }
}
