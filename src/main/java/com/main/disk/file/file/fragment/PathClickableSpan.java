/*
 * Span that makes path text clickable by passing each click to a wrapped View.OnClickListener, and
 * draws that text without an underline in a fixed color.
 */
package com.main.disk.file.file.fragment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PathClickableSpan extends ClickableSpan implements View.OnClickListener {
    final PathSpannableBuilder owner;
    private final View.OnClickListener clickListener;

    public PathClickableSpan(PathSpannableBuilder  owner, View.OnClickListener clickListener) {
        this.owner = owner;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View view) {
        this.clickListener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super runs first because ClickableSpan's default draw state underlines the text and
        // applies the link color. The two calls after it override both.
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
        textPaint.setColor(Color.parseColor("#00a8ff"));
    }
}
