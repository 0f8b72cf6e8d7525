/*
 * A row showing an icon, a label, a check box and a divider line, inflated from a layout into this
 * LinearLayout. Values from XML attributes are applied once during construction; after that, the
 * setters and isChecked act on the inflated child views.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.R;

public class IconTextCheckView extends LinearLayout {

    private ImageView iconView;
    private TextView labelView;
    private CheckBox checkBox;
    private View dividerView;

    public IconTextCheckView(Context context) {
        super(context);
        initView(null, 0);
    }

    public IconTextCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public IconTextCheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // Inflating with this as the root attaches the layout's views here, so the lookups below
        // find them.
        View view = inflate(getContext(), R.layout.linear_icon_text_check_view, this);
        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        labelView = (TextView) view.findViewById(R.id.tv_label);
        checkBox = (CheckBox) view.findViewById(R.id.cbk_view);
        dividerView = view.findViewById(R.id.line_view);
        // Views created in code without attributes keep whatever the layout defines.
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.IconTextCheckView,
                    defStyle, 0);

            // Index 0 is the icon, 1 the label, 2 the colour, 3 the checked state, 4 the text size
            // and 5 the divider; each getter's second argument is the fallback when that attribute
            // is absent.
            int icon = a.getResourceId(0, R.mipmap.ic_wx_payment);
            String label = a.getString(1);
            // The size is read in pixels and applied in pixels below; the default is 16sp.
            float textSize = a.getDimension(4, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
            int textColor = a.getColor(2, getResources().getColor(R.color.message_unread_title_color));
            boolean checked = a.getBoolean(3, false);
            boolean showLine = a.getBoolean(5, true);

            // All values are copied into locals first, so the array can be recycled before they
            // are applied.
            a.recycle();
            iconView.setImageResource(icon);
            // Pixel units stop the converted value from being scaled again: 16sp at a scaled
            // density of 2 is 32 pixels, which would become 64 if passed as sp.
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            labelView.setTextColor(textColor);
            labelView.setText(label);
            checkBox.setChecked(checked);
            // GONE removes the divider from layout, so it takes no space.
            dividerView.setVisibility(showLine ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setIcon(int res) {
        if (null != iconView) {
            iconView.setImageResource(res);
        }
    }

    public void setText(int res) {
        if (null != labelView) {
            labelView.setText(res);
        }
    }

    public void setChecked(boolean check) {
        if (null != checkBox) {
            checkBox.setChecked(check);
        }
    }

    /**
     * Returns false when the check box was not found in the layout.
     */
    public boolean isChecked() {
        if (null != checkBox) {
            return checkBox.isChecked();
        }
        return false;
    }
}
