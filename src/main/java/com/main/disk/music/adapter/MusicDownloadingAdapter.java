/*
 * Drives a RecyclerView of download tasks kept in an internal list that setDownloads refills.
 * Updates arrive through updateDownload, which finds the row by URL through a URL-to-index cache,
 * copies the new fields into the stored task and refreshes that row, or drops the row when the new
 * state is 64. pauseAll and setPausedState rewrite numeric states in bulk, and allStopped checks
 * for states 4, 8 and 16. Each row is bound by DownloadingViewHolder, which gets this adapter, the
 * position, the whole list and the task.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.main.disk.music.download.DownloadTask;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicDownloadingAdapter extends RecyclerView.Adapter<DownloadingViewHolder> {
    List<DownloadTask> downloads;
    DownloadListener listener;

    private LayoutInflater inflater;
    /**
     * Maps a task URL to its last known index; findPosition checks each entry against the list
     * before use, so a stale entry only costs a rescan.
     */
    private final Map<String, Integer> positionCache;

    public MusicDownloadingAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.downloads = new ArrayList<>();
        this.positionCache = new HashMap<>();
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored and leaves the rows as they are; otherwise the tasks are added to the
     * adapter's own list, so later adds or removals on the caller's list do not reach it.
     */
    public void setDownloads(List<DownloadTask> infos) {
        if (infos != null) {
            this.downloads.clear();
            this.downloads.addAll(infos);
            notifyDataSetChanged();
        }
    }

    public void updateDownload(final DownloadTask info) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return;
        }

        final int position = findPosition(info.getUrl());
        if (position < 0 || position >= downloads.size()) {
            return;
        }

        // The stored task is updated in place rather than replaced by info.
        downloads.get(position).updateFrom(info);

        switch (info.getState()) {
            case 128:
                notifyItemChanged(position);
                break;
            case 64:
                // 状态 64 的任务从列表中移除
                downloads.remove(position);
                notifyDataSetChanged();
                // Removing a row shifts every later index down by one, so the cached positions are
                // dropped.
                clearPositionCache();
                break;
            default:
                notifyItemChanged(position);
        }

    }

    /**
     * Tasks in states 4, 8, 16, 128 or 256 move to 256 when status is true, else to 32; other
     * states are left alone. For example, a task in 128 with status false becomes 32. The list is
     * redrawn only if at least one task changed.
     */
    public void setPausedState(boolean status) {
        int count = 0;
        for (DownloadTask info : downloads) {
            if (info.getState() == 4
                    || info.getState() == 8
                    || info.getState() == 16
                    || info.getState() == 128
                    || info.getState() == 256) {
                ++count;
                info.setState(status ? 256 : 32);
            }
        }
        if (count > 0) notifyDataSetChanged();
    }

    /**
     * Moves tasks in states 2, 32, 128 or 256 to state 4, and redraws only when at least one task
     * changed.
     */
    public void pauseAll() {
        int count = 0;
        for (DownloadTask info : downloads) {
            if (info.getState() == 2
                    || info.getState() == 32
                    || info.getState() == 128
                    || info.getState() == 256) {
                ++count;
                info.setState(4);
            }
        }
        if (count > 0) notifyDataSetChanged();
    }

    /**
     * positionCache is kept; its entries fail the bounds check in findPosition while the list is
     * empty.
     */
    public void clear() {
        downloads.clear();
        notifyDataSetChanged();
    }

    private int findPosition(String key) {
        // 利用 HashMap 缓存位置信息
        Integer cachedPosition = positionCache.get(key);
        // A cached index is used only if it is in range and the task there still has this URL. If
        // setDownloads has reordered the tasks, the URL check fails and the list is scanned again.
        if (cachedPosition != null && cachedPosition >= 0 && cachedPosition < downloads.size()
                && key.equals(downloads.get(cachedPosition).getUrl())) {
            return cachedPosition;
        }

        // 缓存未命中，线性查找并更新缓存
        int position = indexOfKey(key);
        if (position >= 0 && position < downloads.size()) {
            positionCache.put(key, position); // 更新缓存
        } else {
            // 未找到位置，返回无效值
            position = -1;
        }

        return position;
    }

    /**
     * Linear scan returning the first index whose URL equals key, so with duplicate URLs the
     * earlier task wins.
     */
    private int indexOfKey(String key) {
        for (int i = 0; i < downloads.size(); i++) {
            if (key.equals(downloads.get(i).getUrl())) {
                return i;
            }
        }
        return -1; // 未找到位置
    }

    private void clearPositionCache() {
        // 清空位置缓存
        positionCache.clear();
    }

    /**
     * Returns true for an empty list; states 4, 8 and 16 count as not stopped, and every other
     * state counts as stopped.
     */
    public boolean allStopped() {
        for (DownloadTask info : downloads) {
            if (info.getState() == 16
                    || info.getState() == 8
                    || info.getState() == 4) {
                return false;
            }
        }
        return true;
    }

    @Override
    public DownloadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_music_downloading_item, parent, false);
        return new DownloadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadingViewHolder holder, int position) {
        holder.bind(this, position, downloads, downloads.get(position));
    }

    @Override
    public int getItemCount() {
        return downloads.size();
    }

}
