/*
 * Shows how many SMS messages are stored locally against how many are backed up in the cloud, with
 * the last backup date, and drives uploads of conversations the user picks. Once READ_SMS and
 * READ_CONTACTS are granted, cancelSync asks the LocalSmsPresenter for local messages and
 * backupPresenter for the cloud summary. Their callbacks fill syncedCount, backupTotal and
 * lastBackupDate, which refreshSyncInfo renders. The backup button opens SmsBackupListActivity for
 * a result, and the chosen conversations come back as transaction data under "tag_upload".
 * startBackup hands them to the shared SmsBackupServer, whose progress and status callbacks move
 * the ring and unlock the controls; onDestroy cancels the upload and unregisters.
 */
package com.main.disk.sms.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.popup.PopupMenuBuilder;
import com.main.disk.contact.operation.OperationType;
import com.main.disk.sms.backup2.SmsBackupServer;
import com.main.disk.sms.backup2.SmsSyncListener;
import com.main.disk.sms.contract.EmptySmsBackupView;
import com.main.disk.sms.contract.SmsBackupView;
import com.main.disk.sms.restore.callback.SmsRestoreCallback;
import com.main.disk.sms.local.presenter.LocalSmsPresenter;
import com.main.disk.sms.model.NormalSMSModel;
import com.main.disk.sms.model.SmsConversation;
import com.main.disk.sms.model.SmsLogModel;
import com.main.disk.sms.model.SmsTimeModel;
import com.main.disk.sms.remote.SmsBackupPresenterImpl;
import com.main.disk.sms.remote.SmsRemoteApi;
import com.main.disk.sms.view.SMSProgressView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SMSBackupActivity extends SMSBaseActivity implements SmsRestoreCallback, SmsSyncListener {

    @BindView(R.id.btn_backup)
    TextView btnBackup;
    @BindView(R.id.btn_cloud)
    TextView btnCloud;
    @BindView(R.id.rl_content)
    ConstraintLayout layoutContent;
    @BindView(R.id.iv_sync)
    SMSProgressView ivSync;
    @BindView(R.id.tv_sync_detail)
    TextView tvSyncDetail;
    @BindView(R.id.tv_sync_date)
    TextView tvSyncDate;
    @BindView(R.id.tv_sub_detail)
    TextView tvSubDetail;
    @BindView(R.id.layout_mask)
    View layoutMask;
    /**
     * Set in onCreateOptionsMenu and used by onMenuClick as the popup anchor, so it is null until
     * the options menu has been created.
     */
    MenuItem moreMenuItem;
    TextView moreMenuText;
    /**
     * Holds the last non-empty list passed to onModelsLoaded; empty or null lists leave it
     * unchanged.
     */
    private List<NormalSMSModel> backupModels;
    /**
     * Local message count; starts from the count saved in settings and is replaced by the size of
     * each non-empty list loaded later.
     */
    private int syncedCount = 0;
    /**
     * Cloud-side message count; 0 until the summary arrives, then taken from the summary or, after
     * a finished upload, from the log model's code.
     */
    int backupTotal = 0;
    String lastBackupDate;
    private SmsBackupPresenterImpl backupPresenter;
    /**
     * True from setControlsLocked(true) until setControlsLocked(false); while true, onBackPressed
     * asks before leaving.
     */
    private boolean syncing;
    /**
     * Receives only the summary from backupPresenter; other view callbacks fall through to
     * EmptySmsBackupView. Each summary overwrites the date and total and redraws both lines.
     */
    private SmsBackupView syncListener = new EmptySmsBackupView() {

        @Override
        public void showSummary(SmsTimeModel smsTimeModel) {
            lastBackupDate = smsTimeModel.getTime();
            backupTotal = smsTimeModel.getCount();
            refreshSyncInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        closeDisabled = true;
        super.onCreate(savedInstanceState);
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarClose.setTextColor(Color.WHITE);
        setTitle(R.string.sms_backup_title);
        // Must exist before checkPermission below, because a grant calls cancelSync, which calls
        // loadSmsSummary on it.
        backupPresenter = new SmsBackupPresenterImpl(syncListener, new SmsRemoteApi(this));
        SmsBackupServer.getInstance().addListener(this);

        // Until the summary arrives, the detail line shows the saved local count against a total
        // of 0, e.g. 120 and 0.
        bindClicks();
        refreshDetail();
        checkPermission();
    }

    private void refreshDetail() {
        syncedCount = DiskApplication.getInstance().getSettingUtil().getSmsCount();
        tvSyncDetail.setText(getString(R.string.sms_sync_detail, syncedCount, backupTotal));
    }

    /**
     * Reloads data rather than stopping anything: local messages through the presenter (the cast
     * holds because SMSBaseActivity creates a LocalSmsPresenter), then the cloud summary, whose
     * result lands in syncListener.
     */
    final void cancelSync() {
        if (presenter != null) {
            LocalSmsPresenter syncPresenter = (LocalSmsPresenter) presenter;
            syncPresenter.loadLocalSms();
        }
        backupPresenter.loadSmsSummary();
    }

    /**
     * Does nothing if the screen is finishing or the network is down, leaving the controls
     * unlocked. Otherwise the controls are locked before the upload starts, so no second backup or
     * cloud screen can be opened mid-upload. The list is passed on as received, even if null.
     */
    private void startBackup(List<SmsConversation> conversations) {
        if (!this.isFinishing()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                setControlsLocked(true);
                SmsBackupServer.getInstance().startUpload(conversations);
            }
        }
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The screen opens in the syncing colours and switches to the other colour set only when
        // an upload finishes with status 100.
        setSyncingUi(true);
        ivSync.setSyncCircleType(OperationType.BACKUP_TYPE);
    }

    /**
     * true paints the status bar, toolbar and content in color_ff_102447 and sets the ring's sync
     * state; false uses color_FF4CA792 and clears it.
     */
    private void setSyncingUi(boolean sync) {
        if (sync) {
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.color_ff_102447));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff_102447));
            layoutContent.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff_102447));
            ivSync.setSyncState(true);
        } else {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FF4CA792));
            layoutContent.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FF4CA792));
            ivSync.setSyncState(false);
            setStatusBarTintColor(ContextCompat.getColor(this, R.color.color_FF4CA792));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sms_activity, menu);
        moreMenuItem = menu.findItem(R.id.action_more);
        // The more item uses a custom action view whose text carries the overflow icon, tinted
        // white, on its right side.
        View view = View.inflate(this, R.layout.menu_image_more_layout, null);
        moreMenuText = view.findViewById(R.id.menu_more);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_menu_action_more_white);
        moreMenuText.setCompoundDrawablesWithIntrinsicBounds(null, null, TintUtils.tintWhite(drawable), null);
        moreMenuItem.setActionView(view);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a one-item popup anchored on the more action view; the item opens the operation
     * record screen. It needs onCreateOptionsMenu to have run, since moreMenuItem is set there.
     */
    public void onMenuClick(View view) {
        new PopupMenuBuilder(this)
                .setCheckable(false)
                .setShowDivider(false)
                .setAnchor(moreMenuItem.getActionView())
                .addItem(getString(R.string.contact_opt_record), R.drawable.ic_menu_sms_action, () -> onRecordClick())
                .build()
                .show();
    }

    /**
     * Returning false while finishing keeps the menu from being shown; super is not called.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return !isFinishing();
    }

    private void bindClicks() {
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a double
        // tap opens one screen.
        RxView.clicks(btnBackup).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onBackupClick(v));
        RxView.clicks(btnCloud).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onCloseClicked(v));
    }

    private void onBackupClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            // Request code 17 is the one onActivityResult checks to pick up the selection.
            startActivityForResult(new Intent(this, SmsBackupListActivity.class), 17);
        }
    }

    private void onCloseClicked(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            CloudSmsListActivity.launch(this);
        }
    }

    private void onRecordClick() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            SmsOperationRecordActivity.launch(this);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sms_backup_main;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }


    /**
     * Both permissions share one settings message. On grant, cancelSync loads local and cloud
     * data; on denial, onBackPressed leaves the screen, with no dialog unless syncing is true.
     */
    public void checkPermission() {
        PermissionRequest request = new PermissionRequest(this);
        request.addPermission(Manifest.permission.READ_SMS, getString(R.string.sms_permission_setting));
        request.addPermission(Manifest.permission.READ_CONTACTS, getString(R.string.sms_permission_setting));
        request.setRationaleListener(new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] permissions, int allGrantedCount, int length, boolean isPermanentlyDenied) {
                cancelSync();
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] permissions, int allGrantedCount, int length) {
                onBackPressed();
                return true;
            }
        });
        request.start();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, then cancels any running upload and unregisters, so the upload
        // does not outlive this screen and no callbacks arrive after destruction.
        super.onDestroy();
        if (backupPresenter != null) {
            backupPresenter.release();
        }
        SmsBackupServer.getInstance().cancelUpload();
        SmsBackupServer.getInstance().removeListener(this);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, SMSBackupActivity.class);
        context.startActivity(intent);
    }

    //<editor-fold desc="Restore Callback">
    @Override
    public void onRestoreSMSLocalFinish(SmsLogModel smsModelList) {

    }

    @Override
    public void onRestoreSMSLocalFail(SmsLogModel smsLogModel) {

    }

    /**
     * Saves the list size in settings so the next onCreate starts refreshDetail from it; a null
     * list saves nothing and onModelsLoaded ignores it.
     */
    @Override
    public void onRestoreSMSBackFinish(List<NormalSMSModel> smsModelList) {
        if (smsModelList != null) {
            DiskApplication.getInstance().getSettingUtil().setSmsCount(smsModelList.size());
        }
        onModelsLoaded(smsModelList);
    }

    /**
     * Shows the loaded messages, then asks the presenter to restoreFromLocal; the failure callback
     * below makes the same call, so that step runs whether or not loading succeeded.
     */
    @Override
    public void onSMSLocalGetFinish(List<NormalSMSModel> smsModelList) {
        onModelsLoaded(smsModelList);
        if (presenter != null) {
            LocalSmsPresenter syncPresenter = (LocalSmsPresenter) presenter;
            syncPresenter.restoreFromLocal();
        }
    }

    @Override
    public void onSMSLocalGetFail(String msg) {
        if (presenter != null) {
            LocalSmsPresenter syncPresenter = (LocalSmsPresenter) presenter;
            syncPresenter.restoreFromLocal();
        }
    }
    //</editor-fold>

    private void onModelsLoaded(List<NormalSMSModel> smsModelList) {
        if (smsModelList != null && smsModelList.size() > 0) {
            syncedCount = smsModelList.size();
            this.backupModels = smsModelList;
            tvSyncDetail.setText(getString(R.string.sms_sync_detail, syncedCount, backupTotal));
        }
    }

    /**
     * While syncing, only the dialog's onCancel leaves the screen, through the superclass;
     * onConfirm does nothing, so the user stays and the upload continues.
     */
    @Override
    public void onBackPressed() {
        if (syncing) {
            ConfirmDialogCallback callback = new ConfirmDialogCallback() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onCancel() {
                    SMSBackupActivity.super.onBackPressed();
                }
            };
            DialogUtils.showConfirmDialogFull(this, "",
                    getString(R.string.sms_backup_back_tip),
                    getString(R.string.exit),
                    getString(R.string.sms_backup_back_next),
                    callback);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selection is read and removed straight away, so a later result cannot pick up the
        // same list again.
        if (resultCode == RESULT_OK &&
                requestCode == 17) {
            List<SmsConversation> conversations = (List<SmsConversation>) getTransactionData("tag_upload");
            removeTransactionData("tag_upload");
            startBackup(conversations);
        }
    }

    //<editor-fold desc="Sync Callback">
    @Override
    public void syncProgress(int progress, int syncType) {
        // Only events with syncType 1 move the ring; others are ignored.
        if (syncType != 1) {
            return;
        }
        if (ivSync != null) {
            ivSync.setPercent(progress);
        }
    }

    @Override
    public void syncStatus(int status, @Nullable SmsLogModel smsLogModel, int syncType) {
        if (syncType != 1) {
            return;
        }
        // Unlisted status values change nothing. A failure keeps the syncing colours, resets the
        // ring to 0 and redraws with the old totals; a finish switches colours and takes the new
        // total and date from the log model when one is given.
        switch (status) {
            case 0: // sync started
                setSyncingUi(true);
                tvSyncDetail.setText(getString(R.string.sms_sync_action_tip));
                tvSyncDate.setVisibility(View.GONE);
                tvSubDetail.setVisibility(View.GONE);
                break;
            case 99: // sync failed
                setSyncingUi(true);
                tvSyncDate.setVisibility(View.VISIBLE);
                ivSync.setPercent(0);
                refreshSyncInfo();
                ToastUtils.showResource(this, R.string.net_error, 2);
                setControlsLocked(false);
                break;
            case 100: // sync finished
                setSyncingUi(false);
                tvSubDetail.setVisibility(View.VISIBLE);
                tvSyncDate.setVisibility(View.VISIBLE);
                if (smsLogModel != null) {
                    // E.g. code 350 with the date in the label: the detail line then shows
                    // syncedCount against 350, and the date line shows that label.
                    backupTotal = smsLogModel.getCode();
                    lastBackupDate = smsLogModel.getLabel();
                }
                refreshSyncInfo();
                setControlsLocked(false);
                break;
        }
    }
    //</editor-fold>

    private void setControlsLocked(boolean locked) {
        if (locked) {
            syncing = true;
            layoutMask.setVisibility(View.VISIBLE);
            btnCloud.setEnabled(false);
            btnBackup.setEnabled(false);
        } else {
            syncing = false;
            layoutMask.setVisibility(View.GONE);
            btnCloud.setEnabled(true);
            btnBackup.setEnabled(true);
        }
    }

    /**
     * A null or empty date is shown as the not-available string.
     */
    final void refreshSyncInfo() {
        tvSyncDetail.setText(getString(R.string.sms_sync_detail, syncedCount, backupTotal));
        tvSyncDate.setText(getString(R.string.sms_sync_date, TextUtils.isEmpty(lastBackupDate) ? getString(R.string.not_available) : lastBackupDate));
    }
}
