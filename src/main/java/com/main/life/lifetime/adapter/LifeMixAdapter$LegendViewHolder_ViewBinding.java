/*
 * Connects a post row holder to its layout. The constructor finds the six required views by id,
 * checking the types of adapterContentComponent and replyContent, and stores them in the holder;
 * unbind clears them and refuses to run twice.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.component.HomeAdapterItemView;
import com.oblefen.androidclient.R;

public class LifeMixAdapter$LegendViewHolder_ViewBinding implements Unbinder {
  private LifeMixAdapter$LegendViewHolder target;

  @UiThread
  public LifeMixAdapter$LegendViewHolder_ViewBinding(LifeMixAdapter$LegendViewHolder target,
      View source) {
    this.target = target;

    target.ll_content = Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    // The id must resolve to a HomeAdapterItemView, otherwise the typed lookup throws while
    // binding.
    target.adapterContentComponent = Utils.findRequiredViewAsType(source, R.id.adapterContentComponent, "field 'adapterContentComponent'", HomeAdapterItemView.class);
    target.replyRoot = Utils.findRequiredView(source, R.id.reply_root, "field 'replyRoot'");
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'replyContent'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeMixAdapter$LegendViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a second unbind throw IllegalStateException.
    this.target = null;

    target.ll_content = null;
    target.adapterContentComponent = null;
    target.replyRoot = null;
    target.replyContent = null;
    target.divider = null;
    target.space = null;
  }
}
