/*
 * Posts a result code, a message and the hash of some value on the default EventBus.
 */
package com.oblefen.androidclient.UI.event;

import de.greenrobot.event.EventBus;

public class ResultEvent {

    int code;

    int hash;

    private String message;

    public int getCode() {
        return this.code;
    }

    public ResultEvent(int code, String message, int hash) {
        this.message = message;
        this.hash = hash;
        this.code = code;
    }

    /**
     * Null maps to 0, so a null value can't be told apart from one whose hashCode is 0.
     */
    private static int hashOf(Object value) {
        return value != null ? value.hashCode() : 0;
    }

    public static void post(int code, String message, Object value) {
        EventBus.getDefault().post(new ResultEvent(code, message, hashOf(value)));
    }
}
