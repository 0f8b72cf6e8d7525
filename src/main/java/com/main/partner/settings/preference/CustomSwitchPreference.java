/*
 * Preference row with a switch whose state is kept in the default shared preferences under the
 * preference key. onBindView finds the switch, loads the stored value into it, and then listens
 * for toggles. Each toggle calls the click listener and writes the new value back.
 * setSwitchChecked changes the state from code, and isSwitchChecked reads the cached copy.
 */
package com.main.partner.settings.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.AppResources;
import com.oblefen.androidclient.preference.CustomTextPreference;

public class CustomSwitchPreference extends CustomTextPreference implements CompoundButton.OnCheckedChangeListener {
    private Switch switchView;
    private SharedPreferences preferences;
    private String key = null;
    private boolean checked = false;

    public CustomSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs, defStyleAttr);
    }

    public CustomSwitchPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.preferenceCustomSwitch, defStyleAttr, 0);

        // Index 0 of the styled attributes picks the row layout, falling back to
        // pref_custom_switch; the array is recycled straight after this read.
        setLayoutResource(typedArray.getResourceId(0, R.layout.pref_custom_switch));
        typedArray.recycle();

        // The key is cached here and kept in step by setKey; with a null or empty key nothing is
        // read or stored.
        key = getKey();
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    private void restoreChecked() {
        if (key != null && !"".equals(key)) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // A key with no stored value reads as off.
            checked = preferences.getBoolean(key, false);
            switchView.setChecked(checked);
        }
    }

    @Override
    protected void onBindView(View view) {
        switchView = ((Switch) view.findViewById(android.R.id.toggle));
        // The stored value is restored before this listener is attached, so on a switch with no
        // listener yet the restore writes nothing and fires no click.
        restoreChecked();
        switchView.setOnCheckedChangeListener(this);
        super.onBindView(view);
    }

    @Override
    public void setKey(String key) {
        super.setKey(key);
        this.key = key;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The click listener is notified on every toggle, whether or not there is a key, and its
        // return value is ignored.
        if (getOnPreferenceClickListener() != null)
            getOnPreferenceClickListener().onPreferenceClick(this);

        if (key != null && !"".equals(key)) {
            checked = isChecked;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(key, checked);
            // apply writes in the background, so the stored value can trail the switch briefly.
            editor.apply();
        }
    }

    /**
     * Sets the switch and stores the state under the preference key, as onCheckedChanged does;
     * the shown switch follows without calling the click listener again.
     */
    public void setSwitchChecked(boolean isChecked) {
        checked = isChecked;
        if (key != null && !"".equals(key)) {
            preferences.edit().putBoolean(key, checked).apply();
        }
        // Before the row is bound there is no switch; the stored value is then loaded by
        // restoreChecked on the next bind.
        if (switchView != null) {
            switchView.setOnCheckedChangeListener(null);
            switchView.setChecked(checked);
            switchView.setOnCheckedChangeListener(this);
        }
    }

    public boolean isSwitchChecked() {
        return checked;
    }
}
