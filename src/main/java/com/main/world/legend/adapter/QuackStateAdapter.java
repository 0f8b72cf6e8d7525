/*
 * List of labelled icons, where a row's icon comes from iconResIds and its text from the
 * LabelModel at the same index. A tap reports that index and model to ItemModelClickListener. The
 * item list starts empty.
 */
package com.main.world.legend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.main.world.legend.model.LabelModel;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

public class QuackStateAdapter extends RecyclerView.Adapter {
    /**
     * This runs parallel to items and must hold at least as many entries, or bindHolder throws.
     */
    private int[] iconResIds;
    private ArrayList<LabelModel> items = new ArrayList<>();
    ItemModelClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_adapter_quack_state, parent, false));
    }

    public void bindHolder(ViewHolder holder, final int i) {
        holder.icon.setImageResource(iconResIds[i]);
        holder.name.setText(items.get(i).getLabel());
        LabelModel quackStateModel = items.get(i);
        // Both the index and the model are captured at bind time. The listener is checked only
        // when the tap arrives, so taps are ignored while none is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onModelClick(i,quackStateModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows items alone, not iconResIds.
        return items.size();
    }

    /**
     * Finds the icon and name views once for each created row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.quack_img);
            name = (TextView) view.findViewById(R.id.quack_name);
        }
    }

}
