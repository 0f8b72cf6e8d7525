/*
 * Looks up the post-row holder's content component, reply area, reply text and content container
 * in a row view, stores them on the holder, and nulls them in unbind. A single unbind is allowed
 * per instance; later calls throw.
 */
package com.main.world.legend.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.component.HomeAdapterItemView;
import com.oblefen.androidclient.R;

public class HomeListAdapter$NormalViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.NormalViewHolder target;

  @UiThread
  public HomeListAdapter$NormalViewHolder_ViewBinding(
      HomeListAdapter.NormalViewHolder target, View source) {
    this.target = target;

    target.adapterContentComponent = Utils.findRequiredViewAsType(source, R.id.adapterContentComponent, "field 'adapterContentComponent'", HomeAdapterItemView.class);
    // replyRoot is looked up without a class check, so any view type with this id is accepted;
    // only its presence is required.
    target.replyRoot = Utils.findRequiredView(source, R.id.reply_root, "field 'replyRoot'");
    target.replyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'replyContent'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.NormalViewHolder target = this.target;
    // The target is nulled before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adapterContentComponent = null;
    target.replyRoot = null;
    target.replyContent = null;
    target.llContent = null;
  }
}
