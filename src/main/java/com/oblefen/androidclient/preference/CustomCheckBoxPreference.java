/*
 * Checkbox preference that reads a background, title and summary colors and title and summary
 * sizes from the preferenceTextApperance styleable when built, then applies some of them on each
 * bind. A size is applied only when the matching text is non-empty and the size is non-zero. Both
 * texts get the item_title_color resource color, and the row background is replaced only when one
 * was declared.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.CheckBoxPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class CustomCheckBoxPreference extends CheckBoxPreference {

    private Drawable background;
    private ColorStateList titleTextColor;
    private ColorStateList summaryTextColor;
    /**
     * Pixel sizes; 0 doubles as the unset marker tested in onBindView.
     */
    private int titleTextSize;
    private int summaryTextSize;

    public CustomCheckBoxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CustomCheckBoxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is the default style attribute; 0 from the two-argument constructor means no
        // theme defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.preferenceTextApperance, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            // Cases are positions in preferenceTextApperance: 0 background, 1 title color, 2
            // summary color, 3 summary size, 4 title size; note that the summary size comes before
            // the title size.
            switch (attr) {
                case 0:
                    background = a.getDrawable(attr);
                    break;

                case 1:
                    titleTextColor = a.getColorStateList(attr);
                    break;

                case 2:
                    summaryTextColor = a.getColorStateList(attr);
                    break;

                case 3:
                    // getDimensionPixelSize converts to whole pixels, so a 16dp value at density 2
                    // is stored as 32.
                    summaryTextSize = a.getDimensionPixelSize(attr, 0);
                    break;

                case 4:
                    titleTextSize = a.getDimensionPixelSize(attr, 0);
                    break;
            }
        }
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            if (!TextUtils.isEmpty(getTitle())) {
                if (titleTextSize != 0) {
                    // The stored size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it a
                    // second time.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }
                title.setTextColor(getContext().getResources().getColor(R.color.item_title_color));
            }
        }

        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            if (!TextUtils.isEmpty(getSummary())) {
                if (summaryTextSize != 0) {
                    summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize);
                }
                summary.setTextColor(getContext().getResources().getColor(R.color.item_title_color));
            }
        }

        // Without the attribute, the layout's own background is kept.
        if (background != null) {
            view.setBackgroundDrawable(background);
        }
    }
}
