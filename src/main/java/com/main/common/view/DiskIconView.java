/*
 * A clickable, centered tile that inflates an icon and a caption into itself and sets them up from
 * layout attributes: caption size (default 14sp), color (default white), icon drawable, text,
 * single-line mode and the gap above the caption. The setters and getters then let code change or
 * reach the two child views directly.
 */
package com.main.common.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class DiskIconView extends ReboundableRelativeLayout {

    ImageView icon;
    TextView title;

    public DiskIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setClickable(true);

        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_of_disk_list_item, this, true);

        icon = findViewById(R.id.disk_icon);
        title = findViewById(R.id.disk_text);

        Resources resources = context.getResources();
        int titleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, resources.getDisplayMetrics());

        ColorStateList textColor = null;
        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.DiskIconView);
        for (int i = 0, n = ta.getIndexCount(); i < n; i++) {
            int attr = ta.getIndex(i);
            // attr is the position within AppStyleables.DiskIconView, so these case numbers depend
            // on that array's order.
            switch (attr) {
                case 0: // title size
                    titleSize = ta.getDimensionPixelSize(attr, titleSize);
                    break;
                case 1: // title color
                    textColor = ta.getColorStateList(attr);
                    break;
                case 2: // icon
                    Drawable drawable = ta.getDrawable(attr);
                    icon.setImageDrawable(drawable);
                    break;
                case 3: // title text
                    CharSequence text = ta.getText(attr);
                    title.setText(text);
                    break;
                case 4: // single line
                    title.setSingleLine(ta.getBoolean(attr, false));
                    break;
                case 5: // space between icon and title
                    // Dp -> Px
                    int space = ta.getDimensionPixelSize(attr, 5);
                    // The cast requires the caption's layout params to be RelativeLayout ones;
                    // converting with COMPLEX_UNIT_PX returns the value unchanged, so the top
                    // margin equals the pixel size read above.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) title.getLayoutParams();
                    layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                            space, getResources().getDisplayMetrics());
                    title.setLayoutParams(layoutParams);
                    break;
            }
        }
        ta.recycle();
        // Size and color are applied once after the loop, so attribute order does not matter;
        // titleSize is already in pixels, for example 14sp at a scale of 3 becomes 42px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        title.setTextColor(textColor == null ? ColorStateList.valueOf(Color.WHITE) : textColor);
    }

    public void setIcon(int r) {
        icon.setImageResource(r);
    }

    public void setText(int r) {
        title.setText(r);
    }

    public void setText(String s) {
        title.setText(s);
    }

    public ImageView getIconImageView() {
        return icon;
    }

    public TextView getTitleTextView() {
        return title;
    }
}
