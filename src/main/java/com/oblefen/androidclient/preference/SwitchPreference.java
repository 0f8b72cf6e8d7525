/*
 * Switch row built on TextPreference that mirrors a boolean stored in the application's default
 * SharedPreferences under this preference's key. On bind it finds the switch, loads the stored
 * value, registers itself as the listener and only then lets TextPreference style the row. Each
 * toggle notifies the click listener first and then saves the new value. A null or empty key skips
 * both loading and saving.
 */
package com.oblefen.androidclient.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;

import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

public class SwitchPreference extends TextPreference implements CompoundButton.OnCheckedChangeListener {

    private Switch toggle;

    private SharedPreferences prefs;

    private String key = null;

    private boolean checked = false;

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.pref_custom_switch);
        // Read once at construction; later changes to the key are not seen here.
        key = getKey();
        prefs = DiskApplication.getInstance().getDefaultPreferences();
    }

    private void restoreState() {
        // Without a key the switch keeps whatever state the layout gives it.
        if (key == null || "".equals(key)) {
            return;
        }

        prefs = DiskApplication.getInstance().getDefaultPreferences();
        // A missing entry reads as false.
        checked = prefs.getBoolean(key, false);
        toggle.setChecked(checked);
    }

    @Override
    protected void onBindView(@NonNull View view) {
        // Must come before restoreState, which sets the switch it finds.
        toggle = (Switch) view.findViewById(android.R.id.toggle);

        restoreState();

        // Attached after restoring, so the value just loaded on a fresh switch is not written
        // straight back.
        toggle.setOnCheckedChangeListener(this);

        super.onBindView(view);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Runs even when there is no key, so a click listener hears every toggle.
        if (getOnPreferenceClickListener() != null) {
            getOnPreferenceClickListener().onPreferenceClick(this);
        }


        if (key == null || "".equals(key)) {
            return;
        }

        checked = isChecked;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, checked);
        // apply queues the write in the background instead of blocking the UI thread.
        editor.apply();
    }
}
