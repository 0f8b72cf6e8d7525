/*
 * Shows one camera's settings and starts its firmware upgrade. onCreate reads the device id, list
 * id, name, resolution code and shot interval from the launching Intent, shows them, and wires the
 * rows to onClick. The resolution and interval rows open list dialogs whose picks go to listener
 * objects built around this activity. The upgrade row shows a progress dialog and calls the
 * CameraLoader, which is built with the activity's handler. onClick relies on onCreate having set
 * client and deviceId first.
 */
package com.oblefen.androidclient.discovery.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.discovery.loader.CameraLoader;
import com.oblefen.androidclient.service.AppManager;

public class CameraSettingActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private TextView titleText;
    private View photoResolutionView;
    private View photoTakeTimeView;
    private View upgradeView;

    TextView currentResolutionText;
    TextView currentTakeTimeText;

    CameraLoader client;
    ProgressDialog progressDialog;

    String itemId;

    /**
     * Indexed by the device's resolution code minus one, as onCreate does: code 1 shows "320*240"
     * and code 5 shows "2592*1944".
     */
    String[] resolutions = new String[]{"320*240", "640*480", "1280*720", "1920*1080", "2592*1944"};
    /**
     * Labels in the same order as the second counts onCreate matches (30, 60, 300, 1800, 3600).
     */
    String[] intervals = new String[]{"30秒", "1分钟", "5分钟", "30分钟", "1小时"};

    /**
     * Both start at -1, which is outside either array's index range, so neither refers to an entry
     * until a pick sets it.
     */
    int selectedResolution = -1;
    int selectedInterval = -1;

    /**
     * Static and given the activity, so other objects can close the dialog; the null and isShowing
     * checks make a call before the dialog exists, or after it has closed, do nothing.
     */
    static void dismissProgressDialog(CameraSettingActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        MainBossActivity activity;
        switch (view.getId()) {
            case R.id.back_bt:
                this.finish();
                break;
            case R.id.home_btn:
                // Navigates only when AppManager finds a MainBossActivity; otherwise the click
                // does nothing. CLEAR_TOP brings that activity forward and closes the activities
                // stacked above it.
                activity = (MainBossActivity) AppManager.findActivityContaining("MainBossActivity");
                if (activity != null) {
                    Intent intent = new Intent(this, MainBossActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("shortcut", true);
                    startActivity(intent);
                }
                break;

            case R.id.photo_resolution:
                // Every click builds and shows a new dialog and replaces the stored reference.
                resolutionDialog = new AlertDialog.Builder(this).setTitle("拍照分辨率")
                        .setItems(resolutions, new ResolutionPickListener(this)).show();
                resolutionDialog.setCancelable(true);
                resolutionDialog.setCanceledOnTouchOutside(true);
                break;

            case R.id.photo_take_time:
                takeTimeDialog = new AlertDialog.Builder(this).setTitle("拍照时间间隔")
                        .setItems(intervals, new IntervalPickListener(this)).show();
                takeTimeDialog.setCancelable(true);
                takeTimeDialog.setCanceledOnTouchOutside(true);
                break;

            case R.id.upgrade_camera_firmware:
                // Does nothing when the Intent carried no device_id. The progress dialog is
                // created once and reused on later clicks. It is not cancelable, so it stays up
                // until code dismisses it, for example through dismissProgressDialog.
                if (deviceId != null) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(this);
                    }
                    progressDialog.setMessage("正在连接设备...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    client.upgradeFirmware(deviceId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_of_camera_setting);

        backButton = (Button) findViewById(R.id.back_bt);
        backButton.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.title_text);

        photoResolutionView = findViewById(R.id.photo_resolution);
        photoResolutionView.setOnClickListener(this);
        photoTakeTimeView = findViewById(R.id.photo_take_time);
        photoTakeTimeView.setOnClickListener(this);
        currentResolutionText = (TextView) photoResolutionView.findViewById(R.id.cur_photo_resolution);
        currentTakeTimeText = (TextView) photoTakeTimeView.findViewById(R.id.cur_take_time);

        upgradeView = findViewById(R.id.upgrade_camera_firmware);
        upgradeView.setOnClickListener(this);

        deviceId = getIntent().getStringExtra("device_id");
        itemId = getIntent().getStringExtra("id");

        // handler is a field initialiser, so it already exists when the loader is built here.
        client = new CameraLoader(handler);

        titleText.setText(getIntent().getStringExtra("device_name"));

        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number. A
        // code outside 1..5 leaves the label text as the layout set it. Example: code 3 shows
        // "1280*720".
        int deviceResolution = Integer.parseInt(getIntent().getStringExtra("photo_resolution"));
        if (deviceResolution - 1 >= 0 && deviceResolution - 1 < resolutions.length) {
            currentResolutionText.setText(resolutions[deviceResolution - 1]);
        }

        int shotInterval = Integer.parseInt(getIntent().getStringExtra("shot_interval"));
        // Known second counts map to the same labels as intervals; any other value is shown as raw
        // seconds. Example: 300 shows "5分钟" and 90 shows "90秒".
        String timeText = shotInterval == 30 ? "30秒"
                : shotInterval == 60 ? "1分钟"
                : shotInterval == 300 ? "5分钟"
                : shotInterval == 1800 ? "30分钟"
                : shotInterval == 3600 ? "1小时"
                : shotInterval + "秒";
        currentTakeTimeText.setText(timeText);
    }

    private Dialog resolutionDialog;
    private Dialog takeTimeDialog;
    private String deviceId = null;

    private Handler handler = new CameraSettingHandler(this);
}
