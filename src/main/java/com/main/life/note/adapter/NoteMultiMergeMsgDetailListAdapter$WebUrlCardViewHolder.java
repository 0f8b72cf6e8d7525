/*
 * Binds a link card row: an icon and one line of card text. A click on the row goes to the
 * adapter's web card listener.
 */
package com.main.life.note.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.utils.ImageUtils;
import com.main.life.note.model.ChatCollectMessageModel;
import com.main.partner.message.entity.MsgCard;
import com.oblefen.androidclient.R;

public class NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder
        extends NoteMultiMergeMsgDetailListAdapter$AbsChatMultiDetailViewHolder {

    @BindView(R.id.iv_title)
    ImageView iv_title;

    @BindView(R.id.tv_title)
    TextView tv_title;

    final NoteMultiMergeMsgDetailListAdapter outerAdapter;

    public NoteMultiMergeMsgDetailListAdapter$WebUrlCardViewHolder(NoteMultiMergeMsgDetailListAdapter adapter,
            View view) {
        super(adapter, view);
        outerAdapter = adapter;
    }

    @Override
    public void bindItem(int position) {
        ChatCollectMessageModel item = outerAdapter.getItem(position);
        bindCommonInfo(position, item);
        MsgCard card = item.getCard();
        // The default link icon is set first so a row with no picture never keeps an image from a
        // recycled item.
        iv_title.setImageResource(R.mipmap.chat_msg_link);
        if (!TextUtils.isEmpty(card.getPicUrl())) {
            ImageUtils.loadImage(outerAdapter.context, iv_title, card.getPicUrl());
        } else {
            // A type 5 card with no picture falls back to a letter image. It uses the title's
            // first character and the number after the first comma in the card URL. A title that
            // is empty, or a URL with no comma, throws here.
            if (card.getType() == 5) {
                String[] result = card.getUrl().split(",");
                String firstLetter = card.getTitle().charAt(0) + "";
                ImageUtils.loadImageWithFallback(outerAdapter.context, iv_title, card.getPicUrl(), firstLetter, Integer.parseInt(result[1]), 58, 58, 5);
            }
        }
        // Types 12 and 13 show the card title; every other type shows the description.
        if (card.getType() == 13 || card.getType() == 12) {
            tv_title.setText(card.getTitle());
        } else {
            tv_title.setText(card.getDesc());
        }
        itemView.setOnClickListener(v -> dispatchWebCardClick(position,item,v));
    }

    /**
     * Does nothing when no web card listener is set.
     */
    private void dispatchWebCardClick(int position, ChatCollectMessageModel item, View v) {
        if (outerAdapter.webCardClickListener != null) {
            outerAdapter.webCardClickListener.onWebCardClick(itemView ,position ,item);
        }
    }
}
