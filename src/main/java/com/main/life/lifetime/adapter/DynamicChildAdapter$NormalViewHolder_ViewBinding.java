/*
 * Looks up the four views of a post row, including the HomeAdapterItemView that draws the post,
 * and stores them in NormalViewHolder. Unbind clears them and nulls its target, so a second unbind
 * throws.
 */
package com.main.life.lifetime.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.component.HomeAdapterItemView;
import com.oblefen.androidclient.R;

public class DynamicChildAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private DynamicChildAdapter.NormalViewHolder target;

  @UiThread
  public DynamicChildAdapter$NormalViewHolder_ViewBinding(DynamicChildAdapter.NormalViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to the given class and throws if the id is absent or the view
    // has another type.
    target.adapterContentComponent = Utils.findRequiredViewAsType(source, R.id.adapterContentComponent, "field 'adapterContentComponent'", HomeAdapterItemView.class);
    // The reply strip only needs to be a View; its text is fetched by a separate id below.
    target.replyRoot = Utils.findRequiredView(source, R.id.reply_root, "field 'replyRoot'");
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'replyContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicChildAdapter.NormalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterContentComponent = null;
    target.replyRoot = null;
    target.replyContent = null;
    target.llContent = null;
  }
}
