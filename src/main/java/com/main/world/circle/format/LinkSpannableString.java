/*
 * Spannable text that finds every match of WebViewUtils.URL_REGEX in its source at construction
 * and covers each with a LinkClickSpan that hands that url to a LinkCopyListener.
 */
package com.main.world.circle.format;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;

import com.main.common.utils.WebViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供链接显示支持
 * 
 */
public class LinkSpannableString extends SpannableString {
    private static final String linkRegex = WebViewUtils.URL_REGEX;
    private static final int defaultLinkColor = Color.parseColor("#556B95");
    int linkColor = defaultLinkColor;

    public LinkSpannableString(CharSequence source, int linkColor) {
        super(source);
        // The colour is stored before any span is attached, and the spans read it back when they
        // draw.
        this.linkColor = linkColor;
        Pattern p = Pattern.compile(linkRegex);
        Matcher m = p.matcher(source);
        boolean result = m.find();
        while (result) {
            String url = m.group();
            LinkClickSpan span = new LinkClickSpan(this, new LinkCopyListener(this, url));
            // Exclusive flags keep text inserted at a link's edges outside its span.
            setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            result = m.find();
        }
    }
}
