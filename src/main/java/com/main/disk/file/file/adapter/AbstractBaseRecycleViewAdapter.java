/*
 * Base RecyclerView adapter that keeps its rows in its own list, created in the constructor and
 * never null. Subclasses read items and context directly, and the item count is that list's size.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractBaseRecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected ArrayList<T> items;


    /**
     * Clears and then copies, so the same list object is kept. A null argument leaves the adapter
     * empty.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public AbstractBaseRecycleViewAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }
}
