/*
 * Binds the views of a sent text message to the fields of BaseChatAdapter$NormalMeViewHolder, and
 * releases them again. The constructor first lets the parent binding fill the shared sent-message
 * fields. It then looks up the text view and the content layout by id. unbind clears this class's
 * fields before calling the parent's unbind, and a second call throws IllegalStateException.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.oblefen.androidclient.R;

public class BaseChatAdapter$NormalMeViewHolder_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
  private BaseChatAdapter$NormalMeViewHolder target;

  @UiThread
  public BaseChatAdapter$NormalMeViewHolder_ViewBinding(BaseChatAdapter$NormalMeViewHolder target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has another type, so the item
    // layout must contain both views.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.itemtitle, "field 'contentView'", MsgGifTextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseChatAdapter$NormalMeViewHolder target = this.target;
    // The holder is copied to a local before the field is nulled, which makes unbind one-shot
    // while the fields below can still be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.contentLayout = null;

    super.unbind();
  }
}
