/*
 * Carries one PostModel in a public field set at construction.
 */
package com.main.world.circle.event;

import com.oblefen.androidclient.circle.model.PostModel;

public class PostDataEvent {

    public PostModel post;

    public PostDataEvent(PostModel post) {
        this.post = post;
    }
}
