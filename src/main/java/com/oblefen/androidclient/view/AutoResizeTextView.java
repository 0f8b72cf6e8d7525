package com.oblefen.androidclient.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.main.common.utils.LogUtils;

public class AutoResizeTextView extends TextView {

	/**
	 * Set when text or size changes; the next onLayout reads it and autoResize clears it.
	 */
	private boolean needsResize = false;
	private float maxTextSize = 0;
	/**
	 * The minimum and the 2-unit step are in pixels, because autoResize applies sizes with
	 * COMPLEX_UNIT_PX.
	 */
	private float minTextSize = 20;
	private float lineSpacingMultiplier = 1.0f;
	private float lineSpacingExtra = 0.0f;
	private boolean addEllipsis = true;
	private float originalTextSize;

	private OnResizeListener resizeListener;

	
	
	public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		originalTextSize = getTextSize();
		
	}

	public AutoResizeTextView(Context context) {
		this(context, null);
	}

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
		// Any text change restores the original size, so shrinking starts again from full size.
		needsResize = true;
		resetTextSize();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			needsResize = true;
		}
	}
	
	public void setOnResizeListener(OnResizeListener listener) {
		resizeListener = listener;
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// Keeps the base size in sync with explicit changes; autoResize bypasses this setter.
		originalTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		originalTextSize = getTextSize();
	}

	@Override
	public void setLineSpacing(float add, float mult) {
		super.setLineSpacing(add, mult);
		lineSpacingMultiplier = mult;
		lineSpacingExtra = add;
	}

	public void setMaxTextSize(float maxTextSize) {
		this.maxTextSize = maxTextSize;
		requestLayout();
		invalidate();
	}

	public float getMaxTextSize() {
		return maxTextSize;
	}

	public void setMinTextSize(float minTextSize) {
		this.minTextSize = minTextSize;
		requestLayout();
		invalidate();
	}

	public float getMinTextSize() {
		return minTextSize;
	}

	public void setAddEllipsis(boolean addEllipsis) {
		this.addEllipsis = addEllipsis;
	}

	public boolean getAddEllipsis() {
		return addEllipsis;
	}
	
	public void resetTextSize() {
		if (originalTextSize > 0) {
			super.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
			// This overwrites a max set by setMaxTextSize with the original size.
			maxTextSize = originalTextSize;
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        LogUtils.log("AutoResizeTextView onLayout ");
		if (changed || needsResize) {
            LogUtils.log("AutoResizeTextView onLayout mNeedsResize");
			// Compound padding includes compound drawables, so this is the space left for the text
			// itself.
			int widthLimit = (right - left) - getCompoundPaddingLeft() - getCompoundPaddingRight();
			int heightLimit = (bottom - top) - getCompoundPaddingBottom() - getCompoundPaddingTop();
			autoResize(widthLimit, heightLimit);
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	public void autoResize(int width, int height) {
		CharSequence text = getText();
		// Do not resize if the view does not have dimensions or there is no text
		if (text == null || text.length() == 0 || height <= 0 || width <= 0 || originalTextSize == 0) {
			return;
		}

		// Apply the transformation method, if any
		if (getTransformationMethod() != null) {
			text = getTransformationMethod().getTransformation(text, this);	
		}

		// Get the text view's paint object
		TextPaint textPaint = getPaint();

		// Store the current text size
		float oldTextSize = textPaint.getTextSize();

		// If there is a max text size set, use the lesser of that and the default text size
		float targetTextSize = maxTextSize > 0 ? Math.min(originalTextSize, maxTextSize) : originalTextSize;

		// Get the required text height
		int textHeight = measureTextHeight(text, textPaint, width, targetTextSize);

		// Until we either fit within our text view or we had reached our min text size, incrementally try smaller sizes
		while (textHeight > height && targetTextSize > minTextSize) {
			// Shrinks in steps of 2 px without going below the minimum, e.g. 30 → 28 → … → 20.
			targetTextSize = Math.max(targetTextSize - 2, minTextSize);
			textHeight = measureTextHeight(text, textPaint, width, targetTextSize);
		}

		// If we had reached our minimum text size and still don't fit, append ellipsis
		if (addEllipsis && targetTextSize == minTextSize && textHeight > height) 
		{
			// Draw using a static layout
			StaticLayout layout = new StaticLayout(text, new TextPaint(textPaint), width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, false);
			// Check that we have a least one line of rendered text
			if (layout.getLineCount() > 0) 
			{
				// Since the line at the specific vertical position would be cut off, we must trim up to the previous line
				int lastLine = layout.getLineForVertical(height) - 1;
				// If the text would not even fit on a single line, clear it
				if (lastLine < 0) {
					setText("");
				} else {
					// Otherwise, trim to the previous line and add an ellipsis
					int start = layout.getLineStart(lastLine);
					int end = layout.getLineEnd(lastLine);
					float lineWidth = layout.getLineWidth(lastLine);
					float ellipseWidth = textPaint.measureText("...");

					// Trim characters off until we have enough room to draw the ellipsis
					while (width < lineWidth + ellipseWidth) {
						lineWidth = textPaint.measureText(text.subSequence(start, --end + 1).toString());
					}
					setText(text.subSequence(0, end) + "...");
				}
			}
		}

		// Apply the target text size and restore the line spacing
		super.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
		// Reapplying the spacing keeps the layout parameters consistent with the values used in
		// measurement.
		setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        LogUtils.log("AutoResizeTextView onLayout oldTextSize="+oldTextSize + "  targetTextSize="+targetTextSize);
		// Notify the listener if registered
		if (resizeListener != null) 
		{
			resizeListener.onResize(this, oldTextSize, targetTextSize);
		}

		// Reset force resize flag
		needsResize = false;
	}

	// Set the text size of the text paint object and use a static layout to render text off screen before measuring
	private int measureTextHeight(CharSequence source, TextPaint paint, int width, float textSize) {
		// Update the text paint object
		TextPaint textPaintCopy = new TextPaint(paint);
		textPaintCopy.setTextSize(textSize);

		// Draw using a static layout
		StaticLayout layout = new StaticLayout(source, textPaintCopy, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier, lineSpacingExtra, true);
		return layout.getHeight();
	}

	public interface OnResizeListener {
		public void onResize(TextView v, float oldSize, float newSize);
	}
}
