/*
 * Mention style drawn without underline in a fixed colour, bold only when fakeBold was requested.
 */
package com.main.world.dynamic.model;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;

/**
 * @某人 Span
 */
class MentionSpan extends ClickableSpan {
    /**
     * Supplies the weak application context used for the network check.
     */
    final MentionParser parser;
    final boolean fakeBold;

    MentionSpan(MentionParser parser, boolean fakeBold) {
        this.parser = parser;
        this.fakeBold = fakeBold;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setFakeBoldText(fakeBold);
        paint.setColor(Color.parseColor("#576b95"));
    }

    @Override
    public void onClick(View v) {

        // When offline, shows the network-error toast using that context.
        if (!NetworkUtils.isNetworkAvailable(parser.contextRef.get())) {
            ToastUtils.showNetworkError(parser.contextRef.get());
            return;
        }
    }
}
