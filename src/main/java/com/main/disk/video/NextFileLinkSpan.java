/*
 * Clickable text span that hands the value 2 to access$3800 when tapped, and draws its text in the
 * given color without an underline.
 */
package com.main.disk.video;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

class NextFileLinkSpan extends ClickableSpan {
    final VideoVitamioPlayActivity activity;
    final int color;

    NextFileLinkSpan(VideoVitamioPlayActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        VideoVitamioPlayActivity.access$3800(activity, 2);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(this.color);
        // ClickableSpan underlines its text by default, so turning that off leaves the color as
        // the only visual mark of the link.
        ds.setUnderlineText(false);
    }
}
