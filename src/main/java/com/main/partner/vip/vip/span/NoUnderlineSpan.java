/*
 * Abstract clickable span that leaves onClick to subclasses. When drawn, it fills the background
 * with the app's windowBackGround color, clears the drawable state, and uses the link color
 * without an underline.
 */
package com.main.partner.vip.vip.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public abstract class NoUnderlineSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint paint) {
      paint.bgColor = ContextCompat.getColor(DiskApplication.getInstance().getApplicationContext(),R.color.windowBackGround);
        paint.drawableState = null;
        paint.setColor(paint.linkColor);
        paint.setUnderlineText(false);
    }
}
