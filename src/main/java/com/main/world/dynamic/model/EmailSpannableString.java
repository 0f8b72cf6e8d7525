/*
 * Builds spannable text in which each substring matching Android's Patterns.EMAIL_ADDRESS gets a
 * LinkSpan whose click starts an email to that address.
 */
package com.main.world.dynamic.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.util.Patterns;

import com.main.common.component.base.LinkSpan;

import java.util.regex.Matcher;

public class EmailSpannableString extends SpannableString {

    public EmailSpannableString(CharSequence text) {
        super(text);
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(text);
        // Matches are taken left to right, and each span covers exactly one match. The
        // exclusive-exclusive flag keeps a span from growing when text is inserted at either edge.
        for (boolean b = matcher.find(); b; b = matcher.find()) {
            final String span = matcher.group();
            final int start = matcher.start();
            final int end = matcher.end();
            EmailClickListener clickSpan = new EmailClickListener(span);
            setSpan(new LinkSpan(clickSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same scan, except each LinkSpan is also given defaultColor.
     */
    public EmailSpannableString(CharSequence text, String defaultColor) {
        super(text);
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(text);
        for (boolean b = matcher.find(); b; b = matcher.find()) {
            final String span = matcher.group();
            final int start = matcher.start();
            final int end = matcher.end();
            EmailClickListener clickSpan = new EmailClickListener(span);
            setSpan(new LinkSpan(clickSpan, defaultColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

}
