/*
 * Binds a plain text row. The adapter's renderText fills the text view, and a click on the row
 * goes to the adapter's item listener.
 */
package com.main.life.note.adapter;

import android.view.View;

import butterknife.BindView;

import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.life.note.model.ChatCollectMessageModel;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$NormalViewHolder
        extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder {

    @BindView(R.id.tv_content)
    MsgGifTextView tv_content;

    final NoteMultiMergeMsgDetailListAdapter outerAdapter;

    public NoteMultiMergeMsgDetailListAdapter$NormalViewHolder(NoteMultiMergeMsgDetailListAdapter adapter, View view) {
        super(adapter, view);
        outerAdapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        ChatCollectMessageModel item = outerAdapter.getItem(position);
        // Runs before renderText, so the render text that renderText reads is the one
        // bindCommonInfo just rebuilt.
        bindCommonInfo(position, item);

        outerAdapter.renderText(item, tv_content);
        itemView.setOnClickListener(v -> dispatchNormalClick(position, item, v));
    }

    /**
     * Does nothing when no item listener is set.
     */
    private void dispatchNormalClick(int position, ChatCollectMessageModel item, View v) {
        if (outerAdapter.itemClickListener != null) {
            outerAdapter.itemClickListener.onChatMessageClick(itemView, position, item);
        }
    }
}
