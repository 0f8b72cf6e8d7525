/*
 * Shows an image or video message sent by the user. It runs the shared sent-message binding of
 * BaseMeViewHolder first, then lets the adapter render the image into pic.
 */
package com.main.partner.message.adapter;

import android.view.View;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

//图片视频
class BaseChatAdapter$PicHolderMe extends BaseChatAdapter$BaseMeViewHolder {
    @BindView(R.id.img)
    MsgRoundImageView pic;
    final BaseChatAdapter chatAdapter;
    BaseChatAdapter$PicHolderMe(BaseChatAdapter chatadapter,View convertView) {
        super(chatadapter,convertView);
        this.chatAdapter = chatadapter;
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // Requires position to be inside the adapter's data and the entry to be a BaseMessage.
        BaseMessage baseMessage = (BaseMessage) chatAdapter.data.get(position);
        // The third argument is false here and true in PicHolderFriend; the other flag is true in
        // both.
        chatAdapter.renderPicData(pic,baseMessage,false,true,position);
    }

}
