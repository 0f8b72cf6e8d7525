/*
 * Binds a text message from another user: after the time holder's binding, it builds spannable
 * content from the chat id and body, stores it on the message, and shows it either as plain text
 * with a cached GIF drawable or as GIF text. A nonzero adapter-wide factor then rescales the text,
 * and the adapter attaches its text listeners last.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.common.log.Logger;
import com.oblefen.androidclient.view.MsgGifTextView;
import com.main.partner.message.builder.ResumeChatContentBuilder;
import com.main.partner.message.entity.BaseMessage;
import com.main.world.message.adapter.SerializableSpannableText;
import com.oblefen.androidclient.R;

import com.main.common.component.shot.device.DensityUtils;
import pl.droidsonroids.gif.GifDrawable;

class BaseChatAdapter$NormalFriendViewHolder extends MessageTimeViewHolder {
        @BindView(R.id.itemtitle)
        MsgGifTextView contentView;

        @BindView(R.id.user_message_item_content_layout)
        LinearLayout contentLayout;
        final BaseChatAdapter chatAdapter;

        public BaseChatAdapter$NormalFriendViewHolder(BaseChatAdapter chatAdapter, View itemView) {
            super(chatAdapter, itemView);
            this.chatAdapter = chatAdapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage message = chatAdapter.getItem(position);
            // Select mode is passed to the builder, so the content depends on the adapter's
            // current mode and is rebuilt on every bind.
            SerializableSpannableText content = (SerializableSpannableText) new ResumeChatContentBuilder().setPrefix(message.getChatId())
                    .setText(message.getBody())
                    .setHighlighted(message.isOwnMessage())
                    .setSuppressAction(chatAdapter.isSelectMode())
                    .build();
            message.setRenderInfo(content);
            Logger.log("set gif isRenderNormalMsg=" + message.isRenderNormal());
            if (message.isRenderNormal()) {
                contentView.setText(message.getRenderInfo());
                // The cast requires any entry under the message id to be a GifDrawable; a missing
                // entry just skips setDrawable.
                GifDrawable gif = (GifDrawable) chatAdapter.imageCache.get(message.getMid());
                if (gif != null) {
                    contentView.setDrawable(gif);
                }
            } else contentView.setGifText(message.getRenderInfo());

            // The first bind with a nonzero alpha stores this view's pixel text size in scaleX;
            // later binds scale that stored base rather than the current size, so the factor never
            // compounds. For example, alpha 1.5 turns a converted base of 14 into 21.
            if (chatAdapter.alpha != 0) {
                if (chatAdapter.scaleX == 0.0f)
                    chatAdapter.scaleX = contentView.getTextSize();

                contentView.setTextSize(DensityUtils.pxToSp(chatAdapter.context, chatAdapter.scaleX) * chatAdapter.alpha);
            }
            chatAdapter.bindTextListeners(contentView, message, position);
        }
    }
