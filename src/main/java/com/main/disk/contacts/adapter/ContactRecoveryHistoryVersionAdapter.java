/*
 * Lists recoverable contact records as checkable rows that show the contact count, the group count
 * and, when there is one, a delete time. Each row's checkbox writes straight into its record's
 * enabled flag and then informs the listener. getSelectedItems later collects every record whose
 * flag is set. setItems replaces the list with a copy of the given records and redraws all rows.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.model.ContactRecord;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactRecoveryHistoryVersionAdapter extends RecyclerView.Adapter<ContactRecoveryHistoryVersionAdapter.ViewHolder> {

    private final Context mContext;
    private List<ContactRecord> mItems = new ArrayList<>();
    /**
     * Optional: when it is null, check changes still update the records but no one is told.
     */
    protected ContactCheckListener listener;

    public ContactRecoveryHistoryVersionAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_recovery_history_version, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContactRecord model = mItems.get(position);
        holder.contactPerson.setText(String.valueOf(model.getCount()));
        holder.contactGroup.setText(mContext.getString(R.string.contact_group_sum, model.getGroupsCount()));

        String desc = "";
        // A delete time of zero means none was recorded, so the description stays empty instead of
        // showing a formatted date.
        if (model.getDeleteTime() != 0) {
            desc = mContext.getString(R.string.recycle_delete_time, ContactUtils.formatTimestamp(mContext, model.getDeleteTime()));
        }
        holder.tvDesc.setText(desc);
        // The old listener is removed before setChecked, so restoring the state of a recycled row
        // does not report a change for the record that row showed before.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(model.isEnabled());
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(model, buttonView, isChecked);
        });
    }

    private void onCheckChanged(ContactRecord model, CompoundButton buttonView, boolean isChecked) {
        // The record itself keeps the choice, so the choice survives scrolling and is what
        // getSelectedItems reads.
        model.setEnabled(isChecked);
        if (listener != null) {
            listener.onCheckChanged(model, isChecked);
        }
    }


    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns a new list in display order, which is empty when nothing is checked.
     */
    public List<ContactRecord> getSelectedItems() {
        List<ContactRecord> items = new ArrayList<>();
        for (ContactRecord item : mItems) {
            if (item.isEnabled()) {
                items.add(item);
            }
        }
        return items;
    }

    public void setItems(List<ContactRecord> items) {
        // A null list is ignored, and the current rows stay as they are.
        if (items == null) {
            return;
        }
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(ContactCheckListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check)
        CheckBox check;
        @BindView(R.id.layoutAct)
        View layoutAct;
        @BindView(R.id.contact_person)
        TextView contactPerson;
        @BindView(R.id.contact_group)
        TextView contactGroup;
        @BindView(R.id.ll_top)
        LinearLayout llTop;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
