/*
 * Clickable text span that forwards clicks to an optional listener and draws its text in a set
 * color with no underline.
 */
package com.main.common.component.base;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {

    private final View.OnClickListener listener;
    private String colorHex = "#5C82BD";
    private int textColor;

    public LinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    public LinkSpan(View.OnClickListener listener, String colorHex) {
        this.listener = listener;
        this.colorHex = colorHex;
    }

    public LinkSpan(View.OnClickListener listener, int textColor) {
        this.listener = listener;
        this.textColor = textColor;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // A nonzero textColor wins over colorHex, so a color int of 0 falls back to the hex
        // string, which defaults to #5C82BD; Color.parseColor throws on a malformed string.
        ds.setColor(textColor != 0 ? textColor: Color.parseColor(colorHex));
    }
}
