/*
 * Builds a one-row item from a fixed layout: optional icon, title, subtitle, arrow and divider.
 * Every constructor reads the styled attributes and inflates at once, so the child views exist as
 * soon as construction finishes; the setters afterwards only change text and divider visibility.
 */
package com.main.world.circle.view;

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

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 通用列表项视图：图标、标题、副标题、箭头和分割线
 *
 */
public class FindjobTextView extends LinearLayout {

    /**
     * Fallback sizes in raw pixels; only defaultIconSize is read, as the default for both text
     * sizes.
     */
    final private int defaultPadLeft = 16;
    final private int defaultPadTop = 16;
    final private int defaultPadRight = 16;
    final private int defaultPadBottom = 16;
    final private int defaultIconSize = 16;
    final private int defaultSpacing = 16;

    private String title;
    private String subTitle;
    private int titleSize;
    private int subTitleSize;
    private Drawable icon;
    private ColorStateList titleColor;
    private ColorStateList subTitleColor;
    private boolean showArrow;
    private boolean showDivider;

    ImageView searchIcon;
    TextView titleView;
    TextView subTitleView;
    ImageView arrowIcon;
    View dividerLine;

    /**
     * This constructor inflates the layout with default attribute values when the view is built
     * from code.
     */
    public FindjobTextView(Context context) {
        super(context);
        initAttrs(context, null);
    }

    public FindjobTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    public FindjobTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
    }

    /**
     * 初始化属性，获取xml定义的值
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index into AppStyleables.FindjobTextView, so the numbers must
        // follow that array's order; with null attrs, as from the one-argument constructor, every
        // value takes its default.
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleables.FindjobTextView);
        title = array.getString(8);
        subTitle = array.getString(6);
        titleColor = array.getColorStateList(1);
        subTitleColor = array.getColorStateList(0);
        icon = array.getDrawable(2);
        showArrow = array.getBoolean(3, false);
        showDivider = array.getBoolean(4, false);
        // getDimensionPixelSize gives pixels, which is why setTextSize below uses COMPLEX_UNIT_PX;
        // a missing size becomes 16 px.
        titleSize = array.getDimensionPixelSize(7, defaultIconSize);
        subTitleSize = array.getDimensionPixelSize(5, defaultIconSize);
        array.recycle();

        inflate(context, R.layout.layout_of_findjob_textview, this);
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        // Without an icon attribute the icon keeps the visibility set in the layout.
        if (icon != null) {
            searchIcon.setImageDrawable(icon);
            searchIcon.setVisibility(VISIBLE);
        }
        titleView = (TextView) findViewById(R.id.search_tittle);
        setTextOrHide(titleView, title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        subTitleView = (TextView) findViewById(R.id.search_sub);
        setTextOrHide(subTitleView, subTitle);
        if (subTitleColor != null) {
            subTitleView.setTextColor(subTitleColor);
        } else {
            // A missing subtitle colour falls back to R.color.item_info_color, while a missing
            // title colour keeps the layout's colour.
            subTitleView.setTextColor(getResources().getColor(R.color.item_info_color));
        }
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize);

        arrowIcon = (ImageView) findViewById(R.id.arrow);
        arrowIcon.setVisibility(showArrow ? VISIBLE : GONE);
        dividerLine = findViewById(R.id.divider_line);
        // The divider uses INVISIBLE instead of GONE, so it keeps its space and the row height
        // stays the same whether or not it is shown.
        dividerLine.setVisibility(showDivider ? VISIBLE : View.INVISIBLE);
    }

    /**
     * 判断字符串是否有值，无则隐藏
     */
    private void setTextOrHide(TextView targetView, String targetValue) {
        // Only null hides the view; an empty string still leaves it visible with no text.
        if (targetValue != null) {
            targetView.setVisibility(VISIBLE);
            targetView.setText(targetValue);
        } else {
            targetView.setVisibility(GONE);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Only changes the text; a title view hidden at inflation for a null title stays hidden,
        // unlike setSubTitle, which makes its view visible.
        this.titleView.setText(title);
    }

    /**
     * 设置内容
     */
    public void setSubTitle(String text) {
        this.subTitleView.setVisibility(VISIBLE);
        this.subTitleView.setText(text);
    }

    /**
     * 获取内容
     *
     */
    public String getSubTitle() {
        // Reads the text regardless of visibility, so a hidden subtitle still returns whatever
        // text the view holds.
        return this.subTitleView.getText().toString();
    }

    /**
     * 隐藏分割线
     */
    public void hideDivider() {
        dividerLine.setVisibility(INVISIBLE);
    }

    /**
     * 显示分割线
     */
    public void showDivider() {
        dividerLine.setVisibility(VISIBLE);
    }
}
