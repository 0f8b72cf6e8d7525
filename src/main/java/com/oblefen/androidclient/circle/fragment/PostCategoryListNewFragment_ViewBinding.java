/*
 * ButterKnife binding that assigns the recommend grid, the debate grid and the divider of
 * PostCategoryListNewFragment from the inflated view, and nulls them in unbind. Every lookup is
 * required, so a missing id or a grid of another type fails during binding.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.view.CircleCategoryGridView;

public class PostCategoryListNewFragment_ViewBinding<T extends PostCategoryListNewFragment> implements Unbinder {
  protected T target;

  public PostCategoryListNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView_recommend = Utils.findRequiredViewAsType(source, R.id.list_categor_recommend, "field 'mGridView_recommend'", CircleCategoryGridView.class);
    target.mGridView_debate = Utils.findRequiredViewAsType(source, R.id.list_categor_debate, "field 'mGridView_debate'", CircleCategoryGridView.class);
    target.mLine = Utils.findRequiredView(source, R.id.line_gridview, "field 'mLine'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView_recommend = null;
    target.mGridView_debate = null;
    target.mLine = null;

    this.target = null;
  }
}
