/*
 * Shows an update that has already been downloaded and lets the user open the stored package.
 * initData combines values saved in DownloadPrefs with the model passed in the intent, preferring
 * the saved values. The install button, bound through ButterKnife's OnClick, opens apkPath. A
 * model whose isUpdateMust is true disables back, swipe-back and the up arrow.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DownloadPrefs;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.UpdateVersionModel;
import com.oblefen.androidclient.service.UpdateChecker;

import java.io.File;

/**
 * Version Update Management Page
 */
public class UpdateVersionInstallActivity extends BaseActivity {
    private static final String TAG = "UpdateVersionInstallActivity";
    @BindView(R.id.update_version_code_tv)
    protected TextView update_version_code_tv;
    @BindView(R.id.update_version_content_tv)
    protected TextView update_version_content_tv;
    @BindView(R.id.update_version_download_btn)
    protected Button update_version_download_btn;
    @BindView(R.id.update_version_wifi_lv)
    protected LinearLayout update_version_wifi_lv;

    private String versionName;
    private String content;
    private String apkPath;

    private UpdateVersionModel updateModel = null;
    private boolean forceUpdate = false;       //Not compulsory upgrade

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToolbarFocus();
        initData();
    }

    private void resetToolbarFocus() {
        // The shared layout's download button is relabelled for installing, and the Wi-Fi option
        // is always hidden here.
        update_version_download_btn.setText(getString(R.string.update_dialog_install));
        update_version_wifi_lv.setVisibility(View.GONE);
    }

    private void initData() {
        updateModel = getIntent().getParcelableExtra("updateInfoModel");
        versionName = DownloadPrefs.getVersionName(this);
        content = DownloadPrefs.getVersionDetails(this);
        apkPath = DownloadPrefs.getFilePath(this);
        // Without a model the page closes at once; the return keeps the later lines from
        // dereferencing null.
        if (updateModel == null) {
            finish();
            return;
        }
        // Each empty saved value falls back to the model: versionName and content to its fields,
        // and apkPath to the file located by getApkPath.
        if (TextUtils.isEmpty(versionName)) {
            versionName = updateModel.getVersionName();
        }
        if (TextUtils.isEmpty(content)) {
            content = updateModel.getVersionDetails();
        }
        if (TextUtils.isEmpty(apkPath)) {
            apkPath = getApkPath();
        }

        forceUpdate = updateModel.isUpdateMust();
        update_version_code_tv.setText(getString(R.string.update_version) + "：" + versionName);
        update_version_content_tv.setText(content);
        setSwipeBackEnable(!forceUpdate);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!forceUpdate);
    }

    /**
     * Rebuilds the local file path from the model's download URL using the same last-slash naming
     * as the download page, creating the folder if absent. Returns null when the URL is empty,
     * when the file is missing or empty, or when the folder name contains
     * UpdateChecker.tempMarker.
     */
    public String getApkPath() {
        String url = updateModel.getDownloadUrl();
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = url != null ? url.substring(url.lastIndexOf("/") + 1)
                : "115cloudOffice.apk";
        String downPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/115yun/download";
        File dir = new File(downPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        if (!file.exists() || file.length() <= 0 || dir.getName().contains(UpdateChecker.tempMarker)) {
            return null;
        } else {
            return file.getAbsolutePath();
        }
    }

    @Override
    public void onBackPressed() {
        // A mandatory update ignores back, matching the disabled swipe-back and up arrow.
        if(forceUpdate) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.update_version_download_btn)
    public void onClickInstall() {
        installApk(this);
    }

    public void installApk(Context context) {
        try {
            // A null apkPath makes new File throw, and the catch turns that into the same toast as
            // a failed open.
            CommonUtils.openFile(context, new File(apkPath));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open the installation package", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_update_version;
    }

    public static void launch(Context context, UpdateVersionModel updateModel) {
        try {
            // NEW_TASK is always set so that a non-Activity context can start the page; a failed
            // start is only printed.
            Intent intent = new Intent(context, UpdateVersionInstallActivity.class);
            intent.putExtra("updateInfoModel", updateModel);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
