package com.oblefen.androidclient.circle.event;

/**
 * Posted on EventBus when an emotion has been picked.
 */
public class EmotionEvent {

    private final String emotionId;

    public EmotionEvent(String emotionId) {
        this.emotionId = emotionId;
    }

    public String getEmotionId() {
        return emotionId;
    }
}
