/*
 * Clickable span that forwards clicks to a supplied listener and draws its links blue without an
 * underline.
 */
package com.main.common.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 处理html规则
 */
class LinkClickSpan extends ClickableSpan implements View.OnClickListener {

    private final View.OnClickListener listener;
    final HtmlTextBuilder owner;

    public LinkClickSpan(HtmlTextBuilder owner, View.OnClickListener onClickListener) {
        this.owner = owner;
        listener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // All behaviour lives in the wrapped listener, which HtmlTextBuilder supplies as a
        // LinkClickListener.
        listener.onClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Applied after super, so these settings override the default underline and link color.
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#2777F8"));//设置链接颜色
    }


}
