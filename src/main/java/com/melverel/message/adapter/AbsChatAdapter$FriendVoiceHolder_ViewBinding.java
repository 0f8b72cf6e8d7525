/*
 * Binds the voice play layout, the unread marker and the loading bar of FriendVoiceHolder after
 * the base row views. On unbind it clears these three fields before the base ones.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.VoicePlayLinearLayout;

public class AbsChatAdapter$FriendVoiceHolder_ViewBinding<T extends AbsChatAdapter.FriendVoiceHolder>
        extends AbsChatAdapter$AbsBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$FriendVoiceHolder_ViewBinding(
            T target, View source) {
        super(target, source);

        target.content_layout =
                Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'",
                        VoicePlayLinearLayout.class);
        // The unread marker is looked up without a type, so any View with this id is accepted.
        target.voice_read = Utils.findRequiredView(source, R.id.voice_read, "field 'voice_read'");
        // This ProgressBar is the one renderVoiceData shows while the voice is loading.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content_layout = null;
        target.voice_read = null;
        target.loading = null;

        // It runs last because the base unbind nulls this.target and throws on a repeat call.
        super.unbind();
    }
}
