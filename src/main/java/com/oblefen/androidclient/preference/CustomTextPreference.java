/*
 * Plain preference that reads a background, title and summary colors and sizes from the
 * preferenceTextApperance styleable and applies each one on bind, but only when it was declared.
 * Title styling is skipped when the title is empty, and summary styling when the summary is empty.
 * SpinnerPreference builds on this binding.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.oblefen.androidclient.AppStyleables;

public class CustomTextPreference extends Preference {

    private Drawable background;
    private ColorStateList titleTextColor;
    private ColorStateList summaryTextColor;
    private int titleTextSize;
    private int summaryTextSize;

    /**
     * Skips attribute parsing, so the drawable and colors stay null and the sizes 0, and
     * onBindView adds nothing to the default binding.
     */
    public CustomTextPreference(Context context) {
        super(context);
    }

    public CustomTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public CustomTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Attributes come from the XML plus the defStyle theme attribute; 0 disables theme
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.preferenceTextApperance, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            // Index mapping: 0 background, 1 title color, 2 summary color, 3 summary size, 4 title
            // size.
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
                    // Whole pixels, with 0 as both the fallback and the unset marker.
                    summaryTextSize = a.getDimensionPixelSize(attr, 0);
                    break;

                case 4:
                    titleTextSize = a.getDimensionPixelSize(attr, 0);
                    break;
            }
        }
        a.recycle();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            // An empty title leaves both size and color at the layout's values.
            if (!TextUtils.isEmpty(getTitle())) {
                if (titleTextSize != 0) {
                    // Pixel unit matches getDimensionPixelSize, so 32 stored means 32 px drawn.
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }
                if (titleTextColor != null) {
                    // A ColorStateList keeps per-state colors such as pressed or disabled.
                    title.setTextColor(titleTextColor);
                }
            }
        }

        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            // As with the title, an empty summary is left unstyled.
            if (!TextUtils.isEmpty(getSummary())) {
                if (summaryTextSize != 0) {
                    summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize);
                }
                if (summaryTextColor != null) {
                    summary.setTextColor(summaryTextColor);
                }
            }
        }

        // Replaces the row background only when the attribute was set.
        if (background != null) {
            view.setBackgroundDrawable(background);
        }
    }
}
