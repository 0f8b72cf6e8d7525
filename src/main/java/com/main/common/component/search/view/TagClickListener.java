/*
 * Same tap handling as the repeatable variant, but for TagView2 tags in a TagGroup. In tag-color
 * mode, a TagItem color first becomes the group's shared colors. In append mode, a tap either
 * unchecks the checked tag or also deletes the tapped one; outside append mode, the click listener
 * and then the action listener are notified.
 */
package com.main.common.component.search.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.main.common.component.tag.model.TagItem;

/**
 * A {@link android.view.View.OnClickListener} which performs tag
 * selection events and forwards events on to the user registered
 * {@link SearchTagClickListener}.
 */
class TagClickListener implements View.OnClickListener {

    final TagGroup group;

    TagClickListener(TagGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        final TagView2 tv = (TagView2) v;
        if (group.useTagColor && tv.getTag() instanceof TagItem) {
            TagItem tag = (TagItem) tv.getTag();
            if (!TextUtils.isEmpty(tag.getColor())) {
                // Changes the group's shared colors, which every tag reads, not just this tag's.
                group.backgroundColor = Color.parseColor(tag.getColor());
                group.textColor = (0xFFFFFFFF);

                tv.updateColors();
                tv.invalidate();
            }
        }

        if (group.appendMode) {
            // A tag whose state is 2 is not deleted; only the group's checked tag is unchecked.
            if (tv.state == 2) {
                TagView2 tagView = group.getCheckedTag();
                if (tagView != null) {
                    tagView.setChecked(false);
                }
            } else {
                TagView2 tagView = group.getCheckedTag();
                if (tagView != null) {
                    tagView.setChecked(false);
                }
                // Any other tag is deleted after the checked tag is unchecked.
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
