/*
 * Base preference row that, after the default bind, pads the row 15dp on the left and right and
 * shows the summary at the title's size in a fixed light grey.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.main.common.utils.CommonUtils;

public class TextPreference extends Preference {

    public TextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(@NonNull View view) {
        super.onBindView(view);

        // Vertical padding is forced to 0 while the sides get 15dp converted to pixels.
        view.setPadding(CommonUtils.dpToPx(getContext(), 15.0F), 0, CommonUtils.dpToPx(getContext(), 15.0F), 0);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            // getTextSize returns pixels, so COMPLEX_UNIT_PX copies the title size exactly; this
            // relies on the title view being present whenever the summary is.
            summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize());
            summary.setTextColor(Color.rgb(176, 176, 176));
        }
    }
}
