/*
 * Base holder for every row type in the chat-collection list. It keeps the owning adapter and the
 * row view, and its renderHeader fills the header views that each subclass refreshes from its own
 * bindItem.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.ViewHolderBase;
import com.main.common.utils.TimeFormatter;
import com.main.life.note.model.ChatCollectMessageModel;
import com.oblefen.androidclient.R;

import java.util.Date;

abstract class ChatCollectListAdapter$AbsChatCollectViewHolder extends ViewHolderBase {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_from)
        TextView tv_from;
        final ChatCollectListAdapter adapter;
        View itemView;

        public ChatCollectListAdapter$AbsChatCollectViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            this.itemView = itemView;
        }

        /**
         * Writes the model's content into tv_name, then shows getTime(), which is in seconds and
         * is multiplied by 1000 for Date, so a value of 90 becomes Date(90000).
         */
        protected void renderHeader(ChatCollectMessageModel model) {
            tv_name.setText(model.getContent());
            // A model in state 2 with no send time is stamped with the current time in whole
            // seconds, so rendering changes the model itself.
            if (model.getSendTime() == 0L && model.getState() == 2) {
                model.setSendTime(System.currentTimeMillis() / 1000L);
            }
            tv_time.setText(TimeFormatter.getInstance().formatTimeSpan(new Date(model.getTime() * 1000L)));
            com.common.log.Logger.b("renderTime time=" + TimeFormatter.getInstance().formatTimeSpan(new Date(model.getTime() * 1000L)));

        }
    }
