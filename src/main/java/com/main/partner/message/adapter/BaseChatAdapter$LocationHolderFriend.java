/*
 * Binds a location message from another user: after the time holder's binding, the adapter fills
 * the picture, place name and address, then attaches its listeners to the picture.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.view.MsgRoundImageView;
import com.oblefen.androidclient.R;

class BaseChatAdapter$LocationHolderFriend extends MessageTimeViewHolder {
        @BindView(R.id.location_name)
        TextView locationName;

        @BindView(R.id.location_address)
        TextView locationAddress;

        @BindView(R.id.img)
        MsgRoundImageView pic;
        final BaseChatAdapter chatAdapter;


        public BaseChatAdapter$LocationHolderFriend(BaseChatAdapter chatAdapter, View itemView) {
            super(chatAdapter, itemView);
            this.chatAdapter = chatAdapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            // Reads the same entry the parent bind used; the cast requires data to hold
            // BaseMessage items.
            BaseMessage message = (BaseMessage) chatAdapter.data.get(position);
            chatAdapter.renderCardData(pic, message, locationName, locationAddress);
            chatAdapter.bindLocationListeners(message, pic);
        }
    }
