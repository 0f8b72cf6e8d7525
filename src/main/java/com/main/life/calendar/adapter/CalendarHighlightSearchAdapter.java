/*
 * Renders search result subjects with clickable tag spans and per-character keyword highlighting,
 * on top of the row binding in CalendarSearchListAdapter. Callers store the keyword and the
 * selected tag keys with setSearchKeywords. Each later row bind goes through setSubjectText, which
 * feeds them to buildHighlightedText. Tag spans report back to this adapter, and onTagClick
 * forwards to the listener given at construction.
 */
package com.main.life.calendar.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.main.disk.cloudcollect.utils.ColorHighlighter;
import com.main.life.calendar.model.CalendarTagItem;
import com.main.life.calendar.util.BracketTagParser;
import com.main.life.calendar.model.CalendarTag;
import com.main.life.calendar.util.TagClickListener;
import com.main.life.calendar.util.TagSpan;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * Describe:支持高亮搜索的adapter
 */
public class CalendarHighlightSearchAdapter extends CalendarSearchListAdapter implements TagClickListener {
    private final int highlightColor;
    private final int blueColor;
    private String keyword;
    private List<String> selectedTags;
    private TagClickListener tagListener;

    public CalendarHighlightSearchAdapter(Context context, TagClickListener listener) {
        super(context);
        tagListener = listener;
        blueColor = ContextCompat.getColor(context, R.color.common_blue_color);
        highlightColor = ContextCompat.getColor(context, R.color.hight_light_color);
    }

    /**
     * Only stores the values; rows already on screen keep their old text until the list binds them
     * again.
     */
    public void setSearchKeywords(String keyword, List<String> selectedTags) {
        this.keyword = keyword;
        this.selectedTags = selectedTags;
    }

    @Override
    protected void setSubjectText(TextView textView, CalendarTagItem item) {
        // Passes this adapter as the tag listener so span clicks come back through onTagClick.
        CharSequence spannableString = buildHighlightedText(item, item.getTagValue(),
                "", blueColor, keyword, selectedTags, highlightColor, this);
        textView.setText(spannableString);

    }

    @Override
    public void onTagClick(List<CalendarTag> tags, CalendarTag tag, String clickedTag) {
        if (tagListener != null) {
            tagListener.onTagClick(tags, tag, clickedTag);
        }
    }


    /**
     * Builds the text in two passes: first a TagSpan over each parsed tag range, then keyword
     * highlights, so a tag range can carry both. The item supplies the display value for each tag
     * by its key.
     */
    public CharSequence buildHighlightedText(CalendarTagItem item, String content, String tagSelectedColor,
                                             @ColorInt int tagNorColor, String keywords, List<String> selectedTags, @ColorInt int keywordsColor,
                                             TagClickListener listener) {
        //解析标签内容
        List<CalendarTag> tags = BracketTagParser.parse(content);
        //文本
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        for (CalendarTag calendarTag : tags) {

            //设置标签的显示值
            calendarTag.setValue(item.findTagValue(calendarTag.key));

            // A null selectedTags list means no tag is selected, so every tag gets tagNorColor.
            boolean isTagSelected = selectedTags != null && selectedTags.contains(calendarTag.key);
            //设置标签颜色
            TagSpan tagSpan = new TagSpan(tags, calendarTag,
                    isTagSelected ? keywordsColor : tagNorColor,
                    tagSelectedColor);
            tagSpan.setTagClickListener(listener);
            spannableStringBuilder.setSpan(tagSpan, calendarTag.start, calendarTag.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if ((!TextUtils.isEmpty(content)) && (!TextUtils.isEmpty(keywords))) {
            // Each keyword character is matched on its own rather than the keyword as a whole. For
            // keyword "ab" and content "Cab", 'a' and 'b' are highlighted separately, and content
            // without the run "ab" can still light up both.
            for (int i = 0; i < keywords.length(); i++) {
                String item_key = keywords.substring(i, i + 1);
                if (content.toLowerCase().contains(item_key.toLowerCase())) {
                    //高亮关键字
                    ColorHighlighter.highlight(item_key, keywordsColor, spannableStringBuilder, 0, content);
                }
            }
        }

        return spannableStringBuilder;
    }

}
