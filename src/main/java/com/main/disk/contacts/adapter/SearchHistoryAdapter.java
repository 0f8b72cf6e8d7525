/*
 * Shows saved search keywords as tappable rows with a delete icon. setHistories replaces the whole
 * list and refreshes the view. A tap on a row sends its model to onItemSelected, and a tap on its
 * delete icon sends it to onItemDeselected. Both go through OnSearchItemChangeListener, and both
 * are ignored when no listener is set.
 */
package com.main.disk.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.search.model.SearchHistoryModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryViewHolder> {
    private Context context;
    private List<SearchHistoryModel> histories = new ArrayList<>();
    private OnSearchItemChangeListener listener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * The argument must be non-null because addAll throws on null; the items are copied into the
     * adapter's own list.
     */
    public void setHistories(List<SearchHistoryModel> list) {
        histories.clear();
        histories.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(OnSearchItemChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull SearchHistoryViewHolder holder, int position) {
        final SearchHistoryModel model = histories.get(position);
        // Rows with no keyword are hidden, and a reused row is made visible again for a valid keyword.
        if (model == null || TextUtils.isEmpty(model.getKeyword())) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        holder.textView.setText(model.getKeyword());
        holder.itemView.setOnClickListener(v -> onHistoryClick(model, v));
        holder.deleteIcon.setOnClickListener(v -> onDeleteClick(model, v));
    }

    /**
     * With no listener set, the tap does nothing.
     */
    private void onHistoryClick(SearchHistoryModel model, View v) {
        if (null == this.listener) {
            return;
        }

        this.listener.onItemSelected(model);
    }

    /**
     * Deleting only tells the listener; this adapter does not remove the row itself, so the caller
     * must call setHistories again to update the list.
     */
    private void onDeleteClick(SearchHistoryModel model, View v) {
        if (null == this.listener) {
            return;
        }

        this.listener.onItemDeselected(model);
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contacts_search_history_item, parent, false);
        return new SearchHistoryViewHolder(this, view);
    }
}
