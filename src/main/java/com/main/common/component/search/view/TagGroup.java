package com.main.common.component.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * A wrapping row of tag chips. A tag may be a String, a {@link TagItem} or a
 * {@link com.main.common.component.tag.model.TagItem}; a tap reports the tag and, when the group
 * is changeable, toggles its checked state first.
 */
public class TagGroup extends FlexboxLayout {

    /** A tag that shows its name. */
    public interface TagItem {
        String getTagName();
    }

    public interface OnTagClickListener extends SearchTagClickListener {
        void onTagClick(View group, View tagView, Object tag, String text, boolean checked);
    }

    /** Whether a tap toggles the tag's checked state. */
    public boolean changeable;

    private SearchTagClickListener listener;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setOnTagClickListener(SearchTagClickListener listener) {
        this.listener = listener;
    }

    /** Shows only the given tags, unchecked. */
    public void setTags(List<?> tags) {
        setTags(tags, false, false);
    }

    public void clearTags() {
        removeAllViews();
    }

    public int getTagCount() {
        return getChildCount();
    }

    /** Shows the tags, all checked or not, after the ones shown when append is true. */
    public void setTags(List<?> tags, boolean checked, boolean append) {
        if (!append) {
            removeAllViews();
        }
        if (tags == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        for (Object tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(textOf(tag));
            tagView.setPadding(padding * 2, padding, padding * 2, padding);
            tagView.setTag(tag);
            tagView.setSelected(checked);
            tagView.setOnClickListener(this::onTagViewClick);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, padding, padding);
            addView(tagView, params);
        }
    }

    /** Checks or unchecks the shown tags whose names are among the given tags. */
    public void setCheckedTags(List<?> tags, boolean checked) {
        if (tags == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String text = textOf(child.getTag());
            for (Object tag : tags) {
                if (text.equals(textOf(tag))) {
                    child.setSelected(checked);
                    break;
                }
            }
        }
    }

    private void onTagViewClick(View tagView) {
        if (changeable) {
            tagView.setSelected(!tagView.isSelected());
        }
        if (listener != null) {
            Object tag = tagView.getTag();
            listener.onTagClick(this, tagView, tag, textOf(tag), tagView.isSelected());
        }
    }

    private static String textOf(Object tag) {
        if (tag instanceof SearchItem) {
            return String.valueOf(((SearchItem) tag).getText());
        }
        if (tag instanceof TagItem) {
            return String.valueOf(((TagItem) tag).getTagName());
        }
        if (tag instanceof com.main.common.component.tag.model.TagItem) {
            return String.valueOf(((com.main.common.component.tag.model.TagItem) tag).getName());
        }
        return String.valueOf(tag);
    }
}
