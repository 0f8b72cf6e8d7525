/*
 * Renders an HTML string into the given HtmlTextView and replaces every link span with a
 * LinkClickSpan, so link taps go through LinkClickListener instead of the default URL handling.
 * All of this happens in the constructor, as side effects on the view.
 */
package com.main.common.view;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;

import com.common.log.Logger;

/**
 * 处理html规则
 */
public class HtmlTextBuilder extends SpannableStringBuilder {

    final HtmlTextView view;


    public HtmlTextBuilder(HtmlTextView htmlTextView, String text) {
        view = htmlTextView;
        setHtml(text);
    }

    /**
     * 替换内容
     */
    private void setHtml(String html) {
        // The text is set first and then read back, because the type of text the view stores
        // decides whether spans can be queried.
        view.setText(Html.fromHtml(html));
        CharSequence text = view.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) view.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // All spans are dropped from the copy, including non-link styling from the HTML; only
            // the rebuilt links are added back.
            style.clearSpans();
            for (URLSpan url : urls) {
                int start = sp.getSpanStart(url);
                int stop = sp.getSpanEnd(url);
                // A negative start means the span is not attached, so no link is made for it.
                if (start >= 0) {
                    LinkClickSpan myURLSpan = new LinkClickSpan(this, new LinkClickListener(this, url.getURL()));
                    style.setSpan(myURLSpan, start, stop, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Logger.log("devuser: 链接",url.getURL());
            }
            view.setText(style);
        }
    }
}
