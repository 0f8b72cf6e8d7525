/*
 * ButterKnife binding that finds the views HotSubscribeFragment declares with @BindView, casts
 * them to their field types and routes clicks on the finish, edit and close views to the
 * fragment's onClick. It keeps the three click views so that unbind can detach their listeners.
 * Every lookup is required, so a layout that lacks one of these ids fails during binding instead
 * of leaving a field null.
 */
package com.oblefen.androidclient.circle.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.dynamicgrid.DynamicGridView;

public class HotSubscribeFragment_ViewBinding<T extends HotSubscribeFragment> implements Unbinder {
  protected T target;

  /**
   * These three views are held only so that unbind can remove their click listeners.
   */
  private View viewFinish;

  private View viewEdit;

  private View viewClose;

  public HotSubscribeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing or the view has the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mFinishText' and method 'onClick'");
    target.mFinishText = Utils.castView(view, R.id.tv_finish, "field 'mFinishText'", TextView.class);
    viewFinish = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditText' and method 'onClick'");
    target.mEditText = Utils.castView(view, R.id.tv_edit, "field 'mEditText'", TextView.class);
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSubscribeGrid = Utils.findRequiredViewAsType(source, R.id.grid_drag_selected, "field 'mSubscribeGrid'", DynamicGridView.class);
    target.mUnSubscribeGrid = Utils.findRequiredViewAsType(source, R.id.grid_unselected, "field 'mUnSubscribeGrid'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_category_close_btn, "field 'mCloseBtn' and method 'onClick'");
    target.mCloseBtn = Utils.castView(view, R.id.iv_category_close_btn, "field 'mCloseBtn'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLayoutUnSubscribe = Utils.findRequiredView(source, R.id.layout_unsubscribe, "field 'mLayoutUnSubscribe'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFinishText = null;
    target.mEditText = null;
    target.mSubscribeGrid = null;
    target.mUnSubscribeGrid = null;
    target.mCloseBtn = null;
    target.mLayoutUnSubscribe = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and each of
    // those listeners references target.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;

    this.target = null;
  }
}
