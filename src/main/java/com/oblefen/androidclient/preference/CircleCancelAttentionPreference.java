/*
 * Preference row drawn with the circle info layout, whose cancel_attention button forwards each
 * press to the most recently set preference click listener, passing this preference. The row
 * itself keeps the default click handling.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.oblefen.androidclient.R;

public class CircleCancelAttentionPreference extends Preference {

    Preference.OnPreferenceClickListener clickListener;

    private Button cancelButton;

    public CircleCancelAttentionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setLayoutResource(R.layout.layout_of_circle_info);
    }

    @Override
    public void setOnPreferenceClickListener(OnPreferenceClickListener clickListener) {
        super.setOnPreferenceClickListener(clickListener);
        // Kept so the anonymous button handler can call the same listener the base class stores.
        this.clickListener = clickListener;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // The layout must contain cancel_attention, otherwise the next line fails on a null
        // button.
        cancelButton = (Button) view.findViewById(R.id.cancel_attention);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onPreferenceClick(CircleCancelAttentionPreference.this);
                }
            }
        });
    }
}
