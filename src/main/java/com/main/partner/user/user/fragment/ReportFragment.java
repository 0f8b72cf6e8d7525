/*
 * Shows the report-reason preference screen and makes its five check boxes act as one
 * single-choice group. onCreate inflates R.xml.report, then initPreferences looks up each box by
 * its key and sets this fragment as the box's click listener. Every click then goes through
 * onPreferenceClick, which checks the tapped box and clears the other four. After any handled
 * click, exactly one reason is checked.
 */
package com.main.partner.user.user.fragment;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import android.preference.PreferenceFragment;
import com.oblefen.androidclient.R;

public class ReportFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {


    /**
     * Each of these is filled in by initPreferences and stays null until onCreate has run.
     */
    private CheckBoxPreference pornographicPref;
    private CheckBoxPreference cheatPref;//诈骗
    private CheckBoxPreference harassPref;
    private CheckBoxPreference tortPref;
    private CheckBoxPreference otherPref;

    /**
     * These keys must match the keys in R.xml.report. findPreference returns null for an unknown
     * key, and the setOnPreferenceClickListener call on that entry would then throw.
     */
    private final String keyPornographic = "key_pornographic";
    private final String keyCheat = "key_cheat";
    private final String keyHarass = "key_harass";
    private final String keyTort = "key_tort";
    private final String keyOther = "key_other";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences have to be inflated before initPreferences runs, because findPreference
        // only finds entries that have already been added.
        addPreferencesFromResource(R.xml.report);
        initPreferences();
    }

    private void initPreferences() {
        pornographicPref = (CheckBoxPreference) findPreference(this.keyPornographic);
        cheatPref = (CheckBoxPreference) findPreference(this.keyCheat);
        harassPref = (CheckBoxPreference) findPreference(this.keyHarass);
        tortPref = (CheckBoxPreference) findPreference(this.keyTort);
        otherPref = (CheckBoxPreference) findPreference(this.keyOther);

        pornographicPref.setOnPreferenceClickListener(this);
        cheatPref.setOnPreferenceClickListener(this);
        harassPref.setOnPreferenceClickListener(this);
        tortPref.setOnPreferenceClickListener(this);
        otherPref.setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each branch sets the tapped box to checked even when the tap has just cleared it, so a
        // second tap on the chosen reason leaves it checked. Returning true marks the click as
        // handled, and any other preference falls through to false.
        if (preference == pornographicPref) {
            pornographicPref.setChecked(true);
            cheatPref.setChecked(false);
            harassPref.setChecked(false);
            tortPref.setChecked(false);
            otherPref.setChecked(false);
            return true;
        } else if (preference == cheatPref) {
            cheatPref.setChecked(true);
            harassPref.setChecked(false);
            pornographicPref.setChecked(false);
            tortPref.setChecked(false);
            otherPref.setChecked(false);
            return true;
        } else if (preference == harassPref) {
            harassPref.setChecked(true);
            pornographicPref.setChecked(false);
            cheatPref.setChecked(false);
            tortPref.setChecked(false);
            otherPref.setChecked(false);
            return true;
        } else if (preference == tortPref) {
            tortPref.setChecked(true);
            harassPref.setChecked(false);
            pornographicPref.setChecked(false);
            cheatPref.setChecked(false);
            otherPref.setChecked(false);
            return true;
        } else if (preference == otherPref) {
            otherPref.setChecked(true);
            tortPref.setChecked(false);
            harassPref.setChecked(false);
            pornographicPref.setChecked(false);
            cheatPref.setChecked(false);
            return true;
        }
        return false;
    }
}
