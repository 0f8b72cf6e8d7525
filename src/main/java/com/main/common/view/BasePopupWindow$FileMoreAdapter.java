package com.main.common.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of a popup menu: each {@link PopupMenuItem}'s icon and label; a tap reports the row's
 * position.
 */
public class BasePopupWindow$FileMoreAdapter extends RecyclerView.Adapter<BasePopupWindow$FileMoreAdapter.Holder> {

    public interface OnPositionClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<PopupMenuItem> items;
    private OnPositionClickListener listener;

    public BasePopupWindow$FileMoreAdapter(Context context, List<PopupMenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnPositionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, padding, padding * 2, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        TextView label = new TextView(context);
        label.setPadding(padding, 0, 0, 0);
        row.addView(icon);
        row.addView(label);
        return new Holder(row, icon, label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        PopupMenuItem item = items.get(position);
        if (item.getIconRes() != 0) {
            holder.icon.setImageResource(item.getIconRes());
        } else {
            holder.icon.setImageDrawable(null);
        }
        holder.label.setText(item.getLabel());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(LinearLayout row, ImageView icon, TextView label) {
            super(row);
            this.icon = icon;
            this.label = label;
        }
    }
}
