/*
 * Binds a location card row: the card picture loads through Glide into a rounded image view, with
 * the card title and address text beside it. Plain clicks go to the adapter's location listener
 * and long presses to its shared long-click listener. The adapter uses this holder only for card
 * type 4.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.main.common.component.shot.device.DensityUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.view.MsgLocationRoundImageView;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class ChatCollectListAdapter$LocationViewHolder extends ChatCollectListAdapter$AbsChatCollectViewHolder {
        @BindView(R.id.iv_title)
        MsgLocationRoundImageView iv_title;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_address)
        TextView tv_address;

        public ChatCollectListAdapter$LocationViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(adapter, itemView);
            // Runs after super returns, so iv_title must already be bound by then. The bottom
            // background is switched off only here, at creation.
            iv_title.setShowBottomBlackBackground(false);

        }

        @Override
        public void bindItem(int position) {
            ChatCollectMessageModel model = adapter.getItem(position);
            renderHeader(model);
            MsgCard card = model.getCard();
            // Center-crops first, then rounds the corners at 6dp. ALL disk caching keeps both the
            // fetched and the transformed image, and the loading placeholder covers a recycled row
            // until the new picture arrives.
            GlideApp.with(adapter.context)
                    .load(CacheKeyGlideUrl.from(card.getPicUrl()))
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_loading_pic)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CenterCrop(), new RoundedCornersTransform(adapter.context, DensityUtils.dp2px(adapter.context, 6.0F), 0))
                    .into(iv_title);
            tv_title.setText(card.getTitle());
            tv_address.setText(card.getDesc());
            // setOnClickListener replaces the listener from the previous bind. This click is not
            // throttled.
            itemView.setOnClickListener(view -> fireLocationClick(position, model, view));
            itemView.setOnLongClickListener(view -> onLocationLongClick(position, model, view));

        }

        private void fireLocationClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.locationClickListener != null) {
                // The listener receives the row view rather than the view passed to the click
                // callback.
                adapter.locationClickListener.onLocationCardClick(itemView, position, model);
            }
        }

        private boolean onLocationLongClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.longClickListener != null) {
                return adapter.longClickListener.onChatMessageLongClick(view, position, model);
            }
            return false;
        }
    }
