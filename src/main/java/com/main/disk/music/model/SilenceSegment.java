/*
 * Holds one silent span of a track as start and end values. MusicSilenceResult sets either value
 * to -1 when the reply omits it.
 */
package com.main.disk.music.model;

public class SilenceSegment {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

}
