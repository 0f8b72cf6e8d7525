/*
 * A settings row with a status image. The constructor reads the title, subtitle, colours, a switch
 * colour, an icon and a divider value from the CommonView styleable, then inflates the image row
 * layout into itself and binds the children. The toggle and progress bar start hidden, while the
 * icon view is always shown, even with no icon given. After construction, callers drive the row
 * through setTitle, setSubTitle and setViewStatus, which swaps the status image by resource id.
 */
package com.main.common.view.setting;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.main.common.view.ToggleButton;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CustomSettingImageView extends RelativeLayout {

    protected TextView subTitleView;
    protected ProgressBar progressBar;
    protected float subTitleTextSize;
    protected View lineView;
    protected TextView titleView;
    protected float titleTextSize;
    protected String title;
    protected Drawable icon;
    protected ImageView iconView;
    protected ToggleButton switcher;
    /**
     * Image at the side of the row that setViewStatus replaces.
     */
    protected ImageView statusView;
    protected String subTitle;
    protected final int defaultTitleTextSize = 18;
    protected final int defaultSubTitleTextSize = 16;
    protected final int defaultPadding = 10;
    private ColorStateList titleColor;
    private ColorStateList subTitleColor;
    private RelativeLayout contentLayout;
    /**
     * Zero means no colour attribute was given, and the toggle keeps its own on colour.
     */
    private int switchColor;
    private boolean flag;

    public CustomSettingImageView(Context context, AttributeSet attrs) {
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
        titleTextSize = typedArray.getDimensionPixelSize(6, defaultTitleTextSize);
        titleColor = typedArray.getColorStateList(11);

        subTitle = typedArray.getString(8);
        subTitleTextSize = typedArray.getDimensionPixelSize(10, defaultSubTitleTextSize);
        subTitleColor = typedArray.getColorStateList(9);

        // The default of 0 doubles as the unset marker tested below, so a fully transparent colour
        // given in XML is treated as unset.
        switchColor = typedArray.getColor(1, 0);
        icon = typedArray.getDrawable(2);
        flag = typedArray.getBoolean(0, false);

        // Zero, the default, hides the divider below; any other value shows it.
        int line = typedArray.getInteger(3, 0);

        typedArray.recycle();

        // Children are attached directly to this view, so the lookups below depend on that
        // layout's ids.
        inflate(context, R.layout.item_of_setting_image_layout, this);

        contentLayout = findViewById(R.id.content);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(title);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        titleView.setVisibility(VISIBLE);

        subTitleView = findViewById(R.id.sub_title_tv);
        subTitleView.setText(subTitle);
        if (subTitleColor != null) {
            subTitleView.setTextColor(subTitleColor);
        }

        statusView = findViewById(R.id.view_status);
        switcher = findViewById(R.id.switcher);
        if (switchColor != 0) {
            switcher.setOnColor(switchColor);
        }
        switcher.setVisibility(GONE);
        progressBar = findViewById(android.R.id.progress);
        progressBar.setVisibility(GONE);

        lineView = findViewById(R.id.line);
        lineView.setVisibility(line == 0 ? GONE : VISIBLE);
        iconView = findViewById(R.id.icon);
        // This runs even when icon is null, which leaves the image view empty but visible.
        iconView.setImageDrawable(icon);
        iconView.setVisibility(VISIBLE);
    }

    public void setTitle(String t) {
        if (titleView != null) {
            title = t;
            titleView.setText(title);
        }
    }

    public void setSubTitle(String n) {
        if (subTitleView != null) {
            // The stored subtitle changes only when the view is bound, keeping getSubTitle and the
            // shown text in step.
            subTitle = n;
            subTitleView.setText(subTitle);
        }
    }

    public void setSubTitleCompoundDrawablePadding(int padding) {
        if (subTitleView != null) {
            // The padding is in pixels and separates the subtitle text from any compound drawable.
            subTitleView.setCompoundDrawablePadding(padding);
        }
    }

    public void setTitleColor(int color) {
        // Takes a colour resource id, resolved through the view's context.
        titleView.setTextColor(getContext().getResources().getColor(color));
    }

    public void setViewStatus(int resId) {
        // Expects a drawable resource id; statusView is bound during construction, so this works
        // once the constructor has run.
        statusView.setImageResource(resId);
    }

}
