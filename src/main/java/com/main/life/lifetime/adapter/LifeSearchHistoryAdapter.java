/*
 * Shows the search tab names from the life_search_tab string array as rows. The item count is the
 * array length, and each bind writes the name into text_view. A tap on that view passes only the
 * row position to an OnPositionClickListener, if one has been set.
 */
package com.main.life.lifetime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

public class LifeSearchHistoryAdapter extends RecyclerView.Adapter<LifeViewHolder> {

    private Context context;
    private OnPositionClickListener clickListener;
    private String[] tabNames;

    @Override
    public LifeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LifeViewHolder viewHolder = createItemViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(LifeViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    public LifeSearchHistoryAdapter(Context context) {
        this.context = context;
        // The names are loaded once here, so later changes to the resources are not picked up by
        // this instance.
        tabNames = context.getResources().getStringArray(R.array.life_search_tab);
    }

    public LifeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new LifeViewHolder(context, LayoutInflater.from(context).inflate(R.layout.life_search_recycle_item, parent, false));

    }

    public void bindItemView(final LifeViewHolder holder, final int position) {
        holder.setText2(R.id.text_view, tabNames[position]);
        // The lambda captures the position at bind time, and the click is attached to text_view
        // rather than to the whole row.
        holder.setOnClickListener2(R.id.text_view, (view) -> {
            onItemClicked(position, view);

        });
    }

    private void onItemClicked(int position, View view) {
        if (clickListener != null) {
            // Only the position is reported. The receiver has to map it back to a tab name itself.
            clickListener.onClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return tabNames.length;
    }


    public void setClickListener(OnPositionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
