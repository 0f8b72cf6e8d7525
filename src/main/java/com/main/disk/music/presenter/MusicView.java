package com.main.disk.music.presenter;

import com.main.disk.music.model.MusicInfo;

import java.util.List;
import java.util.Map;

/**
 * Callback set for music list changes, keyed mostly by sha1 strings.
 */
public interface MusicView {

    void onCountChanged(int count);

    void onSourceChanged(String sha1, MusicSource source);

    void onSourceChangedWithCount(String sha1, MusicSource source, int size);

    void onNameChanged(String id, String title);

    /**
     * Start and size describe a range, for example start 20 and size 10 covers items 20 to 29.
     */
    void onRangeChanged(String sha1, String name, int start, int size);

    void onMessage(String message);

    void onProgress(String sha1, int progress);

    void onPageProgress(String sha1, int page, int progress);

    void onMusicAdded(String sha1, String dir, String path);

    /**
     * Reports a replaced item with both its old and new sha1 plus the new total.
     */
    void onMusicUpdated(String oldSha1, String newSha1, String dir, String path, int total);

    void onListLoaded(String sha1, List<String> realSha1);

    void onPlayItemChanged(String sha1, List<String> hostSha1, MusicInfo info, boolean toggle);

    void onMapLoaded(String sha1, Map<String, List<String>> mapping, List<String> list);

    void onFlagChanged(String sha1, boolean enabled);

    void onRefreshEnd();

    void onRemoved(String sha1);

    void onItemsLoaded(String sha1, List<String> paths);

    void onRenamed(String sha1, String name);

    void onCreated(String sha1);

    void onMoved(String sha1, String toSha1);

    void onDeleted(String sha1);

    void onFailed(String sha1);

    void onCancelled(String sha1);

    void onMusicLoadStart();
}
