/*
 * Plain holder of voice option values, filled by VoiceOptionsBuilder.
 */
package com.melverel.audiolibrary.view;

public class VoiceOptions {
    public int startValue;
    public int endValue;
    public int offset;
    public int count;
    public int mode;
    public boolean enabled;
}
