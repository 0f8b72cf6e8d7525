/*
 * Binds a row for a shared location card. The card picture loads into a rounded image, with the
 * card title as place name and the description as address. A click on the row goes to the
 * adapter's location listener along with this bind's position and item.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.main.common.utils.AppUtils;
import com.main.common.utils.transform.RoundedCornersTransform;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.adapter.BaseChatAdapter;
import com.main.partner.message.entity.MsgCard;
import com.main.partner.message.view.MsgLocationRoundImageView;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$LocationViewHolder
        extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder {

    @BindView(R.id.iv_location)
    MsgLocationRoundImageView iv_location;

    @BindView(R.id.tv_place_name)
    TextView tv_place_name;

    @BindView(R.id.tv_address)
    TextView tv_address;

    final NoteMultiMergeMsgDetailListAdapter outerAdapter;

    public NoteMultiMergeMsgDetailListAdapter$LocationViewHolder(NoteMultiMergeMsgDetailListAdapter adapter, View view) {
        super(adapter, view);
        outerAdapter = adapter;
        // iv_location is used here, so it must already be bound when the base constructor returns.
        iv_location.setShowBottomBlackBackground(false);
    }

    @Override
    public void bindItem(int position) {
        ChatCollectMessageModel item = outerAdapter.getItem(position);
        bindCommonInfo(position, item);
        MsgCard card = item.getCard();
        // The picture loads with a loading placeholder and full disk caching. It is
        // center-cropped, then given round corners whose radius is BaseChatAdapter.initialLimit in
        // dp converted to pixels.
        GlideApp.with(outerAdapter.context)
                .load(CacheKeyGlideUrl.from(card.getPicUrl()))
                .dontAnimate()
                .placeholder(R.drawable.ic_default_loading_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCornersTransform(outerAdapter.context, AppUtils.dpToPx(outerAdapter.context, BaseChatAdapter.initialLimit), 0))
                .into(iv_location);
        tv_place_name.setText(card.getTitle());
        tv_address.setText(card.getDesc());
        itemView.setOnClickListener(v -> dispatchLocationClick(position, item, v));
    }

    /**
     * Does nothing when no location listener is set.
     */
    private void dispatchLocationClick(int position, ChatCollectMessageModel item, View v) {
        if (outerAdapter.locationClickListener != null) {
            outerAdapter.locationClickListener.onLocationCardClick(itemView, position, item);
        }
    }
}
