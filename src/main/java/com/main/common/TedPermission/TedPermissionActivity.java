package com.main.common.TedPermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.main.common.TedPermission.event.PermissionResultEvent;
import com.main.common.TedPermission.util.TedLog;
import com.oblefen.androidclient.R;

import java.util.ArrayList;

/**
 * Screen without content started by PermissionRequestController: asks for the permissions in its
 * extras (after the rationale, if one is given), explains a refusal (with a way to the app's
 * settings) and posts the outcome as a PermissionResultEvent.
 */
public class TedPermissionActivity extends Activity {

    private static final int REQ_PERMISSION = 10;
    private static final int REQ_SETTING = 30;

    private String[] permissions;
    private String rationaleMessage;
    private String denyMessage;
    private String packageName;
    private boolean showSettingButton;
    private String closeText;
    private String confirmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        permissions = intent.getStringArrayExtra("permissions");
        rationaleMessage = intent.getStringExtra("rationale_message");
        denyMessage = intent.getStringExtra("deny_message");
        packageName = intent.getStringExtra("package_name");
        showSettingButton = intent.getBooleanExtra("setting_button", true);
        closeText = intent.getStringExtra("denied_dialog_close_text");
        confirmText = intent.getStringExtra("rationale_confirm_text");
        if (permissions == null) {
            permissions = new String[0];
        }

        ArrayList<String> needed = getDeniedPermissions();
        if (needed.isEmpty()) {
            finishWithResult(true, null);
        } else if (!TextUtils.isEmpty(rationaleMessage)) {
            new AlertDialog.Builder(this)
                    .setMessage(rationaleMessage)
                    .setCancelable(false)
                    .setNegativeButton(confirmText, (dialog, which) -> requestPermissions(needed))
                    .show();
        } else {
            requestPermissions(needed);
        }
    }

    private ArrayList<String> getDeniedPermissions() {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionChecker.hasPermission(permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    private void requestPermissions(ArrayList<String> needed) {
        TedLog.logDebug("request permissions: " + needed);
        ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQ_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ArrayList<String> denied = getDeniedPermissions();
        if (denied.isEmpty()) {
            finishWithResult(true, null);
        } else {
            showDenyDialog(denied);
        }
    }

    private void showDenyDialog(final ArrayList<String> denied) {
        if (TextUtils.isEmpty(denyMessage)) {
            finishWithResult(false, denied);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(denyMessage)
                .setCancelable(false)
                .setNegativeButton(closeText, (dialog, which) -> finishWithResult(false, denied));
        if (showSettingButton) {
            builder.setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> openAppSettings());
        }
        builder.show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + packageName));
        try {
            startActivityForResult(intent, REQ_SETTING);
        } catch (Exception e) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), REQ_SETTING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_SETTING) {
            ArrayList<String> denied = getDeniedPermissions();
            finishWithResult(denied.isEmpty(), denied.isEmpty() ? null : denied);
        }
    }

    private void finishWithResult(boolean granted, ArrayList<String> denied) {
        PermissionResultEvent.post(granted, denied);
        finish();
        overridePendingTransition(0, 0);
    }
}
