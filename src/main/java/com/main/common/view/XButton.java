/*
 * A button that builds its background and text colors from styled attributes instead of from
 * drawables. initAttributes reads the radii, fill mode and colors. applyBackground turns them into
 * three shapes in a state list, and applyTextColors turns the text colors into a ColorStateList.
 * In fill mode 0 the body is colored and there is no stroke by default; any other mode gives a
 * transparent body and a stroke in the default colors. onDraw shifts the canvas so the text and
 * the left drawable sit centered as one block.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 有纹理样式 的按钮
 */
public class XButton extends AppCompatButton {

	// 圆角/背景色/描边/描边宽度
	private int cornerRadius, normalColor, pressColor, disableColor, normalStrokeColor, pressStrokeColor, disableStrokeColor, strokeWidth;
	// text各状态颜色
	private int textNormalColor, textPressColor, textDisableColor;
	// 4个角分别自定义圆角
	private int topLeftRadius, topRightRadius, bottomRightRadius,bottomLeftRadius;
	private int fillMode;	//0填充模式，1描线模式

	public XButton(Context context) {
		this(context, null);
	}

	public XButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public XButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initAttributes(context, attrs, defStyle);
	}

	public void initAttributes(Context context, AttributeSet attrs, int defStyle) {
		// onDraw measures its centering shift from the left padding, so the text has to start at
		// the left edge.
		setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);

		 int defRadius = context.getResources().getDimensionPixelSize(R.dimen.x_button_default_radius);
		 int defStrockWidth = context.getResources().getDimensionPixelSize(R.dimen.x_button_default_stroke_width);
		 int defNormalColor = ContextCompat.getColor(context, R.color.x_button_default_background_normal_color);
		 int defPressColor = ContextCompat.getColor(context, R.color.x_button_default_background_press_color);
		 int defDisableColor =  ContextCompat.getColor(context, R.color.x_button_default_background_disable_color);
		int defTextNormalColor = ContextCompat.getColor(context, R.color.x_button_default_text_normal_color);
		int defTextPressColor = ContextCompat.getColor(context, R.color.x_button_default_text_press_color);
		int defTextDisableColor =  ContextCompat.getColor(context, R.color.x_button_default_text_disable_color);

		TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.XButton, defStyle, 0);
		// The four per-corner radii default to 0, which lets createShape fall back to this single
		// radius.
		cornerRadius = a.getDimensionPixelSize(3, defRadius);
		topLeftRadius = a.getDimensionPixelSize(5, 0);
		topRightRadius = a.getDimensionPixelSize(7, 0);
		bottomRightRadius = a.getDimensionPixelSize(4, 0);
		bottomLeftRadius = a.getDimensionPixelSize(6, 0);

		fillMode = a.getInt(8,0);

		// Attributes set by the caller always win, and only the defaults differ between modes. For
		// example, in mode 1 an unset stroke width becomes the default stroke width, while in mode
		// 0 it stays 0 and no stroke is drawn.
		if(fillMode == 0){
			normalColor = a.getColor(1, defNormalColor);
			pressColor = a.getColor(2, defPressColor);
			disableColor = a.getColor(0, defDisableColor);
			normalStrokeColor = a.getColor(10, 0);
			pressStrokeColor = a.getColor(11, 0);
			disableStrokeColor = a.getColor(9, 0);
			// Index 12 holds the stroke width; index 6 is the bottom-left radius read above.
			strokeWidth = a.getDimensionPixelSize(12, 0);
		}else{
			normalColor = a.getColor(1, 0);
			pressColor = a.getColor(2, 0);
			disableColor = a.getColor(0, 0);
			normalStrokeColor = a.getColor(10, defNormalColor);
			pressStrokeColor = a.getColor(11, defPressColor);
			disableStrokeColor = a.getColor(9, defDisableColor);
			strokeWidth = a.getDimensionPixelSize(12, defStrockWidth);
		}

		textNormalColor = a.getColor(14, defTextNormalColor);
		textPressColor = a.getColor(15, defTextPressColor);
		textDisableColor = a.getColor(13, defTextDisableColor);

		// The TypedArray is recycled here because every value has already been copied into fields.
		a.recycle();
		applyBackground();
		applyTextColors();
	}

	private void applyBackground() {
		GradientDrawable normalShape = createShape(normalColor, cornerRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, strokeWidth,normalStrokeColor);
		GradientDrawable pressShape = createShape(pressColor, cornerRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, strokeWidth,pressStrokeColor);
		GradientDrawable disabledShape = createShape(disableColor, cornerRadius, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius, strokeWidth,disableStrokeColor);

		// A StateListDrawable uses the first entry that matches, so a pressed button shows the
		// press shape even when disabled, and the empty state set must come last as the catch-all.
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[] { android.R.attr.state_pressed }, pressShape);
		bg.addState(new int[] { -android.R.attr.state_enabled }, disabledShape);
		bg.addState(new int[] {}, normalShape);

		// Set the background.
		setBackgroundDrawable(bg);
	}

	private void applyTextColors() {
		// Entries are tried in order. Pressed gives the press color, then disabled gives the
		// disable color; of the rest, unchecked gives the normal color and checked gives the press
		// color, so a checked button looks pressed.
		setTextColor(new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { -android.R.attr.state_enabled },
				new int[] { -android.R.attr.state_pressed, -android.R.attr.state_checked },
				new int[] { -android.R.attr.state_pressed, android.R.attr.state_checked } },
				new int[] { textPressColor, textDisableColor, textNormalColor, textPressColor }));
	}

	private GradientDrawable createShape(int color, int radius ,int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius , int strokeWidth , int strokeColor) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);


		// The shared radius is used only when all four corners are 0. Setting any one corner
		// switches to per-corner radii, and corners left at 0 become square.
		if(topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0){
			shape.setCornerRadius(radius);
		}else{
			// Each corner takes two entries, its x and its y radius, and both are set equal so the
			// corners are circular.
			float[] outterR = new float[8];
			outterR[0] = outterR[1] = topLeftRadius;
			outterR[2] = outterR[3] = topRightRadius;
			// The corner radius array runs top-left, top-right, bottom-right, bottom-left, so
			// index 4 takes bottomRightRadius here.
			outterR[4] = outterR[5] = bottomRightRadius;
			outterR[6] = outterR[7] = bottomLeftRadius;
			shape.setCornerRadii(outterR);
		}
		// A width of 0 skips the stroke, so the stroke color has no effect in that case.
		if (strokeWidth != 0) {
			shape.setStroke(strokeWidth ,strokeColor );

		}
		return shape;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		TransformationMethod method = getTransformationMethod();
		String originalText = method != null ? method.getTransformation(getText(), this).toString() : getText().toString();
		Paint paint = getPaint();
		float textWidth = paint.measureText(originalText);
		Drawable drawable = getCompoundDrawables()[0];
		float drawableWidth = drawable != null ? drawable.getIntrinsicWidth() : 0f;
		// The drawable padding counts only when there is both text and a left drawable. For
		// example, a content width of 200, text of 80, a drawable of 24 and padding of 8 leave 88,
		// giving a shift of 44; content wider than the width gives a negative shift.
		float txtRemainderWidth = width - (textWidth + drawableWidth + (textWidth > 0 && drawable != null ? this.getCompoundDrawablePadding() : 0));
		float initialLeftPos = txtRemainderWidth / 2;
		canvas.translate(initialLeftPos, 0);
		super.onDraw(canvas);
	}
}
