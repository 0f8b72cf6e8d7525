/*
 * Runs the disk settings screen: upload-picture quality, the allowed-network switch, the
 * long-file-name switch, the online device label, the app version and cache clearing. Slow work
 * runs on a HandlerThread through workHandler. showNextProgress queues a ProgressRunnable when the
 * screen is created, and startClearCache queues a ClearCacheRunnable; each first flips
 * progressSwitcher to the other view. Child screens started for results 406 (upload quality) and
 * 407 (allowed network) trigger a relabel on return with OK. onDestroy drops queued work and quits
 * the worker looper.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.flurry.android.FlurryAgent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.uidisk.NetworkSetting;
import com.oblefen.androidclient.user.device.AccountApi;
import com.oblefen.androidclient.utils.ActivityUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.SwitchButton;
import com.melverel.configration.activity.LoginManagerActivity;
import com.melverel.configration.activity.UploadPicQuanlityActivty;
import com.melverel.configration.device.DeviceInfo;
import com.melverel.configration.device.DeviceList;

import java.io.File;
import java.util.ArrayList;

public class SettingsDiskActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = SettingsDiskActivity.class.getName();

    /**
     * Built once, at class load, from the external storage path; the four File fields below are
     * paths under it.
     */
    private static final String diskDir = Environment.getExternalStorageDirectory().getPath() + "/115wangpan";
    File cacheDir = new File(diskDir + "/cache");
    File thumbCacheDir = new File(diskDir + "/thumbCache");
    File previewPicDir = new File(diskDir + "/previewPic");
    File errorLogDir = new File(diskDir + "/115quanzi/errorLog");
    SwitchButton networkSwitch;
    /**
     * Bound in onCreate to the HandlerThread's looper, so posted runnables run off the main
     * thread.
     */
    Handler workHandler;
    TextView cleanMemoryText;
    TextView onlineStatusText;
    ViewSwitcher progressSwitcher;
    /**
     * These are posted as Runnables, not started. The references are kept so a pending one can be
     * removed before a replacement is posted, and again in onDestroy.
     */
    private Thread cleanThread;
    Thread refreshThread;
    SharedPreferences prefs;
    private SwitchButton longFileNameSwitch;
    DeviceInfo currentDevice;
    private AccountApi deviceApi;
    /**
     * Kept in a field so resetNetworkSwitch can detach and then reattach the very same listener.
     */
    private CompoundButton.OnCheckedChangeListener networkSwitchListener = new NetworkSwitchListener(this);
    /**
     * Given to AccountApi in onCreate, so device-list replies are delivered through it.
     */
    Handler handler = new DiskHandler(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new SwitchListener(this);

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        com.oblefen.androidclient.service.AppManager.activities.add(this);
        setContentView(R.layout.settings_disk);
        longFileNameSwitch = (SwitchButton) findViewById(R.id.setting_is_show_long_file_name);
        networkSwitch = (SwitchButton) findViewById(R.id.sw_network_settings_switch_btn);
        progressSwitcher = (ViewSwitcher) findViewById(R.id.clearProgress);
        cleanMemoryText = (TextView) findViewById(R.id.common_right_clean_memiry);
        onlineStatusText = (TextView) findViewById(R.id.login_dev_name);
        deviceApi = new AccountApi(handler);
        HandlerThread workThread = new HandlerThread("SettingsDiskActivity");
        // The thread must be started first: getLooper returns null for a thread that is not alive.
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        longFileNameSwitch.setOnCheckedChangeListener(new LongFileNameSwitchListener(this));
        networkSwitch.setOnCheckedChangeListener(networkSwitchListener);
        // 设置图片上传
        updateUploadQualityText();
        showNextProgress();
        // Safe to call before prefs is assigned on the next line, because applyNetworkSetting
        // reads its own setting prefs.
        applyNetworkSetting();
        // This is the "network_disk" file, separate from the setting prefs used for the network
        // and quality values.
        prefs = getSharedPreferences("network_disk", Context.MODE_PRIVATE);
        deviceApi.loadDevices();

        TextView mVersion = (TextView) findViewById(R.id.settings_disk_version);
        // Prefixes the version name, so "2.3.1" is shown as "V2.3.1".
        mVersion.setText("V" + NetworkUtils2.getVersionName(getApplicationContext()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.oblefen.androidclient.service.AppManager.activities.remove(this);
        // Pending runnables are dropped so no cache work starts after the screen is gone, and the
        // HandlerThread's looper is quit so the thread ends.
        workHandler.removeCallbacks(cleanThread);
        workHandler.removeCallbacks(refreshThread);
        workHandler.getLooper().quit();
        Log.i("onDestroy", "SettingsDiskActivity");
        System.gc();
    }

    private void applyNetworkSetting() {

        SharedPreferences prefs = DiskApplication.getInstance().getSettingUtil().getSettingPrefs();
        // A missing key defaults to 0, so the switch starts checked. Type 0 checks it with the
        // listener still attached; type 1 unchecks it through resetNetworkSwitch. Any other value
        // leaves the switch as it is.
        int type = prefs.getInt("network_setting_key", 0);

        if (type == 0) {
            networkSwitch.setChecked(true);
        } else if (type == 1) {
            resetNetworkSwitch();
        }
    }

    /**
     * 询问是否更改允许传输的网络
     */
    static void showNetworkDialog(SettingsDiskActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.settings_networks_dialog_title);
        builder.setMessage(R.string.settings_networks_dialog_content);
        builder.setPositiveButton(R.string.yes, new NetworkDialogConfirmListener(activity));
        builder.setNegativeButton(R.string.cancel, new NetworkDialogCancelListener(activity));
        // Not cancelable, so the dialog closes only through the yes or cancel listener, each of
        // which receives the activity.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 在设备列表中找到当前在线的设备并显示其名称
     */
    static void showOnlineDevice(SettingsDiskActivity activity, DeviceList deviceList) {
        // The same search as the device manager screen: the first device with isCurrent sets
        // currentDevice and the label. A null list, or no current device, changes nothing.
        ArrayList list = deviceList.getDevices();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DeviceInfo device = (DeviceInfo) list.get(i);
                if (device.isCurrent()) {
                    activity.currentDevice = device;
                    activity.onlineStatusText.setText(new StringBuilder(String.valueOf(activity.currentDevice.getName()))
                            .append(" 当前在线").toString());
                    return;
                }
            }
            return;
        }
    }

    final void resetNetworkSwitch() {
        // Detaching first means the programmatic uncheck never reaches networkSwitchListener.
        // Reattaching the same instance keeps user taps working.
        networkSwitch.setOnCheckedChangeListener(null);
        networkSwitch.setChecked(false);
        networkSwitch.setOnCheckedChangeListener(networkSwitchListener);
    }

    private void updateUploadQualityText() {
        String uploadPic = "";
        // An unset value defaults to 40, which selects the middle label. Only 20, 40, 60 and 100
        // have their own labels; any other stored value, such as 80, shows the low label.
        switch (DiskApplication.getInstance().getSettingUtil().getSettingPrefs().getInt("quanlity", 40)) {
            case 20:
                uploadPic = getString(R.string.setting_software_low_upload_pic);
                break;
            case 40:
                uploadPic = getString(R.string.setting_software_middle_upload_pic);
                break;
            case 60:
                uploadPic = getString(R.string.setting_software_high_upload_pic);
                break;
            case 100:
                uploadPic = getString(R.string.setting_software_original_upload_pic);
                break;
            default:
                uploadPic = getString(R.string.setting_software_low_upload_pic);
                break;

        }
        ((TextView) findViewById(R.id.common_right_upload_pic_state)).setText(uploadPic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is not OK, or an unknown request code, is ignored, so the labels keep
        // their old values.
        if (resultCode == Activity.RESULT_OK && requestCode == 407) {
            applyNetworkSetting();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 406) {
            updateUploadQualityText();
        }

    }

    @Override
    public void onClick(View pView) {
        switch (pView.getId()) {

            case R.id.home_btn: {
                Intent homeIntent = new Intent(this, MainBossActivity.class);
                homeIntent.putExtra("shortcut", true);
                startActivity(homeIntent);
                break;
            }
            case R.id.settings_login_manager:
                if (NetworkUtils2.isNetworkAvailable(getApplicationContext())) {
                    ActivityUtils.start(this, LoginManagerActivity.class);
                    overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                } else {
                    ToastUtils.showNetworkError(this);
                }
                break;
            case R.id.settings_disk_back_btn:
                onBackPressed();
                break;
            case R.id.sw_disk_download_path:
                FlurryAgent.logEvent("进入默认下载路径");
                ActivityUtils.start(this, MyDiskSettingDownLoadPathActivity.class);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);

                break;

            case R.id.sw_disk_transfer_manager:
                FlurryAgent.logEvent("进入图片上传质量");
                Intent intentUpload = new Intent(this, UploadPicQuanlityActivty.class);
                startActivityForResult(intentUpload, 406);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;

            case R.id.sw_disk_memory:
                FlurryAgent.logEvent("清除缓存");

                // Clearing starts only from ClearCacheDialogListener; the negative button just
                // dismisses the dialog.
                AlertDialog.Builder cleanMemoryDlg = new AlertDialog.Builder(this).setTitle("清除提示")
                        .setMessage("清除缓存不会清除已下载文件，是否清除？")
                        .setPositiveButton(android.R.string.ok, new ClearCacheDialogListener(this))
                        .setNegativeButton(android.R.string.cancel, null);
                cleanMemoryDlg.show();


                break;
            case R.id.sw_disk_about: {
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;

            }
            case R.id.swd_allowed_network:
                FlurryAgent.logEvent("进入允许传输的网络");
                // The result comes back as 407, and onActivityResult then re-applies the network
                // switch state.
                startActivityForResult(new Intent(this, NetworkSetting.class), 407);
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
                break;
            case R.id.setting_home_background:
                FlurryAgent.logEvent("进入设置主页背景");
                Intent backgroundintent = new Intent(this, SettingHomeBackground.class);
                startActivity(backgroundintent);
                break;
            default:

                break;
        }
    }


    final void showNextProgress() {

        progressSwitcher.showNext();
        // removeCallbacks matches by object identity, so only a still-queued earlier
        // ProgressRunnable is dropped. One that is already running is not stopped.
        workHandler.removeCallbacks(cleanThread);
        cleanThread = new ProgressRunnable(this);
        workHandler.post(cleanThread);
    }

    /**
     * 切换进度显示并在工作线程中清除缓存
     */
    static void startClearCache(SettingsDiskActivity activity) {
        // Flips the switcher, then replaces any queued ClearCacheRunnable, so repeated confirms
        // leave at most one waiting on the worker thread.
        activity.progressSwitcher.showNext();
        activity.workHandler.removeCallbacks(activity.refreshThread);
        activity.refreshThread = new ClearCacheRunnable(activity);
        activity.workHandler.post(activity.refreshThread);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, getString(R.string.flurrykey));
        // The event is timed, and it is closed in onStop by endTimedEvent, whose name must match
        // exactly.
        FlurryAgent.logEvent("网盘设置", true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.endTimedEvent("网盘设置");
        FlurryAgent.onEndSession(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置长文件名
        longFileNameSwitch.setChecked(DiskApplication.getInstance().getSettingUtil().isDiskUseLongName());
    }

}
