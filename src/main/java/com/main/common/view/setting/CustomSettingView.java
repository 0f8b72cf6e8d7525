/*
 * The base settings row extended by CustomSettingNoArrowView, CustomSettingProgressView and
 * CustomSwitchSettingView. The constructor reads the title, subtitle, their pixel sizes and
 * colours, a switch colour, an icon, an arrow flag and a divider value from the CommonView
 * styleable. It then inflates the row layout into itself and binds every child into protected
 * fields. Subclasses run their own setup after this constructor returns, so those fields are
 * already bound. The toggle and progress bar start hidden.
 */
package com.main.common.view.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.main.common.utils.CommonUtils;
import com.main.common.view.ToggleButton;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CustomSettingView extends RelativeLayout {

    protected TextView subTitleView;
    protected ProgressBar progressBar;
    protected float subTitleTextSize;
    protected ImageView arrowView;
    protected View lineView;
    protected TextView titleView;
    protected float titleTextSize;
    protected String title;
    protected Drawable icon;
    protected ToggleButton switcher;
    protected ImageView iconView;
    protected String subTitle;
    /**
     * Both defaults are in sp and are converted to pixels in initView when the size attributes are
     * absent.
     */
    protected final int defaultTitleTextSize = 18;
    protected final int defaultSubTitleTextSize = 16;
    protected final int defaultPadding = 10;
    private ColorStateList titleColor;
    private ColorStateList subTitleColor;
    private RelativeLayout contentLayout;
    private int switchColor;
    /**
     * Read once at construction; when it is false the arrow is made INVISIBLE rather than GONE, so
     * it keeps its space in the layout.
     */
    private boolean showArrow;

    public CustomSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public String getSubTitle() {
        // Never returns null; an unset subtitle reads as an empty string.
        return subTitle != null ? subTitle : "";
    }

    private void initView(final Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.CommonView, 0, 0);

        title = typedArray.getString(5);
        // For example, with no size attribute and a scaledDensity of 3, 18 sp becomes 54 px; both
        // sizes are therefore applied with COMPLEX_UNIT_PX below.
        titleTextSize = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTitleTextSize, getContext().getResources().getDisplayMetrics()));
        titleColor = typedArray.getColorStateList(11);

        subTitle = typedArray.getString(8);
        subTitleTextSize = typedArray.getDimensionPixelSize(10, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultSubTitleTextSize, getContext().getResources().getDisplayMetrics()));
        subTitleColor = typedArray.getColorStateList(9);

        switchColor = typedArray.getColor(1, 0);
        icon = typedArray.getDrawable(2);
        showArrow = typedArray.getBoolean(0, false);

        int line = typedArray.getInteger(3, 0);

        // The array must be recycled once reading is done, before the layout is inflated.
        typedArray.recycle();

        inflate(context, R.layout.item_of_setting_layout, this);

        contentLayout = findViewById(R.id.content);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        if(titleColor != null){
            titleView.setTextColor(titleColor);
        }
        titleView.setVisibility(VISIBLE);

        subTitleView = findViewById(R.id.sub_title_tv);
        subTitleView.setText(subTitle);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleTextSize);
        if(subTitleColor != null){
            subTitleView.setTextColor(subTitleColor);
        }

        arrowView = findViewById(R.id.arrow);
        switcher = findViewById(R.id.switcher);
        // Zero is the unset marker from the default above, so the toggle then keeps its own on
        // colour.
        if(switchColor != 0){
            switcher.setOnColor(switchColor);
        }
        switcher.setVisibility(GONE);
        progressBar = findViewById(android.R.id.progress);
        progressBar.setVisibility(GONE);

        lineView = findViewById(R.id.line);
        // Zero, the default when the attribute is absent, hides the divider; any other value shows
        // it.
        lineView.setVisibility(line == 0 ? GONE : VISIBLE);
        arrowView.setVisibility(showArrow ? VISIBLE : INVISIBLE);
        // Bound but not filled here; the icon read above is applied only by subclasses such as
        // CustomSwitchSettingView.
        iconView = findViewById(R.id.icon);
    }

    public void setTitle(String t) {
        if(titleView != null){
            this.title = t;
            titleView.setText(title);
        }
    }

    public void setSubTitle(String n) {
        if(subTitleView != null){
            this.subTitle = n;
            subTitleView.setText(subTitle);
        }
    }

    /**
     * Each argument is a drawable resource id, with 0 meaning none, and the drawables are drawn at
     * their intrinsic sizes.
     */
    public void setSubTitleCompoundDrawables(@DrawableRes int l, @DrawableRes int t, @DrawableRes int r, @DrawableRes int b) {
        if (subTitleView != null) {
            subTitleView.setCompoundDrawablesWithIntrinsicBounds(l, t, r, b);
        }
    }

    public void setTitleColor(int color) {
        // Takes a colour resource id, not a colour value.
        titleView.setTextColor(getContext().getResources().getColor(color));
    }

    public void setArrowVisible(boolean flag) {
    }

    public void setContentPadding(Context context, int left, int right) {
        // Left and right are given in dp and converted on each call; top and bottom always use
        // defaultPadding.
        contentLayout.setPadding(CommonUtils.dpToPx(context, left), CommonUtils.dpToPx(context, defaultPadding), CommonUtils.dpToPx(context, right),
                CommonUtils.dpToPx(context, defaultPadding));
    }

    public void setSubTitleCompoundDrawablePadding(int padding){
        // The padding is in pixels, between the subtitle text and its compound drawables.
        if(subTitleView != null){
            subTitleView.setCompoundDrawablePadding(padding);
        }
    }

    /**
     * 设置toggleButton序列互联网状态
     *
     * @param netInternet return false 无互联网 return true 有互联网
     */
    public void setCustomSwitchInternetCheck(boolean netInternet) {
        switcher.setInternet(netInternet);
    }
}
