/*
 * Preference row with a Switch whose state is held only in the checked field, not persisted. Each
 * bind restores the switch from that field and registers this object as its listener; each toggle
 * updates the field and reports the new value to the BoolCallback given to setListener. The stored
 * value outlives the rebinding of views, so a recycled row shows the last toggled state.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.common.log.Logger;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class FriendCircleSwitchPreference extends Preference implements
        CompoundButton.OnCheckedChangeListener {

    private Switch toggle;

    private String key;

    /**
     * Starts false, so the first bind shows the switch off.
     */
    private boolean checked = false;

    /**
     * Optional; while it is null, a toggle only updates checked.
     */
    private BoolCallback listener = null;

    public void setListener(BoolCallback listener) {
        this.listener = listener;
    }

    private ColorStateList titleTextColor;
    private ColorStateList summaryTextColor;
    private int titleTextSize;
    private int summaryTextSize;

    public FriendCircleSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FriendCircleSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        Logger.log("FriendCircle", "init");

        // The layout must supply android.R.id.toggle, or onBindView fails on the null switch.
        setLayoutResource(R.layout.pref_friend_circle_switch);

        // getKey works here because the super constructor has already read the key from the XML
        // attributes.
        key = getKey();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            DiskApplication.getInstance().getAccount().getUserId();

            if (!TextUtils.isEmpty(getTitle())) {
                if (titleTextSize != 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                }
                if (titleTextColor != null) {
                    title.setTextColor(titleTextColor);
                }
            }
        }

        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            getSummary();
            if (summaryTextSize != 0) {
                summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, summaryTextSize);
            }
            if (summaryTextColor != null) {
                summary.setTextColor(summaryTextColor);
            }
        }

        // Looked up on every bind because the row view can be recreated.
        toggle = (Switch) view.findViewById(android.R.id.toggle);
        // Restored before the listener is attached, so a freshly inflated switch does not report
        // the restored value as a change.
        toggle.setChecked(checked);
        toggle.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored before notifying, so the callback and any later rebind see the same value.
        checked = isChecked;
        if (listener != null) {
            listener.onValueChanged(isChecked);
        }
    }


}
