/*
 * Finds the avatar, sender-name and time views in a chat row and stores them in an
 * AbsBaseViewHolder, then nulls those fields again in unbind. The lookups use
 * findOptionalViewAsType, so a row layout without one of these ids leaves that field null instead
 * of throwing. Each holder-specific binding in this package extends this one, so its constructor
 * runs first and its unbind runs last.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$AbsBaseViewHolder_ViewBinding implements Unbinder {
  private AbsChatAdapter.AbsBaseViewHolder target;

  public AbsChatAdapter$AbsBaseViewHolder_ViewBinding(AbsChatAdapter.AbsBaseViewHolder target,
      View source) {
    this.target = target;

    target.headerView = Utils.findOptionalViewAsType(source, R.id.message_item_face, "field 'headerView'", ImageView.class);
    target.user_name = Utils.findOptionalViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.crtTimeView = Utils.findOptionalViewAsType(source, R.id.itemtime, "field 'crtTimeView'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.AbsBaseViewHolder target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.user_name = null;
    target.crtTimeView = null;
  }
}
