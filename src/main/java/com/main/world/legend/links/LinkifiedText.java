/*
 * Text that adds spans on top of what PhoneNumberText sets up. Each match of the compiled pattern
 * becomes tappable through a CopyLinkClickListener, and the first match of a pattern built around
 * the topic key becomes tappable through a TopicLinkClickListener. All of these spans are
 * LinkSpans with exclusive bounds, so text inserted at a span's edge is not covered.
 */
package com.main.world.legend.links;

import android.text.Spannable;
import android.text.TextUtils;

import com.main.common.component.base.LinkSpan;
import com.main.world.dynamic.view.PhoneNumberText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifiedText extends PhoneNumberText {
    public LinkifiedText(CharSequence charSequence, String topicKey) {
        super(charSequence);
        addCopyLinkSpans(charSequence);
        addTopicSpan(charSequence, topicKey);
    }

    private void addCopyLinkSpans(CharSequence text) {
        final Matcher matcher = Pattern.compile("").matcher(text);
        while (matcher.find()) {
            // Only the first capture group goes to the listener, while the span covers the whole
            // match.
            final String url = matcher.group(1);
            final int start = matcher.start();
            final int end = matcher.end();
            setSpan(new LinkSpan(new CopyLinkClickListener(url)), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
    
    private void addTopicSpan(CharSequence text, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // Pattern.quote makes any regex characters in the key match literally, and only the first
        // hit gets a span.
        final Matcher matcher = Pattern.compile("" + Pattern.quote(keyword)
                + "").matcher(text);
        if (matcher.find()) {
            String targetKeyword = matcher.group();
            if (!TextUtils.isEmpty(targetKeyword)) {
                final int start = matcher.start();
                final int end = matcher.end();
                setSpan(new LinkSpan(new TopicLinkClickListener(targetKeyword)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
