/*
 * Builds a SpannableString that colours the first case-insensitive occurrence of a search keyword
 * inside some content text.
 */
package com.main.common.component.map.model;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class SearchHignlightModel {

    private SpannableString spannableString;

    public SpannableString getSpannableString() {
        return spannableString;
    }


    public void setSpannableString(String content, String keywords, int searchTextColor) {
        this.spannableString = getSpannableString(content, keywords, searchTextColor);
    }

    /**
     * Empty or null keywords return the content uncoloured. Only the first match is coloured, even
     * if the keyword appears more than once.
     */
    protected SpannableString getSpannableString(String content, String keywords, int searchTextColor) {
        SpannableString ss = new SpannableString(content);
        if (TextUtils.isEmpty(keywords)) {
            return ss;
        }

        // For example, content "Shanghai" with keyword "HAI" gives start 5 and end 8. No match
        // gives start -1, and then no span is set.
        int start = content.toLowerCase().indexOf(keywords.toLowerCase());
        int end = keywords.length() + start;

        if (start > -1) { //找到关键字
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(searchTextColor);
            ss.setSpan(foregroundColorSpan, start, end, 0);
        }

        return ss;
    }
}
