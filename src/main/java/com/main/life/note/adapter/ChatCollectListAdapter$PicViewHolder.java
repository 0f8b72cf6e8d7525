/*
 * Binds a picture message row. It renders the header and hands the image view to the adapter's
 * renderPicData, which loads the picture and wires its taps. The holder itself handles only long
 * presses on the row.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$PicViewHolder extends ChatCollectListAdapter$AbsChatCollectViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_title)
        MsgRoundImageView iv_title;

        public ChatCollectListAdapter$PicViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(adapter, itemView);
            // The title view is hidden once at creation, and no bind shows it again.
            tv_title.setVisibility(View.GONE);
        }

        @Override
        public void bindItem(int position) {
            ChatCollectMessageModel model = adapter.getItem(position);
            renderHeader(model);
            // With isSelf false and applyPicRect false, the image view keeps its layout size
            // instead of being resized from the thumb's dimensions.
            adapter.renderPicData(itemView, iv_title, model, false, true, position, false);
            itemView.setOnLongClickListener(view -> onPicLongClick(position, model, view));

        }

        private boolean onPicLongClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.longClickListener != null) {
                return adapter.longClickListener.onChatMessageLongClick(view, position, model);
            }
            return false;
        }
    }
