/*
 * A ClickableSpan that forwards clicks to a supplied listener and draws its text without underline
 * in the owning LinkSpannableString's link colour.
 */
package com.main.world.circle.format;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 链接点击事件处理
 *
 */
class LinkClickSpan extends ClickableSpan implements View.OnClickListener {
    private final View.OnClickListener clickListener;
    final LinkSpannableString owner;

    public LinkClickSpan(LinkSpannableString linkSpannableString, View.OnClickListener clickListener) {
        this.owner = linkSpannableString;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View widget) {
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // linkColor is read from the owner on each draw, so the span follows whatever value the
        // owner holds at that moment.
        ds.setColor(owner.linkColor);
    }

}
