/*
 * Wraps text as spannable text and makes each phone-number match clickable through a LinkSpan
 * holding a PhoneClickListener.
 */
package com.main.world.dynamic.view;

import android.text.Spanned;

import com.main.common.component.base.LinkSpan;
import com.main.common.component.base.SpannableTextBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 长文本支持手机号正则匹配
 */
public class PhoneNumberText extends SpannableTextBase {

    public PhoneNumberText(CharSequence text) {
        super(text);
        // Needs a 1, a listed second character and nine digits, not preceded by a digit or slash
        // and not followed by a digit or ".h"/".H"; in a twelve-digit run no start passes the
        // lookbehind, so nothing matches.
        String regex = "(?<![\\d]|[/])1[3|4|5|7|8][0-9]{9}(?![\\d]|\\.[hH])";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String phoneNumber = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            setSpan(new LinkSpan(new PhoneClickListener(phoneNumber)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
