/*
 * Preference that shows a name row from its own layout and cannot be selected. The layout is set
 * at construction and again before each view is created. Icon, title and summary views are looked
 * up by their platform ids when bound and cached in fields.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblefen.androidclient.R;

public class VCardNamePreference extends Preference {
    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;

    public VCardNamePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context, attrs, defStyle);
    }

    public VCardNamePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs, 0);
    }

    private void initLayout(Context context, AttributeSet attrs, int defStyle){
        setLayoutResource(R.layout.pref_vcard_user_name);
        // Not selectable, so tapping the row does nothing.
        setSelectable(false);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // Setting the layout again right before inflation keeps this layout even if it was changed
        // after construction.
        setLayoutResource(R.layout.pref_vcard_user_name);
        return super.onCreateView(parent);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        bindViews(view);
    }

    private void bindViews(View view){
        // Each field is looked up only while it is null, so later binds keep the views found on
        // the first bind.
        if(iconView==null) iconView = (ImageView) view.findViewById(android.R.id.icon);
        if(titleView==null) titleView = (TextView) view.findViewById(android.R.id.title);
        if(summaryView==null) summaryView = (TextView) view.findViewById(android.R.id.summary);
    }
}
