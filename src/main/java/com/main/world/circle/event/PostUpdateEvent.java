/*
 * Carries one PostModel in a public, reassignable field.
 */
package com.main.world.circle.event;

import com.oblefen.androidclient.circle.model.PostModel;

public class PostUpdateEvent {

    public PostModel post;

    public PostUpdateEvent(PostModel post) {
        this.post = post;
    }
}
