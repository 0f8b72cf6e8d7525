/*
 * RecyclerView adapter that lists phrase messages by name. Tapping a row reports it through
 * onPhraseOpen. Tapping the arrow, which is shown only for long names, reports it through
 * onPhraseEdit. Both calls pass the item's id and name and are skipped when no listener is set.
 */
package com.main.push.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.push.model.PhraseListResult;
import com.oblefen.androidclient.R;

import java.util.List;

public class PhraseMessageListAdapter extends RecyclerView.Adapter<PhraseMessageListAdapter$ItemViewHolder> {

    /**
     * Held by reference, so changes to the caller's list show up after a notify.
     */
    private List<PhraseListResult.ShowItemBean> items;
    private PhraseActionListener listener;

    public PhraseMessageListAdapter(List<PhraseListResult.ShowItemBean> data) {
        items = data;
    }

    @Override
    public PhraseMessageListAdapter$ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_phrase_name, parent, false);
        return new PhraseMessageListAdapter$ItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PhraseMessageListAdapter$ItemViewHolder holder, int position) {
        final PhraseListResult.ShowItemBean item = items.get(position);

        // The name must be non-null. The arrow appears only above 19 characters: a 20-character
        // name shows it and a 19-character name does not.
        holder.ivArrow.setVisibility(item.getName().length() > 19 ? View.VISIBLE : View.GONE);
        holder.tvName.setText(item.getName());
        // Set even when the arrow is GONE; a gone view receives no taps, so short names can only
        // be opened.
        holder.ivArrow.setOnClickListener(v -> onArrowClick(item, v));
        holder.itemView.setOnClickListener(v -> onRowClick(item, v));
    }

    private void onArrowClick(PhraseListResult.ShowItemBean item, View v) {
        if (listener != null) {
            listener.onPhraseEdit(item.getId(), item.getName());
        }
    }

    private void onRowClick(PhraseListResult.ShowItemBean item, View v) {
        if (listener != null) {
            listener.onPhraseOpen(item.getId(), item.getName());
        }
    }

    public void setListener(PhraseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
