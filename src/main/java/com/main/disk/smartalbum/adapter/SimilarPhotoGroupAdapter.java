/*
 * Shows one row per DateGroup, with a three-column grid of its FileItems plus delete and ignore
 * buttons. The grid adapter reports its count of active items through a lambda, which toggles the
 * delete button and asks the listener to refresh. Delete strips the active items from the group's
 * own list and removes the row once at most one photo remains. It then hands the listener a
 * comma-joined id string and the removed items. Ignore removes the row and passes the group to the
 * listener.
 */
package com.main.disk.smartalbum.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.common.utils.click.RxUtils;
import com.main.disk.smartalbum.model.DateGroup;
import com.main.disk.smartalbum.model.FileItem;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 照片清理 同一天的相册列表 adapter
 */
public class SimilarPhotoGroupAdapter extends SimpleListAdapter<DateGroup> {

    /**
     * When null, delete still strips active items from the grid but keeps the row and reports
     * nothing, and ignore does nothing.
     */
    private SmartAlbumAdapterListener listener;

    public SimilarPhotoGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        final DateGroup dateGroup = getItem(position);
        TextView dateView = (TextView) holder.findView(R.id.tv_date);
        TextView deleteView = (TextView) holder.findView(R.id.tv_delete);
        TextView ignoreView = (TextView) holder.findView(R.id.tv_ignore);
        RecyclerView gallery = (RecyclerView) holder.findView(R.id.rv_img);
        dateView.setText(dateGroup.getDate());
        // Nested scrolling is off, so the inner grid is not scrolled separately from the outer
        // list.
        gallery.setNestedScrollingEnabled(false);
        gallery.setLayoutManager(new GridLayoutManager(context, 3));
        List<FileItem> photos = dateGroup.getFiles();
        // A new grid adapter is made on every bind. Its callback updates this row's delete button
        // through the captured view.
        SimilarPhotoImgAdapter adapter = new SimilarPhotoImgAdapter(
                context,
                photos, integer -> this.updateDeleteState(deleteView, integer)
        );
        gallery.setAdapter(adapter);

        // Delete starts enabled only if at least one photo is already active. Later changes arrive
        // through the grid callback.
        int itemCount = 0;
        for (FileItem e : photos) {
            if (e.isActive()) {
                itemCount++;
            }
        }
        deleteView.setEnabled(itemCount > 0);
        // Both click handlers are registered again on each bind and throttled by RxUtils.
        RxUtils.onThrottledClick(deleteView,
                v -> this.onDeleteClicked(photos, adapter, position, v));
        RxUtils.onThrottledClick(ignoreView,
                v -> this.onIgnoreClicked(position, dateGroup, v));

        return convertView;
    }

    private void updateDeleteState(TextView deleteView, Integer integer) {
        deleteView.setEnabled(integer > 0);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Works on the group's own file list, so the removal is visible in the DateGroup held by
     * getData.
     */
    private void onDeleteClicked(List<FileItem> photos, SimilarPhotoImgAdapter adapter,
                                 int position, Void v) {
        StringBuilder id = new StringBuilder();
        List<FileItem> deleted = new ArrayList<>();
        // Iterator.remove drops items safely while the list is being walked.
        for (Iterator<FileItem> iter = photos.iterator(); iter.hasNext(); ) {
            FileItem e = iter.next();
            if (e.isActive()) {
                id.append(e.getFileId()).append(",");
                deleted.add(e);
                iter.remove();
            }
        }
        adapter.notifyDataSetChanged();

        // With no active item, nothing is reported and no row changes. The grid is still redrawn
        // above.
        if (listener != null && id.length() > 0) {
            // The trailing comma is cut: ids 7 and 9 build "7,9," and become "7,9".
            String photoID = id.toString().substring(0, id.length() - 1);
            // For example, a group of 3 with 2 active items keeps 1 photo, so its whole row is
            // removed.
            if (photos.size() <= 1) {
                getData().remove(position);
            }
            notifyDataSetChanged();
            listener.onGroupLoaded(photoID, deleted);
        }
    }

    /**
     * position was captured at bind time, so the row at that index is the one removed before the
     * listener receives the group.
     */
    private void onIgnoreClicked(int position, DateGroup dateGroup, Void v) {
        if (listener != null) {
            getData().remove(position);
            notifyDataSetChanged();
            listener.onPageChanged(dateGroup.getGroup());
        }
    }

    public void setListener(SmartAlbumAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.list_item_clean_similar_photo;
    }
}
