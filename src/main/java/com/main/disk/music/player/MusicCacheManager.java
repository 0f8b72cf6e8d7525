/*
 * Keeps one process-wide PlayQueue that the player service reads and updates. The queue holds the
 * list loaded for a topic id, the play mode and the order that mode implies, previous, next and
 * random lookups, and per-track failure and success marks. Almost every instance method passes
 * straight through to the queue, so the queue owns all the state, and getInstance creates the
 * single manager on first use. The service calls applyPlayMode after it replaces the list and
 * mode, so the sequence or shuffle is rebuilt on the current contents. Static helpers sort lists
 * in place with comparators from MusicInfoWrapper.
 */
package com.main.disk.music.player;

import android.text.TextUtils;

import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.MusicSilenceResult;
import com.main.disk.music.util.MusicTrace;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;

public class MusicCacheManager {
    /**
     * Created lazily inside a lock on the class, with a second null check so two threads racing on
     * first use do not each build a manager.
     */
    private static MusicCacheManager instance;

    public static MusicCacheManager getInstance() {
        if (instance == null) {
            synchronized (MusicCacheManager.class) {
                if (instance == null) {
                    instance = new MusicCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * The one queue behind every query and update here; clear empties it, and the service calls
     * clear when it is destroyed.
     */
    private final PlayQueue cache = new PlayQueue();

    MusicCacheManager() {
    }

    public boolean hasList(String topicId) {
        return cache.isCurrentTopic(topicId);
    }

    public void setList(String topicId, List<MusicInfoWrapper> list) {
        cache.setTopic(topicId, list);
    }

    void setCacheMode(int mode) {
        cache.setPlayMode(mode);
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Rebuilds the queue's order for a mode. Modes 0 and 2 keep a sequential order: it is reset
     * when the queue has no current index (-1) and updated around the current track otherwise.
     * Mode 1 shuffles, and any other value leaves the order as it is.
     */
    void applyPlayMode(int mode) {
        switch (mode) {
            case 0:
            case 2:
                if (cache.getCurrentIndex() == -1) {
                    cache.resetSequence();
                } else {
                    cache.updateSequence();
                }
                break;
            case 1:
                cache.shuffle();
                break;
        }
    }

    public String getListId() {
        return cache.getTopicId();
    }

    void setRandomOrder(String listId) {
        cache.applyToAll(listId);
    }

    boolean removeMusic(String listId, String id) {
        return cache.removeMusic(listId, id);
    }

    boolean removeMusics(String listId, List<String> ids) {
        return cache.removeMusics(listId, ids);
    }

    MusicInfoWrapper findMusic(String listId, String id) {
        return cache.findMusic(listId, id);
    }

    MusicInfoWrapper getPrevious(String id, boolean sameAlbum) {
        return cache.getPrevious(id, sameAlbum);
    }

    MusicInfoWrapper getNext(String id, boolean next) {
        return cache.getNext(id, next);
    }

    MusicInfoWrapper getRandomNext(String id) {
        return cache.pickRandom(id);
    }

    /**
     * 获取上次播放的音频
     *
     * @return MusicInfoWrapper
     */
    public Observable<MusicInfoWrapper> findLastCacheMusicWrapper() {
        // When no last id is stored and this is null, equals returns false for every wrapper, so
        // the observable completes without emitting anything.
        String source = SettingUtil.getInstance().getLastMusicId();
        MusicTrace.info(" findLastCacheMusicWrapper " + source);
        // Emits the cached track whose id equals the last played id; the filter runs on the
        // schedulers from applySchedulers.
        return Observable.from(cache.getMusicList()).compose(DiaryUtils.<MusicInfoWrapper>ioToMainTransformer())
                .filter(wrapper -> {
                    return matchesSource(source, wrapper);
                });
    }

    private static Boolean matchesSource(String source, MusicInfoWrapper wrapper) {
        // Throws if a wrapper has a null id.
        return wrapper.getMusicId().equals(source);
    }

    /**
     * Passes the call to the queue and returns its int for the track; the service calls this on
     * playback failures and does not use the result.
     */
    int markFailed(String listId, String id) {
        return cache.getMusicValue(listId, id);
    }

    void markSucceeded(String listId, String id) {
        cache.toggleMusic(listId, id);
    }

    public List<MusicInfoWrapper> getMusicList(String listId) {
        return cache.getListForTopic(listId, false);
    }

    public List<MusicInfoWrapper> queryMusicList(String listId, boolean remove) {
        return cache.getListForTopic(listId, remove);
    }

    public void markMusics(List<String> list, boolean add) {
        cache.setFlagForMusics(list, add);
    }


    /**
     * Sorts in place; a null or empty list returns before the comparator is fetched, and the name
     * and time variants below follow the same rule with other comparators.
     */
    public static void sortByOrder(List<MusicInfoWrapper> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        Collections.sort(data, MusicInfoWrapper.firstSortComparator());
    }

    public static void sortByName(List<MusicInfoWrapper> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        Collections.sort(data, MusicInfoWrapper.thirdSortComparator());
    }

    public static void sortByTime(List<MusicInfoWrapper> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        Collections.sort(data, MusicInfoWrapper.secondSortComparator());
    }


    /**
     * Gives each item its shuffle key from the source key, then sorts the list in shuffle order;
     * null or empty lists are left as they are.
     */
    public static void applySource(List<MusicInfoWrapper> data, String source) {
        // Shuffle keys are computed only when a source key is given and the list has items; the
        // sort below runs either way and itself returns early on null or empty data.
        if (!TextUtils.isEmpty(source) && data != null && !data.isEmpty()) {
            for (MusicInfoWrapper item : data) {
                item.computeShuffle(source);
            }
        }
        sortByName(data);
    }

    /** The number of tracks in the cached play list. */
    public int getCacheSize() {
        return cache.getMusicList().size();
    }

    /**
     * Returns the result last stored by saveResult, which the service calls for each successful
     * URL reply.
     */
    public MusicSilenceResult getLastResult() {
        return cache.getCurrentItem();
    }

    public void saveResult(MusicSilenceResult data) {
        cache.setCurrentItem(data);
    }

    public int getMode() {
        return cache.getPlayMode();
    }

    public void setMode(int mode) {
        cache.setPlayMode(mode);
    }
}
