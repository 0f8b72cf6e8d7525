/*
 * Handles taps on the tags of a RepeatableTagGroup. In tag-color mode, a TagItem with a non-empty
 * color first overwrites the group's shared backgroundColor, sets textColor to white, and recolors
 * the tapped tag. In append mode, tapping the input tag only unchecks the checked tag, and tapping
 * any other tag unchecks it and deletes the tapped tag. Outside append mode, the group's click
 * listener and then its action listener are told.
 */
package com.main.common.component.search.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.tag.model.TagItem;

/**
 * A {@link android.view.View.OnClickListener} which performs tag
 * selection events and forwards events on to the user registered
 * {@link OnRepeatableTagClickListener}.
 */
class RepeatableTagClickListener implements View.OnClickListener {
    final RepeatableTagGroup group;

    RepeatableTagClickListener(RepeatableTagGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Assumes the listener is only set on RepeatableTagViews; any other view fails here with a
        // ClassCastException.
        final RepeatableTagView tv = (RepeatableTagView) v;

        if (group.useTagColor && tv.getTag() instanceof TagItem) {
            TagItem tag = (TagItem) tv.getTag();

            if (!TextUtils.isEmpty(tag.getColor())) {
                // These are group fields read by every tag's updateColors, so later recolors of
                // other tags use them too; parseColor throws on an unparsable string.
                group.backgroundColor = Color.parseColor(tag.getColor());
                group.textColor = (0xFFFFFFFF);

                tv.updateColors();
                tv.invalidate();
            }
        }

        if (group.appendMode) {
            if (tv.state == RepeatableTagView.TAG_INPUT) {
                RepeatableTagView tagView = group.getCheckedTag();
                if (tagView != null) {
                    tagView.setChecked(false);
                }
            } else {
                RepeatableTagView tagView = group.getCheckedTag();
                if (tagView != null) {
                    tagView.setChecked(false);
                }
                group.deleteTag(tv);
            }
        } else {
            if (null != group.onTagClickListener) {
                group.onTagClickListener.onTagClick(group, tv, tv.getTag(), tv.getText().toString(), tv.selected);
            }

            if (null != group.onTagActionListener) {
                group.onTagActionListener.onAction();
            }
        }
    }
}
