/*
 * Caches the date-line, content and send-time text views of one conversation row by id, so
 * SmsConversationAdapter binds both date headers and messages through one holder type.
 */
package com.main.disk.sms.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

class ConversationViewHolder extends RecyclerView.ViewHolder {

    TextView dateLine;
    TextView content;
    TextView sendTime;

    public ConversationViewHolder(@NonNull View itemView) {
        super(itemView);

        dateLine = itemView.findViewById(R.id.tv_date_line);
        content = itemView.findViewById(R.id.tv_sms_content);
        sendTime = itemView.findViewById(R.id.tv_sms_send_time);
    }
}
