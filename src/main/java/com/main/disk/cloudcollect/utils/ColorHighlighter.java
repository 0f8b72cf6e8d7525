package com.main.disk.cloudcollect.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

/**
 * Colours every occurrence of a keyword in a text, ignoring case. A colour of 0 stands for the
 * app's keyword highlight colour.
 */
public class ColorHighlighter {

    private ColorHighlighter() {
    }

    public static SpannableString highlight(String text, String keyword, int color) {
        SpannableString ss = new SpannableString(text == null ? "" : text);
        highlight(keyword, color, ss, 0, text);
        return ss;
    }

    /**
     * Colours the occurrences of keyword in content, spanning them in target from offset on
     * (target holds content at that offset).
     */
    public static void highlight(String keyword, int color, Spannable target, int offset, String content) {
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(content)) {
            return;
        }
        int spanColor = color != 0 ? color
                : ContextCompat.getColor(DiskApplication.getInstance(), R.color.common_keyword_highlight);
        String lowerContent = content.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int index = lowerContent.indexOf(lowerKeyword);
        while (index != -1) {
            target.setSpan(new ForegroundColorSpan(spanColor), offset + index,
                    offset + index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = lowerContent.indexOf(lowerKeyword, index + keyword.length());
        }
    }
}
