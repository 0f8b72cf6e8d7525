/*
 * A label-and-value row like the editable variant, but with a read-only TextView value and
 * configurable colours. It reads the same styleable, adding label and value colours, and inflates
 * its own row layout into itself. It then applies the colours, pixel text sizes and divider
 * visibility before binding the initial texts. bindData, setTip, setTipVisible and getTipText then
 * work on the two text views.
 */
package com.main.partner.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

/**
 * 公用个人设置的label tip 的View
 */

public class UserInfoMessageViewV2 extends LinearLayout {

    /**
     * The value colour comes from attribute 6, or from the item_title_color resource by default.
     */
    private int tipColor;
    /**
     * The label colour comes from attribute 1, or from the item_info_color resource by default.
     */
    private int labelColor;

    private int tipTextSize;
    private int labelTextSize;

    private final int defaultLabelSize = 18;
    private final int defaultTipSize = 18;

    private String titleText;
    private String valueText;
    private String hintText;

    private TextView labelView;
    public TextView tipView;

    private boolean showLine = true;

    public UserInfoMessageViewV2(Context context) {
        this(context, null);
    }

    public UserInfoMessageViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoMessageViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Uses the same styleable and positions as UserInfoMessageView: 0 label, 2 label size, 3
        // divider flag, 4 value, 5 hint, 7 value size, plus 1 and 6 for the colours.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppStyleables.UserInfoMessageView);
        try {
            this.titleText = a.getString(0);
            this.valueText = a.getString(4);
            this.showLine = a.getBoolean(3, showLine);
            this.hintText = a.getString(5);

            this.tipColor = a.getColor(6,
                    getResources().getColor(R.color.item_title_color));

            this.labelColor = a.getColor(1,
                    getResources().getColor(R.color.item_info_color));

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            this.tipTextSize = a.getDimensionPixelSize(7,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTipSize, dm));

            this.labelTextSize = a.getDimensionPixelSize(2,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultLabelSize, dm));

        } catch (Exception e) {
            // If reading fails, colours and sizes not yet set stay 0, so the texts get a fully
            // transparent colour and zero size; inflation still proceeds.
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        View rootView = inflate(getContext(), R.layout.layout_user_info_message2, this);

        labelView = (TextView) rootView.findViewById(R.id.tv_label);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        View lineView = rootView.findViewById(R.id.line);

        labelView.setTextColor(labelColor);
        tipView.setTextColor(tipColor);

        // The sizes were converted to pixels when read, so PX keeps them unscaled: 18sp at a scale
        // of 2 is 36px.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);


        if (showLine) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }

        bindData(titleText, valueText, hintText);
    }

    public void bindData(String labelStr, String tipStr, String hintStr) {
        // Has no effect until both views are found.
        if (labelView == null || tipView == null)
            return;
        labelView.setText(TextUtils.isEmpty(labelStr) ? "" : labelStr);
        tipView.setText(TextUtils.isEmpty(tipStr) ? "" : tipStr);
        // A null or empty label or value becomes an empty string; the hint is set as given.
        tipView.setHint(hintStr);
    }

    public void setTip(String tipStr) {
        setTipVisible(true, tipStr);
    }

    /**
     * 设置标签值及是否显示
     */
    public void setTipVisible(boolean isVisible, String tipStr) {
        // Shows or hides the whole row; setTip always shows it.
        if (isVisible) setVisibility(VISIBLE);
        else setVisibility(GONE);
        if (tipView != null)
            tipView.setText(TextUtils.isEmpty(tipStr) ? "" : tipStr);
    }

    public String getTipText() {
        // Returns an empty string rather than null when there is no text.
        if (tipView == null || TextUtils.isEmpty(tipView.getText()))
            return "";
        return tipView.getText().toString();
    }
}
