/*
 * Holds a Context, a SpeechListener and speech settings whose defaults are set in the constructor,
 * which then calls init. The start, stop, cancel and init bodies are empty, so calling them
 * changes nothing; release only drops the Context.
 */
package com.main.world.job.aiui.config;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class SpeechSession {
    private Context context;
    private final String tag = getClass().getSimpleName();
    private SpeechListener listener;
    private String voiceName;
    private boolean isVadEnabled;
    private boolean isPunctuationEnabled;
    private boolean isResultShown;
    private int errorCount;

    private HashMap<String, String> params;

    public SpeechSession(Context context, SpeechListener listener) {
        this.voiceName = "xiaoyan";
        this.isVadEnabled = false;
        this.isPunctuationEnabled = false;
        this.isResultShown = false;
        this.errorCount = 0;
        // A LinkedHashMap keeps entries in insertion order, although the field's declared type is
        // HashMap.
        this.params = new LinkedHashMap<>();
        this.context = context;
        this.listener = listener;
        this.init(context);
    }

    public void start() {
    }

    public void stop() {
    }

    public void cancel() {
    }

    public void release() {
        // Only the Context is cleared; the listener and settings keep their values.
        this.context = null;
    }

    private void init(Context context) {
    }
}
