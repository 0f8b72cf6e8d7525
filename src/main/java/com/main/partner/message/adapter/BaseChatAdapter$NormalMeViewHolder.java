/*
 * Binds a text message sent by the user: the BaseMeViewHolder binding draws the shared parts and
 * send status first, then the body is built into spannable content with the chat id as prefix,
 * stored on the message and shown either as plain text plus a cached GIF drawable or as GIF text.
 * A nonzero adapter-wide factor rescales the text, and the adapter then attaches its text
 * listeners.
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

class BaseChatAdapter$NormalMeViewHolder extends BaseChatAdapter$BaseMeViewHolder {

        @BindView(R.id.itemtitle)
        MsgGifTextView contentView;

        @BindView(R.id.user_message_item_content_layout)
        LinearLayout contentLayout;
        final BaseChatAdapter chatAdapter;

        public BaseChatAdapter$NormalMeViewHolder(BaseChatAdapter chatAdapter, View itemView) {
            super(chatAdapter, itemView);
            this.chatAdapter = chatAdapter;
        }

        @Override
        public void bindItem(int position) {
            super.bindItem(position);
            BaseMessage message = chatAdapter.getItem(position);
            SerializableSpannableText content = (SerializableSpannableText) new ResumeChatContentBuilder().setPrefix(message.getChatId())
                    .setText(message.getBody())
                    .setHighlighted(message.isOwnMessage())
                    .setSuppressAction(chatAdapter.isSelectMode())
                    .build();
            message.setRenderInfo(content);
            Logger.log("set gif isRenderNormalMsg=" + message.isRenderNormal());
            if (message.isRenderNormal()) {
                contentView.setText(message.getRenderInfo());
                // Nothing is taken from the cache when no entry exists for the message id; any
                // entry found is cast to GifDrawable.
                GifDrawable gif = null;
                if (chatAdapter.imageCache.get(message.getMid()) != null) {
                    gif = (GifDrawable) chatAdapter.imageCache.get(message.getMid());
                    contentView.setDrawable(gif);
                }
            } else contentView.setGifText(message.getRenderInfo());

            // Own-message rows keep their base size in scaleY, taken from this view's text size on
            // the first scaled bind; later binds scale that stored base by alpha so the factor is
            // not applied twice.
            if (chatAdapter.alpha != 0) {
                if (chatAdapter.scaleY == 0.0f)
                    chatAdapter.scaleY = contentView.getTextSize();

                contentView.setTextSize(DensityUtils.pxToSp(chatAdapter.context, chatAdapter.scaleY) * chatAdapter.alpha);
            }
            chatAdapter.bindTextListeners(contentView, message, position);
        }
    }
