/*
 * Shows a path as a row of breadcrumbs, each the name of a CategoryItem. The last crumb is bold
 * with no arrow, and the earlier ones are plain with an arrow after them. Taps go through
 * FilePathItemClickListener to the OnItemClickListener2, with the tapped view and its position.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.CategoryItem;

import java.util.ArrayList;

public class FilePathAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<CategoryItem> items;
    OnItemClickListener2 listener;

    public FilePathAdapter(Context context, ArrayList<CategoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public ArrayList<CategoryItem> getItems() {
        return this.items;
    }

    /**
     * When a list already exists, this copies every element but the first, so 4 items give 3
     * crumbs. When the adapter has no list yet, it keeps the given list whole, first element
     * included.
     */
    public void replaceItems(ArrayList<CategoryItem> items) {
        if (this.items != null) {
            this.items.clear();
            for (int i = 1; i < items.size(); i++) {
                this.items.add(items.get(i));
            }
        } else {
            this.items = items;
        }

    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((FilePathViewHolder) holder, position);
    }

    public FilePathViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new FilePathViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_file_path, parent, false));
    }

    public void bindItemViewHolder(FilePathViewHolder holder, int position) {
        TextPaint paint = holder.title.getPaint();
        // Compares the holder's adapter position with the last index. The title text is set the
        // same way in both branches; only the arrow and the bold style differ.
        if (holder.getAdapterPosition() == items.size() - 1) {
            holder.title.setText(items.get(position).getName());
            holder.arrow.setVisibility(View.GONE);
            paint.setFakeBoldText(true);
        } else {
            holder.title.setText(items.get(position).getName());
            holder.arrow.setVisibility(View.VISIBLE);
            paint.setFakeBoldText(false);
        }
        holder.title.setOnClickListener(new FilePathItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
