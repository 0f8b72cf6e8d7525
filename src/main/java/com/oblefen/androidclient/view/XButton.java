/*
 * Builds an AppCompat button whose background and text color come from generated state lists
 * rather than a drawable resource. Every constructor ends in initAttributes, which reads corner,
 * color, stroke and mode values from the XButton styleable with resource defaults, then runs
 * updateBackground and updateTextColor once. Changing a field later has no visible effect unless
 * those two run again. Backgrounds are three GradientDrawables from createBackground, for the
 * pressed, disabled and normal states. onDraw shifts the canvas so the left compound drawable and
 * the text sit centered as a group within the padded width.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatButton;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

/**
 * 自定义Button
 */

public class XButton extends AppCompatButton {

    /**
     * When any of the four per-corner radii is nonzero, createBackground uses those four and
     * ignores cornerRadius, and corners left at 0 are then square.
     */
    private int cornerRadius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius;
    private int normalBackgroundColor, pressedBackgroundColor, disabledBackgroundColor;
    private int normalTextColor, pressedTextColor, disabledTextColor;
    private int normalStrokeColor, pressedStrokeColor, disabledStrokeColor;
    private int strokeWidth;
    /**
     * Read from styleable index 15: 0 gives filled backgrounds with an optional stroke, and any
     * other value gives transparent fills with the default colors moved onto the stroke.
     */
    private int mode;

    public XButton(Context context) {
        this(context, null);
    }

    public XButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so attributes are read exactly once per instance, after the
     * AppCompatButton setup.
     */
    public XButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Left gravity makes the text start at the left padding; onDraw relies on that start point
        // when it translates the canvas to center the content.
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        int defaultCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.x_button_default_radius);
        int defaultStrokeWidth = context.getResources().getDimensionPixelSize(R.dimen.x_button_default_stroke_width);

        int defaultNormalBackgroundColor = ContextCompat.getColor(context, R.color.x_button_default_background_normal_color);
        int defaultPressedBackgroundColor = ContextCompat.getColor(context, R.color.x_button_default_background_press_color);
        int defaultDisabledBackgroundColor = ContextCompat.getColor(context, R.color.x_button_default_background_disable_color);

        int defaultNormalTextColor = ContextCompat.getColor(context, R.color.x_button_default_text_normal_color);
        int defaultPressedTextColor = ContextCompat.getColor(context, R.color.x_button_default_text_press_color);
        int defaultDisabledTextColor = ContextCompat.getColor(context, R.color.x_button_default_text_disable_color);

        // Values are read by index into the styleable array, so each index below must match the
        // attribute order that array declares.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResources.Styleable.XButton, defStyle, 0);
        cornerRadius = a.getDimensionPixelSize(0, defaultCornerRadius);
        topLeftRadius = a.getDimensionPixelSize(2, 0);
        topRightRadius = a.getDimensionPixelSize(4, 0);
        bottomLeftRadius = a.getDimensionPixelSize(1, 0);
        bottomRightRadius = a.getDimensionPixelSize(3, 0);
        mode = a.getInt(15, 0);

        // In mode 0 the default stroke width is 0, so no stroke is drawn unless one is set in XML.
        if (mode == 0) {
            normalBackgroundColor = a.getColor(6, defaultNormalBackgroundColor);
            pressedBackgroundColor = a.getColor(7, defaultPressedBackgroundColor);
            disabledBackgroundColor = a.getColor(8, defaultDisabledBackgroundColor);
            normalStrokeColor = a.getColor(9, Color.TRANSPARENT);
            pressedStrokeColor = a.getColor(10, Color.TRANSPARENT);
            disabledStrokeColor = a.getColor(11, Color.TRANSPARENT);
            strokeWidth = a.getDimensionPixelSize(5, 0);
        } else {//纯边线模式
            normalBackgroundColor = a.getColor(6, Color.TRANSPARENT);
            pressedBackgroundColor = a.getColor(7, Color.TRANSPARENT);
            disabledBackgroundColor = a.getColor(8, Color.TRANSPARENT);
            // In the stroke-only branch the default background colors are reused as stroke colors,
            // and strokeWidth falls back to the dimension resource so the outline shows without
            // extra attributes.
            normalStrokeColor = a.getColor(9, defaultNormalBackgroundColor);
            pressedStrokeColor = a.getColor(10, defaultPressedBackgroundColor);
            disabledStrokeColor = a.getColor(11, defaultDisabledBackgroundColor);
            strokeWidth = a.getDimensionPixelSize(5, defaultStrokeWidth);
        }

        normalTextColor = a.getColor(12, defaultNormalTextColor);
        pressedTextColor = a.getColor(13, defaultPressedTextColor);
        disabledTextColor = a.getColor(14, defaultDisabledTextColor);

        // recycle must come after the last read, because the TypedArray cannot be used afterwards.
        a.recycle();

        updateBackground();
        updateTextColor();
    }

    @SuppressWarnings("ResourceAsColor")
    private void updateBackground() {
        // Each state gets its own drawable with the same shape and stroke width but its own fill
        // and stroke color.
        GradientDrawable normalBg = createBackground(normalBackgroundColor, cornerRadius, topLeftRadius,
                topRightRadius, bottomRightRadius, bottomLeftRadius, strokeWidth, normalStrokeColor);
        GradientDrawable pressedBg = createBackground(pressedBackgroundColor, cornerRadius, topLeftRadius,
                topRightRadius, bottomRightRadius, bottomLeftRadius, strokeWidth, pressedStrokeColor);
        GradientDrawable disabledBg = createBackground(disabledBackgroundColor, cornerRadius, topLeftRadius,
                topRightRadius, bottomRightRadius, bottomLeftRadius, strokeWidth, disabledStrokeColor);

        // StateListDrawable picks the first entry whose state set matches, so pressed wins over
        // disabled, and the empty set must be last as the catch-all for the normal look.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressedBg);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, disabledBg);
        drawable.addState(new int[]{}, normalBg);

        setBackgroundDrawable(drawable);
    }

    /**
     * ColorStateList also takes the first match, so a pressed button shows the pressed color even
     * when disabled. The last two rows cover every enabled, non-pressed case: a checked button
     * gets the pressed color and an unchecked one gets the normal color.
     */
    private void updateTextColor() {
        ColorStateList textColorList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                        new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}

                },
                new int[]{pressedTextColor, disabledTextColor, normalTextColor, pressedTextColor}
        );

        setTextColor(textColorList);
    }

    private GradientDrawable createBackground(int color, int cornerRadius,
                                              int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius,
                                              int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // Example: only topLeftRadius = 8 gives radii {8,8,0,0,0,0,0,0}, a single rounded corner,
        // while all four at 0 falls back to cornerRadius for every corner.
        if (!(topLeftRadius == 0 && topRightRadius == 0 && bottomRightRadius == 0 && bottomLeftRadius == 0)) {
            // GradientDrawable expects x and y radius pairs in the order top-left, top-right,
            // bottom-right, bottom-left, so each value is repeated.
            float[] radii = new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(cornerRadius);
        }

        // Skipping setStroke at width 0 leaves the drawable without any outline, whatever the
        // stroke color.
        if (strokeWidth != 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }

        return drawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the unused inner width becomes a horizontal shift. Example: width 200 with
        // paddings 10 and 10 gives space 180; text 60, drawable 24 and drawable padding 8 use 92,
        // so the canvas moves right by 44.
        float space = getWidth() - getPaddingLeft() - getPaddingRight();
        //文本长度
        TransformationMethod method = getTransformationMethod();
        // Measures the text as it will be displayed, such as masked characters, so the width
        // matches what super.onDraw paints.
        CharSequence text = method != null ? method.getTransformation(getText(), this) : getText();
        float textWidth = getPaint().measureText(text.toString());
        //小图标长度
        Drawable d = getCompoundDrawables()[0];
        int drawableWidth = d != null ? d.getIntrinsicWidth() : 0;
        //drawable padding
        float drawablePadding = 0;
        // The drawable padding only separates icon and text, so it is counted only when both are
        // present.
        if (textWidth > 0 && (d != null)) {
            drawablePadding = getCompoundDrawablePadding();
        }

        // If the content is wider than space, the value goes negative and the content shifts left
        // past the padding.
        float padding = (space - (drawablePadding + (drawableWidth + textWidth))) / 2;
        canvas.translate(padding, 0);

        super.onDraw(canvas);
    }
}
