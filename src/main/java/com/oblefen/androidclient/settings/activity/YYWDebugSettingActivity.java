/*
 * Runs a developer settings screen that shows stored debug flags, proxy details and log-saving
 * switches, and writes every change back as soon as it happens. onCreate fills each switch from
 * its store (the AppSettings singleton, or the PerfTracker and ActivityTracker instances for two
 * of the log switches) and then attaches a listener that writes toggles back, so there is no
 * separate save step. The proxy switch shows or hides the host and port inputs, and each keystroke
 * in those inputs is stored. Each log switch has a paired tip method that re-reads the flag and
 * the log directory and shows the directory path only when both are available.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.utils.ResourceTextHelper;
import com.oblefen.androidclient.utils.log.ActivityTracker;
import com.oblefen.androidclient.utils.log.PerfTracker;
import com.main.common.view.setting.CustomSwitchSettingView;
import com.melverel.contactbackup.log.ContactBackupLogHelper;
import com.melverel.contactbackup.log.ErrorLogHelper;

import java.io.File;

public class YYWDebugSettingActivity extends BaseActivity {

    /**
     * Each annotated field is filled by the binding class from the view with this id, so all of
     * them are non-null while the screen is bound.
     */
    @BindView(R.id.debug_cookie)
    CustomSwitchSettingView debugCookieView;

    @BindView(R.id.debug_rc)
    CustomSwitchSettingView debugRCView;

    @BindView(R.id.proxy_setting)
    CustomSwitchSettingView proxySetting;

    @BindView(R.id.proxy_input_layout)
    View proxyInputLayout;

    @BindView(R.id.proxy_input_host)
    EditText proxyInputHost;

    @BindView(R.id.proxy_input_port)
    EditText proxyInputPort;

    @BindView(R.id.url_encrypt)
    CustomSwitchSettingView urlEncryptSetting;

    @BindView(R.id.save_contact_backup_log)
    CustomSwitchSettingView saveContactBackupLogSetting;

    @BindView(R.id.save_contact_backup_tip)
    TextView saveContactBackupTipTv;

    @BindView(R.id.save_account_log)
    CustomSwitchSettingView saveAccountLogSetting;

    @BindView(R.id.save_account_log_tip)
    TextView saveAccountTipTv;

    @BindView(R.id.save_business_log)
    CustomSwitchSettingView saveBusinessLogSetting;

    @BindView(R.id.save_business_log_tip)
    TextView saveBusinessTipTv;

    @BindView(R.id.save_error_log)
    CustomSwitchSettingView saveErrorlog;

    @BindView(R.id.save_error_backup_tip)
    TextView saveErrorBackupTipTv;

    /**
     * Uses an explicit intent with no extras, so everything shown comes from stored settings
     * rather than from the caller.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, YYWDebugSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("开发者选项");

        // The switch is seeded from the stored value first, and the listener then persists each
        // toggle straight away.
        debugCookieView.setCheck(AppSettings.getInstance().isDebugCookie());
        debugCookieView.setOnCheckedChangeListener(isCheck -> AppSettings.getInstance().setDebugCookie(isCheck));
        debugCookieView.setVisibility(View.VISIBLE);

        debugRCView.setVisibility(View.VISIBLE);
        debugRCView.setCheck(AppSettings.getInstance().isDebugRC());
        debugRCView.setOnCheckedChangeListener((isCheck) -> AppSettings.getInstance().setDebugRC(isCheck));

        proxySetting.setVisibility(View.VISIBLE);
        // Input visibility is decided here for the stored flag and again inside the listener, so
        // the host and port fields are visible exactly when the proxy is on.
        boolean isOn = AppSettings.getInstance().isProxyEnabled();
        proxySetting.setCheck(isOn);
        if (isOn) {
            proxyInputLayout.setVisibility(View.VISIBLE);
        } else {
            proxyInputLayout.setVisibility(View.GONE);
        }
        proxySetting.setOnCheckedChangeListener(isCheck -> {
            AppSettings.getInstance().setProxyEnabled(isCheck);
            if (isCheck) {
                proxyInputLayout.setVisibility(View.VISIBLE);
            } else {
                proxyInputLayout.setVisibility(View.GONE);
            }
        });

        proxyInputHost.setText(AppSettings.getInstance().getProxyHost());
        int port = AppSettings.getInstance().getProxyPort();
        // Ports of zero or less leave the field blank, which covers the -1 stored for empty or bad
        // input; a stored 8888 shows as "8888", while a stored -1 shows nothing.
        if (port > 0) {
            proxyInputPort.setText(String.valueOf(port));
        }
        // The host is saved on every keystroke with no checking, so partial text such as "192.16"
        // is stored while the user is still typing.
        proxyInputHost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                AppSettings.getInstance().setProxyHost(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        proxyInputPort.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Starts at -1 so that empty and unparsable text share one stored value. Traced:
                // "" gives -1, "8080" gives 8080, "80a" throws and gives -1, and a number too big
                // for an int also throws and gives -1. Values above 65535 that still fit in an
                // int, such as "70000", are stored as they are.
                int port = -1;
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        port = Integer.parseInt(s.toString());
                    } catch (Exception e) {
                        // an invalid port is stored as -1
                    }
                }
                AppSettings.getInstance().setProxyPort(port);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        urlEncryptSetting.setVisibility(View.VISIBLE);
        urlEncryptSetting.setCheck(AppSettings.getInstance().isUrlEncrypt());
        urlEncryptSetting.setOnCheckedChangeListener(isCheck -> AppSettings.getInstance().setUrlEncrypt(isCheck));

        // Each log section sets up its own switch and tip and reads no shared state, so these four
        // calls can run in any order.
        initContactBackupLogSetting();
        initAccountLogSetting();
        initBusinessLogSetting();
        initErrorLogSetting();
    }

    /**
     * The tip is refreshed once for the stored state and again after each toggle, so it always
     * follows the saved flag.
     */
    private void initErrorLogSetting() {
        boolean isEnable = AppSettings.getInstance().isSaveErrorLog();
        saveErrorlog.setCheck(isEnable);
        updateErrorBackupTip();
        saveErrorlog.setOnCheckedChangeListener(isChecked -> {
            AppSettings.getInstance().setSaveErrorLog(isChecked);
            updateErrorBackupTip();
        });
    }

    private void initContactBackupLogSetting() {
        boolean isEnable = AppSettings.getInstance().isSaveContactBackupLog();
        saveContactBackupLogSetting.setCheck(isEnable);
        updateContactBackupTip();
        saveContactBackupLogSetting.setOnCheckedChangeListener(isChecked -> {
            AppSettings.getInstance().setSaveContactBackupLog(isChecked);
            updateContactBackupTip();
        });
    }

    /**
     * Re-reads the flag from AppSettings instead of taking it from the listener, so the tip shows
     * what was stored. If the log directory is null, the tip stays hidden even when logging is on.
     */
    private void updateContactBackupTip() {
        boolean enable = AppSettings.getInstance().isSaveContactBackupLog();
        File dir = ContactBackupLogHelper.getLogDir(this);
        if (enable && dir != null) {
            saveContactBackupTipTv.setVisibility(View.VISIBLE);
            saveContactBackupTipTv.setText("提示：通讯录备份的日志保存在 " + dir.getAbsolutePath() + " 下，按天保存。");
        } else {
            saveContactBackupTipTv.setVisibility(View.GONE);
        }
    }

    private void updateErrorBackupTip() {
        boolean enable = AppSettings.getInstance().isSaveErrorLog();
        File dir = ErrorLogHelper.getLogDir(this);
        if (enable && dir != null) {
            saveErrorBackupTipTv.setVisibility(View.VISIBLE);
            saveErrorBackupTipTv.setText("提示：异常日志保存在 " + dir.getAbsolutePath() + " 下，按天保存。");
        } else {
            saveErrorBackupTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * This switch's state lives in PerfTracker, not AppSettings, and the listener writes to the
     * same tracker instance it was seeded from.
     */
    private void initAccountLogSetting() {
        PerfTracker accountTracker = PerfTracker.getInstance(this);
        boolean isEnable = accountTracker.isEnabled();
        saveAccountLogSetting.setCheck(isEnable);
        updateAccountLogTip();
        saveAccountLogSetting.setOnCheckedChangeListener(isChecked -> {
            accountTracker.setEnabled(isChecked);
            updateAccountLogTip();
        });
    }

    /**
     * Gets the tracker again through getInstance rather than sharing a field, so this method works
     * the same from setup and from the listener.
     */
    private void updateAccountLogTip() {
        PerfTracker accountTracker = PerfTracker.getInstance(this);
        boolean enable = accountTracker.isEnabled();
        File dir = accountTracker.getLogDir();
        if (enable && dir != null) {
            saveAccountTipTv.setVisibility(View.VISIBLE);
            saveAccountTipTv.setText("提示：登录/帐号相关的日志保存在 " + dir.getAbsolutePath() + " 下，按天保存。");
        } else {
            saveAccountTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * Like the account section, but its state is kept in ActivityTracker.
     */
    private void initBusinessLogSetting() {
        ActivityTracker businessTracker = ActivityTracker.getInstance(this);
        boolean isEnable = businessTracker.isEnabled();
        saveBusinessLogSetting.setCheck(isEnable);
        updateBusinessLogTip();
        saveBusinessLogSetting.setOnCheckedChangeListener(isChecked -> {
            businessTracker.setEnabled(isChecked);
            updateBusinessLogTip();
        });
    }

    private void updateBusinessLogTip() {
        ActivityTracker businessTracker = ActivityTracker.getInstance(this);
        boolean enable = businessTracker.isEnabled();
        File dir = businessTracker.getLogDir();
        if (enable && dir != null) {
            saveBusinessTipTv.setVisibility(View.VISIBLE);
            saveBusinessTipTv.setText("提示：网络请求Business相关的日志保存在 " + dir.getAbsolutePath() + " 下，按天保存。");
        } else {
            saveBusinessTipTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_debug_setting_activity;
    }

    /**
     * ResourceTextHelper is refreshed both when the screen is shown and when it is left, so it
     * runs again after any settings were changed here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ResourceTextHelper.getInstance().refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ResourceTextHelper.getInstance().refresh();
    }
}
