/*
 * Shows a list of selectable b_2 items and highlights the one whose code matches selectedItem with
 * the primary color and a check mark. A tap makes that item selected, tells the
 * RecyclerChoiceListener and redraws every row. setItems replaces the contents as a whole by
 * copying the given elements into the adapter's own list.
 */
package com.main.world.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidwheelview.dusunboy.github.com.library.data.b_2;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChoiceAddressDialogRecyclerAdapter extends RecyclerView.Adapter {

    private List<b_2> items = new ArrayList<>();

    private b_2 selectedItem;
    private RecyclerChoiceListener itemClickListener;

    /**
     * Only stores the item; a later setItems or notify call is needed before the highlight
     * appears.
     */
    public void setSelected(b_2 selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setItems(List<b_2> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChoiceAddressDialogRecyclerAdapter$ViewHolder) holder, position);
    }

    public ChoiceAddressDialogRecyclerAdapter$ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceAddressDialogRecyclerAdapter$ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_choice_address_dialog_recycler, parent, false));
    }

    public void bindViewHolder(ChoiceAddressDialogRecyclerAdapter$ViewHolder holder, final int position) {
        final b_2 item = items.get(position);
        holder.tv_address_name.setText(item.getName());
        // Without a selection, neither the color nor the check visibility is set, so rows keep
        // whatever state the inflated layout or an earlier bind left.
        if (selectedItem != null) {
            // Items are matched by code rather than identity, so an item with an equal code from a
            // fresh list still counts as selected.
            holder.tv_address_name.setTextColor(selectedItem.getCode().equals(item.getCode()) ? TintUtils.getPrimaryColor(holder.itemView.getContext()) : holder.itemView.getContext().getResources().getColor(R.color.textcolor_333333));
            holder.iv_selected.setVisibility(selectedItem.getCode().equals(item.getCode()) ? View.VISIBLE : View.GONE);
        }
        // clicks are throttled to one per 800 ms
        RxView.clicks(holder.itemView).throttleFirst(800L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> onItemClicked(item, holder, position, aVoid));
    }

    private void onItemClicked(b_2 item, ChoiceAddressDialogRecyclerAdapter$ViewHolder holder, int position, Void aVoid) {
        // selectedItem is set before the listener runs and before the full redraw, so the redraw
        // moves the highlight to the tapped row.
        selectedItem = item;
        // setItemClickListener must have been called first, because the listener is invoked
        // without a null check.
        itemClickListener.onItemClick(holder.itemView, position, item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(RecyclerChoiceListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void clearItemClickListener() {
        this.itemClickListener = null;
    }
}
