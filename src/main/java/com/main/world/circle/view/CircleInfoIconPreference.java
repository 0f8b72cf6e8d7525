/*
 * Preference with its own layout that shows an icon, a name and an id. The values are kept in
 * fields and copied into the row's views each time the preference binds a view, and setIcon also
 * updates the last bound icon view directly. Tapping the icon calls the action listener when one
 * is set.
 */
package com.main.world.circle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class CircleInfoIconPreference extends Preference {
    private ImageView iconView;
    private TextView nameView;
    private TextView idView;
    private Drawable icon;
    private String id;
    private String name;
    private ActionListener listener;

    public CircleInfoIconPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    public CircleInfoIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.pref_circle_info_icon);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The view fields are reassigned on every bind, so they always refer to the most recently
        // bound row.
        iconView = (ImageView) view.findViewById(R.id.circleInfo_icon);
        nameView = (TextView) view.findViewById(R.id.circleInfo_name);
        idView = (TextView) view.findViewById(R.id.circleInfo_id);
        iconView.setOnClickListener(this::onIconClick);
        if (icon == null) {
            // A null icon clears the image with resource id 0 rather than leaving an image from an
            // earlier bind in place.
            iconView.setImageResource(0);
        } else {
            iconView.setImageDrawable(icon);
        }
        nameView.setText(name);
        idView.setText(id);
    }

    private void onIconClick(View view) {
        if (listener != null) {
            listener.onAction();
        }
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }


}
