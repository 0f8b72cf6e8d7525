/*
 * Marks each WebViewUtils.URL_REGEX match with a LinkSpan whose click goes to a UrlClickListener
 * for the matched link.
 */
package com.main.world.dynamic.model;

import android.text.Spanned;

import com.main.common.component.base.LinkSpan;
import com.main.common.component.base.SpannableTextBase;
import com.main.common.utils.WebViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本中的网址链接
 */
public class UrlSpannableString extends SpannableTextBase {

    public UrlSpannableString(CharSequence text) {
        super(text);
        Matcher matcher = Pattern.compile(WebViewUtils.URL_REGEX).matcher(text);
        for (boolean b = matcher.find(); b; b = matcher.find()) {
            String span = matcher.group();
            int start = matcher.start();
            int end = matcher.end();

            // 链接在第一个非ASCII字符处截断
            int index = -1;
            // Finds the first character at or above 0x7f. A match with 10 ASCII characters
            // followed by such characters becomes a 10-character link whose span ends at start +
            // 10.
            for (int i = 0, len = span.length(); i < len; i++) {
                if (span.charAt(i) >= 0x7f) {
                    index = i;
                    break;
                }
            }
            // An index of 0 means the match starts with such a character; it is left whole.
            if (index > 0) {
                span = span.substring(0, index);
                end = start + span.length();
            }
            UrlClickListener clickSpan = new UrlClickListener(span);
            setSpan(new LinkSpan(clickSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
