/*
 * Spannable text that marks each phone-number-like match with a colored LinkSpan whose click
 * passes the matched string to PhoneNumberClickListener.
 */
package com.main.world.circle.view;

import android.text.Spannable;

import com.main.common.component.base.LinkSpan;
import com.main.common.component.base.SpannableTextBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberLinkText extends SpannableTextBase {

    private final String linkColor = "#FF00a8ff";

    public PhoneNumberLinkText(CharSequence text) {
        super(text);
        // Matches 7 to 14 digits with an optional bracketed, hyphenated or whitespace prefix; 11
        // digits starting with 1; or three hyphenated groups. No match may follow a digit or
        // slash, or precede a digit or .h.
        Pattern p = Pattern.compile("(?<![\\d]|[/])(\\(\\d{3,4}\\)|\\d{3,4}-|\\s)?\\d{7,14}(?![\\d]|\\.[hH])" +
                "|(?<![\\d]|[/])1[3|4|5|7|8][0-9]{9}(?![\\d]|\\.[hH])" +
                "|(?<![\\d]|[/])\\d{3,4}-\\d{3,4}-\\d{3,4}(?![\\d]|\\.[hH])");

        Matcher m = p.matcher(text);

        // 判断是否有符合规则的内容，如果有就在下面添加点击事件
        while (m.find()) {
            String phoneNumber = m.group();
            int start = m.start();
            int end = m.end();
            setSpan(new LinkSpan(new PhoneNumberClickListener(phoneNumber), linkColor), start, end, Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
