/*
 * Lets the user turn contact auto backup on or off and pick one of three modes, keeping the screen
 * in step with settings held by the presenter. restoreState builds a PrivateContactPresenter over
 * remote and local sources and loads the settings. The callback's showSettings applies them to the
 * mode rows, the open button and the backup count. Each change (a mode tap, the open button or the
 * close menu item) updates the mode, onlyWifi and autoBackupEnabled fields, which uploadSettings
 * serialises and sends through the presenter. showSetSettingResult then toasts according to
 * pendingOperation and reloads, so every write is followed by a fresh read.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.ContactsGetSettingModel;
import com.main.disk.contacts.model.ContactsSetSettingModel;
import com.main.disk.contacts.prefs.ContactsBackupPrefs;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.servers.ContactsBackupsServices;
import com.oblefen.androidclient.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsAutoBackupActivity extends BaseCommonActivity {
    private static final int MENU_MORE = 111;
    /**
     * These are the pendingOperation values; 0 means none, as after a mode change, and then
     * showSetSettingResult shows no toast.
     */
    private static final int PENDING_ENABLE = 1;
    private static final int PENDING_DISABLE = 2;

    @BindView(R.id.ll_acme_mode)
    LinearLayout llAcmeMode;
    @BindView(R.id.ll_low_frequency_mode)
    LinearLayout llLowFrequencyMode;
    @BindView(R.id.ll_normal_mode)
    LinearLayout llNormalMode;
    @BindView(R.id.tv_acme_mode)
    TextView tvAcmeMode;
    @BindView(R.id.tv_acme_mode_icon)
    TextView tvAcmeModeIcon;
    @BindView(R.id.tv_normal_mode)
    TextView tvNormalMode;
    @BindView(R.id.tv_normal_mode_icon)
    TextView tvNormalModeIcon;
    @BindView(R.id.tv_low_frequency_mode)
    TextView tvLowFrequencyMode;
    @BindView(R.id.tv_low_frequency_mode_icon)
    TextView tvLowFrequencyModeIcon;
    @BindView(R.id.btn_open)
    RoundedButton btnOpen;
    @BindView(R.id.tv_auto_backups_count)
    TextView tvAutoBackupsCount;
    private TextView moreMenuView;

    String mode;
    boolean autoBackupEnabled;
    boolean onlyWifi;
    int pendingOperation;
    private PrivateContactPresenter presenter;

    private PrivateContactViewAdapter callback = new PrivateContactViewAdapter() {

        @Override
        public void showSettings(ContactsGetSettingModel data) {
            // With upload false, switchMode rewrites the stored backup mode and the highlight
            // without resetting the change time or sending a request. It also sets this.mode, and
            // like every switchMode call it does nothing at all while the network is unavailable.
            switchMode(data.getMode(), false);
            ContactsAutoBackupActivity.this.autoBackupEnabled = data.isAutoBackupsEnable();
            ContactsAutoBackupActivity.this.mode = data.getMode();
            onlyWifi = data.isOnlyWifi();
            // The fields are assigned before invalidateOptionsMenu so that the rebuilt menu reads
            // the new autoBackupEnabled when deciding whether the more item is visible.
            invalidateOptionsMenu();

            if (autoBackupEnabled) {
                btnOpen.setVisibility(View.GONE);
                tvAutoBackupsCount.setVisibility(View.VISIBLE);
                // The count comes from local prefs, not from the loaded model.
                int count = ContactsBackupPrefs.getBackupCount();
                tvAutoBackupsCount.setText(getString(R.string.contacts_auto_backup_count, count));
            } else {
                btnOpen.setVisibility(View.VISIBLE);
                tvAutoBackupsCount.setVisibility(View.GONE);
            }
        }

        @Override
        public void showSetSettingResult(ContactsSetSettingModel data) {
            if (pendingOperation == PENDING_DISABLE) {
                ToastUtils.show(ContactsAutoBackupActivity.this, getString(R.string.contacts_closed), Toast.LENGTH_LONG);
            } else if (pendingOperation == PENDING_ENABLE) {
                ToastUtils.show(ContactsAutoBackupActivity.this, getString(R.string.open_success), Toast.LENGTH_LONG);
            }
            // Cleared before reloading so that a later plain mode upload does not repeat this
            // toast.
            pendingOperation = 0;
            loadSettings();
        }

    };

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // The presenter must exist before loadSettings runs; the upload and release paths also
        // rely on restoreState having created it.
        presenter = new PrivateContactPresenter(callback, new ContactsSettingRepository(
                new ContactsRemoteSource(this),
                new ContactsLocalSource(this)));
        loadSettings();
    }

    @Override
    protected void initView() {
    }

    final void loadSettings() {
        presenter.loadSettings();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_auto_backup;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released here, pairing with its creation in restoreState.
        presenter.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuMore = menu.add(0, MENU_MORE, 0, getString(R.string.more));
        menuMore.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuMore.setActionView(R.layout.menu_image_more_layout);
        moreMenuView = (TextView) menuMore.getActionView().findViewById(R.id.menu_more);
        moreMenuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.navbar_more, 0);
        // The more item shows only while auto backup is on, since its only popup entry turns
        // backup off.
        menuMore.setVisible(autoBackupEnabled);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Anchors on moreMenuView, which is set only in onCreateOptionsMenu, so this relies on the
     * menu having been built.
     */
    public void onMenuClick(View view) {
        new PopupMenuBuilder(this).setAnchor(moreMenuView)
                .addItem(getString(R.string.contacts_close_auto_backup), R.drawable.menu_shut,
                        () -> disableAutoBackup())
                .build().show();
    }

    private void disableAutoBackup() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        pendingOperation = PENDING_DISABLE;
        // The local flag flips before the upload because uploadSettings reads it for the "en"
        // field.
        autoBackupEnabled = false;
        uploadSettings();
    }


    @Override
    protected void resetToolbarFocus() {
        // The three mode rows call switchMode with "*", "7" and "14". btnOpen goes through
        // RxUtils.onThrottledClick and turns backup on.
        llAcmeMode.setOnClickListener(this::onAcmeModeClick);
        llNormalMode.setOnClickListener(this::onNormalModeClick);
        llLowFrequencyMode.setOnClickListener(this::onHomeClicked);
        RxUtils.onThrottledClick(btnOpen, this::onCloseClicked);
    }

    private void onAcmeModeClick(View view) {
        switchMode("*", true);

    }

    private void onNormalModeClick(View view) {
        switchMode("7", true);

    }

    private void onHomeClicked(View view) {
        switchMode("14", true);
    }

    private void onCloseClicked(Void ignored) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // Mirrors disableAutoBackup: it marks a pending enable so that the result toast reports
        // success, then uploads with en set to 1.
        pendingOperation = PENDING_ENABLE;
        autoBackupEnabled = true;
        uploadSettings();
    }

    private void switchMode(String newMode, boolean upload) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        // Only user taps (upload true) reset the stored change backup time to 0.
        if (upload) {
            ContactsBackupPrefs.setChangeBackupTime(0);
        }
        ContactsBackupPrefs.setBackupMode(newMode);
        ContactsBackupsServices.changeMode(newMode);
        // All three rows are reset first and then the matching one is highlighted. A mode outside
        // "*", "7" and "14" leaves all three unselected, though it is still stored and uploaded.
        highlightUnselected(tvAcmeModeIcon, tvAcmeMode);
        highlightUnselected(tvNormalModeIcon, tvNormalMode);
        highlightUnselected(tvLowFrequencyModeIcon, tvLowFrequencyMode);
        switch (newMode) {
            case "*":
                highlightSelected(tvAcmeModeIcon, tvAcmeMode);
                break;
            case "7":
                highlightSelected(tvNormalModeIcon, tvNormalMode);
                break;
            case "14":
                highlightSelected(tvLowFrequencyModeIcon, tvLowFrequencyMode);
                break;
        }
        this.mode = newMode;
        if (upload) {
            uploadSettings();
        }
    }

    /**
     * Builds a body of the form {"auto_backups":{"mode":...,"only_wifi":...,"en":...}} with
     * booleans as 1 or 0. For example, mode "7" with onlyWifi true and backup on gives
     * {"auto_backups":{"mode":"7","only_wifi":1,"en":1}}.
     */
    private void uploadSettings() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonAutoBackup = new JSONObject();
            jsonAutoBackup.put("mode", mode);
            jsonAutoBackup.put("only_wifi", onlyWifi ? 1 : 0);
            jsonAutoBackup.put("en", autoBackupEnabled ? 1 : 0);
            jsonObject.put("auto_backups", jsonAutoBackup);
            presenter.setSetting(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The tint view gets the on background and both views get the selected colour;
     * highlightUnselected is the exact counterpart.
     */
    private void highlightSelected(TextView tint, TextView textView) {
        tint.setBackgroundResource(R.drawable.contacts_auto_backup_on);
        tint.setTextColor(ContextCompat.getColor(this, R.color.color_ff_2777f8));
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_ff_2777f8));
    }

    private void highlightUnselected(TextView tint, TextView textView) {
        tint.setBackgroundResource(R.drawable.contacts_auto_backup_off);
        tint.setTextColor(ContextCompat.getColor(this, R.color.color_b3_202d39));
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_b3_202d39));
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ContactsAutoBackupActivity.class));
    }
}
