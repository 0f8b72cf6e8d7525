/*
 * Binds the voice play layout and loading bar of MeVoiceHolder on top of the sent-row views. There
 * is no unread marker, which matches renderVoiceData receiving null for it on sent rows.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.VoicePlayLinearLayout;

public class AbsChatAdapter$MeVoiceHolder_ViewBinding<T extends AbsChatAdapter.MeVoiceHolder>
        extends AbsChatAdapter$MeBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$MeVoiceHolder_ViewBinding(
            T target, View source) {
        // The parent chain stores target and binds the base and send-state views before these two.
        super(target, source);

        target.content_layout =
                Utils.findRequiredViewAsType(source, R.id.user_message_item_content_layout, "field 'content_layout'",
                        VoicePlayLinearLayout.class);
        // A required ProgressBar, shown and hidden by renderVoiceData from the voice's loading
        // flag.
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.content_layout = null;
        target.loading = null;

        // This is the final step, so target is still set while the two fields above are cleared.
        super.unbind();
    }
}
