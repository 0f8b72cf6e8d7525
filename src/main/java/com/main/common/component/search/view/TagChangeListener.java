package com.main.common.component.search.view;

/**
 * An interface which can be used to handle tag changes.
 */
public interface TagChangeListener {

    /**
     * Callback used to handle a tag selection.
     * @param tagGroup The current {@link TagGroup}
     * @param obj The tag object
     * @param text The tag text
     */
    void onTagCommitted(TagGroup tagGroup, Object obj,  String text);

    /**
     * Callback used when the text of the input tag is committed.
     * @param tagGroup The current {@link TagGroup}
     * @param text The text that was committed
     */
    void onTagTextCommitted(TagGroup tagGroup, String text);
}
