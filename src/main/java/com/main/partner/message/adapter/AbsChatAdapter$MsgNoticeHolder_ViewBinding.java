/*
 * Binds the notice text, time label and manage button of a notice row on top of the base binding,
 * with required lookups. unbind clears the three fields and then the base ones.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class AbsChatAdapter$MsgNoticeHolder_ViewBinding extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding {
  private AbsChatAdapter.MsgNoticeHolder target;

  public AbsChatAdapter$MsgNoticeHolder_ViewBinding(AbsChatAdapter.MsgNoticeHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    // Uses the same itemtime id as the base crtTimeView lookup, so where the layout has that id
    // both fields refer to the same view.
    target.time = Utils.findRequiredViewAsType(source, R.id.itemtime, "field 'time'", TextView.class);
    target.manage = Utils.findRequiredViewAsType(source, R.id.manage, "field 'manage'", TextView.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.MsgNoticeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notice = null;
    target.time = null;
    target.manage = null;

    super.unbind();
  }
}
