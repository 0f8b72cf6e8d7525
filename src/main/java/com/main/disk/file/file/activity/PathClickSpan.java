/*
 * Makes path text clickable by handing taps to a wrapped listener. It styles the text with no
 * underline, a white background and a fixed color.
 */
package com.main.disk.file.file.activity;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

 class PathClickSpan extends ClickableSpan implements View.OnClickListener {

    public PathClickSpan(PathSpannableBuilder owner, View.OnClickListener listener) {
        this.owner = owner;
        this.mListener = listener;
    }
    final PathSpannableBuilder owner;

    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs after the default styling so these settings override its underline and link color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.bgColor = Color.WHITE;
        ds.setColor(Color.parseColor("#00a8ff"));
    }

    private final View.OnClickListener mListener;
}
