/*
 * Shows an image or video the user is uploading. After the shared sent-message binding, it passes
 * the percentage text view, the upload image view and the message to the adapter's upload
 * renderer, which fills both views.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.MsgUploadRoundImageView;
import com.oblefen.androidclient.R;

//图片视频上传
class BaseChatAdapter$UploadHolderMe extends BaseChatAdapter$BaseMeViewHolder {
    @BindView(R.id.mPercent_txt)
    public TextView loading;//正在加载
    /**
     * Upload preview image, which is passed to renderUploadData together with loading.
     */
    @BindView(R.id.upload_pic)
    public MsgUploadRoundImageView upload_pic;
    final BaseChatAdapter chatAdapter;
    public BaseChatAdapter$UploadHolderMe(BaseChatAdapter chatadapter,View convertView) {
        super(chatadapter,convertView);
        this.chatAdapter = chatadapter;
    }

    @Override
    public void bindItem(int position) {
        super.bindItem(position);
        // The entry at position must exist and be a BaseMessage, or this line throws.
        BaseMessage baseMessage = (BaseMessage) chatAdapter.data.get(position);
        chatAdapter.renderUploadData(loading,upload_pic,baseMessage,position);

    }

}
