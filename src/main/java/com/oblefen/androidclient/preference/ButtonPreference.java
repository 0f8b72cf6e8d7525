/*
 * Preference row that uses the pref_button layout, reads the button caption from the
 * PreferenceButton styleable at construction, and on each bind labels the button and routes its
 * clicks to the preference click listener. Both constructors go through init, and the overridden
 * setter keeps its own copy of the listener so the button's handler can reach it.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.oblefen.androidclient.AppStyleables;
import com.oblefen.androidclient.R;

public class ButtonPreference extends Preference {

    Preference.OnPreferenceClickListener clickListener;

    private Button button;
    private String buttonText;

    public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        setLayoutResource(R.layout.pref_button);
        // The two-argument constructor passes defStyle 0, which means no theme attribute supplies
        // defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, AppStyleables.PreferenceButton, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);

            // getIndex yields positions within AppStyleables.PreferenceButton, so case 0 is that
            // array's first attribute; if it is absent, buttonText stays null.
            switch (attr) {
                case 0:
                    buttonText = a.getString(attr);
                    break;
            }
        }
        // Releases the TypedArray, so it must come after every read from it.
        a.recycle();
    }

    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener clickListener) {
        super.setOnPreferenceClickListener(clickListener);
        // The row's own click handling still goes through super; this copy is what the inner
        // button handler calls.
        this.clickListener = clickListener;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        button = (Button) view.findViewById(R.id.button);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, pressing the button does nothing.
                if (clickListener != null) {
                    clickListener.onPreferenceClick(ButtonPreference.this);
                }
            }
        });
    }
}
