package com.melverel.music;

/**
 * One lyric line: its start time in milliseconds and its text.
 */
public class LrcLine {
    private final int time;
    private final String text;

    public LrcLine(int time, String text) {
        this.time = time;
        this.text = text;
    }

    public int getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
