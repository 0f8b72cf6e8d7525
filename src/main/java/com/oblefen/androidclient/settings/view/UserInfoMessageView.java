/*
 * Builds a compound row from XML attributes: a label, an editable tip field, a hint, an optional
 * divider line and two text sizes. It inflates a label-plus-field layout into itself and applies
 * those values. All three constructors funnel into loadAttributes, which reads and recycles the
 * TypedArray before inflating, then ends with setContent. Callers later change the field through
 * setContent, setTip or showTip and read it back through getTipText, which never returns null.
 */
package com.oblefen.androidclient.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class UserInfoMessageView extends LinearLayout {

    private TextView labelView;
    public EditText tipEditText;

    private String title;
    private float labelTextSize;
    private float tipTextSize;
    private String tipHint;
    private final int labelSizeDefault = 18;
    private final int tipSizeDefault = 18;
    private String tipText;
    private boolean showLine = true;

    public UserInfoMessageView(Context context) {
        this(context, null);
    }

    public UserInfoMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    /**
     * Reads the UserInfoMessageView styleable by position: 0 label, 1 tip text, 2 divider flag, 3
     * hint, 4 label size, 5 tip size. If any read throws, the remaining fields keep their initial
     * values and inflation still runs.
     */
    private void loadAttributes(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.UserInfoMessageView);

        try {
            title = typedArray.getString(0);
            tipText = typedArray.getString(1);
            showLine = typedArray.getBoolean(2, showLine);
            tipHint = typedArray.getString(3);
            // Both sizes fall back to 18sp converted to pixels. With a scaled density of 2.0 that
            // is 36.0, and the int cast gives 36 px.
            float defaultLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelSizeDefault, getContext().getResources().getDisplayMetrics());
            tipTextSize = typedArray.getDimensionPixelSize(5, (int) defaultLabelTextSize);
            labelTextSize = typedArray.getDimensionPixelSize(4, (int) defaultLabelTextSize);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when a read throws, and it must
            // happen before the array is reused.
            typedArray.recycle();
        }

        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the lookups below search them.
        View view = inflate(getContext(), R.layout.layout_user_info_message, this);
        labelView = (TextView) view.findViewById(R.id.tv_label);
        tipEditText = (EditText) view.findViewById(R.id.tv_tip);

        // The sizes are already in pixels, so COMPLEX_UNIT_PX stops them from being scaled a
        // second time.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tipEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);

        View line = view.findViewById(R.id.line);
        if (showLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        setContent(title, tipText, tipHint);
    }

    /**
     * Null or empty label and tip become empty strings, while the hint is passed on as given.
     * Nothing happens if the layout lacked either view.
     */
    public void setContent(String label, String tip, String hint) {
        if (labelView == null || tipEditText == null) {
            return;
        }
        labelView.setText(TextUtils.isEmpty(label) ? "" : label);
        tipEditText.setText(TextUtils.isEmpty(tip) ? "" : tip);
        tipEditText.setHint(hint);
    }

    public void setTip(String tipStr) {
        showTip(true, tipStr);
    }

    /**
     * Visibility applies to the whole row, not only the field, and the text is still replaced when
     * the row is hidden.
     */
    public void showTip(boolean isShow, String tipStr) {

        if (isShow)
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.GONE);

        if (tipEditText == null) {
            return;
        }
        tipEditText.setText(TextUtils.isEmpty(tipStr) ? "" : tipStr);
    }

    /**
     * Returns an empty string rather than null when the field is missing or holds no text.
     */
    public String getTipText() {
        if (tipEditText == null || TextUtils.isEmpty(tipEditText.getText())) {
            return "";
        }

        return tipEditText.getText().toString();
    }
}
