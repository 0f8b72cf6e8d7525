package com.oblefen.androidclient.circle.event;

import com.oblefen.androidclient.circle.model.PostModel;

/**
 * Posted (sticky) on EventBus when a post has been published.
 */
public class PostAddEvent {

    public final PostModel post;

    public PostAddEvent(PostModel post) {
        this.post = post;
    }
}
