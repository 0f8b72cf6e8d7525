/*
 * Attaches HotSubscribeFragment's six view fields and sends clicks on the finish, edit and close
 * views to its onClick. It keeps those three views so unbind can detach their listeners.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.common.view.dynamicgrid.DynamicGridView;
import com.oblefen.androidclient.R;

public class HotSubscribeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value means the bindings are already
   * cleared.
   */
  private HotSubscribeFragment target;

  /**
   * The clickable views are kept here, not read back from the fragment, because unbind nulls the
   * fragment fields before it clears their listeners.
   */
  private View finishView;

  private View editView;

  private View closeView;

  @UiThread
  public HotSubscribeFragment_ViewBinding(final HotSubscribeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView throws when the view is not a
    // TextView, so the layout must provide both.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mFinishText' and method 'onClick'");
    target.mFinishText = Utils.castView(view, R.id.tv_finish, "field 'mFinishText'", TextView.class);
    finishView = view;
    // A DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot run onClick twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mEditText' and method 'onClick'");
    target.mEditText = Utils.castView(view, R.id.tv_edit, "field 'mEditText'", TextView.class);
    editView = view;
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
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a plain View with no cast, since the fragment only toggles its visibility.
    target.mLayoutUnSubscribe = Utils.findRequiredView(source, R.id.layout_unsubscribe, "field 'mLayoutUnSubscribe'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSubscribeFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFinishText = null;
    target.mEditText = null;
    target.mSubscribeGrid = null;
    target.mUnSubscribeGrid = null;
    target.mCloseBtn = null;
    target.mLayoutUnSubscribe = null;

    // Clearing the listeners stops the retained views from calling back into a fragment whose
    // fields have been nulled.
    finishView.setOnClickListener(null);
    finishView = null;
    editView.setOnClickListener(null);
    editView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
