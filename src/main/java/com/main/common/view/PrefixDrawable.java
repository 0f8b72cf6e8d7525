/*
 * Draws a prefix for a PrefixedEditText: an optional icon, a hint string in a copy of the field's
 * text paint, and a vertical line just after the text. The constructor fixes the size once from
 * the icon and the measured text. draw places the text on the field's first-line baseline.
 */
package com.main.common.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidwheelview.dusunboy.github.com.library.d.b_2;

import com.oblefen.androidclient.R;

class PrefixDrawable extends Drawable {
	final PrefixedEditText editText;
	private Paint textPaint;
	private Paint linePaint;
	private Drawable icon;
	private String hint = "";
    private final int textWidth;

	public PrefixDrawable(PrefixedEditText editText, Drawable icon, String hint) {
		super();
		this.editText = editText;
		this.textPaint = new Paint(editText.getPaint());
		// The text colour comes from prefixColors for the drawable state at construction and is
		// not refreshed later.
		this.textPaint.setColor(editText.prefixColors.getColorForState(editText.getDrawableState(),0));
        this.textPaint.setTextSize(editText.getContext().getResources().getDimension(R.dimen.login_input_normal_text_size));
		this.linePaint = new Paint(editText.getPaint());
		this.linePaint.setColor(editText.getResources().getColor(R.color.vertical_line_color));
		this.linePaint.setStrokeWidth(b_2.a(editText.getContext(), 1.0F));
		this.icon = icon;
		this.hint = hint;
		this.textWidth = (int) (textPaint.measureText(this.hint) + b_2.a(editText.getContext(), 8.0F));
		int height = (int) textPaint.getTextSize();
		int font = (int) linePaint.getStrokeWidth() + b_2.a(editText.getContext(), 10.0F);
		// Without an icon, the bounds are the padded text width by the text size. With an icon,
		// the icon width, text width and extra gap add up, and the height is the smaller of the
		// icon height and the text size.
		if (this.icon == null) {
			setBounds(0, 0, textWidth, height);
		} else {
			setBounds(0, 0, this.icon.getIntrinsicWidth() + textWidth + font, Math.min(this.icon.getIntrinsicHeight(), height));
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public void setAlpha(int alpha) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}

	@Override
	public void draw(Canvas canvas) {
		int offset = editText.getLineBounds(0, null);
		if (!editText.isBaselineAligned()) {
			offset = 4 + offset;
		}
		int start = 0;
		if (icon != null) {
			Rect bounds = getBounds();
			// The icon's right edge is its intrinsic width; the text then starts after it plus the
			// field's compound drawable padding.
			icon.setBounds(bounds.left, bounds.top, icon.getIntrinsicWidth(),
					bounds.bottom);
			icon.draw(canvas);
			start = icon.getBounds().right
					+ editText.getCompoundDrawablePadding();
		}
		canvas.drawText(hint, start, canvas.getClipBounds().top + offset,
				textPaint);
		float startX = start + this.textWidth;
		canvas.drawLine(startX, getBounds().top - b_2.a(editText.getContext(), 1.0F), startX, getBounds().bottom + b_2.a(editText.getContext(), 2.0F), linePaint);
	}
}
