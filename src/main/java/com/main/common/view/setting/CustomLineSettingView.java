/*
 * A settings row built from XML attributes. The constructor reads the title, subtitle, their sizes
 * and colours, an icon and a divider value from the CommonView styleable, then inflates the row
 * layout into itself and binds each child view. The subtitle, arrow and progress bar start hidden,
 * and the icon is shown only when one was given. Every state change the toggle reports goes
 * through dispatchCheckedChange to the single listener set with setOnCheckedChangeListener.
 * setTitle and setSubTitle keep the stored strings and the text views in step.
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

import com.main.common.view.CustomToggleButton;
import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CustomLineSettingView extends RelativeLayout {

    /**
     * Public, so callers may also assign it directly; setOnCheckedChangeListener replaces it, and
     * while it is null toggle changes are dropped.
     */
    public LineCheckedChangeListener listener;
    protected CustomToggleButton switcher;
    protected TextView subTitleView;
    protected ProgressBar progressBar;
    protected float subTitleTextSize;
    protected View lineView;
    protected TextView titleView;
    protected float titleTextSize;
    protected ImageView arrowView;
    protected Drawable icon;
    protected String title;
    protected String subTitle;
    protected ImageView iconView;
    /**
     * Given in sp; initView converts it to pixels when the title size attribute is absent.
     */
    protected final int defaultTitleTextSize = 16;
    protected final int defaultSubTitleTextSize = 16;
    protected final int defaultPadding = 10;
    private ColorStateList titleColor;
    private ColorStateList subTitleColor;
    private RelativeLayout contentLayout;

    public CustomLineSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public String getSubTitle() {
        // Never returns null: a subtitle left unset in XML, or cleared with setSubTitle(null),
        // reads as an empty string.
        return subTitle != null ? subTitle : "";
    }

    private void initView(final Context context, AttributeSet attrs) {

        // The styleable is read by fixed index, and the array is recycled before the layout is
        // inflated.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleables.CommonView, 0, 0);

        title = typedArray.getString(5);
        // For example, with no size attribute and a scaledDensity of 2, 16 sp becomes 32 px, which
        // is why the size is applied in pixel units below.
        titleTextSize = typedArray.getDimensionPixelSize(6, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, defaultTitleTextSize, context.getResources().getDisplayMetrics()));
        titleColor = typedArray.getColorStateList(11);

        subTitle = typedArray.getString(8);
        subTitleTextSize = typedArray.getDimensionPixelSize(10, defaultSubTitleTextSize);
        subTitleColor = typedArray.getColorStateList(9);

        icon = typedArray.getDrawable(2);
        // Zero, the default when the attribute is absent, hides the divider; any other value shows
        // it.
        int line = typedArray.getInteger(3, 0);

        typedArray.recycle();

        // Attaches the layout's children directly to this view, so every findViewById below
        // depends on the ids in that layout.
        inflate(context, R.layout.item_of_line_setting_layout, this);

        contentLayout = findViewById(R.id.content);
        titleView = findViewById(R.id.title_tv);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        if (titleColor != null) {
            titleView.setTextColor(titleColor);
        }
        titleView.setVisibility(VISIBLE);

        subTitleView = findViewById(R.id.sub_title_tv);
        subTitleView.setText(subTitle);
        subTitleView.setTextSize(subTitleTextSize);
        if (subTitleColor != null) {
            subTitleView.setTextColor(subTitleColor);
        }

        // iconView stays null when no icon attribute is set, so later code must check it before
        // use.
        if (icon != null) {
            iconView = findViewById(R.id.icon);
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon);
        }

        arrowView = findViewById(R.id.arrow);

        switcher = findViewById(R.id.switcher);
        progressBar = findViewById(android.R.id.progress);
        progressBar.setVisibility(GONE);

        lineView = findViewById(R.id.line);
        lineView.setVisibility(line == 0 ? GONE : VISIBLE);
        arrowView.setVisibility(INVISIBLE);
        arrowView.setVisibility(GONE);
        subTitleView.setVisibility(GONE);

        titleTextSize = 18;
        titleView.setTextColor(context.getResources().getColor(R.color.item_title_color));
        // Routes toggle changes through dispatchCheckedChange so that a missing listener is
        // tolerated.
        switcher.setOnSwitchStateChangeListener(checked -> {
            dispatchCheckedChange(checked);
        });

    }

    private void dispatchCheckedChange(boolean checked) {
        // The null check lets the toggle change before any listener is registered.
        if (listener != null)
            listener.onCheckedChange(checked);
    }

    public void setOnCheckedChangeListener(LineCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setArrowVisible(boolean flag) {
    }

    /**
     * Moves only the toggle and does nothing if the switcher is not bound; the listener is not
     * called directly here.
     */
    public void setCheck(boolean checked) {
        if (switcher != null) {
            if (checked) {
                switcher.setSwitchState(true);
            } else {
                switcher.setSwitchState(false);
            }
        }
    }

    public void setTitle(String t) {
        if (titleView != null) {
            title = t;
            titleView.setText(title);
        }
    }

    public void setSubTitle(String n) {
        // The field is updated only when the view exists, so getSubTitle matches the shown text.
        if (subTitleView != null) {
            subTitle = n;
            subTitleView.setText(subTitle);
        }
    }

    public void setTitleColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through the view's
        // context.
        titleView.setTextColor(getContext().getResources().getColor(color));
    }

    public void setAllowClick(boolean allowClick) {
    }
}
