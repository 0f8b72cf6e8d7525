/*
 * Preference row with a custom layout that shows an icon, a name and an id. onBindView looks up
 * the three views on each bind, routes icon clicks to the optional listener and fills the views
 * from the stored fields. setIcon stores the drawable and also updates the image straight away if
 * a row is already bound.
 */
package com.oblefen.androidclient.circle.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class CircleInfoIconPreference extends Preference {
    private TextView nameView;
    private TextView idView;
    private Drawable icon;
    private ImageView iconView;
    private String name;
    private String id;

    public CircleInfoIconPreference (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    public CircleInfoIconPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setLayoutResource(R.layout.pref_circle_info_icon);
    }

    private OnIconClickListener iconClickListener;

    public interface OnIconClickListener {
        void onIconClick();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        iconView = ((ImageView) view.findViewById(R.id.circleInfo_icon));
        nameView = ((TextView) view.findViewById(R.id.circleInfo_name));
        idView = ((TextView) view.findViewById(R.id.circleInfo_id));

        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iconClickListener != null) {
                    iconClickListener.onIconClick();
                }
            }
        });

        // A null icon falls back to R.drawable.icon.
        if (icon == null) {
            iconView.setImageResource(R.drawable.icon);
        } else {
            iconView.setImageDrawable(icon);
        }
        // name and id are written on every bind; a null value shows as empty text.
        nameView.setText(name);
        idView.setText(id);
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        // iconView stays null until the first bind, so an icon set earlier is applied later in
        // onBindView.
        if(iconView != null) {
            iconView.setImageDrawable(icon);
        }
    }

}
