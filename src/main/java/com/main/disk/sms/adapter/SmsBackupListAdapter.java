/*
 * Lists SMS conversations, each row previewing its first message, with a selection mode for
 * picking conversations. The adapter keeps its own list of conversations plus a list of the
 * selected ones. selectAll and row clicks keep that list in step with each conversation's selected
 * flag, and the listener hears each single toggle. Outside selection mode a click opens the
 * conversation screen. With directOpen, set at construction, it opens online by SMS id. Otherwise
 * it passes the message list already held.
 */
package com.main.disk.sms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.sms.activity.SmsConversationActivity;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsConversation;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SmsBackupListAdapter extends RecyclerView.Adapter<SmsBackupListAdapter.ViewHolder> {

    private Context context;
    private List<SmsConversation> conversations = new ArrayList<>();
    /**
     * Holds the same conversation objects as conversations. Removal matches them through equals.
     * getSelectedConversations hands out this very list, so callers see later changes.
     */
    private List<SmsConversation> selectedConversations = new ArrayList<>();
    private boolean selectionMode;
    // 为 true 时点击需联网，按短信 id 打开会话
    private boolean directOpen;
    private SmsSelectionListener selectionListener;

    public SmsBackupListAdapter(Context context, boolean directOpen) {
        this.context = context;
        this.directOpen = directOpen;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Refreshes every row, because the mode decides whether a row shows the count and check icon
     * or the date.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SmsSelectionListener listener) {
        this.selectionListener = listener;
    }

    public List<SmsConversation> getConversations() {
        return conversations;
    }

    /**
     * Replaces the contents in place rather than the reference, so the list returned by
     * getConversations stays the live backing list.
     */
    public void setConversations(List<SmsConversation> conversations) {
        this.conversations.clear();
        this.conversations.addAll(conversations);
        notifyDataSetChanged();
    }

    public void addConversations(List<SmsConversation> conversations) {
        this.conversations.addAll(conversations);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the selection from scratch, so no conversation appears in it twice. Each flag is
     * also set, so rows redraw with the right icon state.
     */
    public void selectAll(boolean select){
        if (select) {
            selectedConversations.clear();
            selectedConversations.addAll(conversations);
        } else {
            selectedConversations.clear();
        }
        for (SmsConversation conversation: conversations)
            conversation.setSelected(select);
        notifyDataSetChanged();
    }

    public List<SmsConversation> getSelectedConversations() {
        return selectedConversations;
    }

    @Override
    public int getItemCount() {
        return null == conversations? 0 : conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutResId = R.layout.adapter_sms_list_item;
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SmsConversation conversation = conversations.get(position);
        if (null == conversation) return;
        // The row preview uses the first message, so each conversation must hold at least one.
        NormalSMSModel sms = conversation.getMessages().get(0);
        if (selectionMode) {
            holder.tvConversationCount.setVisibility(View.VISIBLE);
            holder.ivBtnSelect.setVisibility(View.VISIBLE);
            holder.tvSmsDate.setVisibility(View.GONE);
            holder.ivBtnSelect.setSelected(conversation.isSelected());
        } else {
            holder.tvConversationCount.setVisibility(View.GONE);
            holder.ivBtnSelect.setVisibility(View.GONE);
            holder.tvSmsDate.setVisibility(View.VISIBLE);
        }

        // 类型 3 为草稿
        if (3 == sms.getType()) {
            holder.tvSmsContact.setText(context.getString(R.string.sms_type_draft));
        } else {
            // Falls back to the address when no contact name is stored, so an unknown sender shows
            // its number.
            holder.tvSmsContact.setText(TextUtils.isEmpty(sms.getContactName())? sms.getContactAddress() : sms.getContactName());
        }
        holder.tvSmsContent.setText(sms.getContent());
        holder.tvSmsDate.setText(DateTimeUtils.formatSlashDate(sms.getSendTime()));
        String conveString = String.format(context.getString(R.string.sms_conversation_count), conversations.get(position).getCount());
        holder.tvConversationCount.setText(conveString);

        // The listener is replaced on each bind, so a recycled holder acts on the conversation it
        // now shows.
        holder.itemView.setOnClickListener(v -> onItemClicked(holder, sms, position, v));
    }

    private void onItemClicked(ViewHolder viewHolder, NormalSMSModel sms, int position, View v) {
        if (selectionMode) {
            // 选择模式，加入或移除选择列表
            boolean selected = conversations.get(viewHolder.getAdapterPosition()).isSelected();
            viewHolder.ivBtnSelect.setSelected(!selected);
            conversations.get(viewHolder.getAdapterPosition()).setSelected(!selected);
            // Deselecting removes and selecting appends, which keeps the list matched to the flag
            // just flipped. The listener then receives the new state.
            if (selected) selectedConversations.remove(conversations.get(viewHolder.getAdapterPosition()));
            else selectedConversations.add(conversations.get(viewHolder.getAdapterPosition()));
            if (null != selectionListener)
                selectionListener.onSmsSelected(!selected);
            return;
        }
        // 需要网络，按短信 id 打开会话详情
        if (directOpen) {
            // Opening by SMS id needs the network. Without it a toast is shown and nothing is
            // launched.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.showNetworkError(context);
                return;
            }
            SmsConversationActivity.launch(
                    context,
                    TextUtils.isEmpty(sms.getContactName()) ? sms.getContactAddress() : sms.getContactName(),
                    sms.getSmsId());
        } else {
            // The offline path hands over the conversation's own message list, cast to ArrayList
            // for the launcher.
            SmsConversationActivity.launch(
                    context,
                    TextUtils.isEmpty(sms.getContactName()) ? sms.getContactAddress() : sms.getContactName(),
                    (ArrayList) conversations.get(position).getMessages());
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_sms_contact)
        TextView tvSmsContact;
        @BindView(R.id.tv_sms_content)
        TextView tvSmsContent;
        @BindView(R.id.tv_sms_date)
        TextView tvSmsDate;
        @BindView(R.id.tv_conversation_count)
        TextView tvConversationCount;
        @BindView(R.id.iv_btn_select)
        ImageView ivBtnSelect;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
