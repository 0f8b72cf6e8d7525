/*
 * Text preference row that uses a padded pair layout and shows or hides an arrow view when bound.
 * The visibility is kept in a field and applied on every bind, because the row view can be created
 * again.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oblefen.androidclient.R;

public class UserInfoItemPreference extends CustomTextPreference {
    /**
     * INVISIBLE hides the arrow but keeps its space in the row, unlike GONE.
     */
    private int       arrowVisibility = View.INVISIBLE;
    private View      arrowView;

    public UserInfoItemPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public UserInfoItemPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout(){
        // Set in the constructor, before any row view is created from it.
        setLayoutResource(R.layout.pref_pair_layout_with_padding);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        arrowView = view.findViewById(R.id.arrow);
        // The null check lets the preference work with a layout that has no arrow view.
        if(arrowView!=null) {
            arrowView.setVisibility(arrowVisibility);
        }
    }
}
