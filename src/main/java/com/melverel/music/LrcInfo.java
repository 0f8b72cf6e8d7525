package com.melverel.music;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parsed lyrics: the lines keyed by start time in milliseconds, in time order.
 */
public class LrcInfo {
    private final Map<Integer, LrcLine> lrcMap = new TreeMap<>();

    public void addLine(LrcLine line) {
        lrcMap.put(line.getTime(), line);
    }

    public Map<Integer, LrcLine> getLrcMap() {
        return lrcMap;
    }

    public List<LrcLine> getLines() {
        return new ArrayList<>(lrcMap.values());
    }
}
