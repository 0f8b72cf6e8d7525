/*
 * Collects voice option values, defaulting to -1 for start, end, offset and mode, 0 for count and
 * false for enabled. Each call to build copies the current values into a new VoiceOptions, so one
 * builder can produce several.
 */
package com.melverel.audiolibrary.view;

public class VoiceOptionsBuilder {

    public int startValue = -1;
    public int endValue = -1;
    public int offset = -1;
    public int count = 0;
    public int mode = -1;
    public boolean enabled = false;

    public VoiceOptionsBuilder setEndValue(int endValue) {
        this.endValue = endValue;
        return this;
    }

    public VoiceOptionsBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public VoiceOptions build() {
        VoiceOptions options = new VoiceOptions();
        options.startValue = startValue;
        options.endValue = endValue;
        options.offset = offset;
        options.count = count;
        options.mode = mode;
        options.enabled = enabled;

        return options;
    }
}
