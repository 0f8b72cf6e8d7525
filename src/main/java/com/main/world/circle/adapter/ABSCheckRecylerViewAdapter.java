package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.circle.mvp.model.GroupPickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the strips that show the checked items of a picker; subclasses make and bind the rows.
 */
public abstract class ABSCheckRecylerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<GroupPickerItem> items = new ArrayList<>();

    public ABSCheckRecylerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void addItem(GroupPickerItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(GroupPickerItem item) {
        items.remove(item);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
