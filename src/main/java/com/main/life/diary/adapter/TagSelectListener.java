/*
 * Callback for tag lists: one method reports a selected diary item, the other a tapped tag with
 * its view, position and checked state.
 */
package com.main.life.diary.adapter;

import android.view.View;

import com.main.common.component.tag.model.TagItem;
import com.main.life.lifetime.model.DiaryItem;

public interface TagSelectListener {
    void onTagSelected(final DiaryItem position);

    void onTagClick(final TagItem tag,View view, final int position,boolean isChecked);


}
