/*
 * Binds the three views specific to HomeMyStarEmptyFragment after the base class binds its own,
 * and clears them again in unbind. Because unbind drops the fragment reference, a second call
 * throws.
 */
package com.main.world.legend.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeMyStarEmptyFragment_ViewBinding extends BaseHomeListFragment_ViewBinding {
  private HomeMyStarEmptyFragment fragment;

  @UiThread
  public HomeMyStarEmptyFragment_ViewBinding(HomeMyStarEmptyFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    // Required lookups throw, with the quoted field name in the message, when the layout lacks the
    // id.
    fragment.layoutRecommendBtn = Utils.findRequiredView(source, R.id.layout_recommend_btn, "field 'layoutRecommendBtn'");
    fragment.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    fragment.btnStarAll = Utils.findRequiredViewAsType(source, R.id.btn_star_all, "field 'btnStarAll'", Button.class);
  }

  @Override
  public void unbind() {
    HomeMyStarEmptyFragment target = this.fragment;
    // A second unbind finds the reference already cleared and fails.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    target.layoutRecommendBtn = null;
    target.btnReset = null;
    target.btnStarAll = null;
    // The base bindings are released only after this class's own fields are cleared.
    super.unbind();
  }
}
