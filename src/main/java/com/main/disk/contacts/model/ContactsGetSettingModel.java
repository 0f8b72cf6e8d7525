/*
 * Reads the contacts settings response. This covers the auto-backup switch, Wi-Fi-only flag and
 * mode, the repeat reminder switch, and the sync switch. Each section is optional, and a missing
 * section leaves its fields at their current values.
 */
package com.main.disk.contacts.model;

import com.main.common.component.base.BaseRxModel;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsGetSettingModel extends BaseRxModel {
    private boolean autoBackupsEnable;
    private boolean onlyWifi;
    private String mode;
    private boolean repeatRemind;
    private boolean syncToTract;

    @Override
    public void parseData(JSONObject resJson) throws JSONException {
        // The base class parses first, then the settings sections are read.
        super.parseData(resJson);
        JSONObject autoBackups = resJson.optJSONObject("auto_backups");
        if (autoBackups != null) {
            // Only the value 1 turns a switch on. Any other number, or a missing "en", leaves it
            // off.
            setAutoBackupsEnable(autoBackups.optInt("en") == 1 ? true : false);
            setOnlyWifi(autoBackups.optInt("only_wifi") == 1 ? true : false);
            setMode(autoBackups.optString("mode"));
            // The new value is mirrored to ContactsBackupPrefs, but only when "auto_backups" is present.
            ContactsBackupPrefs.setAutoBackupEnabled(autoBackupsEnable);
        }

        // A missing "alert_repeat" object keeps repeatRemind as it was, which is false on a new
        // instance.
        JSONObject alertRepeatJson = resJson.optJSONObject("alert_repeat");
        if (alertRepeatJson != null) {
            setRepeatRemind(alertRepeatJson.optInt("en") == 1 ? true : false);
        }

        // The same "en" == 1 rule applies to the "track" section, which sets syncToTract.
        JSONObject trackJson = resJson.optJSONObject("track");
        if (trackJson != null) {
            setSyncToTract(trackJson.optInt("en") == 1 ? true: false);
        }
    }

    public boolean isAutoBackupsEnable() {
        return autoBackupsEnable;
    }

    public void setAutoBackupsEnable(boolean autoBackupsEnable) {
        this.autoBackupsEnable = autoBackupsEnable;
    }

    public boolean isOnlyWifi() {
        return onlyWifi;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isRepeatRemind() {
        return repeatRemind;
    }

    public void setRepeatRemind(boolean repeatRemind) {
        this.repeatRemind = repeatRemind;
    }

    public boolean isSyncToTract() {
        return syncToTract;
    }

    public void setSyncToTract(boolean syncToTract) {
        this.syncToTract = syncToTract;
    }
}
