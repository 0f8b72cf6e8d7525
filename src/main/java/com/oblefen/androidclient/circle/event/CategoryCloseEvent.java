package com.oblefen.androidclient.circle.event;

import de.greenrobot.event.EventBus;

/**
 * Posted on EventBus by Companion.post(source); the source names the screen that posted it.
 */
public class CategoryCloseEvent {

    public static final Companion Companion = new Companion();

    private final String source;

    public CategoryCloseEvent(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public static final class Companion {

        private Companion() {
        }

        public void post(String source) {
            EventBus.getDefault().post(new CategoryCloseEvent(source));
        }
    }
}
