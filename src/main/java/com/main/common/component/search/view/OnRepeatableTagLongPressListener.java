package com.main.common.component.search.view;

import android.view.View;

/**
 * An interface which can be used to handle tag long clicks.
 */
public interface OnRepeatableTagLongPressListener {
    /**
     * Callback used to handle a tag long click.
     * @param tagGroup The current {@link RepeatableTagGroup}
     * @param tagView The current tag that was long clicked
     * @param obj The tag object of the long clicked view
     * @param text The text of the tag that was long clicked
     */
    void onTagLongPress(View tagGroup, View tagView, Object obj, String text);
}
