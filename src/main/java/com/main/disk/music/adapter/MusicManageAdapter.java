/*
 * Adds multi-select to the base music list, keeping the selection as a list of file ids.
 * selectAll, clearSelection and toggleSelection change it, and each refreshes the list so bindItem
 * redraws the check views. Callers read the selection back as ids or as MusicInfo objects, and
 * removing rows also prunes the selection.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.main.common.component.base.ViewHolder;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class MusicManageAdapter extends MusicBaseAdapter {

    /**
     * Stores file ids rather than positions, so the selection follows rows through re-sorting.
     */
    private List<String> selectedIds = new ArrayList<>();

    public MusicManageAdapter(Context context) {
        super(context);
    }

    public void selectAll() {
        selectedIds.clear();
        for (MusicInfoWrapper item : data) {
            selectedIds.add(item.getFileId());
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Checks contains before adding, so toggling never adds an id twice and the size stays
     * comparable to the row count.
     */
    public void toggleSelection(int p) {
        String fileId = getItem(p).getFileId();
        if (selectedIds.contains(fileId)) {
            selectedIds.remove(fileId);
        } else {
            selectedIds.add(fileId);
        }
        notifyDataSetChanged();
    }

    /**
     * True only for a non-empty list whose selected count equals the row count; for example, 3
     * rows with 3 ids selected.
     */
    public boolean isAllSelected() {
        return getCount() > 0 && selectedIds.size() == getCount();
    }

    /**
     * Returns the live list, so a caller's changes alter the selection without a refresh.
     */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Returns null rather than an empty list when nothing is selected. Results follow row order,
     * not the order in which ids were selected.
     */
    public List<MusicInfo> getSelectedMusic() {
        if (selectedIds.isEmpty()) {
            return null;
        }
        List<MusicInfo> list = new ArrayList<>();
        for (MusicInfoWrapper item : data) {
            if (selectedIds.contains(item.getFileId())) {
                list.add(item.getMusicInfo());
            }
        }
        return list;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_music_manage_item;
    }

    @Override
    public void removeByFileIds(List<String> deletedFileIds) {
        // Prunes the selection before the rows, so isAllSelected and getSelectedIds stay
        // consistent with the remaining rows.
        if (deletedFileIds != null) {
            selectedIds.removeAll(deletedFileIds);
        }
        super.removeByFileIds(deletedFileIds);
    }

    @Override
    protected void bindItem(MusicInfoWrapper item, int p, ViewHolder holder) {
        MusicInfo musicInfo = item.getMusicInfo();
        View checkView = holder.findView(R.id.check);
        ImageView cover = (ImageView) holder.findView(R.id.icon);
        TextView titleView = (TextView) holder.findView(R.id.title);
        TextView descriptionView = (TextView) holder.findView(R.id.description);

        loadCover(cover, musicInfo.getCoverUrl());
        titleView.setText(musicInfo.getBaseFileName());
        if (TextUtils.isEmpty(musicInfo.getArtist())) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(musicInfo.getArtist());
        }

        // The checked state looks up the file id, the same id that selection stores.
        checkView.setSelected(selectedIds.contains(item.getFileId()));
    }
}
