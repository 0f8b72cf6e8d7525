/*
 * Shows FileItem2 operation entries as icon-and-title cells and passes taps to an
 * OnFileItemClickListener. The list can be replaced as a whole, or changed one item at a time with
 * updateItem, removeItem and upsertItem. These find the item with indexOf, which uses
 * FileItem2.equals, and send the matching item-level notification. Text size, color and margins
 * depend on whether the context is a MainOptActivity.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.file.file.activity.MainOptActivity;
import com.main.disk.file.file.model.FileItem2;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class FileOptAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FileItem2> items = new ArrayList<>();
    private OnFileItemClickListener listener;

    public FileOptAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies into the adapter's own list and sends no change notification. A null argument throws
     * in addAll.
     */
    public void replaceItems(List<FileItem2> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void updateItem(FileItem2 item) {
        if (this.items != null && item != null) {
            int pos = items.indexOf(item);
            if (pos > -1) {
                // Removing and then adding at the same index swaps in the new object at that slot,
                // so no other position moves.
                items.remove(pos);
                items.add(pos, item);
                notifyItemChanged(pos);
            }

        }
    }

    public void removeItem(FileItem2 item) {
        if (this.items != null && item != null) {
            int pos = items.indexOf(item);
            if (pos > -1) {
                this.items.remove(item);
                notifyItemRemoved(pos);
            }
        }
    }

    public void upsertItem(FileItem2 fileItem) {
        if (this.items != null && fileItem != null) {
            int pos = this.items.indexOf(fileItem);
            // An existing entry is replaced in place. A new one is inserted at
            // fileItem.getPosition(), which must be between 0 and the list size; for example,
            // position 5 with 3 items throws IndexOutOfBoundsException.
            if (pos > -1) {
                this.items.remove(pos);
                this.items.add(pos, fileItem);
                notifyItemChanged(pos);
            } else {
                // 不存在则插入
                this.items.add(fileItem.getPosition(), fileItem);
                notifyItemInserted(fileItem.getPosition());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((FileOptViewHolder) holder, position);
    }

    public FileOptViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_of_file_opt, null);
        return new FileOptViewHolder(this, view);
    }

    public void bindItemViewHolder(FileOptViewHolder holder, int position) {
        // The margins are written onto the title's own params object, which must be a
        // RelativeLayout.LayoutParams or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.title.getLayoutParams();
        // In MainOptActivity the titles are dark, size 16, with margins of 39 below and 19 above,
        // each passed through b_2.a. Elsewhere the size is 12 and the margins are 25 and 5.
        if (context instanceof MainOptActivity) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.color_ff_1a2734));
            holder.title.setTextSize(16);
            layoutParams.bottomMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 39.0F);
            layoutParams.topMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 19.0F);
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.main_text_color));
            holder.title.setTextSize(12);
            layoutParams.bottomMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 25.0F);
            layoutParams.topMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(context, 5.0F);
        }
        FileItem2 item = items.get(position);
        holder.title.setText(item.getTitle());
        // An icon resource of -1 skips setting the icon.
        if (item.getIconRes() != -1) {
            holder.icon.setImageResource(item.getIconRes());
        }
        // The listener is looked up at click time, so it can be set after binding. With none set,
        // taps are ignored.
        holder.itemView.setOnClickListener(view -> {
            onItemClicked(item, view);
        });
    }

    private void onItemClicked(FileItem2 item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnFileItemClickListener listener) {
        this.listener = listener;
    }
}
