package com.main.world.circle.format;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.SuperscriptSpan;

import androidx.annotation.NonNull;

/**
 * @see {@link android.text.style.SuperscriptSpan}
 */

public class HashtagSuperscript {
    /**
     * get SpannableString from input, and call setSpan method to change text style 
     * @param input
     * @return SpannableString with SuperscriptSpan
     */
    public static SpannableString superscriptAfterHash(@NonNull String input) {
        SpannableString spannableString = new SpannableString(input);
        int indexOf = input.indexOf('#');
        // Only the first '#' counts; everything from it to the end is superscripted.
        if (indexOf != -1) {
            spannableString.setSpan(new SuperscriptSpan(), indexOf, input.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

}
