package com.main.common.component.search.view;

import android.view.View;

/**
 * An interface which can be used to handle tag clicks.
 */
public interface OnRepeatableTagClickListener {
    /**
     * Callback used to handle a tag click.
     * @param tagGroup The current {@link RepeatableTagGroup}
     * @param tagView The current tag that was clicked
     * @param obj The tag object of the clicked view
     * @param text The text of the tag that was clicked
     * @param selected selected or not
     */
    void onTagClick(View tagGroup, View tagView, Object obj, String text, boolean selected);
}
