/*
 * A row with a label, an editable value and an optional divider below. The constructor reads the
 * label text, value text, hint, divider visibility and two text sizes from styled attributes, then
 * inflates the row layout into itself and applies them. bindData, setTip and setTipVisible later
 * replace the texts. getTipText reads back what the value field holds, including user edits.
 */
package com.main.partner.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class UserInfoMessageView extends LinearLayout {
    private String titleText;
    private String valueText;
    private float labelTextSize;
    private float tipTextSize;
    private String hintText;

    private final int defaultLabelSize = 18;
    private final int defaultTipSize = 18;

    private TextView labelView;
    public EditText tipView;
    private boolean showLine = true;

    public UserInfoMessageView(Context context) {
        this(context, null);
    }

    public UserInfoMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Attribute positions are 0 label, 2 label size, 3 divider flag, 4 value, 5 hint and 7
        // value size.
        TypedArray a = getContext().obtainStyledAttributes(attrs, AppStyleables.UserInfoMessageView);
        try {
            this.titleText = a.getString(0);
            this.valueText = a.getString(4);
            this.showLine = a.getBoolean(3, showLine);
            this.hintText = a.getString(5);

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            this.tipTextSize = a.getDimensionPixelSize(7,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultTipSize, dm));

            this.labelTextSize = a.getDimensionPixelSize(2,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, defaultLabelSize, dm));


        } catch (Exception e) {
            // If reading throws, fields not yet set keep their initial values (null text, zero
            // size, divider shown), and inflation still goes ahead.
            e.printStackTrace();
        } finally {
            a.recycle();
        }

        // Passing this view as root attaches the layout, so rootView is this view itself.
        View rootView = inflate(getContext(), R.layout.layout_user_info_message, this);

        labelView = (TextView) rootView.findViewById(R.id.tv_label);
        tipView = (EditText) rootView.findViewById(R.id.tv_tip);

        // The sizes are already in pixels, so PX avoids scaling them twice: 18sp at a scale of 2
        // becomes 36px.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);

        View lineView = rootView.findViewById(R.id.line);
        if (showLine) {
            lineView.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
        }

        bindData(titleText, valueText, hintText);
    }

    public void bindData(String labelStr, String tipStr, String hintStr) {
        // Does nothing until the label and value views have been looked up.
        if (labelView == null || tipView == null)
            return;
        labelView.setText(TextUtils.isEmpty(labelStr) ? "" : labelStr);
        tipView.setText(TextUtils.isEmpty(tipStr) ? "" : tipStr);
        // The hint is passed unchanged, so null clears it, while a null or empty label or value
        // becomes an empty string.
        tipView.setHint(hintStr);
    }

    public void setTip(String tipStr) {
        setTipVisible(true, tipStr);
    }

    /**
     * 设置标签值及是否显示
     */
    public void setTipVisible(boolean isVisible, String tipStr) {
        // Hides or shows this whole row, not only the value field; setTip always shows it.
        if (isVisible) setVisibility(VISIBLE);
        else setVisibility(GONE);
        if (tipView != null)
            tipView.setText(TextUtils.isEmpty(tipStr) ? "" : tipStr);
    }

    public String getTipText() {
        if (tipView == null || TextUtils.isEmpty(tipView.getText()))
            return "";
        return tipView.getText().toString();
    }
}
