/*
 * RecyclerView adapter for a single-selection row of phrase categories. The selected position is
 * shown with the view's selected state and a bold typeface, and every other row is shown in the
 * default face. A tap moves the selection, rebinds all rows, and then reports the category id and
 * position to the listener.
 */
package com.main.push.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.push.model.PhraseCategory;
import com.oblefen.androidclient.R;

import java.util.List;

public class PhraseCategoryAdapter extends RecyclerView.Adapter<PhraseCategoryAdapter$ItemViewHolder> {

    private List<PhraseCategory> categories;
    private PositionClickListener listener;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition;

    public PhraseCategoryAdapter(List<PhraseCategory> items) {
        this.categories = items;
    }

    @Override
    public PhraseCategoryAdapter$ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_category_name, parent, false);
        return new PhraseCategoryAdapter$ItemViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PhraseCategoryAdapter$ItemViewHolder holder, int position) {
        final PhraseCategory item = categories.get(position);

        holder.tvName.setText(item.getName());
        holder.tvName.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.tvName.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.tvName.setTypeface(Typeface.DEFAULT);
        }

        // The position is captured at bind time; this relies on the full rebind after each tap to
        // keep it current.
        holder.itemView.setOnClickListener(v -> onCategoryClick(position, item, v));
    }

    private void onCategoryClick(int position, PhraseCategory item, View v) {
        selectedPosition = position;
        // A full rebind is needed so the previously selected row loses its bold face and selected
        // state, not just the new one.
        notifyDataSetChanged();
        if (listener != null) {
            // The category's id is passed as the sortId argument.
            listener.onItemClick(item.getId(), position);
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setOnItemClickListener(PositionClickListener listener) {
        this.listener = listener;
    }
}
