/*
 * A compound row that inflates an icon, a label, a check box and a divider line into this
 * LinearLayout and sets them up from XML attributes. All three constructors run the same setup, so
 * the child views are found before any setter can be called. Each setter then changes only its own
 * child, and isChecked reads the check box state back.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class IconTextCheckView extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;
    private CheckBox checkBox;
    private View dividerView;

    public IconTextCheckView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public IconTextCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public IconTextCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Inflating with this view as the root attaches the layout's children to it, so
        // contentView is this view and the lookups search its new children.
        View contentView = inflate(getContext(), R.layout.linear_icon_text_check_view, this);
        iconView = (ImageView) contentView.findViewById(R.id.iv_icon);
        labelView = (TextView) contentView.findViewById(R.id.tv_label);
        checkBox = (CheckBox) contentView.findViewById(R.id.cbk_view);
        dividerView = contentView.findViewById(R.id.line_view);
        // When there is no AttributeSet, as with the code-only constructor, the children keep what
        // the layout file gives them. The defaults below apply only to views declared in XML.
        if (attrs != null) {
            // Attributes are read by index into the styleable array. As used here, 0 is the
            // checked state, 1 the icon, 2 the divider flag, 3 the label, 4 the text colour and 5
            // the text size, so these indices must follow the order of the array.
            final TypedArray a = getContext().obtainStyledAttributes(
                    attrs, AppStyleables.IconTextCheckView, defStyle, 0);
            int iconRes = a.getResourceId(1, R.mipmap.ic_wx_payment);
            // The default of 16sp is converted to pixels with the display density, giving 32px at
            // density 2.0. getDimension also returns pixels, which is why setTextSize below is
            // told the unit is PX.
            float textSize = a.getDimension(5, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            int textColor = a.getColor(4, getResources().getColor(R.color.message_unread_title_color));
            String label = a.getString(3);
            boolean checked = a.getBoolean(0, false);
            boolean showDivider = a.getBoolean(2, true);
            // Every value has already been copied into a local, so the TypedArray can be recycled
            // before the views are updated.
            a.recycle();
            iconView.setImageResource(iconRes);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            labelView.setTextColor(textColor);
            labelView.setText(label);
            checkBox.setChecked(checked);
            dividerView.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setText(@StringRes int resId) {
        if (labelView != null) {
            labelView.setText(resId);
        }
    }

    public void setChecked(boolean checked) {
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public boolean isChecked() {
        // Returns false when the check box could not be found.
        return checkBox == null ? false : checkBox.isChecked();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

}
