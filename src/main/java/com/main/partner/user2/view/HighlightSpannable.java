package com.main.partner.user2.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * Text whose parts matching the given patterns are clickable; a click reports the index of the
 * pattern that matched.
 */
public class HighlightSpannable extends SpannableString {

    public HighlightSpannable(String source, Action1<Integer> listener, String[] regex) {
        super(source);
        if (regex == null) {
            return;
        }
        for (int i = 0; i < regex.length; i++) {
            final int position = i;
            Matcher matcher = Pattern.compile(regex[i]).matcher(source);
            while (matcher.find()) {
                setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.call(position);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
