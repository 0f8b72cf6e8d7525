/*
 * Link span with the same behaviour as the first-line span: a click goes to the dialog's callback
 * and not to the URL, and the text draws without underline.
 */
package com.main.common.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

class AgreementSecondLineLinkSpan extends URLSpan
{
    final AgreementDialog dialog;

    AgreementSecondLineLinkSpan(AgreementDialog dialog, String url)
    {
      super(url);

      this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
      if (dialog.callback != null) {
        dialog.callback.onCoreTxtClick();
      }
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
      super.updateDrawState(paint);
      paint.setUnderlineText(false);
      // -1 is the colour int 0xFFFFFFFF, the opaque white background behind the link.
      paint.bgColor = -1;
    }
  }
