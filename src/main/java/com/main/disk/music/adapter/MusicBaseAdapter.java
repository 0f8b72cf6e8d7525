/*
 * Holds the MusicInfoWrapper rows shared by the music list adapters and keeps them sorted by play
 * mode. Mode -1 sorts by order through MusicCacheManager; any other mode is stored as 1 and sorts
 * by name. setData replaces the rows, and changePlayMode re-sorts them in place. The update, reset
 * and remove methods edit matching rows and then refresh the list. bindView hands each row to the
 * subclass's bindItem, which can use loadCover and isCurrentMusic.
 */
package com.main.disk.music.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.main.common.component.base.SimpleListAdapter;
import com.main.common.component.base.ViewHolder;
import com.main.disk.music.download.DownloadTask;
import com.main.disk.music.model.MusicInfo;
import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.player.MusicCacheManager;
import com.main.disk.music.player.MusicPlaybackInfo;
import com.main.disk.music.player.MusicPlayerManager;
import com.melverel.config.glide.GlideApp;
import com.oblefen.androidclient.R;

import java.util.Iterator;
import java.util.List;

public abstract class MusicBaseAdapter extends SimpleListAdapter<MusicInfoWrapper> {

    /**
     * Always -1 or 1, because every write goes through toPlayMode; it starts as 1, the by-name
     * mode.
     */
    private int playMode = 1;

    public MusicBaseAdapter(Context context) {
        super(context);
    }

    /**
     * A null list is ignored entirely, leaving both rows and mode unchanged. Otherwise the mode is
     * stored first, then the given list itself is sorted before its items are copied into data.
     */
    public void setData(List<MusicInfoWrapper> list, int playMode) {
        int processedMode = toPlayMode(playMode);
        // 验证播放列表是否为空
        if (list != null) {
            this.playMode = processedMode;

            data.clear();
            if (this.playMode == -1) {
                MusicCacheManager.sortByOrder(list);
            } else {
                MusicCacheManager.sortByName(list);
            }

            data.addAll(list);

            notifyDataSetChanged();
        }
    }

    /**
     * Re-sorts and returns true only when the normalized mode differs. For example, with mode 1, a
     * call with 5 normalizes to 1 and returns false without a refresh.
     */
    public boolean changePlayMode(int playMode) {
        int mode = toPlayMode(playMode);
        if (this.playMode != mode) {
            this.playMode = mode;
            if (mode == -1) {
                MusicCacheManager.sortByOrder(data);
            } else {
                MusicCacheManager.sortByName(data);
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 正在下载完成的任务，调用此方法，查看本地列表中，是否有该任务下载的文件，如果有，则更新
     *
     * @param task 下载任务
     */
    public void updateDownloadState(DownloadTask task) {
        if (task == null) {
            return;
        }
        String url = task.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A row matches only when both its title and its URL equal the task's. Every matching row
        // is marked cached with the task's total size, and the list refreshes even when nothing
        // matched.
        for (MusicInfoWrapper item : data) {
            if (item.getTitle().equals(task.getTitle()) && url.equals(item.getUrl())) {
                item.setCached(true);
                item.setFileSize(task.getTotalSize());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View bindView(int p, View v, ViewHolder holder) {
        bindItem(getItem(p), p, holder);
        return v;
    }

    /**
     * 由子类各自实现
     *
     * @param item   数据
     * @param p      位置
     * @param holder ViewHolder
     */
    protected abstract void bindItem(MusicInfoWrapper item, int p, ViewHolder holder);

    /**
     * GlideApp加载封面
     *
     * @param v   ImageView
     * @param url 封面链接
     */
    protected void loadCover(ImageView v, String url) {
        GlideApp.with(context).load(url).placeholder(R.mipmap.music_song_small).into(v);
    }

    /**
     * 判断是否当前播放的这首音乐
     *
     * @param info 要判断的数据
     * @return 是否当前播放的音乐
     */
    protected boolean isCurrentMusic(MusicInfo info) {

        if (info == null) {
            return false;
        }

        boolean flag = false;

        // Compares the row's music id with the playback info's source name; with no playback info,
        // no row counts as current.
        MusicPlaybackInfo playbackInfo = MusicPlayerManager.getInstance().getPlaybackInfo();

        // 判断当前音乐的id与设置的id是否相同
        if (playbackInfo != null) {
            if (info.getMusicId().equals(playbackInfo.getSourceName())) {
                flag = true;
            }
        }
        return flag;
    }

    public void removeByFileIds(List<String> deletedFileIds) {
        // 参数检测
        if (deletedFileIds == null || deletedFileIds.isEmpty()) {
            return;
        }
        // Removes through the iterator so rows can be dropped while the list is being walked.
        Iterator<MusicInfoWrapper> it = data.iterator();
        while (it.hasNext()) {
            MusicInfoWrapper item = it.next();
            if (deletedFileIds.contains(item.getFileId())) {
                it.remove();
            }
        }

        notifyDataSetChanged();
    }

    /**
     * 由fid批量查找其所在的数组的位置，按第一个id查找，找到就返回其索引，否则返回0
     *
     * @param fileIds 要查找的id列表
     */
    public int findIndexByFileIds(List<String> fileIds) {
        int index = 0;
        if (fileIds == null || fileIds.isEmpty()) {
            return index;
        }
        // Only the first id in fileIds is looked up; for example, rows with ids a, b, c and
        // fileIds [c, a] give 2.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getFileId().equals(fileIds.get(0))) {
                index = i;
                break;
            }
        }

        return index;
    }

    // 除-1以外的模式都归为1
    private int toPlayMode(int playMode) {
        int processedMode;
        if (playMode == -1) {
            processedMode = playMode;
        } else {
            processedMode = 1;
        }
        return processedMode;
    }

    /**
     * 重置下载数据的状态，把音乐的状态设置为未下载 且下载的文件大小重置为0
     */
    public void resetDownloadState(List<String> downloadedUrls) {
        // 参数检测
        if (downloadedUrls == null || downloadedUrls.isEmpty()) {
            return;
        }

        // Rows are matched by URL alone, unlike updateDownloadState, which also requires the title
        // to match.
        for (MusicInfoWrapper item : data) {
            if (downloadedUrls.contains(item.getUrl())) {
                item.setCached(false);
                item.setFileSize(0L);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 查找指定的提取码对应的音乐模型
     *
     * @param pickCode 要查找的提取码
     * @return 音乐模型
     */
    public MusicInfoWrapper findByPickCode(String pickCode) {
        if (TextUtils.isEmpty(pickCode)) {
            return null;
        }

        // Returns the first row whose pick code equals the argument, or null for an empty code or
        // no match.
        for (MusicInfoWrapper item : data) {
            if (pickCode.equals(item.getPickCode())) {
                return item;
            }
        }

        return null;
    }
}
