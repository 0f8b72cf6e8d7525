/*
 * Drives the contacts home screen. It loads a summary of contact counts through the presenter and
 * shows it in the count views. It also starts sync, backup or restore jobs on the shared
 * ContactBackupServer singleton. Data goes from fetchInfo into onGetInfoFinish or onGetInfoFail,
 * which store the summary and syncType that onSyncClick later reads to pick a job. Job progress
 * and status come back through syncProgress and syncStatus. The flags requestPending,
 * lastSyncTime, initialLoad, autoSyncPending and pendingResync decide when a new info request or
 * sync may start, and most taps and back navigation are ignored while the backup server reports a
 * running job.
 */
package com.main.disk.contact.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.GreenCircleView;
import com.main.common.view.SyncCircleView;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.ContactIntEvent;
import com.main.disk.contact.view.ContactChooseSyncDialog;
import com.main.disk.contacts.activity.ContactsLocalActivity;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactSyncStatus;
import com.main.disk.contact.model.ContactSyncTask;
import com.main.disk.contact.model.YunContactClearModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactClearListener;
import com.main.disk.contact.listener.GetInfoListener;
import com.main.disk.contact.listener.LocalClearListener;
import com.main.disk.contact.task.SyncResult;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.adapter.PopupMenuItem;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with ContactBackupServer and the event bus in onCreate and unregisters both in
 * onDestroy, so every listener callback below can arrive only between those two calls.
 */
public class ContactMainActivity extends ContactBaseActivity implements ContactClearListener, LocalClearListener, GetInfoListener, SyncListener {
    @BindView(R.id.tv_last_sync)
    TextView mLastSyncText;

    @BindView(R.id.rv_yun_count)
    GreenCircleView mGreenYunView;

    @BindView(R.id.rv_count_local)
    GreenCircleView mGreenLocalView;

    @BindView(R.id.iv_sync)
    SyncCircleView mSyncCircleView;

    @BindView(R.id.sync_last_time)
    TextView mLastTimeText;// 最后同步时间

    @BindView(R.id.tv_local)
    TextView mLocalText;

    @BindView(R.id.iv_local_help)
    View ivLocalHelp;

    @BindView(R.id.tv_yun)
    TextView mYunText;

    /**
     * Intent extra read once in onCreate into autoSyncPending; missing extras default to false.
     */
    private static final String EXTRA_AUTO_SYNC = "contact_auto_sync";

    /** The contacts home screen. */
    public static void launch(Context context) {
        launch(context, false);
    }

    /**
     * autoSync: a sync starts as soon as the contacts summary has loaded, as after an import, a
     * merge or a clean-up.
     */
    public static void launch(Context context, boolean autoSync) {
        Intent intent = new Intent(context, ContactMainActivity.class);
        intent.putExtra(EXTRA_AUTO_SYNC, autoSync);
        // Android requires a new task flag when startActivity is called from a non-Activity
        // context such as an application or service context, otherwise the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Set from the launch intent and cleared the first time onGetInfoFinish runs, so an automatic
     * sync fires at most once per screen instance.
     */
    private boolean autoSyncPending;
    /**
     * The six counters are filled from the summary in onGetInfoFinish, zeroed after a finished
     * sync, and passed unchanged to the local and yun detail screens.
     */
    private int yunContacts;
    private int yunMerged;
    private int yunBackup;
    private int localContacts;
    private int localMerged;
    private int localBackup;
    private ContactSyncTask contactSummary; //当前同步任务
    /**
     * Wall-clock stamp of the last info result or permission callback; onResume skips reloading
     * while it is less than 5 seconds old.
     */
    private long lastSyncTime;
    /**
     * Starts at -1, which matches none of the isRestoreNeeded, isBackupNeeded, isStateConflict or
     * isFirstSync checks until a summary or finished sync sets it.
     */
    private int syncType = -1; //同步类型

    private boolean requestPending = false; //请求云端信息尚未返回
    /**
     * True only until the first info result, so onResume skips the offline toast on first entry
     * and the first-sync chooser is shown automatically only once.
     */
    private boolean initialLoad = false;
    private boolean pendingResync = false; //等待重新刷新数据

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setStatusBarTintColor(ContextCompat.getColor(this, R.color.blue_status_bar));
        // The flag is set when a sync reports status 0 and cleared on status 100 or 99, so finding
        // it still set means the last sync never reported an end here; clearing it first keeps
        // this prompt from returning on the next launch.
        if (ContactUtils.isSyncFlagSet(AccountManager2.getUserId())) {
            ContactUtils.disableSyncFlag(AccountManager2.getUserId());
            new AlertDialog.Builder(this).setTitle(R.string.tip)
                    .setMessage(R.string.contact_sync_task_interrupt)
                    .setPositiveButton(R.string.contact_task_re_sync, (dialog, which) -> onSyncClick())
                    .setNegativeButton(R.string.no, null).create().show();
        }
    }

    ///////////////////////////////////////////////点击事件 开始//////////////////////////////////////////////////////
    @OnClick(R.id.media_player_close)
    void onSyncClick() {
        // Blocks a second job while one runs or while the info request that sets syncType is still
        // out.
        if (isSyncRunning() || requestPending) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getResources().getString(R.string.network_exception_contact_message), 2);
            return;
        }

        // A summary that is not finished sends the user to the permission settings prompt instead
        // of syncing.
        if (contactSummary != null && !contactSummary.isFinished()) {
            showPermissionSettingDialog();
            return;
        }

        // With no usable summary, the tap only reloads the info; the user taps again (or autoSync
        // fires) once onGetInfoFinish has set syncType.
        if (contactSummary == null || !contactSummary.isState()) {
            loadContactInfo(true);
            return;
        }

        // syncType 4 stops here with a toast, so the restore and backup branches below are reached
        // only for other values.
        if (isStateConflict()) {
            ToastUtils.show(this, getString(R.string.contact_toast_need_to_add));
            return;
        }

        // syncType 0 lets the user choose merge, local or cloud in the chooser instead of starting
        // a job directly.
        if (isFirstSync()) {
            showChooseSyncDialog(contactSummary.getLocalCount(), contactSummary.getDeviceCount());
            return;
        }

        // Picks the job code from syncType: for example syncType 3 starts job 3 and syncType 2
        // starts job 2, while any other value starts 1 if the summary allows sync and 0 otherwise.
        // The second argument is 1 in every call on this screen, and the listener callbacks ignore
        // any type other than 1.
        if (isRestoreNeeded()) {
            ContactBackupServer.getInstance().startBackup(3, 1, contactSummary.getMode());
        } else if (isBackupNeeded()) {
            ContactBackupServer.getInstance().startBackup(2, 1, contactSummary.getMode());
        } else if (contactSummary.isSyncAllowed()) {
            ContactBackupServer.getInstance().startBackup(1, 1, contactSummary.getMode());
        } else {
            ContactBackupServer.getInstance().startBackup(0, 1, contactSummary.getMode());
        }

    }

    @OnClick({R.id.tv_history, R.id.action_history})
    void onSyncDetailClick() {
        // Sync history is closed to the user while a job runs, like the other entry points.
        if (isSyncRunning()) {
            return;
        }

        //同步历史
        ContactOperationRecordActivity.launch(ContactMainActivity.this);
    }

    /**
     * Local contacts open only after a summary has loaded, and only when it is finished; otherwise
     * the permission prompt appears.
     */
    @OnClick({R.id.iv_arrow_local, R.id.tv_local})
    void onLocalClick() {
        if (isSyncRunning())
            return;

        if (contactSummary == null)
            return;

        if (!contactSummary.isFinished()) {
            showPermissionSettingDialog();
            return;
        }

        //本地联系人
        ContactsLocalActivity.launch(ContactMainActivity.this, localContacts, localMerged, localBackup);
    }

    /**
     * Unlike the local entry, the yun screen opens with no finished check, but still needs a
     * loaded summary for its mode.
     */
    @OnClick({R.id.iv_arrow_yun, R.id.tv_yun})
    void onYunClick() {
        if (isSyncRunning()) {
            return;
        }

        if (contactSummary == null) {
            return;
        }

        //云端联系人
        ContactYunActivity.launch(ContactMainActivity.this, yunContacts, yunMerged, yunBackup, contactSummary.getMode());
    }

    ///////////////////////////////////////////////点击事件 结束//////////////////////////////////////////////////////

    ///////////////////////////////////////////////activity生命周期开始//////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setBackgroundColor(Color.parseColor("#0AA3F0"));
        mTitleText.setTextColor(Color.WHITE);
        mSubTitleText.setTextColor(Color.WHITE);

        // Marks the next info result as the first one; see onGetInfoFinish and onResume.
        initialLoad = true;
        autoSyncPending = getIntent().getBooleanExtra(EXTRA_AUTO_SYNC, false);
        // Listener registration happens before the first onResume, so progress and status from a
        // job already running reach this screen.
        ContactBackupServer.getInstance().registerListener(this);
        EventBusUtils.registerIfAbsent(this);
        ContactUtils.hasXiaomiAccount(this, true);
    }

    @Override
    protected void initActionBarIndicator() {
        if (getSupportActionBar() != null) getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A deferred sync requested by a ContactIntEvent takes priority over the reload and skips
        // the 5-second throttle below.
        if (pendingResync) {
            scheduleSyncRefresh();
            return;
        }
        // Throttles reloads: returning to the screen 3 seconds after a load (3000 < 5000 ms) does
        // nothing, and at 6 seconds it reloads.
        if (System.currentTimeMillis() - lastSyncTime < 5 * 1000) return;

        // Both permission outcomes call loadContactInfo, so the read permission request is also
        // the path that fetches the summary.
        if (!initialLoad && !NetworkUtils.isNetworkAvailable(this)) ToastUtils.showNetworkError(this);
        else requestReadPermission();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops callbacks from the singleton server reaching
        // a destroyed screen.
        ContactBackupServer.getInstance().unregisterListener(this);
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }
    ///////////////////////////////////////////////activity生命周期结束//////////////////////////////////////////////////////

    ///////////////////////////////////////////////popupWindow开始//////////////////////////////////////////////////////
    MenuItem moreMenuItem;
    /**
     * Built lazily on the first menu click and reused; menuItems is filled in the same block so it
     * is populated only once.
     */
    PopupWindow popupWindow;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_contact_activity_v2, menu);
        moreMenuItem = menu.findItem(R.id.action_more);
        View view = View.inflate(this, R.layout.menu_image_more_layout, null);
        TextView mTextView = view.findViewById(R.id.menu_more);
        mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_menu_action_more_white, 0);
        moreMenuItem.setActionView(view);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Position in this list is the index handleMenuAction uses, so the add order in onMenuClick
     * must match the order the popup shows.
     */
    List<PopupMenuItem> menuItems = new ArrayList<>();

    public void onMenuClick(View view) {
        if (isSyncRunning()) return;

        // Each item's last argument, 0 to 4, follows the order in which it is added below.
        if (popupWindow == null) {
            PopupMenuItem yunItem = new PopupMenuItem(R.id.action_contact_yun, R.mipmap.menu_cloud_new, getResources().getString(R.string.contact_yun), 0);
            PopupMenuItem clearLoaclItem = new PopupMenuItem(R.id.action_clear_local, R.mipmap.menu_clean, getResources().getString(R.string.contact_clear_local_v2), 1);
            PopupMenuItem clearYunItem = new PopupMenuItem(R.id.action_clear_yun, R.mipmap.menu_clean_cloud_new, getResources().getString(R.string.contact_clear_yun_v2), 2);
            PopupMenuItem mergeItem = new PopupMenuItem(R.id.action_merge, R.mipmap.menu_clean_hebing_new, getResources().getString(R.string.contact_merge), 3);
            PopupMenuItem historyItem = new PopupMenuItem(R.id.action_history, R.mipmap.menu_clean_before_new, getResources().getString(R.string.contact_backup_history_version), 4);
            menuItems.add(yunItem);
            menuItems.add(clearLoaclItem);
            menuItems.add(clearYunItem);
            menuItems.add(mergeItem);
            menuItems.add(historyItem);

            // Touch events go to onPopupTouch so a tap outside dismisses the popup; item taps go
            // to handleMenuAction by position.
            popupWindow = DiaryUtils.createDiaryMenuPopup(this, menuItems, this::onPopupItemClick, this::onPopupTouch);
        }
        // Anchored to the action view set in onCreateOptionsMenu; moreMenuItem must exist before
        // this runs.
        popupWindow.showAsDropDown(moreMenuItem.getActionView());

    }

    private void onPopupItemClick(AdapterView<?> parent, View view, int position, long id) {
        handleMenuAction(position);
    }

    private boolean onPopupTouch(View view, MotionEvent event) {
        // ACTION_OUTSIDE reports taps outside the popup window; consuming it after dismissing
        // stops further handling.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }


    private void handleMenuAction(int position) {

        // Without a network the popup stays open and no action runs.
        if (!DiaryUtils.ensureNetwork(this)) {
            return;
        }

        // A job started since the popup opened closes it with no action.
        if (isSyncRunning()) {
            popupWindow.dismiss();
            return;
        }

        // The item's id, not the raw position, picks the action, so reordering menuItems changes
        // positions but not behavior.
        switch (menuItems.get(position).getId()) {

            case R.id.action_clear_local:
                //本地通讯录
                requestClearLocal();
                break;
            case R.id.action_contact_yun:
                //云端通讯录
                //如果点中 弹出 云联系人
                ContactYunActivity.launch(ContactMainActivity.this, yunContacts, yunMerged, yunBackup, (contactSummary != null) ? contactSummary.getMode() : 0);
                break;
            case R.id.action_merge:
                //没有权限时提示去设置，否则进入合并页面
                if (contactSummary != null && !contactSummary.isPaused()) {
                    // Merge is refused through the permission prompt whenever a loaded summary is
                    // not paused; with no summary yet, merge opens directly.
                    showPermissionSettingDialog();
                    break;
                }

                ContactMergeActivity.launch(this, ContactMergeActivity.class);
                break;
            case R.id.action_clear_yun:
                //如果点中 先判断网络 如果没网
                //先提示网络异常，连接手机网络
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    break;
                }
                //再弹出 是否清空云端数据
                showClearYunDialog();
                break;
            case R.id.action_history:
                //如果点中 先判断网络 如果没网
                //先提示网络异常，连接手机网络
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.showNetworkError(this);
                    break;
                }
                //再弹出 跳转
                ContactHistoryRecoveryActivity.launch(this);
                break;
        }
        // Reached after every case, including the ones that only show a toast, so the popup always
        // closes once an item is handled.
        popupWindow.dismiss();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while finishing keeps the options menu from being shown on a closing
        // screen.
        return !isFinishing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consuming every item while a job runs blocks the home/up button as well as the other
        // options.
        if (isSyncRunning()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    ///////////////////////////////////////////////popupWindow结束//////////////////////////////////////////////////////

    ///////////////////////////////////////////////对话框开始//////////////////////////////////////////////////////
    AlertDialog clearLocalDialog;

    private void requestClearLocal() {
        checkUserPermission(Manifest.permission.WRITE_CONTACTS, R.string.contact_no_permission_message,
                new PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] strings, int requestCode, int status, boolean flag) {
                        Logger.log("ContactDebug", "本地联系人清空权限=    onPermissionGranted=========");
                        // 获取到权限，作相应处理
                        hideTaskLoading();
                        // The confirmation dialog is built once per screen and shown again on
                        // later requests.
                        if (clearLocalDialog == null) {
                            clearLocalDialog = new AlertDialog.Builder(ContactMainActivity.this).setMessage(R.string.contact_clear_local_message_v2)
                                    .setPositiveButton(R.string.confirm_clear, (dialog, which) -> {
                                        // Keeps the screen on during the clear; onClearLocalFinish
                                        // and onClearLocalFail turn it off again.
                                        mSyncCircleView.setKeepScreenOn(true);
                                        showTaskLoading(getString(R.string.contact_clear_ing));
                                        ((ContactDiskPresenter) contactPresenter).clearLocal();
                                    })
                                    .setNegativeButton(R.string.no, null).create();
                        }
                        clearLocalDialog.show();
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] strings, int requestCode, int status) {
                        Logger.log("ContactDebug", "本地联系人清空权限=     onPermissionDenied XXXXXXXXXXXXX");
                        hideTaskLoading();
                        return false;
                    }
                }

        );
    }

    private void showClearYunDialog() {
        new AlertDialog.Builder(ContactMainActivity.this).setMessage(R.string.contact_clear_yun_message_v2)
                .setPositiveButton(R.string.confirm_clear, (dialog, which) -> {
                    // The loading shown here is hidden by onYunContactClearFinish or
                    // onYunContactClearFail.
                    dialog.dismiss();
                    showLoading();
                    ((ContactDiskPresenter) contactPresenter).clearYunContacts();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * isCloud true keeps the server side with job 2 and passes the count parsed back to an int;
     * false starts job 3. syncCount always comes from an int in showChooseSyncDialog, so the parse
     * gets back the original number, for example "20" back to 20.
     */
    private void showConfirmDeleteDialog(boolean isCloud, String syncCount) {
        new AlertDialog.Builder(ContactMainActivity.this).setMessage(getString(R.string.contact_confirm_delete_exist, getString(isCloud ? R.string.yun : R.string.local), syncCount))
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    dialog.dismiss();
                    if (isCloud) {
                        ContactBackupServer.getInstance().startBackupWithOptions(2, 1, contactSummary.getMode(), Integer.parseInt(syncCount));
                    } else {
                        ContactBackupServer.getInstance().startBackup(3, 1, contactSummary.getMode());
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    boolean dialogShowing = false;

    private void showPermissionSettingDialog() {
        // Stops several prompts stacking when a click and a sync status 98 both ask for one; the
        // dismiss listener resets the flag on confirm, cancel or back.
        if (dialogShowing) {
            return;
        }
        dialogShowing = true;

        new AlertDialog.Builder(this).setMessage(getString(R.string.contact_no_permission_message))

                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> ContactUtils.openAppSettings(ContactMainActivity.this))
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> dialogShowing = false)
                .setCancelable(true).show();
    }

    private void showChooseSyncDialog(int localCount, int remoteCount) {
        // The dialog shows itself and reports merge as 1, local as 2 and cloud as 3.
        ContactChooseSyncDialog dialog = new ContactChooseSyncDialog(this, localCount, remoteCount);
        dialog.setOnSyncClickListener(type -> {
            // Cloud keeps the cloud side and passes remoteCount, local passes localCount; for
            // example, local 10 and remote 20 with cloud gives "20". Merge starts a plain sync (1)
            // with no confirmation.
            if (type == 3 || type == 2) {
                showConfirmDeleteDialog(type == 3, ((type == 3 ? remoteCount : localCount) + ""));
            } else {
                ContactBackupServer.getInstance().startBackup(1, 1, contactSummary.getMode());
            }
        });
    }


    @Override
    public void onGetInfoFinish(ContactSyncTask summary) {
        hideLoading();
        // Stamping the time and clearing requestPending before anything else lets onResume
        // throttling and the later onSyncClick call work normally.
        lastSyncTime = System.currentTimeMillis();
        requestPending = false;

        this.contactSummary = summary;
        // syncType comes from the summary here and is replaced by the finished job's state in
        // syncStatus status 100.
        syncType = summary.resolveSyncMode();

        // The circle view's type set here is what status 100 later reads to decide which detail
        // text and setting to store.
        mSyncCircleView.setSyncCircleType(summary.getSyncType());
        mLastSyncText.setText(summary.getEmptyTip(this)); //同步是否有数据
        mLastTimeText.setText(summary.getSyncSummary(this)); //最后同步时间

        mYunText.setText(getString(R.string.contact_yun_data_sum, summary.getDeviceCount()));  //云端联系人xx人
        mGreenYunView.setText(String.valueOf(summary.getTotalCount()));   //云端联系人
        mLocalText.setText(getString(R.string.contact_local_data_sum, summary.getLocalCount())); //本地联系人xx人
        mGreenLocalView.setText(String.valueOf(summary.getRemoteCount()));  //本地联系人

        // Counters are stored for the detail screens; onLocalClick and onYunClick pass them on
        // without reading the summary again.
        yunContacts = summary.getAddCount();
        yunMerged = summary.getDeleteCount();
        yunBackup = summary.getUpdateCount();
        localContacts = summary.getServerCount();
        localMerged = summary.getConflictCount();
        localBackup = summary.getMergedCount();

        // A summary that is not paused triggers the write permission request; a paused one on
        // first sync offers the chooser, but only on the first load of this screen.
        if (!summary.isPaused()) {
            requestWritePermission();
        } else if (isFirstSync() && initialLoad) {
            showChooseSyncDialog(summary.getLocalCount(), summary.getDeviceCount());
        }

        // Cleared after the chooser check so later reloads, such as after a clear, never reopen
        // the chooser on their own.
        initialLoad = false;
        ivLocalHelp.setVisibility(View.GONE);
        // Runs after requestPending was cleared above, so onSyncClick's pending guard passes;
        // clearing the flag first stops a repeat on later loads.
        if (autoSyncPending) {
            autoSyncPending = false;
            onSyncClick();
        }
    }

    @Override
    public void onGetInfoFail(ContactSyncTask summary) {
        hideLoading();
        lastSyncTime = System.currentTimeMillis();
        requestPending = false;
        this.contactSummary = summary;

        // The server message is shown only when present; an empty one shows no toast.
        if (!TextUtils.isEmpty(summary.getMessage())) {
            ToastUtils.show(this, summary.getMessage());
        }

        mLastSyncText.setText("");
        mLocalText.setText(getString(R.string.contact_local_data_sum, summary.getLocalCount()));  //本地联系人
        mGreenLocalView.setText(String.valueOf(summary.getRemoteCount()));
        mYunText.setText(getString(R.string.contact_yun_data_sum, summary.getDeviceCount())); //云联系人
        mGreenYunView.setText(String.valueOf(summary.getTotalCount()));

        // An interrupted result shows a retry toast; a paused one hides the local help icon; any
        // other failure shows the help icon and sets the local count view to "0".
        if (summary.isInterrupted()) {
            ToastUtils.showResource(this, R.string.get_data_fail_and_try, 2);
        } else if (summary.isPaused()) {
            ivLocalHelp.setVisibility(View.GONE);
        } else {
            ivLocalHelp.setVisibility(View.VISIBLE);
            mGreenLocalView.setText("0");
        }
    }

    @Override
    public void syncProgress(int progress, int type) {
        // Progress from jobs of any other type is ignored, so only this screen's type 1 jobs move
        // the circle.
        if (type != 1) return;
        if (mSyncCircleView != null) mSyncCircleView.setPercent(progress);
    }

    @Override
    public void syncStatus(int event, int status, ContactBaseModel model, int type) {
        if (type != 1) return;
        switch (status) {
            // Status codes: 98 missing permission, 0 started, 100 finished, 99 failed; any other
            // value changes nothing.
            case 98:
                //缺少权限
                showPermissionSettingDialog();
                break;
            case 0:
                //开始同步
                ContactUtils.enableSyncFlag(AccountManager2.getUserId());
                // For the length of the job, the screen stays on, swipe-back is off and the more
                // menu is disabled; statuses 100 and 99 undo all three.
                mSyncCircleView.setKeepScreenOn(true);
                setSwipeBackEnable(false);
                if (moreMenuItem != null) moreMenuItem.setEnabled(false);

                // Removes the failure text left by an earlier status 99 so it does not remain on
                // screen during the new job.
                if (getString(R.string.contact_sync_opt_fail).contentEquals(mLastSyncText.getText())) {
                    mLastSyncText.setText("");
                }

                break;
            case 100:
                //同步完成
                mSyncCircleView.setKeepScreenOn(false);
                ContactUtils.disableSyncFlag(AccountManager2.getUserId());
                setSwipeBackEnable(true);

                if (moreMenuItem != null) moreMenuItem.setEnabled(true);

                // Controls and the sync flag are already restored above, so a missing or wrong
                // model only skips the count refresh.
                if (model == null || !(model instanceof ContactSyncStatus)) break;

                ContactSyncStatus syncStatus = (ContactSyncStatus) model;
                // Replaces the syncType read from the summary, so the next onSyncClick uses the
                // finished job's state without a reload.
                syncType = syncStatus.getSyncState();
                if (contactSummary != null) contactSummary.setModeAndTime(syncStatus.getSid(), syncStatus.getUpdateTime());
                mLastTimeText.setText("");
                // The stored setting follows the circle's type: sync stores 1, backup 2, recover
                // 3, any other 0.
                if (mSyncCircleView.isSyncType()) {
                    SettingUtil.getInstance().setContactSyncType(1);
                    mLastSyncText.setText(getString(R.string.contact_sync_detail));
                } else if (mSyncCircleView.isBackupType()) {
                    SettingUtil.getInstance().setContactSyncType(2);
                    mLastSyncText.setText(getString(R.string.contact_backup_detail));
                } else if (mSyncCircleView.isRecoverType()) {
                    SettingUtil.getInstance().setContactSyncType(3);
                    mLastSyncText.setText(getString(R.string.contact_recover_detail));
                } else {
                    SettingUtil.getInstance().setContactSyncType(0);
                }
                //数据刷新
                mYunText.setText(getString(R.string.contact_yun_data_sum, syncStatus.getTotalCount()));  //云端联系人xx人
                mGreenLocalView.setText("0");   //本地联系人
                mLocalText.setText(getString(R.string.contact_local_data_sum, syncStatus.getGroupCount())); //本地联系人xx人
                mGreenYunView.setText("0");  //云端联系人

                // Zeroed so the detail screens get 0 until the next summary load refreshes the
                // counts.
                yunContacts = 0;
                yunMerged = 0;
                yunBackup = 0;
                localContacts = 0;
                localMerged = 0;
                localBackup = 0;
                break;
            case 99:
                //同步失败
                mSyncCircleView.setKeepScreenOn(false);
                ContactUtils.disableSyncFlag(AccountManager2.getUserId());
                setSwipeBackEnable(true);
                if (moreMenuItem != null) moreMenuItem.setEnabled(true);
                if (model != null) ToastUtils.show(this, model.getMessage(), 2);
                // Resetting the percent clears the partial progress left by the failed job.
                mSyncCircleView.setPercent(0);
                // This exact text is what status 0 checks for and clears at the start of the next
                // job.
                mLastSyncText.setText(getString(R.string.contact_sync_opt_fail));
                mLastTimeText.setText("");
                break;
        }
    }

    @Override
    public void onYunContactClearFinish(YunContactClearModel result) {
        Logger.log("model:" + result);
        hideLoading();
        ToastUtils.show(this, getString(R.string.contact_clear_success));
        // Reloads so the count views reflect the cleared server data; loadContactInfo is skipped
        // if another request is still pending.
        loadContactInfo(true);
    }

    @Override
    public void onYunContactClearFail(YunContactClearModel result) {
        hideLoading();
        ToastUtils.show(this, result.getMessage());
    }

    @Override
    public void onClearLocalFinish(SyncResult result) {
        // hideTaskLoading must run before loadContactInfo, which returns early while a task
        // loading indicator is shown.
        hideTaskLoading();
        mSyncCircleView.setKeepScreenOn(false);
        ToastUtils.show(this, getString(R.string.contact_clear_success));
        loadContactInfo(true);
    }

    @Override
    public void onClearLocalFail(SyncResult result) {
        hideTaskLoading();
        mSyncCircleView.setKeepScreenOn(false);
        // Only a result that is not successful leads to the permission prompt.
        if (!result.isSuccess()) showPermissionSettingDialog();
    }

///////////////////////////////////////////////对话框结束//////////////////////////////////////////////////////

    ///////////////////////////////////////////////辅助方法开始//////////////////////////////////////////////////////
    private boolean isSyncRunning() {
        return ContactBackupServer.getInstance().isRunning();
    }

    /**
     * syncType 4 makes both this and isBackupNeeded true, but onSyncClick stops at isStateConflict
     * first.
     */
    private boolean isRestoreNeeded() {
        return syncType == 4 || syncType == 3;
    }

    private boolean isBackupNeeded() {
        return syncType == 4 || syncType == 2;
    }

    /**
     * syncType 4 is the value onSyncClick rejects with the need-to-add toast.
     */
    private boolean isStateConflict() {
        return syncType == 4;
    }

    /**
     * syncType 0 is the value that opens the first-sync chooser in onSyncClick and
     * onGetInfoFinish.
     */
    private boolean isFirstSync() {
        return syncType == 0;
    }

    private void loadContactInfo(boolean show) {
        // Returns quietly while a job runs, another info request is out, or a task loading
        // indicator is shown, so at most one fetch is in flight.
        if (isSyncRunning() || requestPending || isTaskLoading()) return;
        //正在加载提示
        if (mLastSyncText != null)
            mLastSyncText.setText(getString(R.string.loading));

        //加载数据网络接口
        if (contactPresenter != null) {
            // Set before the fetch and cleared in onGetInfoFinish or onGetInfoFail; with no
            // presenter nothing is sent and the flag stays false.
            requestPending = true;
            ((ContactDiskPresenter) contactPresenter).fetchInfo();
        }

    }

    private void requestReadPermission() {
        checkUserPermission(Manifest.permission.READ_CONTACTS, R.string.contact_no_permission_message,
                new PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] strings, int requestCode, int status, boolean flag) {
                        // Granted and denied both load the summary, so the counts are refreshed
                        // even without read access; the result then decides what the screen
                        // offers.
                        loadContactInfo(true);
                        updateLastSyncTime();
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] strings, int requestCode, int status) {
                        loadContactInfo(true);
                        updateLastSyncTime();
                        return false;
                    }
                }

        );
    }

    private void requestWritePermission() {
        checkUserPermission(Manifest.permission.WRITE_CONTACTS, R.string.contact_no_permission_message,
                new PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest permissionRequest, String[] strings, int requestCode, int status, boolean flag) {
                        // Both outcomes only stamp the time, so a permission dialog returning to
                        // this screen does not count as a new visit in onResume's 5-second check.
                        updateLastSyncTime();
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] strings, int requestCode, int status) {
                        updateLastSyncTime();
                        return false;
                    }
                }

        );
    }

    final void updateLastSyncTime() {
        lastSyncTime = System.currentTimeMillis();
    }

    @Override
    public void onBackPressed() {
        if (isSyncRunning()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public int getTitleResId() {
        return R.string.message_activity_tab_recorded;
    }

    private void scheduleSyncRefresh() {
        // Clears the flag first so a later onResume does not schedule a second sync.
        pendingResync = false;
        // Posting 100 ms later through the view runs the sync on the main thread after resume has
        // finished.
        mSyncCircleView.postDelayed(this::runDelayedSync, 100);
    }

    private void runDelayedSync() {
        if (mSyncCircleView == null) {
            return;
        }

        // An outstanding info request would make onSyncClick return at once, so the flag is
        // dropped before calling it.
        if (requestPending) {
            requestPending = false;
        }

        onSyncClick();
    }

    public void onEventMainThread(ContactIntEvent event) {
        // Values 3 and 4 defer a sync to the next onResume; every other value reloads the summary
        // right away.
        if (event.getValue() == 3 || event.getValue() == 4) {
            pendingResync = true;
        } else {
            loadContactInfo(false);
        }
    }

///////////////////////////////////////////////辅助方法结束//////////////////////////////////////////////////////

    @Override
    protected boolean hasCustomToolbarStyle() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_contact_main_v2;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

}
