/*
 * Shows the contact sync screen, with local and cloud totals, pending change counts and the last
 * sync text, and lets the user start a sync, clear either side or open related screens. Contact
 * info arrives from ContactBackupPresenter through onGetInfoFinish and onGetInfoFail, which store
 * a SyncInfo and its syncType. onSyncClick then picks the mode passed to
 * ContactChangeNotifier.startSync from that state. Progress and results come back through
 * syncProgress and syncStatus, and EventBus events either refresh the info or mark a sync to rerun
 * on the next onResume. The flags syncRequesting, firstLoad, resumeSyncPending and
 * settingsDialogShowing keep requests and dialogs from overlapping.
 */
package com.melverel.contactbackupv2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.circle.adapter.MenuItemData;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.GreenCircleView;
import com.main.common.view.SyncCircleView;
import com.melverel.contactbackupv2.entity.ContactMergeResult;
import com.melverel.contactbackupv2.event.ContactSyncManager;
import com.melverel.contactbackupv2.mvp.presenter.ContactBackupPresenter;
import com.melverel.contactbackupv2.mvp.view.ClearResultView;
import com.melverel.contactbackupv2.mvp.view.ContactSyncView;
import com.melverel.contactbackupv2.mvp.view.SyncInfoView;
import com.melverel.contactbackupv2.fragment.ChooseSyncDialogFragment;
import com.melverel.contactbackupv2.sync.ContactChangeNotifier;
import com.melverel.contactbackupv2.sync.SyncStatusListener;
import com.melverel.contactbackupv2.util.ContactIntentUtils;
import com.melverel.contactbackupv2.model.SyncResult;
import com.melverel.contactbackupv2.model.SyncInfo;
import com.melverel.contactbackupv2.model.SyncResultModel;
import com.melverel.contactbackupv2.model.YunClearResult;
import com.main.life.diary.util.DiaryUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view for info loading, clearing and syncing, and as the notifier's
 * status listener, so callbacks from both update the same bound views and fields.
 */
public class ContactMainActivity extends BaseToolbarActivity implements SyncInfoView, ClearResultView, ContactSyncView, SyncStatusListener {

    /**
     * Tapping this circle runs onSyncClick; after a successful sync, its current mode decides the
     * last-sync text and the saved last sync mode.
     */
    @BindView(R.id.iv_sync)
    SyncCircleView mSyncCircleView;
    @BindView(R.id.tv_local)
    TextView mLocalText;
    @BindView(R.id.tv_yun)
    TextView mYunText;
    @BindView(R.id.tv_last_sync)
    TextView mLastSyncText;
    @BindView(R.id.sync_last_time)
    TextView mLastTimeText;

    @BindView(R.id.rv_yun_count)
    GreenCircleView mGreenYunView;
    @BindView(R.id.rv_count_local)
    GreenCircleView mGreenLocalView;

    /**
     * Shown only when info loading fails for lack of contact write permission; any successful load
     * hides it.
     */
    @BindView(R.id.iv_local_help)
    View ivLocalHelp;

    MenuItem menuItem;
    PopupWindow menuPopup;
    private SyncInfo syncInfo;
    /**
     * Time of the last info result, success or failure; onResume reloads only when at least 5000
     * ms have passed, and the initial 0 makes the first resume always load.
     */
    private long lastInfoTime;

    //sync type
    private int syncType = -1;
    /**
     * Set while a presenter info request is in flight so that taps and events do not start a
     * second one; cleared by either info callback and by retrySync.
     */
    private boolean syncRequesting = false;
    /**
     * True from onCreate until the first successful info load; it lets the first resume load
     * without a network check and lets that load offer the first-sync choice dialog.
     */
    private boolean firstLoad = false;
    /**
     * Set by an EventBus event of type 3 or 4; the next onResume reruns the sync tap instead of
     * reloading info.
     */
    private boolean resumeSyncPending = false;
    /**
     * Filled once, when the popup is first built; handleMenuAction maps the clicked position back
     * to an action id through it.
     */
    List<MenuItemData> menuItems = new ArrayList<>();
    /**
     * Stops showPermissionSettingsDialog from stacking dialogs; it is reset when the dialog is
     * dismissed.
     */
    private boolean settingsDialogShowing = false;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_contact_main_v2;
    }

    @Override
    public int getTitleResId() {
        return R.string.message_activity_tab_recorded;
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(getResources().getColor(R.color.blue_status_bar));
    }

    /**
     * Ignores taps during a sync or an info request, and with missing or invalid info it refetches
     * instead of syncing. Otherwise the checks run in order: syncType 4 only shows a toast, 0
     * opens the choice dialog, 3 starts mode 3 and 2 starts mode 2. Type 4 never reaches the
     * upload and download branches because it is caught first. Merge mode starts mode 1, and
     * anything else starts mode 0.
     */
    @OnClick(R.id.iv_sync)
    void onSyncClick() {
        if (isSyncing() || syncRequesting) return;
        if (syncInfo == null || !syncInfo.isInfoValid()) {
            requestSyncInfo(true);
        } else {
            if (isConflictState()) {
                ToastUtils.show(this, getString(R.string.contact_toast_need_to_add));
            } else if (isFirstSync()) {
                showChooseSyncDialog(syncInfo.getLocalTotal(), syncInfo.getYunTotal());
            } else if (isUploadState()) {
                ContactChangeNotifier.getInstance().startSync(3, 1);
            } else if (isDownloadState()) {
                ContactChangeNotifier.getInstance().startSync(2, 1);
            } else if (syncInfo.isMergeMode()) {
                ContactChangeNotifier.getInstance().startSync(1, 1);
            } else {
                ContactChangeNotifier.getInstance().startSync(0, 1);
            }
        }
    }

    /**
     * Opens the operation record only when no sync is running.
     */
    @OnClick({R.id.sync_last_time, R.id.tv_last_sync})
    void onSyncDetailClick() {
        if (!isSyncing()) {
            ContactOperationRecordActivity.launch(this);
        }
    }

    /**
     * Passes the counts stored by onGetInfoFinish; without read permission it shows the settings
     * dialog instead, and before any info arrives the tap does nothing.
     */
    @OnClick({R.id.tv_local, R.id.local_layout})
    void onLocalClick() {
        if (isSyncing()) return;

        if (syncInfo != null) {
            if (!syncInfo.canReadContacts()) {
                showPermissionSettingsDialog();
            } else {
                ContactLocalActivity.launch(this, localCount, localBackupCount, localDeletedCount);
            }
        }
    }

    /**
     * Before any info exists the tap is ignored; after a successful sync the counts passed here
     * are all 0 until the next load.
     */
    @OnClick({R.id.tv_yun, R.id.yun_layout})
    void onYunClick() {
        if (isSyncing()) return;

        if (syncInfo != null) {
            ContactYunActivity.launch(this, yunCount, yunBackupCount, yunDeletedCount, syncInfo.getYunVersion());
        }
    }

    /**
     * Registers with the notifier and EventBus here and unregisters in onDestroy, so status
     * callbacks and events reach this screen for its whole life, including while it is paused.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackgroundColor(Color.parseColor("#0AA3F0"));
        toolbar_title.setTextColor(Color.WHITE);
        firstLoad = true;
        ContactChangeNotifier.getInstance().addListener(this);
        EventBusHelper.register(this);
        ContactIntentUtils.init(this, true);
    }

    @Override
    protected void updateArrowTheme() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    /**
     * A pending sync from an event takes priority over refreshing. Otherwise info reloads only if
     * 5000 ms have passed since the last result; for example, a result at t=10,000 ms followed by
     * a resume at t=13,000 ms skips reloading. After the first successful load, a missing network
     * only shows a toast.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumeSyncPending) {
            retrySync();
        } else {
            if (System.currentTimeMillis() - lastInfoTime >= 5000) {
                if (!firstLoad && !NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                } else {
                    loadSyncInfo();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        ContactChangeNotifier.getInstance().removeListener(this);
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_activity_v2, menu);
        menuItem = menu.findItem(R.id.action_more);
        // This custom action view is the anchor for the popup in onMenuClick, so the menu must be
        // created before onMenuClick runs.
        View actionView = View.inflate(ContactMainActivity.this, R.layout.menu_image_more_layout, null);
        TextView moreView = (TextView) actionView.findViewById(R.id.menu_more);
        moreView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_menu_action_more_white, 0);
        menuItem.setActionView(actionView);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds the popup lazily on the first tap and reuses it afterwards, so menuItems is filled
     * only once.
     */
    public void onMenuClick(View v) {
        if (isSyncing()) return;
        if (menuPopup == null) {
            MenuItemData menuA = new MenuItemData(R.id.action_contact_yun, R.mipmap.menu_cloud_new,
                    getResources().getString(R.string.contact_yun), 0);
            MenuItemData menuB = new MenuItemData(R.id.action_clear_local, R.mipmap.menu_clean,
                    getResources().getString(R.string.contact_clear_local_v2), 1);
            MenuItemData menuC = new MenuItemData(R.id.action_clear_yun, R.mipmap.menu_clean_cloud_new,
                    getResources().getString(R.string.contact_clear_yun_v2), 2);
            MenuItemData menuD = new MenuItemData(R.id.action_merge, R.mipmap.menu_clean_hebing_new,
                    getResources().getString(R.string.contact_merge), 3);
            MenuItemData menuE = new MenuItemData(R.id.action_history, R.mipmap.menu_clean_before_new,
                    getResources().getString(R.string.contact_backup_history_version), 4);

            menuItems.add(menuA);
            menuItems.add(menuB);
            menuItems.add(menuC);
            menuItems.add(menuD);
            menuItems.add(menuE);

            menuPopup = DiaryUtils.createMenuPopup(ContactMainActivity.this, menuItems, (parent, view, position, id) -> {
                handleMenuAction(position);
            }, (viewOfPop, event) -> {
                // A touch outside the popup dismisses it and is consumed.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    menuPopup.dismiss();
                    return true;
                }
                return false;
            });
        }
        menuPopup.showAsDropDown(menuItem.getActionView());
    }

    /**
     * Resolves the clicked row to its action id through menuItems and dismisses the popup after
     * any action; during a sync it only dismisses.
     */
    private void handleMenuAction(int position) {
        if (!DiaryUtils.canClick(ContactMainActivity.this)) return;
        if (isSyncing()) {
            menuPopup.dismiss();
            return;
        }
        switch (menuItems.get(position).getId()) {
            case R.id.action_merge:
                // Only a known lack of write permission blocks merging; with no info loaded yet,
                // the merge screen opens.
                if (syncInfo != null && !syncInfo.canWriteContacts()) {
                    showPermissionSettingsDialog();
                } else {
                    ContactMergeActivity.launch(ContactMainActivity.this, ContactMergeActivity.class);
                }
                break;
            case R.id.action_clear_local:
                clearLocalContacts();
                break;
            case R.id.action_clear_yun:
                if (!NetworkUtils.isNetworkAvailable(ContactMainActivity.this)) {
                    ToastUtils.showNetworkError(ContactMainActivity.this);
                } else {
                    clearYunContacts();
                }
                break;
            case R.id.action_history:
                if (!NetworkUtils.isNetworkAvailable(ContactMainActivity.this)) {
                    ToastUtils.showNetworkError(ContactMainActivity.this);
                } else {
                    ContactHistoryRecoveryActivity.launch(ContactMainActivity.this);
                }
                break;
            case R.id.action_contact_yun:
                // Uses version 0 when no info has loaded.
                ContactYunActivity.launch(ContactMainActivity.this, yunCount, yunBackupCount, yunDeletedCount, syncInfo != null ? syncInfo.getYunVersion() : 0);
                break;
        }
        menuPopup.dismiss();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while finishing keeps the menu from being shown.
        return !isFinishing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes every item while a sync runs, so no menu action is handled then.
        return isSyncing() ? true : super.onOptionsItemSelected(item);
    }

    /**
     * Asks for WRITE_CONTACTS first and confirms before clearing. The task loading shown here
     * makes requestSyncInfo skip until onClearLocalFinish or onClearLocalFail hides it, and the
     * screen stays on until then.
     */
    private void clearLocalContacts() {
        checkUserPermission(
                "android.permission.WRITE_CONTACTS", R.string.contact_no_permission_message, new PermissionRequest.PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String permission, int requestCode, int position, boolean granted) {
                        new AlertDialog.Builder(ContactMainActivity.this)
                                .setMessage(R.string.contact_clear_local_message_v2)
                                .setPositiveButton(R.string.confirm_clear, (dialog, which) -> {
                                    mSyncCircleView.setKeepScreenOn(true);
                                    showTaskLoading(getString(R.string.contact_clear_ing));
                                    ((ContactBackupPresenter) presenter).clearLocalContacts();
                                })
                                .setNegativeButton(R.string.no, null)
                                .create()
                                .show();
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String permission, int requestCode, int position) {
                        return false;
                    }
                });
    }

    /**
     * Uses the plain loading indicator; onYunContactClearFinish then refreshes info, while a
     * failure only hides the indicator and shows the message.
     */
    private void clearYunContacts() {
        new AlertDialog.Builder(this).setMessage(R.string.contact_clear_yun_message_v2)
                .setPositiveButton(R.string.confirm_clear, (dialog, which) -> {
                    dialog.dismiss();
                    showLoading();
                    ((ContactBackupPresenter) presenter).clearYunContacts();
                })
                .setNegativeButton(R.string.no, ((dialog, which) -> {
                    dialog.dismiss();
                }))
                .create().show();
    }

    /**
     * Confirms replacing the existing data, naming the side and its count in the message;
     * confirming with isConflict starts mode 2, otherwise mode 3.
     */
    private void showDeleteExistDialog(boolean isConflict, String count) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.contact_confirm_delete_exist,
                        isConflict ? getString(R.string.yun) : getString(R.string.local), count))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    if (isConflict) {
                        ContactChangeNotifier.getInstance().startSync(2, 1);
                    } else {
                        ContactChangeNotifier.getInstance().startSync(3, 1);
                    }
                })
                .setNegativeButton(R.string.no, ((dialog, which) -> {
                    dialog.dismiss();
                }))
                .create().show();
    }

    /**
     * Choice 1 leads to the confirm dialog with the cloud total and mode 2, any other positive
     * choice uses the local total and mode 3, and zero or below starts mode 1 directly. For
     * example, with local 40, cloud 25 and choice 1, the dialog shows 25.
     */
    private void showChooseSyncDialog(int local, int yun) {
        ChooseSyncDialogFragment fragment = ChooseSyncDialogFragment.newInstance(local, yun);
        fragment.setOnChooseListener(which -> {
            if (which > 0) {
                boolean isConflict = 1 == which;
                showDeleteExistDialog(isConflict, "" + (isConflict ? yun : local));
            } else {
                ContactChangeNotifier.getInstance().startSync(1, 1);
            }
        });
        fragment.show(getSupportFragmentManager(), "ContactChooseSyncFragment");
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return ContactMainActivity.this;
    }

    /**
     * Clears syncRequesting and stamps lastInfoTime first, so later requests and resumes are not
     * blocked. The stored syncType drives onSyncClick, and the count fields feed the local and
     * cloud screens.
     */
    @Override
    public void onGetInfoFinish(SyncInfo info) {
        hideLoading();
        lastInfoTime = System.currentTimeMillis();
        syncRequesting = false;
        syncInfo = info;
        syncType = info.getSyncType();
        mSyncCircleView.setSyncCircleType(info.getSyncCircleType());
        mLastSyncText.setText(info.getLastSyncText(ContactMainActivity.this));
        mLastTimeText.setText(info.getLastTimeText(ContactMainActivity.this));

        mYunText.setText(getString(R.string.contact_yun_data_sum, info.getYunTotal()));  // 备份数据
        mGreenYunView.setText(String.valueOf(info.getYunChangeCount()));

        mLocalText.setText(getString(R.string.contact_local_data_sum, info.getLocalTotal()));
        mGreenLocalView.setText(String.valueOf(info.getLocalChangeCount()));

        yunCount = info.getYunCount();
        yunBackupCount = info.getYunBackupCount();
        yunDeletedCount = info.getYunDeletedCount();
        localCount = info.getLocalCount();
        localBackupCount = info.getLocalBackupCount();
        localDeletedCount = info.getLocalDeletedCount();
        // Missing write permission takes precedence and skips the choice dialog; because firstLoad
        // is cleared below, the dialog will not appear on later loads either.
        if (!info.canWriteContacts()) {
            requestWriteContactsPermission();
        } else if (isFirstSync() && firstLoad) {
            showChooseSyncDialog(info.getLocalTotal(), info.getYunTotal());
        }
        firstLoad = false;
        ivLocalHelp.setVisibility(View.GONE);
    }

    /**
     * Stores the failed info as well, so the validity check in onSyncClick triggers a refetch on
     * the next tap; syncType keeps its previous value and firstLoad stays set.
     */
    @Override
    public void onGetInfoFail(SyncInfo info) {
        hideLoading();
        lastInfoTime = System.currentTimeMillis();
        syncRequesting = false;
        syncInfo = info;
        if (!TextUtils.isEmpty(info.getMessage())) {
            ToastUtils.show(this, info.getMessage());
        }
        mLastSyncText.setText("");
        mLocalText.setText(getString(R.string.contact_local_data_sum, info.getLocalTotal()));
        mGreenLocalView.setText(String.valueOf(info.getLocalChangeCount()));

        mYunText.setText(getString(R.string.contact_yun_data_sum, info.getYunTotal()));
        mGreenYunView.setText(String.valueOf(info.getYunChangeCount()));
        // A failed request only shows a retry toast. Otherwise, missing write permission shows the
        // help icon, zeroes the local change badge and opens the settings dialog.
        if (info.isRequestFailed()) {
            ToastUtils.show(this, getString(R.string.get_data_fail_and_try));
        } else if (!info.canWriteContacts()) {
            ivLocalHelp.setVisibility(View.VISIBLE);
            mGreenLocalView.setText("0");
            showPermissionSettingsDialog();
        } else {
            ivLocalHelp.setVisibility(View.GONE);
        }
    }

    /**
     * Only progress 1 is handled, and the style value is used as the circle's percent.
     */
    @Override
    public void syncProgress(int style, int progress) {
        if (progress == 1 && mSyncCircleView != null) {
            mSyncCircleView.setPercent(style);
        }
    }

    /**
     * Acts only when progress is 1. Style 0 locks the screen (screen kept on, swipe back and the
     * menu disabled) and clears a failure text left by an earlier run. Styles 99 and 100 undo that
     * lock, with 99 also showing the failure text, and 98 only opens the settings dialog.
     */
    @Override
    public void syncStatus(int style, SyncResultModel result, int progress) {
        if (progress != 1) return;
        switch (style) {
            case 0:
                mSyncCircleView.setKeepScreenOn(true);
                setSwipeBackEnable(false);
                if (menuItem != null) menuItem.setEnabled(false);
                if (getString(R.string.contact_sync_opt_fail).equals(mLastSyncText.getText())) {
                    mLastSyncText.setText("");
                }
                break;
            case 99:
                mSyncCircleView.setKeepScreenOn(false);
                setSwipeBackEnable(true);
                if (menuItem != null) menuItem.setEnabled(true);
                if (result != null) {
                    ToastUtils.show(this, result.getMessage());
                }
                mSyncCircleView.setPercent(0);
                mLastSyncText.setText(getString(R.string.contact_sync_opt_fail));
                mLastTimeText.setText("");
                break;
            case 98:
                showPermissionSettingsDialog();
                break;
            case 100:
                mSyncCircleView.setKeepScreenOn(false);
                setSwipeBackEnable(true);
                if (menuItem != null) menuItem.setEnabled(true);
                // Only a SyncResult updates state: the new syncType and totals are kept, both
                // change badges reset to 0, and the stored per-side counts are zeroed until the
                // next info load.
                if (result != null && result instanceof SyncResult) {
                    SyncResult syncResult = (SyncResult) result;
                    syncType = syncResult.getSyncType();
                    if (syncInfo != null)
                        syncInfo.updateTotals(syncResult.getLocalTotal(), syncResult.getYunTotal());
                    mLastTimeText.setText("");
                    // Checks the circle's mode in order and saves 1 for sync, 2 for backup, 3 for
                    // recover and 0 otherwise; in the last case the last-sync text stays empty.
                    if (mSyncCircleView.isSyncMode()) {
                        AppSettings.getInstance().setLastSyncMode(1);
                        mLastSyncText.setText(getString(R.string.contact_sync_detail));
                    } else if (mSyncCircleView.isBackupMode()) {
                        AppSettings.getInstance().setLastSyncMode(2);
                        mLastSyncText.setText(getString(R.string.contact_backup_detail));
                    } else if (mSyncCircleView.isRecoverMode()) {
                        AppSettings.getInstance().setLastSyncMode(3);
                        mLastSyncText.setText(getString(R.string.contact_recover_detail));
                    } else {
                        AppSettings.getInstance().setLastSyncMode(0);
                    }
                    mYunText.setText(getString(R.string.contact_yun_data_sum, syncResult.getYunContactCount()));
                    mGreenLocalView.setText("0");

                    mLocalText.setText(getString(R.string.contact_local_data_sum, syncResult.getLocalContactCount()));
                    mGreenYunView.setText("0");

                    yunCount = 0;
                    yunBackupCount = 0;
                    yunDeletedCount = 0;
                    localCount = 0;
                    localBackupCount = 0;
                    localDeletedCount = 0;
                }
                break;
        }
    }

    /**
     * Hides the loading indicator and then refreshes the totals through requestSyncInfo.
     */
    @Override
    public void onYunContactClearFinish(YunClearResult model) {
        LogUtils.log("model:" + model);
        hideLoading();
        ToastUtils.show(this, getString(R.string.contact_clear_success));
        requestSyncInfo(true);
    }

    @Override
    public void onYunContactClearFail(YunClearResult model) {
        hideLoading();
        ToastUtils.show(this, model.getMessage());
    }

    /**
     * hideTaskLoading must run before requestSyncInfo, whose isTaskLoading guard would otherwise
     * skip the refresh.
     */
    @Override
    public void onClearLocalFinish(ContactMergeResult model) {
        hideTaskLoading();
        mSyncCircleView.setKeepScreenOn(false);
        ToastUtils.show(ContactMainActivity.this, getString(R.string.contact_clear_success));
        requestSyncInfo(true);
    }

    /**
     * A failure does not refresh info; only a missing permission brings up a dialog.
     */
    @Override
    public void onClearLocalFail(ContactMergeResult model) {
        hideTaskLoading();
        mSyncCircleView.setKeepScreenOn(false);
        if (!model.hasPermission()) {
            showPermissionSettingsDialog();
        }
    }

    /**
     * Per-side counts copied from the last successful info load and passed to the local and cloud
     * screens; a successful sync sets them all to 0.
     */
    private int localCount;
    private int localBackupCount;
    private int localDeletedCount;

    private int yunCount;
    private int yunBackupCount;
    private int yunDeletedCount;

    /**
     * Reads sync state from the notifier singleton, so a sync started through the same instance
     * elsewhere also counts here.
     */
    private boolean isSyncing() {
        return ContactChangeNotifier.getInstance().isSyncing();
    }

    /**
     * syncType 4 counts as both upload and download, but onSyncClick tests isConflictState first.
     */
    private boolean isUploadState() {
        return syncType == 4 || syncType == 3;
    }

    private boolean isDownloadState() {
        return syncType == 4 || syncType == 2;
    }

    private boolean isConflictState() {
        return syncType == 4;
    }

    /**
     * syncType 0 triggers the first-sync choice dialog; the initial -1 matches none of these
     * checks.
     */
    private boolean isFirstSync() {
        return syncType == 0;
    }

    /**
     * Skips while syncing, while a request is in flight, or while a local clear shows task
     * loading. The flag is set just before the presenter call and stays false if there is no
     * presenter.
     */
    private void requestSyncInfo(boolean showLoading) {
        if (isSyncing()) return;
        if (syncRequesting) return;
        if (isTaskLoading()) return;
        if (mLastSyncText != null) mLastSyncText.setText(getString(R.string.loading));
        if (presenter != null) {
            syncRequesting = true;
            ((ContactBackupPresenter) presenter).loadSyncInfo();
        }
    }

    /**
     * Requests info whether READ_CONTACTS is granted or denied; the result's canReadContacts then
     * decides how a tap on the local side behaves.
     */
    private void loadSyncInfo() {
        checkUserPermission(
                "android.permission.READ_CONTACTS", R.string.contact_no_permission_message, new PermissionRequest.PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String permission, int requestCode, int position,
                                     boolean granted) {
                        requestSyncInfo(true);
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String permission, int requestCode, int position) {
                        requestSyncInfo(true);
                        return false;
                    }
                });
    }

    /**
     * Both listeners only return false, so the outcome shows up through canWriteContacts on the
     * next info load.
     */
    private void requestWriteContactsPermission() {
        checkUserPermission(
                "android.permission.WRITE_CONTACTS", R.string.contact_no_permission_message, new PermissionRequest.PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String permission, int requestCode, int position, boolean granted) {
                        return false;

                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String permission, int requestCode, int position) {
                        return false;
                    }
                });
    }

    /**
     * The positive button opens the permission settings; cancel or an outside tap just dismisses
     * the dialog, which clears the flag.
     */
    private void showPermissionSettingsDialog() {
        if (!settingsDialogShowing) {
            settingsDialogShowing = true;
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.contact_no_permission_message))
                    .setPositiveButton(R.string.tedpermission_setting,
                            (dialog, which) -> {
                                ContactIntentUtils.openPermissionSettings(ContactMainActivity.this);
                            })
                    .setNegativeButton(R.string.cancel, null)
                    .setOnDismissListener(dialog -> settingsDialogShowing = false)
                    .setCancelable(true)
                    .show();
        }
    }

    /**
     * Back is ignored while a sync runs, matching the swipe back that syncStatus disables.
     */
    @Override
    public void onBackPressed() {
        if (!isSyncing())
            super.onBackPressed();
    }

    /**
     * Clears the pending flag first so that the next resume does not retry again. After 100 ms it
     * drops syncRequesting so that the guard in onSyncClick lets the tap through. The null check
     * covers the views being unbound before the delay ends.
     */
    private void retrySync() {
        resumeSyncPending = false;
        mSyncCircleView.postDelayed(() -> {
            if (mSyncCircleView != null) {
                if (syncRequesting) {
                    syncRequesting = false;
                }
                onSyncClick();
            }
        }, 100);
    }

    /**
     * Types 3 and 4 defer a sync rerun to the next onResume; any other type refreshes info right
     * away, subject to the guards in requestSyncInfo.
     */
    public void onEventMainThread(ContactSyncManager action) {
        if (action.getType() == 3 || action.getType() == 4) {
            resumeSyncPending = true;
        } else {
            requestSyncInfo(false);
        }
    }
}
