/*
 * Fills and later clears the three header TextViews of the base row holder. Each subclass binding
 * calls this constructor first through super and this unbind last through super.unbind().
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding implements Unbinder {
  private ChatCollectListAdapter$AbsChatCollectViewHolder target;

  @UiThread
  public ChatCollectListAdapter$AbsChatCollectViewHolder_ViewBinding(ChatCollectListAdapter$AbsChatCollectViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, so
    // every row layout must contain tv_name, tv_time and tv_from.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCollectListAdapter$AbsChatCollectViewHolder target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_time = null;
    target.tv_from = null;
  }
}
