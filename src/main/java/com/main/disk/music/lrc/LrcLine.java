/*
 * Holds one lyric line: its key and text, plus word-level position, time and word array, which
 * come later from setWordInfo.
 */
package com.main.disk.music.lrc;

class LrcLine {
    private int key;
    private int position;
    private float time;
    private String text;
    private String[] words;

    LrcLine(int key, String text) {
        this.key = key;
        this.text = text;
    }

    String getText() {
        return text;
    }

    int getPosition() {
        return position;
    }

    float getTime() {
        return time;
    }

    void setWordInfo(int position, float time, String[] words) {
        this.position = position;
        this.time = time;
        this.words = words;
    }

    /**
     * setWordInfo must run first; until then words is null and this call throws.
     */
    String getWord(int str) {
        return words[str];
    }
}
