/*
 * Builds a row from layout_of_findjob_textview with an optional left icon, a title, a subtitle, an
 * arrow and a divider. All of these are configured from XML attributes while the view is
 * constructed. readAttributes copies the attribute values, inflates the layout into this view and
 * applies the values to the children. The public setters then change the title, subtitle and
 * divider.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

/**
 * 找工作搜索框的自定义TextView，如果显示图标左侧可添加图标，顶部为主标题，底部为副标题
 *
 */
public class FindjobTextView extends LinearLayout {
    /**
     * Fields are assigned only in readAttributes. Every constructor calls it.
     */
    ImageView searchIcon;
    TextView titleView;
    TextView subTitleView;
    ImageView arrowView;
    View dividerLine;
    private Drawable icon;
    private String title;
    private String subTitle;
    private ColorStateList titleColor;
    private ColorStateList subTitleColor;
    private boolean showArrow;
    private boolean showDivider;
    private int titleSize;
    private int subTitleSize;
    private final int defaultSize1 = 16;
    private final int defaultSize2 = 16;
    private final int defaultSize3 = 16;
    private final int defaultSize4 = 16;
    private final int defaultSize5 = 16;
    private final int defaultSize6 = 16;

    public FindjobTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public FindjobTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public FindjobTextView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    private void readAttributes(Context context, AttributeSet attributes) {
        TypedArray a = context.obtainStyledAttributes(attributes, AppResources.Styleable.FindjobTextView);

        // Absent strings are null, which hides the matching text view below.
        title = a.getString(3);
        subTitle = a.getString(4);
        titleColor = a.getColorStateList(0);
        subTitleColor = a.getColorStateList(1);
        icon = a.getDrawable(2);
        showArrow = a.getBoolean(5, false);
        showDivider = a.getBoolean(6, false);
        // getDimensionPixelSize converts a value given in sp or dp to pixels, for example 14sp at
        // a scale of 3 becomes 42, so it is applied with COMPLEX_UNIT_PX; when absent, the default
        // of 16 is taken as pixels.
        titleSize = a.getDimensionPixelSize(7, defaultSize1);
        subTitleSize = a.getDimensionPixelSize(8, defaultSize2);
        a.recycle();

        // Inflation follows the attribute reads, and every child is looked up before anything is
        // applied to it.
        inflate(context, R.layout.layout_of_findjob_textview, this);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        // Without an icon attribute, the icon keeps the visibility set in the layout.
        if (icon != null) {
            searchIcon.setImageDrawable(icon);
            searchIcon.setVisibility(View.VISIBLE);
        }
        titleView = (TextView) findViewById(R.id.search_tittle);
        setTextOrHide(titleView, title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        subTitleView = (TextView) findViewById(R.id.search_sub);
        setTextOrHide(subTitleView, subTitle);
        // An unset subtitle color falls back to item_info_color, while an unset title color leaves
        // the layout's color.
        if (subTitleColor != null) {
            subTitleView.setTextColor(subTitleColor);
        } else {
            subTitleView.setTextColor(getResources().getColor(R.color.item_info_color));
        }
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);
        arrowView = (ImageView) findViewById(R.id.arrow);
        arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        dividerLine = findViewById(R.id.divider_line);
        // The divider uses INVISIBLE, not GONE, so its space is kept whether the line shows or
        // not; the arrow uses GONE and frees its space.
        dividerLine.setVisibility(showDivider ? View.VISIBLE : View.INVISIBLE);

    }

    private void setTextOrHide(TextView change, String setText) {
        // Null hides the view; an empty string keeps it visible with no text.
        if (setText != null) {
            change.setVisibility(View.VISIBLE);
            change.setText(setText);
        } else {
            change.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        // Visibility is left unchanged, so a title hidden for lack of an attribute stays hidden.
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        // Unlike setTitle, this makes the subtitle visible even if it was hidden at construction.
        subTitleView.setVisibility(VISIBLE);
        subTitleView.setText(subTitle);
    }

    public String getSubTitle() {
        // Returns whatever the subtitle view holds, which is an empty string if nothing was ever
        // set.
        return subTitleView.getText().toString();
    }

    public void hideDivider() {
        dividerLine.setVisibility(INVISIBLE);
    }

    public void showDivider() {
        dividerLine.setVisibility(VISIBLE);
    }

}
