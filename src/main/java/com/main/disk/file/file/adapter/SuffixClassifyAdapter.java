/*
 * Single-choice list of strings. The row at selectedPosition gets the first colour resource, bold
 * text and a visible underline. Every other row gets the second colour, normal text and a hidden
 * underline. A tap moves the selection to that row, passes the row's string to the Action1
 * listener, then redraws all rows. onCreateViewHolder and onBindViewHolder only delegate to the
 * typed create and bind methods.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oblefen.androidclient.R;

import java.util.List;

import rx.functions.Action1;

public class SuffixClassifyAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> items;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition or a tap changes
     * it.
     */
    private int selectedPosition;
    private Action1<String> itemSelectListener;

    public SuffixClassifyAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged, so rows already on screen keep their old look until the
     * caller refreshes.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    public SuffixClassifyAdapter$ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuffixClassifyAdapter$ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_item_suffix_classify, parent, false));
    }

    public void bindItemView(@NonNull SuffixClassifyAdapter$ViewHolder holder, final int position) {

        String name = items.get(position);
        boolean isSelected = position == selectedPosition;

        holder.tvName.setText(name);
        holder.tvName.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.color_ff_2777f8 : R.color.color_50_1A2734));
        // The lambda captures this bind's position and name, which are the values reported on a
        // tap.
        holder.itemView.setOnClickListener(v -> onItemClicked(position, name, v));
        // Style 1 is Typeface.BOLD and 0 is Typeface.NORMAL.
        holder.tvName.setTypeface(Typeface.defaultFromStyle(isSelected ? 1 : 0));
        // INVISIBLE rather than GONE keeps the line's space, so selected and unselected rows keep
        // the same height.
        holder.vLine.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }


    private void onItemClicked(int position, String itemText, View view) {

        selectedPosition = position;

        if (itemSelectListener != null) {
            itemSelectListener.call(itemText);
        }

        // A full refresh rebinds both the old and the new selected row; e.g. tapping row 2 while
        // row 0 was selected recolours rows 0 and 2.
        notifyDataSetChanged();
    }


    public void setOnItemSelectListener(Action1<String> listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((SuffixClassifyAdapter$ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
