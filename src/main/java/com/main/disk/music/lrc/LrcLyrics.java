/*
 * Keeps lyric lines sorted by integer key in a TreeMap, with a list of the same keys so lines can
 * be read by index. seek picks the line whose key is at or just before a given key and records its
 * index. The other index getters read through that key list.
 */
package com.main.disk.music.lrc;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

class LrcLyrics {
    private int currentKey;
    private int currentIndex = 0;
    private final TreeMap<Integer, LrcLine> lines = new TreeMap<>();
    private final ArrayList<Integer> keys = new ArrayList<>(50);

    void load(Map<Integer, String> texts) {
        if (texts == null) return;

        int key;
        for (Map.Entry<Integer, String> entry : texts.entrySet()) {
            key = entry.getKey();
            lines.put(key, new LrcLine(key, entry.getValue()));
        }

        // keys is only ever appended to, so clear() is needed before a second load to keep it
        // matching lines.
        keys.addAll(lines.keySet());
    }

    void clear() {
        lines.clear();
        keys.clear();
        currentKey = 0;
        currentIndex = 0;
    }

    boolean isEmpty() {
        return lines.isEmpty();
    }

    /**
     * Needs at least one line, since firstKey throws on an empty map. With keys 0, 5000 and 9000,
     * seek(7000) selects 5000, while seek(-1) selects 0. It returns true only when the current
     * line changes.
     */
    boolean seek(int key) {
        final int old = currentKey;
        if (lines.containsKey(key)) {
            currentKey = key;
        } else {
            currentKey = lines.firstKey();
            if (key > currentKey) {
                currentKey = lines.floorKey(key);
            }
        }
        if (old != currentKey) {
            currentIndex = keys.indexOf(currentKey);
            return true;
        }

        return false;
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    int size() {
        return keys.size();
    }

    String getTextAt(int index) {
        if (keys.size() > index) {
            final int time = keys.get(index);
            if (lines.containsKey(time)) {
                return lines.get(time).getText();
            }
        }
        // An index past the end yields an empty string rather than an exception.
        return "";
    }

    LrcLine getLine(int index) {
        return lines.get(keys.get(index));
    }

    void setLineWords(int offset, int position, float time, String[] words) {
        if (keys.size() == 0 || keys.size() <= offset) {
            return;
        }

        lines.get(keys.get(offset)).setWordInfo(position, time, words);
    }

    /**
     * Word time of the current line minus that of the earlier line; both lines must exist.
     */
    float getTimeDiff(int indexPre, int indexCur) {
        return getLine(indexCur).getTime() - getLine(indexPre).getTime();
    }

}
