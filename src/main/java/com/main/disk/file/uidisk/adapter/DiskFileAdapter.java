/*
 * Shows a list of file-type entries in a RecyclerView, one inflated row per FileTypeModel, and
 * reports row taps to an optional listener. RecyclerView's create and bind callbacks delegate to
 * createHolder and bindHolder, so every holder is a DiskFileViewHolder. The item list passed in at
 * construction is read directly on each bind and each count.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.file.uidisk.model.FileTypeModel;
import com.oblefen.androidclient.R;

import java.util.List;

public class DiskFileAdapter extends RecyclerView.Adapter {
    private List<FileTypeModel> items;
    Context context;

    public DiskFileAdapter(Context context, List<FileTypeModel> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Null until setOnItemClickListener is called; taps before then are ignored by onItemClick.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public DiskFileViewHolder createHolder(ViewGroup parent, int viewType) {
        DiskFileViewHolder viewHolder = new DiskFileViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.item_disk_file_type, parent, false));
        return viewHolder;
    }

    public void bindHolder(DiskFileViewHolder holder, int position) {
        FileTypeModel fileType = items.get(position);
        holder.titleView.setText(fileType.getType());
        // Visible entries get the main text color and a shown icon. Other entries get the
        // disk_path color and an INVISIBLE icon, which still keeps its layout space, unlike the
        // red dot's GONE.
        if (fileType.isVisible()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_text_color));
        } else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.disk_path));
            holder.iconView.setVisibility(View.INVISIBLE);
        }
        holder.redDotView.setVisibility(fileType.isEnabled() ? View.VISIBLE : View.GONE);
        // The lambda captures the position at bind time, so a click reports that index until the
        // row is bound again.
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((DiskFileViewHolder) holder, position);
    }

    private void onItemClick(int pos, View view) {
        if (listener != null) listener.onItemClick(view, pos);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

}
