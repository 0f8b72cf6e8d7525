/*
 * Shows an image or video message received from a contact. bindItem first runs the shared time and
 * sender rendering in MessageTimeViewHolder, then hands the image view to the adapter's picture
 * renderer.
 */
package com.main.partner.message.adapter;

import android.view.View;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

//图片视频
class BaseChatAdapter$PicHolderFriend extends MessageTimeViewHolder {
    @BindView(R.id.img)
    public MsgRoundImageView pic;
    final BaseChatAdapter chatAdapter2;
    public BaseChatAdapter$PicHolderFriend(BaseChatAdapter chatadapter,View view) {
        super(chatadapter,view);
        this.chatAdapter2 = chatadapter;
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // Assumes position indexes the adapter's data and that entry is a BaseMessage, or the
        // lookup or the cast throws.
        BaseMessage baseMessage = (BaseMessage) chatAdapter2.data.get(position);
        // Passes true as the third argument, where the sent-side PicHolderMe passes false.
        chatAdapter2.renderPicData(pic,baseMessage,true,true,position);

    }

}
