/*
 * Clickable span that forwards every click to the listener it wraps and paints its text in a fixed
 * blue without underline.
 */
package com.main.disk.file.uidisk.fragment;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PathClickableSpan extends ClickableSpan implements View.OnClickListener {

    final PathSpannableBuilder builder;
    private final View.OnClickListener clickListener;

    public PathClickableSpan(PathSpannableBuilder builder, View.OnClickListener l) {
        super();
        this.builder = builder;
        clickListener = l;
    }

    @Override
    public void onClick(View widget) {
        clickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // ClickableSpan's default drawing underlines the text and uses the link color, so both are
        // overridden after calling super.
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#00a8ff"));
    }
}
