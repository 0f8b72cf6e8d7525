/*
 * Spannable string that can strike through and grey a leading part of its text on request.
 */
package com.main.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;

/**
 * 给文字添加删除线
 */
public class StrikethroughSpannable extends SpannableString {

    private CharSequence text;

    public StrikethroughSpannable(CharSequence text) {
        super(text);
        this.text = text;
    }

    /**
     * Spans cover [0, end), with end exclusive; an end past the text length makes setSpan throw,
     * and false leaves the text unchanged.
     */
    public void applyStrikethrough(boolean isDelete ,int end) {
        // 如果需要删除线，则应用它
        if (isDelete) {
            setSpan(new StrikethroughSpan(), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
