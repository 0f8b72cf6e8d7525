/*
 * Wraps a PostModel that is public and also returned by getPost.
 */
package com.main.world.circle.event;

import com.oblefen.androidclient.circle.model.PostModel;

public class PostEvent {

    public PostModel post;

    public PostEvent(PostModel post) {
        this.post = post;
    }

    public PostModel getPost() {
        return post;
    }
}
