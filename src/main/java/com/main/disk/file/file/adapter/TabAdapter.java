/*
 * RecyclerView adapter for a row of tabs laid out by a GridLayoutManager: each item inflates a
 * title and an underline. Only the item at selectedPosition shows its title as selected and its
 * line as visible. A tap moves the selection, redraws every item and then tells the optional
 * OnTabClickListener which position was tapped.
 */
package com.main.disk.file.file.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base1.BaseRecycleViewHolder;
import com.oblefen.androidclient.R;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount can be called before any tabs are supplied.
     */
    private TabItem[] items = new TabItem[0];
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab counts as selected until
     * another is tapped.
     */
    private int selectedPosition;
    /**
     * Width forced onto every item view's layout params during bind.
     */
    private int itemWidth;
    private OnTabClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItemView(viewHolder, i);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    public ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_tab_item, viewGroup, false);
        return new ViewHolder(itemView);
    }

    /**
     * The item view's layout params are cast to GridLayoutManager.LayoutParams, so this adapter
     * must be attached to a RecyclerView using a GridLayoutManager or the cast throws.
     */
    public void bindItemView(ViewHolder holder, int i) {
        TabItem item = items[i];
        holder.tvTitle.setText(item.getTitle());
        boolean isSelected = i == selectedPosition;
        holder.tvTitle.setSelected(isSelected);

        // INVISIBLE rather than GONE keeps the line's space in the layout whether or not the tab
        // is selected.
        holder.vLine.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // The lambda captures the bind-time index i; notifyDataSetChanged rebinds every row,
            // so both the old and the new selection redraw before the listener is called.
            selectedPosition = i;
            notifyDataSetChanged();

            if (listener != null) {
                listener.onItemClick(view, i);
            }
        });

        ((GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).width = itemWidth;

    }

    static class ViewHolder extends BaseRecycleViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.cl_root)
        ConstraintLayout clRoot;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TabItem {
        private String title;

        public String getTitle() {
            return title;
        }
    }

    public interface OnTabClickListener {
        void onItemClick(View v, int position);
    }

}
