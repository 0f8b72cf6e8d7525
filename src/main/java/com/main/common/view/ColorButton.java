/*
 * Draws a button whose text color comes from a styled attribute and whose rounded background is
 * derived from that color unless one is given. The constructors read colors and corner radii from
 * the ColorButton styleable once and store the radii in fields. They then pass the colors to
 * applyColors, which builds a pressed/normal background StateListDrawable and a matching text
 * ColorStateList. applyColors can be called again later and reuses the stored radii.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 类描述: 文本颜色可自定义,背景根据文本颜色自动淡化 <br/>
 */
public class ColorButton extends AppCompatButton {

    private int textColor;
    private int backgroundColor;

    private int cornerRadius;
    private int cornerRadiusTopLeft;
    private int cornerRadiusTopRight;
    private int cornerRadiusBottomRight;
    private int cornerRadiusBottomLeft;

    public ColorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        setGravity(Gravity.CENTER);
        int defaultTextColor = context.getResources().getColor(R.color.blue_00a8ff);
        int defaultCornerRadius = context.getResources().getDimensionPixelSize(R.dimen.cornerRadiusBigButton);
        // Attributes are read by position in AppStyleables.ColorButton. The per-corner values
        // default to 0, which createCornerDrawable treats as not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.ColorButton, defStyleAttr, 0);
        cornerRadius = typedArray.getDimensionPixelSize(2, defaultCornerRadius);
        cornerRadiusTopLeft = typedArray.getDimensionPixelSize(4, 0);
        cornerRadiusTopRight = typedArray.getDimensionPixelSize(6, 0);
        cornerRadiusBottomRight = typedArray.getDimensionPixelSize(5, 0);
        cornerRadiusBottomLeft = typedArray.getDimensionPixelSize(3, 0);
        textColor = typedArray.getColor(0, defaultTextColor);
        // The background defaults to AppUtils.applyAlpha(textColor, 0.1f), so textColor must be
        // read first, on the line above.
        backgroundColor = typedArray.getColor(1, AppUtils.applyAlpha(textColor, 0.1f));
        typedArray.recycle();
        applyColors(backgroundColor, textColor);
    }

    /**
     * The parameters shadow the fields of the same names, so this method styles with the arguments
     * and leaves the stored colors unchanged.
     */
    public void applyColors(int backgroundColor, int textColor) {
        GradientDrawable normalDrawable = createCornerDrawable(backgroundColor, cornerRadius, cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomLeft);
        GradientDrawable pressedDrawable = createCornerDrawable(AppUtils.applyAlpha(backgroundColor, 0.7f), cornerRadius, cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomLeft);

        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. Pressed, checked and selected
        // all get the 0.7-alpha drawable, and the empty state set, which matches anything, must
        // stay last.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        setBackgroundDrawable(stateListDrawable);

        // Every state falls into exactly one row: pressed hits the first, and otherwise checked
        // decides between the second and third, so a checked, unpressed button gets the 0.7-alpha
        // color.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_pressed, -android.R.attr.state_checked},
                new int[]{-android.R.attr.state_pressed, android.R.attr.state_checked}
        };

        int[] colorArgs = new int[]{AppUtils.applyAlpha(textColor, 0.7f),
                textColor, AppUtils.applyAlpha(textColor, 0.7f)};
        ColorStateList colorStateList = new ColorStateList(states, colorArgs);
        setTextColor(colorStateList);
    }

    private GradientDrawable createCornerDrawable(int backgroundColor, int defaultCornerRadius, int cornerRadiusTopLeft, int cornerRadiusTopRight, int cornerRadiusBottomRight, int cornerRadiusBottomLeft) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // Any nonzero corner switches to per-corner radii and the uniform radius is ignored; with
        // only the top-left set to 8, that corner is 8 and the other three are square.
        if (cornerRadiusTopLeft == 0 && cornerRadiusTopRight == 0 && cornerRadiusBottomRight == 0 && cornerRadiusBottomLeft == 0) {
            drawable.setCornerRadius(defaultCornerRadius);
        } else {
            // GradientDrawable takes an x,y pair per corner in top-left, top-right, bottom-right,
            // bottom-left order, hence each value appears twice.
            drawable.setCornerRadii(new float[]{cornerRadiusTopLeft, cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusTopRight, cornerRadiusBottomRight, cornerRadiusBottomRight, cornerRadiusBottomLeft, cornerRadiusBottomLeft});
        }
        return drawable;
    }
}
