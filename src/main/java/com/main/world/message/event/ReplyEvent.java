/*
 * Mutable reply payload holding a key, token, text, async flag, task id and canceled flag, which
 * posts itself on the default greenrobot EventBus. Callers fill it through setters and then call
 * post. taskId can be set but has no getter here.
 */
package com.main.world.message.event;

import de.greenrobot.event.EventBus;

public class ReplyEvent {

    private String key;
    private String text;
    private String token;
    private boolean async;
    private String taskId;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public boolean getAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Posts this same object rather than a copy, so every field must be set before the call.
     */
    public void post() {
        EventBus.getDefault().post(this);
    }

    /**
     * Starts false and changes only through setCanceled.
     */
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
