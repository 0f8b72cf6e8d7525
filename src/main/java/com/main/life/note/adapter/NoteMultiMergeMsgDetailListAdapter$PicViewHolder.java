/*
 * Binds a picture row: the adapter's renderPicData draws the image, and a long press goes to the
 * adapter's long-click listener.
 */
package com.main.life.note.adapter;

import android.view.View;

import butterknife.BindView;

import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$PicViewHolder
        extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder {

    @BindView(R.id.iv_pic)
    MsgRoundImageView iv_pic;

    final NoteMultiMergeMsgDetailListAdapter outerAdapter;

    public NoteMultiMergeMsgDetailListAdapter$PicViewHolder(NoteMultiMergeMsgDetailListAdapter adapter, View view) {
        super(adapter, view);
        outerAdapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        ChatCollectMessageModel item = outerAdapter.getItem(position);
        bindCommonInfo(position, item);
        outerAdapter.renderPicData(itemView, iv_pic, item, false, true, position, true);
        itemView.setOnLongClickListener(v -> dispatchLongClick(position, item, v));
    }

    /**
     * Returns the listener's result, or false when none is set, so the long press is not consumed
     * in that case.
     */
    private boolean dispatchLongClick(int position, ChatCollectMessageModel item, View v) {
        if (outerAdapter.longClickListener != null) {
            return outerAdapter.longClickListener.onChatMessageLongClick(v, position, item);
        }
        return false;
    }
}
