/*
 * RecyclerView adapter that lists category nodes as tappable labels, with one label marked as
 * selected. Nodes that report children get view type 1 and an empty-layout holder that is never
 * bound; every other node gets a label showing its parent id. When a listener is set, tapping a
 * label moves the selection to that row, redraws the list and passes the node to the listener.
 */
package com.main.world.circle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.world.circle.model.CategoryNode2;
import com.main.world.legend.adapter.BaseRecylerViewHolder;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PopularCommunityAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CategoryNode2> items;
    /**
     * Index of the highlighted row. It starts at the first row and is not adjusted when setItems
     * replaces the list.
     */
    private int selectedPosition = 0;
    private OnModelClickListener listener;

    public PopularCommunityAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<CategoryNode2> items) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list are not reflected here.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        CategoryNode2 item = getItem(position);
        if (item != null && item.getHasChildren()) {
            return 1;
        }

        return 0;
    }

    private CategoryNode2 getItem(int position) {
        return items.get(position);
    }

    public BaseRecylerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new GenericItemHolder(context, LayoutInflater.from(context).inflate(R.layout.list_empty_layout_v1, parent, false));
        } else {
            return new CheckFocusViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_popular_community, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseRecylerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void bindViewHolder(BaseRecylerViewHolder baseHolder, int position) {
        if (position < getItemCount()) {
            // Only the label holder is bound; rows of type 1 keep their empty layout untouched.
            if (baseHolder instanceof CheckFocusViewHolder) {
                CheckFocusViewHolder holder = (CheckFocusViewHolder) baseHolder;
                holder.textView.setText(items.get(position).getParentId());
                if (position == selectedPosition) {
                    holder.textView.setEnabled(true);
                    holder.textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    holder.textView.setEnabled(false);
                }
                // The handler captures the bind-time position. Since setSelectedPosition redraws
                // the whole list, every row is rebound with a fresh position after each selection.
                holder.setOnClickListener2(R.id.text_view, v -> onItemClick(position, v));
            }
        }
    }

    private void onItemClick(int position, View v) {
        // Without a listener a tap does nothing, and the selection does not move either.
        if (listener != null) {
            setSelectedPosition(position);
            listener.onClick(items.get(position));
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnModelClickListener listener) {
        this.listener = listener;
    }
}
