/*
 * RecyclerView adapter for FileItem rows, each showing a name and an icon loaded through Glide.
 * Category 1 rows also get a size and time line and an icon from CommonUtils; other categories get
 * the folder drawable. Selection lives on each FileItem: the row background follows isSelected,
 * and in select mode a checkbox shows the same state. Taps and long presses go, with the item, to
 * one FileOperationListener. selectAll and setSelectMode change state and redraw every row.
 */
package com.main.disk.file.file.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.main.common.utils.CommonUtils;
import com.main.disk.file.file.model.FileItem;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * zip内文件列表
 */
public class ZipFileListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FileItem> items;
    /**
     * False by default, so checkboxes stay hidden until setSelectMode(true).
     */
    private boolean selectMode;
    private FileOperationListener itemListener;

    public ZipFileListAdapter(Context context, List<FileItem> items) {
        this.items = items;
        this.context = context;
    }

    @NonNull
    public ZipFileListAdapter$ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZipFileListAdapter$ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycle_item_zip_list, parent, false));
    }

    public void bindItemView(@NonNull ZipFileListAdapter$ViewHolder holder, final int position) {

        FileItem fileInfo = items.get(position);

        holder.filename.setText(fileInfo.getName());

        // The checkbox only mirrors the item's flag; no listener is attached here to change it.
        if (getSelectMode()) {
            holder.fileCheck.setVisibility(View.VISIBLE);
            holder.fileCheck.setChecked(fileInfo.isSelected());
        } else {
            holder.fileCheck.setVisibility(View.GONE);
        }

        // The background follows the item's flag even outside select mode.
        if (fileInfo.isSelected()) {
            holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_list_select));
        } else {
            holder.root.setBackground(ContextCompat.getDrawable(context, R.drawable.common_item_click_black_selector));
        }

        // Holds the drawable resource id passed to Glide below; both branches overwrite the
        // initial 0.
        int fileIconLevel = 0;
        if (fileInfo.getCategory() == 1) {
            holder.fileDate.setVisibility(View.VISIBLE);
            // Size text and time text separated by three spaces.
            holder.fileDate.setText(String.format("%s   %s", fileInfo.getSizeText(), fileInfo.getTimeText()));
            // Chosen by CommonUtils.getFileIconRes from the item's icon value.
            fileIconLevel = CommonUtils.getFileIconRes(1, fileInfo.getIcon(), 1);
        } else {
            holder.fileDate.setVisibility(View.GONE);
            fileIconLevel = R.drawable.ic_parttern_icon_folder;
        }

        // Glide clears any earlier load into the same recycled ImageView before starting this one.
        Glide.with(context)
                .load(fileIconLevel)
                .into(holder.fileIcon);

        // Listeners are set again on every bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener(v -> handleItemClick(fileInfo, v));
        holder.itemView.setOnLongClickListener(v -> handleItemLongClick(fileInfo, v));
    }

    /**
     * Does nothing while no listener is set; view is unused.
     */
    private void handleItemClick(FileItem item, View view) {
        if (itemListener != null)
            itemListener.onItemPrimaryAction(item);
    }

    /**
     * Returns true, so the long press is consumed and no normal click follows it.
     */
    private boolean handleItemLongClick(FileItem item, View view) {
        if (itemListener != null)
            itemListener.onItemSecondaryAction(item);
        return true;
    }


    public void setItemListener(FileOperationListener listener) {
        this.itemListener = listener;
    }


    public boolean getSelectMode() {
        return selectMode;
    }


    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Rebinds every row so the checkboxes appear or disappear at once.
        notifyDataSetChanged();
    }

    public void selectAll(boolean selected) {
        // Changes the FileItem objects themselves, so the list the caller passed in sees the
        // change too.
        for (FileItem item : items) {
            item.setSelected(selected);

        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemView((ZipFileListAdapter$ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

}
