/*
 * Shows the contact backup settings. restoreState builds a PrivateContactPresenter and loads the
 * current settings, and its showSettings callback fills the switches, the mirrored fields and the
 * ContactsBackupSettings singleton. resetToolbarFocus attaches the row and switch listeners. Each
 * switch handler puts the switch back when offline; otherwise it stores the new value and sends
 * one JSON group through saveSettings to setSetting, while the auto-backup row opens
 * ContactsAutoBackupActivity when online.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.setting.CustomSettingView;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.main.disk.contacts.model.ContactsSetSettingModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.settings.ContactsBackupSettings;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsSettingActivity extends BaseCommonActivity {

    @BindView(R.id.cssv_auto_backup)
    CustomSettingView cssvAutoBackup;
    @BindView(R.id.cssv_repeat_remind)
    CustomSwitchSettingView cssvRepeatRemind;
    @BindView(R.id.cssv_only_wifi_backup)
    CustomSwitchSettingView cssvOnlyWifiBackup;
    @BindView(R.id.cssv_add_tract)
    CustomSwitchSettingView cssvAddTract;
    private PrivateContactPresenter contactsPresenter;

    /**
     * These fields mirror the loaded settings so a handler can send a whole JSON group;
     * settingsLoaded becomes true once showSettings has run.
     */
    boolean repeatRemind;
    boolean onlyWifi;
    boolean autoBackupEnabled;
    String backupMode;
    boolean syncToTract;
    boolean settingsLoaded;

    /**
     * showSettings copies the loaded values into the fields, the switches and the shared
     * singleton; showSetSettingResult does nothing with the reply.
     */
    private PrivateContactViewAdapter settingCallback = new PrivateContactViewAdapter() {
        @Override
        public void showSettings(ContactsGetSettingModel getSettingModel) {
            autoBackupEnabled = getSettingModel.isAutoBackupsEnable();
            backupMode = getSettingModel.getMode();
            onlyWifi = getSettingModel.isOnlyWifi();
            cssvAddTract.setCheck(getSettingModel.isSyncToTract());
            cssvOnlyWifiBackup.setCheck(getSettingModel.isOnlyWifi());
            cssvRepeatRemind.setCheck(getSettingModel.isRepeatRemind());
            repeatRemind = getSettingModel.isRepeatRemind();
            syncToTract = getSettingModel.isSyncToTract();
            // Only repeat-remind and only-wifi are kept in the singleton.
            ContactsBackupSettings.getInstance().setRepeatRemind(getSettingModel.isRepeatRemind());
            ContactsBackupSettings.getInstance().setOnlyWifi(getSettingModel.isOnlyWifi());
            settingsLoaded = true;
        }

        @Override
        public void showSetSettingResult(ContactsSetSettingModel setSettingModel) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_setting;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        contactsPresenter = new PrivateContactPresenter(settingCallback,
                new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        // Loads settings as soon as the presenter exists; the only-wifi handler sends backupMode and
        // autoBackupEnabled, so it puts the switch back and saves nothing until the load has
        // returned.
        contactsPresenter.loadSettings();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void resetToolbarFocus() {
        // Listeners are attached here, since initView is empty.
        RxUtils.onThrottledClick(cssvAutoBackup, (Void v) -> onCloseClicked(v));
        cssvRepeatRemind.setOnCheckedChangeListener((boolean isChecked) -> onRepeatRemindChanged(isChecked));
        cssvOnlyWifiBackup.setOnCheckedChangeListener((boolean isChecked) -> onOnlyWifiChanged(isChecked));
        cssvAddTract.setOnCheckedChangeListener((boolean isChecked) -> onSyncToTractChanged(isChecked));
    }

    private void onCloseClicked(Void v) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        ContactsAutoBackupActivity.launch(this);
    }

    private void onRepeatRemindChanged(boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            // When offline, the switch is set back to its previous state and nothing is sent.
            cssvRepeatRemind.setCheck(!isChecked);
            return;
        }
        repeatRemind = isChecked;
        try {
            // Turning the switch on sends {"alert_repeat":{"en":1}}.
            JSONObject remindJson = new JSONObject();

            JSONObject repeatJson = new JSONObject();
            repeatJson.put("en", repeatRemind ? 1 : 0);
            remindJson.put("alert_repeat", repeatJson);

            saveSettings(remindJson.toString());

            // The singleton is updated as soon as the request is sent, without waiting for a
            // reply.
            ContactsBackupSettings.getInstance().setRepeatRemind(repeatRemind);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onOnlyWifiChanged(boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            cssvOnlyWifiBackup.setCheck(!isChecked);
            return;
        }
        if (!settingsLoaded) {
            cssvOnlyWifiBackup.setCheck(!isChecked);
            return;
        }
        onlyWifi = isChecked;
        try {
            JSONObject remindJson = new JSONObject();

            // The auto_backups group carries mode, only_wifi and en together, so backupMode and
            // autoBackupEnabled come from the last load. Turning only-wifi off with backups
            // enabled sends {"auto_backups":{"mode":<backupMode>,"only_wifi":0,"en":1}}.
            JSONObject autoBackupJson = new JSONObject();
            autoBackupJson.put("mode", backupMode);
            autoBackupJson.put("only_wifi", onlyWifi ? 1 : 0);
            autoBackupJson.put("en", autoBackupEnabled ? 1 : 0);
            remindJson.put("auto_backups", autoBackupJson);

            saveSettings(remindJson.toString());
            ContactsBackupSettings.getInstance().setOnlyWifi(onlyWifi);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onSyncToTractChanged(boolean isChecked) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            cssvAddTract.setCheck(!isChecked);
            return;
        }
        syncToTract = isChecked;
        try {
            JSONObject remindJson = new JSONObject();

            // Sends {"track":{"en":1}} or {"track":{"en":0}}; this handler writes nothing to
            // ContactsBackupSettings.
            JSONObject trackJson = new JSONObject();
            trackJson.put("en", syncToTract ? 1 : 0);
            remindJson.put("track", trackJson);

            saveSettings(remindJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every switch handler sends its JSON through here to the presenter created in restoreState.
     */
    private void saveSettings(String setting) {
        contactsPresenter.setSetting(setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter built in restoreState.
        contactsPresenter.release();
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactsSettingActivity.class);
        context.startActivity(intent);
    }
}
