/*
 * Builds a spannable copy of text in which every match of each regex is drawn at 1.8 times the
 * size and in bold.
 */
package com.main.partner.user.view;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本强调替换
 *
 */
public class EmphasizedText extends SpannableString {

    public EmphasizedText(CharSequence text, String... patterns) {
        super(text);
        // Patterns are applied in order, and overlapping matches from different patterns each get
        // their own spans.
        for (int i = 0; i < patterns.length; i++) {
            // Each pattern is compiled again on every construction, and an invalid regex throws
            // PatternSyntaxException here.
            final Pattern p = Pattern.compile(patterns[i]);
            final Matcher matcher = p.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                setSpan(new RelativeSizeSpan(1.8f), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
                setSpan(new StyleSpan(Typeface.BOLD), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
