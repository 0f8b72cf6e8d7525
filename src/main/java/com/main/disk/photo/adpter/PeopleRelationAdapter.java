/*
 * Lists text labels as a single-choice RecyclerView and highlights the row at selectedPosition. A
 * tap on a label moves the selection, rebinds the new and old rows, and reports the new index to
 * the OnPositionClickListener. setSelectedPosition only stores the index, so the caller must
 * refresh the list before the change shows.
 */
package com.main.disk.photo.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class PeopleRelationAdapter extends RecyclerView.Adapter<PeopleRelationAdapter.VH> {

    private List<String> items;
    private Context context;
    OnPositionClickListener clickListener;
    /**
     * -1 means no row is selected: no position matches it, so every row draws unselected.
     */
    int selectedPosition = -1;

    public PeopleRelationAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

    }

    /**
     * Copies the entries into the owned list, so later changes to the caller's list do not affect
     * the rows.
     */
    public void setItems(List<String> items) {
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.people_relation_adapter_item, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {

        // Each bind sets both the text color and the background, so a recycled row never keeps an
        // earlier highlight.
        if (selectedPosition == position) {
            holder.tv.setTextColor(Color.parseColor("#2777F8"));
            holder.tv.setBackgroundResource(R.drawable.people_relation_press_background);
        } else {
            holder.tv.setTextColor(Color.parseColor("#1A2734"));
            holder.tv.setBackgroundResource(R.drawable.entry_photo_detail_background);
        }
        String label = items.get(position);
        holder.tv.setText(label);
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes only when a listener is set; with none, taps do nothing.
                // Only the two affected rows redraw: moving from 2 to 5 notifies 5 and then 2. On
                // the first tap oldPosition is -1, so only the new row redraws.
                if (clickListener != null) {
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    if (oldPosition >= 0) {
                        notifyItemChanged(oldPosition);
                    }

                    clickListener.onCliclk(selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.textview)
        TextView tv;


        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    public void setClickListener(OnPositionClickListener listener) {
        this.clickListener = listener;
    }


}
