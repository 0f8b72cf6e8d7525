/*
 * Button that paints its own rounded background and text colors from attributes. readAttributes
 * loads radii, stroke, mode and colors, and applyColors builds a state-list background plus a
 * ColorStateList for the text. Mode 0 is a filled button; any other mode gives a transparent fill
 * with a stroke drawn in the text color. setStrokeWidth and setBackgroundAndTextColor update the
 * fields and rebuild through applyColors.
 */
package com.oblefen.androidclient.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.utils.ClickUtils;

public class RoundedButton extends Button {

    private int cornerRadius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private int mode;
    private int strokeWidth;
    private int backgroundColor;
    private int textColor;

    public RoundedButton(Context context) {
        this(context, null);
    }

    public RoundedButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs, defStyle);
    }


    public void setStrokeWidth(float strokeWidthDIP) {
        strokeWidth = com.oblefen.androidclient.utils.NetworkUtils3.dp2px(getContext(), strokeWidthDIP);
        // Reapplies the stored fields, so colors passed straight to applyColors are replaced by
        // the saved ones.
        applyColors(backgroundColor, textColor);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        int defaultColor = context.getResources().getColor(R.color.common_orange);
        setGravity(Gravity.CENTER);
        int defaultRadius = context.getResources().getDimensionPixelSize(R.dimen.cornerRadiusButton);
        TypedArray array = context.obtainStyledAttributes(attrs, AppResources.Styleable.RoundedButton, defStyle, 0);
        cornerRadius = array.getDimensionPixelSize(2, defaultRadius);
        topLeftRadius = array.getDimensionPixelSize(4, 0);
        bottomLeftRadius = array.getDimensionPixelSize(3, 0);
        topRightRadius = array.getDimensionPixelSize(6, 0);
        bottomRightRadius = array.getDimensionPixelSize(5, 0);
        mode = array.getInt(8, 0);
        // The stroke defaults to 0 in filled mode and to the global_of_divider dimension
        // otherwise; a width set in XML is kept in either mode.
        strokeWidth = array.getDimensionPixelSize(7, mode == 0 ? 0 : context.getResources().getDimensionPixelSize(R.dimen.global_of_divider));
        // Outlined mode ignores any background color attribute and uses 0, a fully transparent
        // fill, and its text defaults to common_orange instead of white.
        backgroundColor = mode == 0 ? array.getColor(1, defaultColor) : 0;
        textColor = array.getColor(0, mode == 0 ? Color.WHITE : defaultColor);
        array.recycle();

        applyColors(backgroundColor, textColor);

    }


    public void setBackgroundAndTextColor(int color) {
        backgroundColor = mode == 0 ? color : 0;
        // In filled mode the color becomes the fill and the text turns white; otherwise it becomes
        // the text and stroke color over a transparent fill.
        textColor = mode == 0 ? 0xffffffff : color;

        applyColors(backgroundColor, textColor);
    }


    public void applyColors(int bgColor, int textColor) {

        GradientDrawable bgDrawable = createDrawable(bgColor, cornerRadius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, strokeWidth, textColor);
        // The pressed variant runs both the fill and the text color through ClickUtils.adjustColor
        // with 0.7, and its stroke follows the adjusted text color.
        GradientDrawable pressedDrawable = createDrawable(ClickUtils.adjustColor(bgColor, 0.7f), cornerRadius, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, strokeWidth, ClickUtils.adjustColor(textColor, 0.7f));


        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_checked}, pressedDrawable);
        stateDrawable.addState(new int[]{android.R.attr.state_selected}, pressedDrawable);

        // StateListDrawable uses the first matching state set, so the empty set must come last as
        // the fallback.
        stateDrawable.addState(new int[]{}, bgDrawable);
        setBackgroundDrawable(stateDrawable);

        // A button that is selected but neither pressed nor checked gets the pressed background
        // while its text keeps the normal color.
        ColorStateList cl = new ColorStateList(new int[][]{
                {android.R.attr.state_pressed},
                {-android.R.attr.state_pressed, -android.R.attr.state_checked},
                {-android.R.attr.state_pressed, android.R.attr.state_checked}
        }, new int[]{
                ClickUtils.adjustColor(textColor, 0.7f),
                textColor,
                ClickUtils.adjustColor(textColor, 0.7f)
        });
        setTextColor(cl);
    }

    @SuppressWarnings("deprecation")
    private GradientDrawable createDrawable(int inColor, int corners, int tlc, int trc, int brc, int blc, int stroke,
                                            int strokeColor) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(inColor);
        // Per-corner radii win when any is non-zero, and cornerRadius is then ignored: topLeft 8
        // with the rest 0 rounds only the top-left corner.
        if (tlc == 0 && trc == 0 && brc == 0 && blc == 0)
            d.setCornerRadius(corners);
        else {
            d.setCornerRadii(new float[]{tlc, tlc, trc, trc, brc, brc, blc, blc});
        }

        if (stroke != 0) {
            d.setStroke(stroke, strokeColor);
        }

        return d;
    }


}
