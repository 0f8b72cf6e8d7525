package com.main.disk.contacts.api;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.disk.contacts.model.ContactsSetSettingModel;
import com.oblefen.androidclient.R;

import org.json.JSONObject;

public class SetSettingTask extends ContactApiRequest<ContactsSetSettingModel> {
    public SetSettingTask(Context context, String setting) {
        super(context);

        // setting should be a JSON string, because applyAutoBackupSetting later parses it back out
        // of store.
        store.put("setting", setting);
    }

    /**
     * Apply the auto_backups.en value from the setting JSON we just sent.
     */
    private void applyAutoBackupSetting() {
        try {
            JSONObject settingObj
                    = new JSONObject(store.get("setting").toString());
            JSONObject autoBackups
                    = settingObj.optJSONObject("auto_backups");
            // Only "en" inside "auto_backups" changes the local flag. A value of 1 enables it and
            // any other value disables it, so {"auto_backups":{"en":0}} turns it off. Unparsable
            // JSON leaves the flag unchanged.
            if (autoBackups != null && autoBackups.has("en")) {
                com.main.disk.contacts.prefs.ContactsBackupPrefs.setAutoBackupEnabled(
                        autoBackups.optInt("en") == 1);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected HttpMethod getRequestMethod() {
        return HttpMethod.Post;
    }

    @Override
    protected ContactsSetSettingModel parseResult(int code, String json) {
        // The local flag is updated only after the reply is parsed and the server accepted the
        // change.
        ContactsSetSettingModel model = new ContactsSetSettingModel();
        ContactsSetSettingModel result = (ContactsSetSettingModel) model.parseJson(json);
        if (result != null && result.isState()) {
            applyAutoBackupSetting();
        }
        return result;
    }

    @Override
    protected ContactsSetSettingModel createFailureResult(int code, String msg) {
        ContactsSetSettingModel model = new ContactsSetSettingModel();
        model.setCode(code);
        model.setMessage(msg);
        model.setState(false);
        return model;
    }

    @Override
    protected int getApiNameResId() {
        return R.string.contact_set_setting;
    }
}
