package com.main.common.component.search.view;

/**
 * An interface which can be used to handle tag actions. Tag actions are triggered by a tap on
 * a tag within the {@link RepeatableTagGroup} when the group is not in append mode.
 */
public interface OnRepeatableTagActionListener {

    /**
     * Callback invoked after a tag click has been handled.
     */
    void onAction();
}
