/*
 * Binds a location message sent by the user: the BaseMeViewHolder binding draws the common parts
 * and send status first, then the adapter fills the picture, place name and address and attaches
 * its listeners to the picture, in the same way as the other side's location rows.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

class BaseChatAdapter$LocationHolderMe extends BaseChatAdapter$BaseMeViewHolder {
        @BindView(R.id.location_name)
        public TextView locationName;

        @BindView(R.id.location_address)
        public TextView locationAddress;

        @BindView(R.id.img)
        public MsgRoundImageView pic;
        final BaseChatAdapter chatAdapter;


        public BaseChatAdapter$LocationHolderMe(BaseChatAdapter chatAdapter, View itemView) {
            super(chatAdapter, itemView);
            this.chatAdapter = chatAdapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage message = (BaseMessage) chatAdapter.data.get(position);
            chatAdapter.renderCardData(pic, message, locationName, locationAddress);
            chatAdapter.bindLocationListeners(message, pic);
        }
    }
