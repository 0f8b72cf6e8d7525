/*
 * Link span that sends a click to the dialog's callback instead of opening its URL, and draws its
 * text with no underline on a white background.
 */
package com.main.common.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

class AgreementFirstLineLinkSpan extends URLSpan
{
    final AgreementDialog dialog;

    AgreementFirstLineLinkSpan(AgreementDialog dialog, String url)
    {
      super(url);

      this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
      // When the dialog has no callback, a click does nothing.
      if (dialog.callback != null) {
        dialog.callback.onCoreTxtClick();
      }
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
      super.updateDrawState(paint);
      paint.setUnderlineText(false);
      // -1 is the colour int 0xFFFFFFFF, which is opaque white.
      paint.bgColor = -1;
    }
  }
