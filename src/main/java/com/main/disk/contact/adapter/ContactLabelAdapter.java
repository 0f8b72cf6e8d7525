/*
 * Shows a fixed list of labels from a string-array resource in a RecyclerView, with a check mark
 * on the label that equals the given selected one. Row count and row text both come from that same
 * array, which is read again on each call, so they stay in step. Clicks are reported as the row
 * position through the listener passed to setListener; with no listener, clicks do nothing.
 */
package com.main.disk.contact.adapter;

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

import com.oblefen.androidclient.R;

public class ContactLabelAdapter extends RecyclerView.Adapter<ContactLabelAdapter.ViewHolder> {

    Context context;
    /**
     * Id of the string-array resource; every row's text and the row count are taken from it.
     */
    int arrayResId;
    /**
     * Compared with each label using TextUtils.equals, so a null value marks no row.
     */
    String selectedLabel;
    private ContactItemClickListener listener;

    public ContactLabelAdapter(Context context, int arrayResId, String label) {
        this.context = context;
        this.arrayResId = arrayResId;
        this.selectedLabel = label;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contact_label_layout, parent, false);
        return new ViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String[] labelArray = context.getResources().getStringArray(arrayResId);
        String label = labelArray[position];
        holder.text.setText(label);
        // Only an exact match shows the icon; for example, with selectedLabel "Work" the "Work"
        // row gets VISIBLE and a "Home" row gets GONE.
        holder.ivSelect.setVisibility(TextUtils.equals(label, selectedLabel) ? View.VISIBLE  : View.GONE);
        // the last row has no divider
        holder.divider.setVisibility((position + 1 == labelArray.length) ? View.GONE : View.VISIBLE);

        // The position is captured at bind time, but the listener is read at click time, so a
        // listener set after binding still receives clicks.
        holder.itemView.setOnClickListener((view) -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return context.getResources().getStringArray(arrayResId).length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final ContactLabelAdapter adapter;

        @BindView(R.id.text)
        TextView text;

        @BindView(R.id.iv_select)
        ImageView ivSelect;

        @BindView(R.id.divider)
        View divider;

        ViewHolder(ContactLabelAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Fills text, ivSelect and divider from itemView; onBindViewHolder relies on them
            // being set here.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(ContactItemClickListener listener) {
        this.listener = listener;
    }
}
