/*
 * A clickable span that does nothing on click but styles its text. It removes the underline and
 * sets a 14 dp text size, resolved through the application context, and a fixed colour.
 */
package com.main.partner.message.helper;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.DiskApplication;

final class PlainLinkSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The superclass applies link colour and underline first, so the lines after it must run
        // afterwards to override them.
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setTextSize(AppUtils.dpToPx(DiskApplication.getInstance().getApplicationContext(),14));
        paint.setColor(Color.parseColor("#AB0404"));
    }
}
