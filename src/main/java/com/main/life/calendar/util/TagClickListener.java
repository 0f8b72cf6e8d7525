/*
 * Callback through which TagSpan reports a click on a tag.
 */
package com.main.life.calendar.util;

import com.main.life.calendar.model.CalendarTag;

import java.util.List;

/**
 * 标签点击监听
 */
public interface TagClickListener {
    /**
     * Receives TagSpan's own copy of the tag list, the clicked tag, and the span's text, which is
     * null when the span was given none.
     */
    void onTagClick(List<CalendarTag> tags, CalendarTag clickedTag, String clickedContent);
}
