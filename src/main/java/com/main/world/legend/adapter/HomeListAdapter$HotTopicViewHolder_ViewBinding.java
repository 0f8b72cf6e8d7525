/*
 * Looks up the hot-topic holder's entry layout and its two nested RecyclerViews in a row view,
 * stores them on the holder, and nulls them again in unbind. A single unbind is allowed per
 * instance; a repeat call throws because the target reference is cleared first.
 */
package com.main.world.legend.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class HomeListAdapter$HotTopicViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks these bindings as already released.
   */
  private HomeListAdapter.HotTopicViewHolder target;

  @UiThread
  public HomeListAdapter$HotTopicViewHolder_ViewBinding(
      HomeListAdapter.HotTopicViewHolder target, View source) {
    this.target = target;

    // Lookups fail with the quoted field name when the id is absent or the view is not of the
    // requested class.
    target.clHotTopicEnter = Utils.findRequiredViewAsType(source, R.id.cl_hot_topic_enter, "field 'clHotTopicEnter'", ConstraintLayout.class);
    target.rvHotTopicImg = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic_img, "field 'rvHotTopicImg'", RecyclerView.class);
    target.rvHotTopicText = Utils.findRequiredViewAsType(source, R.id.rv_hot_topic_text, "field 'rvHotTopicText'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.HotTopicViewHolder target = this.target;
    // Throws on a repeated unbind rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clHotTopicEnter = null;
    target.rvHotTopicImg = null;
    target.rvHotTopicText = null;
  }
}
