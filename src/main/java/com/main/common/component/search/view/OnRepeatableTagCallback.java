package com.main.common.component.search.view;

/**
 * An interface which can be used to handle tag actions.
 */
public interface OnRepeatableTagCallback {

    /**
     * Invoked with no arguments; it carries no tag or text.
     */
    void onAction();
}
