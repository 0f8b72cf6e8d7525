/*
 * Binds a notice row in the chat, separate from the message holders: it shows the time, shows the
 * body text only when it is non-empty, and reads the attached notice to decide click behaviour. A
 * throttled row click forwards the message to the adapter's itemCallback only for notice type 5,
 * and the manage button reports to itemEventCallback whether the notice is type 7.
 */
package com.main.partner.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.ViewHolderBase;
import com.main.partner.message.entity.BaseMessage;
import com.main.partner.message.entity.MsgNotice;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

class BaseChatAdapter$MsgNoticeHolder extends ViewHolderBase {
        @BindView(R.id.notice)
        public TextView notice;

        @BindView(R.id.itemtime)
        public TextView time;

        @BindView(R.id.manage)
        public TextView manage;
        private View rootView;
        final BaseChatAdapter chatAdapter;

        public BaseChatAdapter$MsgNoticeHolder(BaseChatAdapter chatAdapter, View itemView) {
            super(itemView);
            this.chatAdapter = chatAdapter;
            this.rootView = itemView;
        }

        @Override
        public void bindItem(int position) {
            BaseMessage message = (BaseMessage) chatAdapter.data.get(position);
            chatAdapter.renderTime(message, time);
            // Both branches set visibility because rows are reused; setting it in only one would
            // leave the state from an earlier message.
            if (TextUtils.isEmpty(message.getBody())) {
                notice.setVisibility(View.GONE);
            } else {
                notice.setVisibility(View.VISIBLE);
                notice.setText(message.getBody());
            }
            // getNotice is used without a null check, so every message shown by this holder must
            // carry a notice.
            MsgNotice msgNotice = message.getNotice();
            // repeated clicks within 800 ms are ignored
            RxView.clicks(rootView)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(v -> onNoticeClick(msgNotice, message, v));
            // the manage button is only shown to managers for notice types 7 and 8
            if ((msgNotice.getType() == 7 || msgNotice.getType() == 8) && msgNotice.isManager()) {
                manage.setVisibility(View.VISIBLE);
            } else {
                manage.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so it always refers to the message bound
            // last.
            manage.setOnClickListener(view -> onManageClick(message, msgNotice, view));
        }

        private void onNoticeClick(MsgNotice msgNotice, BaseMessage message, Void v) {
            if (msgNotice.getType() != 5) {
                return;
            }
            // The callback is optional; with none set the click is dropped.
            if (chatAdapter.itemCallback != null) {
                chatAdapter.itemCallback.onMessage(message);
            }
        }

        private void onManageClick(BaseMessage message, MsgNotice msgNotice, View v) {
            if (chatAdapter.itemEventCallback != null) {
                chatAdapter.itemEventCallback.onMessageState(message
                        , msgNotice.getType() == 7);
            }
        }
    }
