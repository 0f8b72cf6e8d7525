/*
 * A clickable text span for one calendar tag that draws in a chosen link colour without an
 * underline. On click it forwards its tag list, tag and text to a TagClickListener set through
 * setTagClickListener. The span keeps its own copy of the list passed in, so later changes to the
 * caller's list do not reach it.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarTag;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TagSpan extends ClickableSpan {
    List<CalendarTag> tags = new ArrayList<>();
    CalendarTag tag;
    TagClickListener listener;
    String tagText;
    int linkColor;

    public TagSpan(List<CalendarTag> tags, CalendarTag tag, int linkColor) {
        // When either argument is null the span keeps an empty list, a null tag and link colour 0,
        // and clicks still reach the listener with those values.
        if (tags == null || tag == null) {
            return;
        }
        this.linkColor = linkColor;
        this.tag = tag;
        this.tags.addAll(tags);
    }

    public TagSpan(List<CalendarTag> tags, CalendarTag tag, int linkColor, String tagText) {
        this(tags, tag, linkColor);
        // Empty or null text leaves tagText null.
        if (!TextUtils.isEmpty(tagText)) {
            this.tagText = tagText;
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onTagClick(tags, tag, tagText);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The colour is set before super, because ClickableSpan draws with ds.linkColor and turns
        // the underline on. The underline is switched off afterwards so that super cannot
        // re-enable it.
        ds.linkColor = linkColor;
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    public void setTagClickListener(TagClickListener listener) {
        this.listener = listener;
    }
}
