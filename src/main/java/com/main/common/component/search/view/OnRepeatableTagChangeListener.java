package com.main.common.component.search.view;

/**
 * An interface which can be used to handle tag changes.
 */
public interface OnRepeatableTagChangeListener {

    /**
     * Callback used to handle a tag selection.
     * @param tagGroup The current {@link RepeatableTagGroup}
     * @param obj The tag object
     * @param text The tag text
     */
    void onTagCommitted(RepeatableTagGroup tagGroup, Object obj,  String text);

    /**
     * Callback used when the text of the input tag is committed.
     * @param tagGroup The current {@link RepeatableTagGroup}
     * @param text The trimmed text that was committed
     */
    void onTagTextCommitted(RepeatableTagGroup tagGroup, String text);
}
