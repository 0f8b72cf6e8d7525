/*
 * Builds a read-only variant of the label-and-tip row. It reads the same styleable as
 * UserInfoMessageView plus two colour attributes and inflates a layout whose tip is a plain
 * TextView. Construction runs through loadAttributes, which reads and recycles the attributes,
 * inflates the layout into this view, applies colours and pixel sizes, toggles the divider and
 * then fills the text through setContent. Later updates go through setContent, setTip or showTip,
 * and getTipText returns the shown tip or an empty string.
 */
package com.oblefen.androidclient.settings.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class UserInfoMessageViewV2 extends LinearLayout {

    private TextView labelView;
    public TextView tipView;

    private int labelTextColor;
    private int labelTextSize;
    private int tipTextColor;
    private int tipTextSize;

    private String title;
    private String tipHint;
    private final int labelSizeDefault = 18;
    private final int tipSizeDefault = 18;
    private String tipText;
    private boolean showLine = true;

    public UserInfoMessageViewV2(Context context) {
        this(context, null);
    }

    public UserInfoMessageViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoMessageViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    /**
     * Styleable positions: 0 label, 1 tip, 2 divider flag, 3 hint, 4 label size, 5 tip size, 6 tip
     * colour, 7 label colour. If a read throws, later fields keep their initial values; for
     * example, the colours stay 0, which is transparent.
     */
    private void loadAttributes(AttributeSet attrs) {

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.UserInfoMessageView);

        try {
            title = typedArray.getString(0);
            tipText = typedArray.getString(1);
            showLine = typedArray.getBoolean(2, showLine);
            tipHint = typedArray.getString(3);
            // The tip colour defaults to the item_title_color resource and the label colour to
            // item_info_color.
            tipTextColor = typedArray.getColor(6, getResources().getColor(R.color.item_title_color));
            labelTextColor = typedArray.getColor(7, getResources().getColor(R.color.item_info_color));
            // Both sizes default to 18sp in pixels. At a scaled density of 3.0 that is 54.0,
            // stored as 54.
            float defaultLabelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, labelSizeDefault, getContext().getResources().getDisplayMetrics());
            tipTextSize = typedArray.getDimensionPixelSize(5, (int) defaultLabelTextSize);
            labelTextSize = typedArray.getDimensionPixelSize(4, (int) defaultLabelTextSize);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the array is released before inflation, whether or not a read
            // failed.
            typedArray.recycle();
        }

        // Inflating with this as root adds the children to this LinearLayout, so findViewById on
        // the returned view finds them.
        View view = inflate(getContext(), R.layout.layout_user_info_message2, this);
        labelView = (TextView) view.findViewById(R.id.tv_label);
        tipView = (TextView) view.findViewById(R.id.tv_tip);
        View line = view.findViewById(R.id.line);

        labelView.setTextColor(labelTextColor);
        tipView.setTextColor(tipTextColor);
        // Sizes were resolved to pixels above, so they are applied in COMPLEX_UNIT_PX to avoid a
        // second sp scaling.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tipTextSize);

        if (showLine) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }

        setContent(title, tipText, tipHint);
    }

    /**
     * Empty or null label and tip are shown as empty strings. The hint appears only while the tip
     * text is empty.
     */
    public void setContent(String label, String tip, String hint) {
        if (labelView == null || tipView == null) {
            return;
        }
        labelView.setText(TextUtils.isEmpty(label) ? "" : label);
        tipView.setText(TextUtils.isEmpty(tip) ? "" : tip);
        tipView.setHint(hint);
    }

    public void setTip(String tipStr) {
        showTip(true, tipStr);
    }

    /**
     * Hides or shows the whole row, then sets the tip even when hidden, so a later show displays
     * the latest text.
     */
    public void showTip(boolean isShow, String tipStr) {

        if (isShow)
            setVisibility(View.VISIBLE);
        else
            setVisibility(View.GONE);

        if (tipView == null) {
            return;
        }
        tipView.setText(TextUtils.isEmpty(tipStr) ? "" : tipStr);
    }

    /**
     * Never returns null: a missing view or empty text gives an empty string.
     */
    public String getTipText() {
        if (tipView == null || TextUtils.isEmpty(tipView.getText())) {
            return "";
        }

        return tipView.getText().toString();
    }
}
