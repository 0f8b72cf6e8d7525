/*
 * Binds the playback layout, unread marker and loading bar of a received voice row after the
 * superclass binds the shared avatar, name and time views. All three lookups are required and
 * throw on a missing id. unbind clears the three fields before the superclass clears its own.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

public class AbsChatAdapter$FriendVoiceHolder_ViewBinding extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding {
  private AbsChatAdapter.FriendVoiceHolder target;

  public AbsChatAdapter$FriendVoiceHolder_ViewBinding(AbsChatAdapter.FriendVoiceHolder target,
      View source) {
    super(target, source);

    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'", VoicePlayLinearLayout.class);
    // Fetched with findRequiredView and no type cast, because the holder keeps the unread marker
    // as a plain View.
    target.voice_read = Utils.findRequiredView(source, R.id.voice_read, "field 'voice_read'");
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AbsChatAdapter.FriendVoiceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.voice_read = null;
    target.loading = null;

    super.unbind();
  }
}
