/*
 * Turns one conversation's messages into a flat list and inserts a date header wherever the
 * formatted day changes. Each item is either a Long send time, which is a header, or a message
 * object. The view type taken from the item picks the layout in onCreateViewHolder and the fields
 * set in onBindViewHolder. setMessages resets the list and the day tracking, while addMessages
 * carries on from the last day seen. A header therefore appears only where neighbouring messages
 * differ in day.
 */
package com.main.disk.sms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.utils.DateTimeUtils;
import com.main.disk.sms.model.NormalSMSModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SmsConversationAdapter extends RecyclerView.Adapter<ConversationViewHolder> {

    private Context context;

    // 日期标题（Long）与短信混合的列表
    private List<Object> items = new ArrayList<>();
    /**
     * Formatted day of the last header added. It is compared as a string, so two messages share a
     * header only when their formatted dates match exactly.
     */
    private String lastDateKey = "";
    /**
     * Counts the headers, so getMessageCount can subtract them from the item total.
     */
    private int dateHeaderCount = 0;

    public SmsConversationAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<NormalSMSModel> messages) {
        items.clear();
        dateHeaderCount = 0;
        lastDateKey = "";
        for (NormalSMSModel sms: messages) {
            // Example: messages on day A at 9:00 and 10:00, then day B at 8:00, give [A header,
            // sms, sms, B header, sms], with dateHeaderCount 2 and getMessageCount 5 - 2 = 3.
            if (!DateTimeUtils.formatDateWithWeekday(context, sms.getSendTime()).equals(lastDateKey)) {
                lastDateKey = DateTimeUtils.formatDateWithWeekday(context, sms.getSendTime());
                // The header stores the message's own send time, boxed as a Long, and is formatted
                // again when bound.
                items.add(sms.getSendTime());
                dateHeaderCount += 1;
            }
            items.add(sms);
        }
        notifyDataSetChanged();
    }

    /**
     * lastDateKey is not reset here, so if a page starts on the same day as the previous page
     * ended, it gets no new header.
     */
    public void addMessages(List<NormalSMSModel> messages) {
        for (NormalSMSModel sms: messages) {
            if (!DateTimeUtils.formatDateWithWeekday(context, sms.getSendTime()).equals(lastDateKey)) {
                lastDateKey = DateTimeUtils.formatDateWithWeekday(context, sms.getSendTime());
                items.add(sms.getSendTime());
                dateHeaderCount += 1;
            }
            items.add(sms);
        }
        notifyDataSetChanged();
    }

    public int getMessageCount() {
        return getItemCount() - dateHeaderCount;
    }

    @Override
    public int getItemCount() {
        return null == items? 0 : items.size();
    }


    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof NormalSMSModel) {
            // Messages of type 2 map to view type 2 and all other messages to 1. Any non-message
            // item is a header and maps to 3.
            if (2 == ((NormalSMSModel) items.get(position)).getType()) return 2;
            return 1;
        }
        return 3;
    }


    @NonNull
    @Override
    public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId = R.layout.adapter_sms_conversation_date;
        if (1 == viewType) {
            layoutResId = R.layout.adapter_sms_conversation_send;
        } else if (2 == viewType) {
            layoutResId = R.layout.adapter_sms_conversation_receive;
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ConversationViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
        if (3 == getItemViewType(position)) {
            long sendTime = (long) items.get(position);
            // Only the topmost header, at position 0, is wrapped in the list-header string. Later
            // headers show the plain date.
            if (0 == position) {
                holder.dateLine.setText(String.format(context.getString(R.string.sms_conversation_list_header), DateTimeUtils.formatDateWithWeekday(context, sendTime)));
            } else {
                holder.dateLine.setText(DateTimeUtils.formatDateWithWeekday(context, sendTime));
            }
        } else if (1 == getItemViewType(position) || 2 == getItemViewType(position)) {
            NormalSMSModel sms = (NormalSMSModel) items.get(position);
            holder.content.setText(sms.getContent());
            holder.sendTime.setText(DateTimeUtils.formatTimeOfDay(sms.getSendTime()));
        }
    }

}
