package com.oblefen.androidclient.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;

/**
 * A text whose leading characters can be struck through (a former price, for example).
 */
public class SpannableText extends SpannableString {

    public SpannableText(CharSequence source) {
        super(source);
    }

    /**
     * Strikes through (or clears the strike of) the first length characters, bounded by the text.
     */
    public void setStrikethrough(boolean strike, int length) {
        for (StrikethroughSpan span : getSpans(0, length(), StrikethroughSpan.class)) {
            removeSpan(span);
        }
        if (strike) {
            setSpan(new StrikethroughSpan(), 0, Math.min(length, length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
