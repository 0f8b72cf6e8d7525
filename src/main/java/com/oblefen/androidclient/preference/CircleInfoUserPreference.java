/*
 * Preference row drawn with pref_circle_info_user that, on each bind, sets a badge at the right
 * end of the title according to circleType and resizes the icon into a square scaled to the screen
 * width.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class CircleInfoUserPreference extends Preference {

    private LinearLayout frame;
    private TextView title;
    private ImageView icon;
    /**
     * -1 means no badge; 0 selects ic_circle_type_bg and any other value selects
     * ic_circle_privacy_bg.
     */
    private int circleType = -1;

    public CircleInfoUserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public CircleInfoUserPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.pref_circle_info_user);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        frame = (LinearLayout) view.findViewById(android.R.id.widget_frame);
        title = (TextView) view.findViewById(android.R.id.title);
        // A badge is shown only when the title view exists and a type is set; otherwise any
        // compound drawable left from an earlier bind is cleared.
        if (title != null && circleType != -1) {
            int resId = circleType == 0 ? R.drawable.ic_circle_type_bg : R.drawable.ic_circle_privacy_bg;
            Drawable drawable = getContext().getResources().getDrawable(resId);
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        icon = (ImageView) view.findViewById(android.R.id.icon);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        // Scales 100 px against a 720 px-wide screen, multiplying before the integer division: a
        // 1080 px width gives 100*1080/720 = 150, and a 480 px width gives 66.
        int width = 100 * size.x / 720;
        // The same value is used for width and height, so the icon stays square.
        icon.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
    }
}
