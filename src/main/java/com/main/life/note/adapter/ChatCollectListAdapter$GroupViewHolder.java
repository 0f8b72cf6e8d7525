/*
 * Binds a row whose card is a grouped chat record: the card title goes in a heading, and the card
 * description, split on newlines, fills up to three preview lines. Taps are throttled to one per
 * second and passed to the adapter's group click listener, while long presses go to its shared
 * long-click listener. The adapter picks this holder only for card types 7 and 8, so getCard() was
 * non-null when the view type was chosen.
 */
package com.main.life.note.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.shot.device.DensityUtils;
import com.main.life.note.model.ChatCollectMessageModel;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class ChatCollectListAdapter$GroupViewHolder extends ChatCollectListAdapter$AbsChatCollectViewHolder {
        @BindView(R.id.tv_who_s_chat_record)
        TextView tv_who_s_chat_record;
        @BindView(R.id.tv_chat_record_first)
        TextView tv_chat_record_first;
        @BindView(R.id.tv_chat_record_second)
        TextView tv_chat_record_second;
        @BindView(R.id.tv_chat_record_third)
        TextView tv_chat_record_third;

        public ChatCollectListAdapter$GroupViewHolder(ChatCollectListAdapter adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public void bindItem(int position) {
            // A recycled row may still show lines from an earlier item, so the second and third
            // lines start hidden and are reopened only when this description has them.
            tv_chat_record_second.setVisibility(View.GONE);
            tv_chat_record_third.setVisibility(View.GONE);
            ChatCollectMessageModel model = adapter.getItem(position);
            renderHeader(model);


            tv_who_s_chat_record.setText(model.getCard().getTitle());
            // Worked case: "a\nb" splits into two parts, so line one shows "a" and loses its
            // padding, line two shows "b" with 10dp, and line three stays hidden. An empty
            // description still yields one empty part.
            String[] subMsgs = model.getCard().getDesc().split("\n");
            if (subMsgs.length > 0) {
                tv_chat_record_first.setText(subMsgs[0]);
                // The 10dp bottom padding ends up on the last visible line: each further line
                // takes it over by clearing it on the line above.
                tv_chat_record_first.setPadding(0, 0, 0, DensityUtils.dp2px(adapter.context, 10.0F));
                if (subMsgs.length > 1) {
                    tv_chat_record_second.setText(subMsgs[1]);
                    tv_chat_record_second.setVisibility(View.VISIBLE);
                    tv_chat_record_second.setPadding(0, 0, 0, DensityUtils.dp2px(adapter.context, 10.0F));
                    tv_chat_record_first.setPadding(0, 0, 0, 0);
                }
                if (subMsgs.length > 2) {
                    tv_chat_record_third.setText(subMsgs[2]);
                    tv_chat_record_third.setVisibility(View.VISIBLE);
                    tv_chat_record_second.setPadding(0, 0, 0, 0);
                }
            }
            // throttleFirst drops clicks that come within one second of a handled click.
            com.jakewharton.rxbinding.view.RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(aVoid -> fireGroupClick(position, model, aVoid));
            itemView.setOnLongClickListener(view -> onGroupLongClick(position, model, view));

        }

        private void fireGroupClick(int position, ChatCollectMessageModel model, Void aVoid) {
            if (adapter.groupClickListener != null) {
                adapter.groupClickListener.onGroupClick(itemView, position, model);

            }

        }

        /**
         * Returns the listener's answer, so the listener decides whether the long press is
         * consumed. Without a listener the press is left unconsumed.
         */
        private boolean onGroupLongClick(int position, ChatCollectMessageModel model, View view) {
            if (adapter.longClickListener != null) {
                return adapter.longClickListener.onChatMessageLongClick(view, position, model);
            }
            return false;
        }
    }
