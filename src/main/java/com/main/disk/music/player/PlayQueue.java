/*
 * Holds the play list for a single topic, plus a current item, a position index and a mode value.
 * All lookups by music id apply only to the topic last set, so a different or empty topic finds
 * nothing. Next and previous are found by walking the list with wraparound, optionally skipping
 * items whose error count is above zero. A random pick never returns the current item when there
 * is more than one, and the list is reordered through MusicCacheManager's static sort helpers.
 */
package com.main.disk.music.player;

import android.text.TextUtils;

import com.main.disk.music.model.MusicInfoWrapper;
import com.main.disk.music.model.MusicSilenceResult;
import com.main.disk.music.util.MusicTrace;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

class PlayQueue {

    /**
     * Filled only through setTopic. getMusicList returns this list itself, so changes made by
     * callers change the queue.
     */
    private final List<MusicInfoWrapper> musicList = new ArrayList<>();
    private MusicSilenceResult currentItem;
    private int position;
    /**
     * Starts at 1; this class only stores the mode and never reads it.
     */
    private int playMode = 1;
    private String topicId;

    public PlayQueue() {
    }

    public String getTopicId() {
        return topicId;
    }

    /**
     * Both checks run before any change, so a bad call leaves the old topic and list intact. The
     * new items replace the old ones, while currentItem and position are kept.
     */
    public void setTopic(String topicId, List<MusicInfoWrapper> data) {
        if (TextUtils.isEmpty(topicId)) {
            throw new IllegalArgumentException("must have topicId.");
        }

        if (data == null) {
            throw new IllegalArgumentException("list can't be null.");
        }

        this.topicId = topicId;
        this.musicList.clear();
        this.musicList.addAll(data);
    }

    public MusicSilenceResult getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(MusicSilenceResult item) {
        this.currentItem = item;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getPlayMode() {
        return playMode;
    }

    public List<MusicInfoWrapper> getMusicList() {
        return musicList;
    }

    public boolean isCurrentTopic(String topicId) {
        // A topic with an empty list is not current, so getListForTopic then returns null.
        return !TextUtils.isEmpty(topicId) && topicId.equals(this.topicId)
                && musicList.size() > 0;
    }

    /**
     * Only the list and topic are reset; currentItem, position and playMode survive.
     */
    public void clear() {
        musicList.clear();
        topicId = null;
    }

    public List<MusicInfoWrapper> getListForTopic(String topicId, boolean random) {
        if (!isCurrentTopic(topicId)) {
            return null;
        }
        // A copy is returned, so sorting it does not change the queue's own order.
        List<MusicInfoWrapper> list = new ArrayList<>(musicList);
        if (random) {
            MusicCacheManager.sortByName(list);
        }
        return list;
    }

    /**
     * Try to remove an item from current play list.
     */
    public boolean removeMusic(String topicId, String musicId) {
        if (TextUtils.isEmpty(musicId)) {
            return false;
        }

        // No topic set (after clear() or before setTopic) removes nothing.
        if (this.topicId == null || !this.topicId.equals(topicId)) {
            return false;
        }

        // Returning right after the remove avoids a ConcurrentModificationException from the
        // for-each loop. Only the first matching item is removed.
        for (MusicInfoWrapper item : musicList) {
            if (musicId.equals(item.getMusicId())) {
                musicList.remove(item);
                return true;
            }
        }
        return false;
    }

    public boolean removeMusics(String topicId, List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }

        // Needs a topic to have been set.
        if (this.topicId == null || !this.topicId.equals(topicId)) {
            return false;
        }

        // Iterator.remove allows removal during the walk. The method returns true whenever the
        // topic matches, even if no id was found.
        Iterator<MusicInfoWrapper> iter = musicList.iterator();
        while (iter.hasNext()) {
            if (ids.contains(iter.next().getMusicId())) {
                iter.remove();
            }
        }
        return true;
    }

    /**
     * Find the music with the given id in the given topic.
     */
    public MusicInfoWrapper findMusic(String topicId, String musicId) {
        if (TextUtils.isEmpty(topicId) || !topicId.equals(this.topicId)) {
            return null;
        }

        if (TextUtils.isEmpty(musicId)) {
            return null;
        }

        // Returns the first item with this id, or null.
        for (MusicInfoWrapper item : musicList) {
            if (musicId.equals(item.getMusicId())) {
                return item;
            }
        }

        return null;
    }

    public MusicInfoWrapper getNext(String musicId, boolean ignoreError) {
        return findNeighbor(musicId, true, ignoreError);
    }

    public MusicInfoWrapper getPrevious(String musicId, boolean ignoreError) {
        return findNeighbor(musicId, false, ignoreError);
    }

    /** The index of the current item in the sequence. */
    public int getCurrentIndex() {
        return position;
    }

    /** Starts the sequence afresh in list order, at the head. */
    public void resetSequence() {
        sort();
        position = 0;
    }

    /** Puts the sequence back in list order, keeping the current index. */
    public void updateSequence() {
        sort();
    }

    public void shuffle() {
        MusicCacheManager.sortByName(musicList);
    }

    public void sort() {
        MusicCacheManager.sortByOrder(musicList);
    }

    public void reverse() {
        MusicCacheManager.sortByTime(musicList);
    }

    void applyToAll(String sortName) {
        if (TextUtils.isEmpty(sortName)) {
            return;
        }

        for (MusicInfoWrapper item : musicList) {
            item.computeShuffle(sortName);
        }
    }

    void setFlagForMusics(List<String> ids, boolean checked) {
        if (ids == null || ids.isEmpty()) {
            return;
        }

        for (MusicInfoWrapper item : musicList) {
            if (ids.contains(item.getMusicId())) {
                item.setChecked(checked);
            }
        }
    }

    public int getMusicValue(String topicId, String musicId) {
        MusicInfoWrapper wrapper = findMusic(topicId, musicId);
        // -1 means the music is not in the current topic; otherwise the value comes from
        // incrementErrorCount on the item.
        return wrapper == null ? -1 : wrapper.incrementErrorCount();
    }

    public void toggleMusic(String topicId, String musicId) {
        MusicInfoWrapper wrapper = findMusic(topicId, musicId);
        if (wrapper != null) {
            wrapper.resetErrorCount();
        }
    }

    MusicInfoWrapper pickRandom(String musicId) {
        if (musicList.isEmpty()) {
            return null;
        }

        // If the current id is not found, the first item is returned. Otherwise indexes are drawn
        // until one differs from the current one: for example, with 3 items and the current one at
        // 1, a draw of 1 is repeated. With one item, that item is returned.
        if (musicList.size() > 1) {
            MusicInfoWrapper music = findMusic(topicId, musicId);
            int currentIndex = musicList.indexOf(music);
            if (currentIndex == -1) {
                return musicList.get(0);
            }

            int newIndex;
            do {
                newIndex = randomIndex();
            } while (currentIndex == newIndex);

            MusicTrace.debug("randomKey : " + newIndex);
            music = musicList.get(newIndex);
            MusicTrace.debug("random music : " + music.getPlayUrl());
            return music;
        } else {
            return musicList.get(0);
        }
    }

    private int randomIndex() {
        Random random = new Random();
        return random.nextInt(musicList.size());
    }

    // Walks the list until an item without errors is found or the walk returns to the start.
    private MusicInfoWrapper findNeighbor(String musicId, boolean next, boolean ignoreError) {
        if (musicList.isEmpty()) {
            return null;
        }

        // With no starting id, the walk does not run and the first item is returned.
        if (TextUtils.isEmpty(musicId)) {
            return musicList.get(0);
        }

        String currentId = musicId;
        MusicInfoWrapper targetItem;
        int steps = 0;
        // Each pass moves one step and skips items whose error count is above zero; stopping when
        // the walk gets back to musicId or has visited every item prevents an endless loop when
        // every item has errors.
        do {
            // An id that is not in the list gives -1, which nextIndex and previousIndex both turn
            // into 0. For example, with a list [a, b, c], start b and next chosen, where c has an
            // error and a has none, the first pass reaches c, records it and moves on, and the
            // second pass returns a.
            int currentIndex = indexOf(currentId);
            int nextIndex = next ? nextIndex(currentIndex) : previousIndex(currentIndex);
            targetItem = musicList.get(nextIndex);

            if (ignoreError || targetItem == null || targetItem.getErrorCount() <= 0) {
                return targetItem;
            }
            currentId = targetItem.getMusicId();
        } while (!musicId.equals(currentId) && ++steps < musicList.size());

        return null;
    }

    private int nextIndex(int index) {
        // -1 becomes 0, and the last index wraps to 0. With 3 items, 2 goes to 0.
        index = index < 0 ? 0 : index + 1;
        index = index >= musicList.size() ? 0 : index;
        return index;
    }

    private int previousIndex(int index) {
        // -1 becomes 0 rather than the last index, and 0 wraps to the last one. With 3 items, 0
        // goes to 2.
        index = index < 0 ? 0 : index - 1;
        index = Math.min(musicList.size() - 1, index);
        index = index < 0 ? musicList.size() - 1 : index;
        return index;
    }

    private int indexOf(String musicId) {
        int index = -1;
        for (int i = 0; i < musicList.size(); i++) {
            if (musicId.equals(musicList.get(i).getMusicId())) {
                index = i;
                break;
            }
        }
        return index;
    }
}
