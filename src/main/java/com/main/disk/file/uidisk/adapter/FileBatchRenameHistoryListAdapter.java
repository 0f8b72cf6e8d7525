/*
 * RecyclerView adapter for the batch-rename history list. Each row shows an item's old and new
 * name, a checkbox, and icons taken from a matching remote file. addFiles appends rows and
 * rebuilds matchedFiles, which holds one entry per row in the same order. bindItem reads that
 * entry by position, so the two lists must stay the same length. Changes to the checked state are
 * reported through CheckCountListener so the caller can re-query getCheckedCount or getCheckedIds.
 */
package com.main.disk.file.uidisk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.main.disk.file.file.model.FileSearchItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.RemoteFile;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 命名历史列表适配器
 */
public class FileBatchRenameHistoryListAdapter extends RecyclerView.Adapter<FileBatchRenameHistoryListAdapter.ViewHolder> {

    /**
     * Rows in display order. Each item stores its own checked flag, and that flag is the only
     * record of the selection.
     */
    private List<FileSearchItem> items = new ArrayList<>();
    Context context;
    /**
     * Holds the list passed to the constructor itself, not a copy, so later changes to that list
     * are seen on the next updateMatchedFiles.
     */
    private List<RemoteFile> sourceFiles = new ArrayList<>();
    private List<RemoteFile> matchedFiles = new ArrayList<>();     // 匹配历史记录中的文件

    /**
     * 修改选中数量改变监听器
     */
    private CheckCountListener listener;

    /**
     * The source files are used only for icon lookups. The rows themselves come from addFiles.
     */
    public FileBatchRenameHistoryListAdapter(Context context, List<RemoteFile> list) {
        this.context = context;
        this.sourceFiles = list;
    }

    /**
     * Rebuilds matches for every row, not only the new ones, and then redraws the whole list.
     */
    public void addFiles(List<FileSearchItem> itemsList) {
        this.items.addAll(itemsList);
        updateMatchedFiles();
        notifyDataSetChanged();
    }

    /**
     * 全选或全选不选
     */
    public void setAllChecked(boolean select) {
        // Changes only the model. The full notify below redraws every checkbox, and the listener
        // then reads the new count.
        for (FileSearchItem item : items) {
            item.setChecked(select);
        }

        notifyDataSetChanged();

        if (listener != null)
            listener.onCheckCountChange();
    }

    /**
     * An item with no source file whose code matches gets a null entry, so matchedFiles stays
     * the same length as items.
     */
    private void updateMatchedFiles() {
        matchedFiles.clear();

        for (FileSearchItem item : items) {
            RemoteFile matched = null;
            for (RemoteFile sourceFile : sourceFiles) {
                // The key compared depends on the id type. A source with idType 1 is matched by
                // its secondary id and any other source by its primary id. For example, an item
                // with pick code "x" matches a source whose idType is 1 and whose secondaryId is
                // "x".
                String itemPickCode = sourceFile.getIdType() == 1 ? sourceFile.getSecondaryId() : sourceFile.getPrimaryId();
                // The first matching source wins because of the break. The item's pick code must
                // be non-null, because equals is called on it.
                if (item.getPickCode().equals(itemPickCode)) {
                    matched = sourceFile;
                    break;
                }
            }
            // Added for every item, even when it is null, which keeps position i here in step with
            // position i in items.
            matchedFiles.add(matched);
        }
    }

    /**
     * Counts on each call by walking all rows. No running total is kept.
     */
    public int getCheckedCount() {
        int count = 0;

        for (FileSearchItem item : items) {
            if (item.isChecked()) count++;
        }

        return count;
    }

    public String getCheckedIds() {
        // An empty list returns an empty string without building anything.
        if (items.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < items.size(); i++) {
            FileSearchItem item = items.get(i);
            if (item.isChecked()) {
                builder.append(item.getPickCode());
                if (i < items.size() - 1) {
                    builder.append(",");
                }
            }
        }

        return builder.toString();
    }

    /**
     * Empties only items, with no notify. matchedFiles keeps its old entries until the next
     * addFiles rebuilds it.
     */
    public void clearFiles() {
        this.items.clear();
    }

    public void bindItem(@NonNull ViewHolder holder, int position) {
        FileSearchItem item = items.get(position);
        // The checkbox only mirrors the item's flag. Selection changes go through the row click
        // below.
        holder.check.setChecked(item.isChecked());

        holder.tvNewFileName.setText(item.getNewName());
        holder.tvOldFileName.setText(item.getOldName());

        // Clicking the row flips the model flag, redraws just this row from the position captured
        // at bind time, and then tells the listener the count changed.
        holder.itemView.setOnClickListener(view -> {
            item.setChecked(!item.isChecked());
            notifyItemChanged(position);

            if (listener != null) {
                listener.onCheckCountChange();
            }
        });

        // Depends on matchedFiles being index-aligned with items.
        RemoteFile matched = matchedFiles.get(position);
        if (matched != null) {
            // The old and new icons are both drawn from the same matched source file.
            loadIcon(holder.newFileIcon, holder.newVideoIcoText, item, matched);
            loadIcon(holder.oldFileIcon, holder.oldVideoIcoText, item, matched);
        } else {
            // With no matching file, any pending or earlier Glide load on these recycled views is
            // cleared so they do not keep another row's image.
            Glide.with(context).clear(holder.newFileIcon);
            Glide.with(context).clear(holder.oldFileIcon);
        }
    }

    /**
     * Shows the file's thumbnail when it has a URL, with the file's type icon as both placeholder
     * and error image. With no URL it shows the type icon, plus the video label for a video whose
     * state is 0.
     */
    private void loadIcon(RoundedImageView fileIcon, TextView videoIcoText, FileSearchItem item, RemoteFile remoteFile) {
        // 加载thumb
        String thumbUrl = remoteFile.getThumbUrl();
        if (!TextUtils.isEmpty(thumbUrl)) {
            GlideApp.with(context)
                    .asBitmap()
                    .load(CacheKeyGlideUrl.from(thumbUrl))
                    .placeholder(remoteFile.getIconResId())
                    .error(remoteFile.getIconResId())
                    .into(new BitmapImageViewTarget(fileIcon) {
                        @Override
                        protected void setResource(@Nullable Bitmap resource) {
                            fileIcon.setImageBitmap(resource);
                            // A loaded thumbnail is shown with CENTER_INSIDE.
                            fileIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            super.onLoadCleared(placeholder);
                            // Scale type returns to FIT_CENTER when the load is cleared, so a
                            // recycled view does not keep CENTER_INSIDE for the icon shown next.
                            fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    });
        } else {
            Glide.with(context)
                    .load(remoteFile.getIconResId())
                    .into(fileIcon);
            // The video label is set visible only on this no-thumbnail path.
            if (remoteFile.isVideo() && remoteFile.getVideoState() == 0) {
                videoIcoText.setText(remoteFile.getVideoIconText());
                videoIcoText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setCheckCountListener(CheckCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FileBatchRenameHistoryListAdapter.ViewHolder holder, int position) {
        this.bindItem(holder, position);
    }

    @NonNull
    @Override
    public FileBatchRenameHistoryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    @NonNull
    public FileBatchRenameHistoryListAdapter.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the parent's layout params apply while RecyclerView
        // does the attaching.
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_file_rename_list, parent, false);
        return new FileBatchRenameHistoryListAdapter.ViewHolder(contentView);
    }

    /**
     * Holds the row's widgets. All fields are assigned by the ButterKnife.bind call in the
     * constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check)
        CheckBox check;
        @BindView(R.id.tv_old)
        TextView tvOld;
        @BindView(R.id.tv_old_file_name)
        TextView tvOldFileName;
        @BindView(R.id.old_layout)
        RelativeLayout oldLayout;
        @BindView(R.id.tv_new)
        TextView tvNew;
        @BindView(R.id.tv_new_file_name)
        TextView tvNewFileName;
        @BindView(R.id.new_layout)
        RelativeLayout newLayout;
        @BindView(R.id.old_file_icon)
        RoundedImageView oldFileIcon;
        @BindView(R.id.old_video_ico_text)
        TextView oldVideoIcoText;
        @BindView(R.id.new_file_icon)
        RoundedImageView newFileIcon;
        @BindView(R.id.new_video_ico_text)
        TextView newVideoIcoText;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
