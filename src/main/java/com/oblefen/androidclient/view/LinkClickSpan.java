package com.oblefen.androidclient.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The link span of a NoneUnderLineTextView: drawn in the link colour without an underline,
 * a click goes to the view's click listener.
 */
class LinkClickSpan extends ClickableSpan {

    private final NoneUnderLineTextView textView;
    private final String text;

    LinkClickSpan(NoneUnderLineTextView textView, String text) {
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        if (textView.clickListener != null) {
            textView.clickListener.onClick(textView);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
