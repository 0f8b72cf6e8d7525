/*
 * Draws the text twice in the same place, first with a stroke paint and then with a fill paint, so
 * the glyphs get a colored outline. Both passes use a StaticLayout that is centered and wrapped to
 * the view width. The outline width and color come from setShadowLayer. Each setter that changes
 * shadow, color, size or typeface rebuilds both paints through initPaints.
 */
package com.oblefen.androidclient.mediaplayer.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class OutlineTextView extends TextView {
	private String text = "";
	private TextPaint fillPaint, strokePaint;
	private int ascent = 0;
	private float strokeWidth;
	private int strokeColor;
	private int textColor;
	private float lineSpacingMultiplier = 1.f;
	private float lineSpacingExtra = 0.f;
	private boolean includePad = true;

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	/**
	 * measureText does no wrapping, so outside EXACTLY this is the width of the whole text on one
	 * line plus horizontal padding.
	 */
	private int measureWidth(int measureSpec) {
	    int mode = MeasureSpec.getMode(measureSpec);
	    int specSize = MeasureSpec.getSize(measureSpec);
	    
	    int result = specSize;
	    // EXACTLY keeps the spec size. Otherwise the width is measured from the current text with
	    // the stroke paint, plus padding, and AT_MOST caps it.
	    if (mode != MeasureSpec.EXACTLY) {
		    result=(int) strokePaint.measureText(this.getText().toString()) + this.getPaddingLeft() + this.getPaddingRight();	    	
		    if (mode == MeasureSpec.AT_MOST) {
	    	    result = Math.min(result, specSize);	    	    
		    }
	    }
	    
	    return result;
	}

	/**
	 * Both paints copy the view's current text size and typeface. Only the stroke paint takes
	 * strokeColor and strokeWidth, which setShadowLayer assigns.
	 */
	private void initPaints() {
		fillPaint = new TextPaint();
		fillPaint.setAntiAlias(true);
		fillPaint.setTextSize(this.getTextSize());
		fillPaint.setColor(this.getCurrentTextColor());
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setTypeface(this.getTypeface());

		strokePaint = new TextPaint();
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(this.getTextSize());
		strokePaint.setColor(strokeColor);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setTypeface(this.getTypeface());
		strokePaint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The outline is drawn first so that the fill pass covers the inner part of each stroke
		// and only the outer edge shows.
		StaticLayout outlineLayout = new StaticLayout(this.getText(), strokePaint,
				this.getWidth() ,
				Layout.Alignment.ALIGN_CENTER, lineSpacingMultiplier,
				lineSpacingExtra, includePad);
		outlineLayout.draw(canvas);
		StaticLayout fillLayout = new StaticLayout(this.getText(), fillPaint,
				this.getWidth() ,
				Layout.Alignment.ALIGN_CENTER, lineSpacingMultiplier,
				lineSpacingExtra, includePad);
		fillLayout.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The layout is wrapped at the width measureWidth returns and is used here only to count
		// lines for the height below.
		StaticLayout staticLayout = new StaticLayout(this.getText(),
				strokePaint, this.measureWidth(widthMeasureSpec), Layout.Alignment.ALIGN_CENTER,
				lineSpacingMultiplier, lineSpacingExtra, includePad);
		// This adds room for the stroke on both sides plus one pixel; a stroke width of 3 adds 7.
		int outlineWidth = (int) (2 * strokeWidth + 1);
		int viewWidth = this.measureWidth(widthMeasureSpec) + outlineWidth;

		int mode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);
		int viewHeight = specSize;
		ascent = (int) strokePaint.ascent();
		if (mode != MeasureSpec.EXACTLY) {
			// ascent is negative, so subtracting it adds the height above the baseline. Example:
			// ascent -20, descent 5, no padding, two lines and a stroke of 3 give 25 * 2 + 7 = 57.
			viewHeight = (int)( - ascent +  strokePaint.descent()) + this.getPaddingTop()
					+ this.getPaddingBottom();
			viewHeight = staticLayout.getLineCount() * viewHeight + outlineWidth;
		  if (mode == MeasureSpec.AT_MOST) {
			  viewHeight = Math.min(viewHeight, specSize);
		  }
		}
		setMeasuredDimension(viewWidth, viewHeight);
	}

	@Override
	public void setShadowLayer(float radius, float dx, float dy, int color) {
		super.setShadowLayer(radius, dx, dy, color);
		// The shadow radius becomes the stroke width and the shadow color becomes the outline
		// color.
		this.strokeWidth = radius;
		this.strokeColor = color;
		this.requestLayout();
		this.invalidate();
		initPaints();
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		this.textColor = color;
		this.invalidate();
		initPaints();
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		this.requestLayout();
		this.invalidate();
		initPaints();
	}
	
	@Override
	public void setTypeface(Typeface tf) {
		super.setTypeface(tf);
		this.requestLayout();
		this.invalidate();
		initPaints();
	}
	
	@Override
	public void setTypeface(Typeface tf, int style) {
		super.setTypeface(tf, style);
		this.requestLayout();
		this.invalidate();
		initPaints();
	}
}
