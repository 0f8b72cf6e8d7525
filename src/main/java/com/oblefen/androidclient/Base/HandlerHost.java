package com.oblefen.androidclient.Base;

/**
 * A page inside a tab host. The host asks it to scroll to its top, or tells it that the title was
 * tapped; a page that has nothing to do for either keeps the default.
 */
public interface HandlerHost {

    default void scrollToTop() {
    }

    default void onTitleClicked() {
    }
}
