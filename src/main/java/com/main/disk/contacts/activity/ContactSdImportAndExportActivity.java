/*
 * Entry screen for contact backups on the SD card, showing how many backup records exist, with
 * export and import buttons. restoreState attaches the presenter and onDestroy detaches it.
 * Storage and contact permissions are requested in initView and again on every onResume. The
 * permission callback asks the presenter to read the SD files, and the SdFileReaderListener
 * methods fill in the record text from a ContactBackupListResult. Both buttons ignore rapid
 * repeats, request the same three permissions, then open the next screen. Denial leaves through
 * onBackPressed.
 */
package com.main.disk.contacts.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.MVP.MvpView;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AppUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.SdFileReaderListener;
import com.main.disk.contact.model.ContactBackupListResult;
import com.oblefen.androidclient.R;

/**
 * getPresenterContext makes this activity the presenter's context, and the listener methods update
 * the record text.
 */
public class ContactSdImportAndExportActivity extends BaseCommonActivity implements MvpView, SdFileReaderListener {

    @BindView(R.id.tv_can_export_record)
    TextView tvCanExportRecord;

    @BindView(R.id.btn_import)
    TextView btnImport;

    @BindView(R.id.btn_export)
    RoundedButton btnExport;

    /**
     * Null before restoreState and after onDestroy, which is why the permission callback checks
     * it.
     */
    ContactDiskPresenter presenter;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        presenter = new ContactDiskPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        // The request runs here and again in onResume, so permissions are checked each time the
        // screen returns to the foreground.
        requestPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestPermissions();
    }

    private void requestPermissions() {
        PermissionRequest request = new PermissionRequest(this);
        // Both storage permissions share one explanation message, and READ_CONTACTS has its own.
        request.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.READ_CONTACTS, getString(R.string.contact_imei_no_permission_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] deniedPermissions, int requestCode, int denyPermission, boolean showRationale) {
                // The SD files are read only when the callback's showRationale flag is true and
                // the presenter is still attached.
                if (showRationale && presenter != null) {
                    presenter.readSdFile();
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] grantedPermissions, int requestCode, int grantedPermission) {
                // Refusing the permissions leaves the screen through the normal back handling.
                ContactSdImportAndExportActivity.this.onBackPressed();
                return true;
            }
        });
        request.start();
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    @Override
    public void onContactSDFileReaderFinish(ContactBackupListResult result) {
        tvCanExportRecord.setVisibility(View.VISIBLE);
        // With 3 entries the count string is formatted with 3; a null result, null entries or an
        // empty list all show the "none" text.
        if (result != null && result.getEntries() != null && result.getEntries().size() > 0) {
            tvCanExportRecord.setText(String.format(getString(R.string.contacts_sd_backup_history_count), result.getEntries().size()));
        } else {
            tvCanExportRecord.setText(R.string.contacts_sd_backup_none);
        }
    }

    @Override
    public void onContactSDFileReaderFail(ContactBackupListResult result) {
        // A failed read shows the same "none" text and also makes the label visible.
        tvCanExportRecord.setText(R.string.contacts_sd_backup_none);
        tvCanExportRecord.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_export)
    public void onClickContactsExport() {
        // A tap that falls inside the 800 throttle window is dropped before any permission request
        // starts.
        if (AppUtils.isWithinThrottle(800)) {
            return;
        }
        PermissionRequest request = new PermissionRequest(ContactSdImportAndExportActivity.this);
        request.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.READ_CONTACTS, getString(R.string.contact_imei_no_permission_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] deniedPermissions, int requestCode, int denyPermission, boolean showRationale) {
                if (showRationale) {
                    // The export button opens the local contact selection screen with the argument
                    // 4, but only when showRationale is true.
                    ContactsSelectLocalActivity.launch(ContactSdImportAndExportActivity.this, 4);
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] grantedPermissions, int requestCode, int grantedPermission) {
                ContactSdImportAndExportActivity.this.onBackPressed();
                return true;
            }
        });
        request.start();
    }

    @OnClick(R.id.btn_import)
    public void onClickContactsImport() {
        if (AppUtils.isWithinThrottle(800)) {
            return;
        }
        PermissionRequest request = new PermissionRequest(ContactSdImportAndExportActivity.this);
        request.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_sdcard_message));
        request.addPermission(Manifest.permission.READ_CONTACTS, getString(R.string.contact_imei_no_permission_message));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] deniedPermissions, int requestCode, int denyPermission, boolean showRationale) {
                if (showRationale) {
                    // The import button opens the SD backup history list once the permissions
                    // pass.
                    ContactsExportSDHistoryActivity.launch(ContactSdImportAndExportActivity.this);
                }
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] grantedPermissions, int requestCode, int grantedPermission) {
                ContactSdImportAndExportActivity.this.onBackPressed();
                return true;
            }
        });
        request.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching and clearing the field makes any late permission callback skip readSdFile.
            presenter.detachView(this);
            presenter = null;
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactSdImportAndExportActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_sd_operate_layout;
    }
}
