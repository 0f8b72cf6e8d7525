package com.oblefen.androidclient.UI.MapCommonUI.Model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Builds a text followed by a suffix drawn in its own colour (the "more" tail of EllipsizeText).
 */
public class SpanTextBuilder {

    private String text;
    private String suffix;
    private int suffixColor;

    public void setup(String text, String suffix, int suffixColor) {
        this.text = text;
        this.suffix = suffix;
        this.suffixColor = suffixColor;
    }

    public CharSequence build() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (text != null) {
            builder.append(text);
        }
        if (suffix != null && suffix.length() > 0) {
            int start = builder.length();
            builder.append(suffix);
            builder.setSpan(new ForegroundColorSpan(suffixColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
