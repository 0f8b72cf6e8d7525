/*
 * Spannable text that turns every match of each regex into a LinkSpan in the app's primary color.
 * A click reports the pattern's index to the listener, not the match, through an
 * IndexClickListener.
 */
package com.main.partner.user.view;

import com.main.common.component.base.LinkSpan;
import com.main.common.component.base.SpannableTextBase;
import com.main.common.utils.TintUtils;
import com.oblefen.androidclient.DiskApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

/**
 * 指定规则的文本替换
 *
 */
public class PatternClickableText extends SpannableTextBase {

    public PatternClickableText(CharSequence text, Action1<Integer> listener, String... patterns) {
        super(text);
        for (int i = 0; i < patterns.length; i++) {
            final Pattern p = Pattern.compile(patterns[i]);
            final Matcher matcher = p.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Every match of one pattern shares index i. For example, with patterns {"A","B"},
                // any "B" reports 1.
                setSpan(new LinkSpan(new IndexClickListener(i, listener), TintUtils.getPrimaryColor(DiskApplication.getInstance())), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

}
