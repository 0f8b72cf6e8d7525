/*
 * Fills the cancel button, category grid and OK button of a RecommendCircleCateListFragment from
 * its layout, and clears them on unbind.
 */
package com.main.world.circle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class RecommendCircleCateListFragment_ViewBinding implements Unbinder {
  private RecommendCircleCateListFragment target;

  @UiThread
  public RecommendCircleCateListFragment_ViewBinding(RecommendCircleCateListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a layout change
    // fails at bind time.
    target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.ib_cancel_btn, "field 'mCancelBtn'", ImageButton.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_circle_recommend_cate, "field 'mGridView'", GridView.class);
    target.mOkBtn = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'mOkBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendCircleCateListFragment target = this.target;
    // After the first unbind target is null, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelBtn = null;
    target.mGridView = null;
    target.mOkBtn = null;
  }
}
