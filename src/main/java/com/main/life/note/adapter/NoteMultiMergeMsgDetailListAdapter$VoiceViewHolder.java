/*
 * Binds a voice row. The adapter renders the voice state and its play click before the common
 * header is filled. A tap on the voice layout goes to the adapter's voice listener along with the
 * voice line view.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.view.VoicePlayLinearLayout;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder
        extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder {

    @BindView(R.id.user_message_item_content_layout)
    VoicePlayLinearLayout content_layout;

    @BindView(R.id.loading)
    ProgressBar loading;

    final NoteMultiMergeMsgDetailListAdapter outerAdapter;

    public NoteMultiMergeMsgDetailListAdapter$VoiceViewHolder(NoteMultiMergeMsgDetailListAdapter adapter, View view) {
        super(adapter, view);
        outerAdapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        ChatCollectMessageModel item = outerAdapter.getItem(position);

        // Voice data and click wiring run before bindCommonInfo, which rebuilds the render text
        // and header afterwards.
        outerAdapter.renderVoiceData(position, item, null, loading, content_layout, false);
        outerAdapter.bindVoiceClick(position, itemView, content_layout.getVoiceLineView(), item);

        bindCommonInfo(position, item);

        content_layout.setOnClickListener(v -> dispatchVoiceClick(item, position, v));
    }

    /**
     * Forwards only when the item has voice data and a voice listener is set.
     */
    private void dispatchVoiceClick(ChatCollectMessageModel item, int position, View v) {
        if (item.getVoice() != null && outerAdapter.voiceClickListener != null) {
            outerAdapter.voiceClickListener.onVoiceLineChanged(position, item, content_layout.getVoiceLineView());
        }
    }
}
