package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.FavorResult;

/**
 * Posted on EventBus when a post has been added to the favorites elsewhere.
 */
public class FavorResultEvent {

    private final FavorResult result;

    public FavorResultEvent(FavorResult result) {
        this.result = result;
    }

    public FavorResult getResult() {
        return result;
    }
}
