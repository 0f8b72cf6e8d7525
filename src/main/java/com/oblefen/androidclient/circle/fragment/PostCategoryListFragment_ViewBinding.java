/*
 * ButterKnife binding that fills the grid and skip-button fields of PostCategoryListFragment from
 * the inflated view and clears them on unbind; it fails if either id is missing or holds a view of
 * the wrong type.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PostCategoryListFragment_ViewBinding<T extends PostCategoryListFragment> implements Unbinder {
  protected T target;

  public PostCategoryListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.list_category, "field 'mGridView'", GridView.class);
    target.mSkipBtn = Utils.findRequiredViewAsType(source, R.id.tv_skip_btn, "field 'mSkipBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mSkipBtn = null;

    this.target = null;
  }
}
