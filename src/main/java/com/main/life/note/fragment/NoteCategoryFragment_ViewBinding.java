/*
 * Butter Knife-style view binding for NoteCategoryFragment. The constructor finds each required
 * view by id, assigns it to the fragment's field, and attaches one debounced click listener per
 * clickable view, each calling a single fragment method. References to the four clickable views
 * are kept so unbind can detach their listeners. unbind nulls the fragment's view fields and the
 * listeners, and may run only once.
 */
package com.main.life.note.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NoteCategoryFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private NoteCategoryFragment target;

  private View manageView;
  private View addCategoryView;
  private View categoryLayoutView;
  private View closeView;

  @UiThread
  public NoteCategoryFragment_ViewBinding(NoteCategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    // One lookup serves both the mTvManage field and the manage click listener; the description
    // string is used in the error thrown if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_manage, "field 'mTvManage' and method 'onManageClick'");
    target.mTvManage = Utils.castView(view, R.id.tv_manage, "field 'mTvManage'", TextView.class);
    manageView = view;
    view.setOnClickListener(new NoteCategoryManageClick(this, target));
    target.mTitleHeaderView = Utils.findRequiredView(source, R.id.type_close_layout, "field 'mTitleHeaderView'");
    view = Utils.findRequiredView(source, R.id.tv_add_category, "field 'tvAddCategory' and method 'addCategory'");
    target.tvAddCategory = Utils.castView(view, R.id.tv_add_category, "field 'tvAddCategory'", TextView.class);
    addCategoryView = view;
    view.setOnClickListener(new NoteCategoryAddClick(this, target));
    // These two views get only a click listener and no fragment field.
    view = Utils.findRequiredView(source, R.id.ll_category_layout, "method 'onCategoryLayout'");
    categoryLayoutView = view;
    view.setOnClickListener(new NoteCategoryLayoutClick(this, target));
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new NoteCategoryCloseClick(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteCategoryFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titleTv = null;
    target.mTvManage = null;
    target.mTitleHeaderView = null;
    target.tvAddCategory = null;

    // Listeners are cleared before the view references, so the views stop calling into the
    // fragment.
    manageView.setOnClickListener(null);
    manageView = null;
    addCategoryView.setOnClickListener(null);
    addCategoryView = null;
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
