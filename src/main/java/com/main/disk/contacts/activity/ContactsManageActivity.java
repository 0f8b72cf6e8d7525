/*
 * A contacts management screen: a list of item views, most of which open another screen or start a
 * clean-up action, with red markers for repeat contacts and for local contacts of one type.
 * restoreState registers for events and creates a ContactDiskPresenter attached to this activity
 * and a PrivateContactPresenter. It then requests a repeat check and the local list of type 7, and
 * the results arrive through the listener callbacks implemented here. Clearing local contacts
 * first needs contact write permission and then a confirm dialog. Clearing cloud contacts checks
 * the network both on click and on confirm. onDestroy detaches the presenter, releases the
 * controller and unregisters from events.
 */
package com.main.disk.contacts.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.disk.contact.activity.ContactMergeActivity;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.CheckRepeatListener;
import com.main.disk.contact.listener.ContactClearListener;
import com.main.disk.contact.listener.LocalClearListener;
import com.main.disk.contact.listener.LocalListListener;
import com.main.disk.contact.model.ContactLoadResult;
import com.main.disk.contact.model.YunContactClearModel;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.task.SyncResult;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.event.ContactCountEvent;
import com.main.disk.contacts.event.ContactsEmptyEvent;
import com.main.disk.contacts.event.ContactsLoadEvent;
import com.main.disk.contacts.event.ContactsResetEvent;
import com.main.disk.contacts.event.ContactsSyncEvent;
import com.main.disk.contacts.model.ContactsAddTractModel;
import com.main.disk.contacts.model.ContactsCheckRepeatModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.settings.ContactsBackupSettings;
import com.main.disk.contacts.view.ContactsManageItemView;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;

/**
 * Acts as the callback target for ContactDiskPresenter. The overridden methods below receive its
 * results for the repeat check, local and cloud clears, and local list loading.
 */
public class ContactsManageActivity extends BaseCommonActivity implements CheckRepeatListener, ContactClearListener, LocalClearListener, LocalListListener {

    @BindView(R.id.civ_clean_failure_number)
    ContactsManageItemView civCleanFailureNumber;
    @BindView(R.id.civ_merge_duplicate)
    ContactsManageItemView civMergeDuplicate;
    @BindView(R.id.civ_batch_smart)
    ContactsManageItemView civBatchSmart;
    @BindView(R.id.civ_batch_delete)
    ContactsManageItemView civBatchDelete;
    @BindView(R.id.civ_clean_cloud)
    ContactsManageItemView civCleanCloud;
    @BindView(R.id.civ_clean_local)
    ContactsManageItemView civCleanLocal;
    @BindView(R.id.civ_import_export)
    ContactsManageItemView civImportExport;
    @BindView(R.id.civ_sd_import_export)
    ContactsManageItemView civSdImportExport;
    @BindView(R.id.civ_import_sim)
    ContactsManageItemView civImportSim;

    /**
     * Built in restoreState on top of a ContactsSettingRepository. In this class it is used only
     * to record a tract after a local clear, and it is released in onDestroy.
     */
    private PrivateContactPresenter controller;
    /**
     * True while the no-permission dialog is open. Repeated failed repeat checks therefore open at
     * most one dialog, and the dialog's dismiss listener resets the flag.
     */
    private boolean permissionDialogShown = false;
    ContactDiskPresenter presenter;
    /**
     * The listener handed to the controller. Its only override just calls super, so tract results
     * get the adapter's default handling.
     */
    private PrivateContactViewAdapter dataListener = new PrivateContactViewAdapter() {

        @Override
        public void showAddTractResult(ContactsAddTractModel bindContactResult) {
            super.showAddTractResult(bindContactResult);
        }
    };


    /**
     * Starts the screen with no extras, which matches parseIntent reading nothing.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactsManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_manage;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

    }

    /**
     * The order here matters. The presenter must exist before loadNoNumberData runs, because that
     * method calls it without a null check. Registering for events first means events posted
     * during the initial loads can be received.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        presenter = new ContactDiskPresenter();
        presenter.attach(this);
        controller = new PrivateContactPresenter(dataListener, new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
        refreshSyncStatus();
        loadNoNumberData();
    }

    @Override
    protected void initView() {

    }

    @Override
    public Context getPresenterContext() {
        return this;
    }

    /**
     * Empty and reset events both re-run the repeat check, so the merge-duplicate marker follows
     * the new contact state.
     */
    public void onEventMainThread(ContactsEmptyEvent event) {
        refreshSyncStatus();
    }

    public void onEventMainThread(ContactsResetEvent event) {
        refreshSyncStatus();
    }

    /**
     * A load event closes this screen.
     */
    public void onEventMainThread(ContactsLoadEvent event) {
        finish();
    }

    /**
     * Does nothing unless ContactsBackupSettings has the repeat reminder on, so no repeat check
     * runs when the user turned it off.
     */
    private void refreshSyncStatus() {
        if (!ContactsBackupSettings.getInstance().isRepeatRemind()) {
            return;
        }
        // The null check lets the call be skipped if the presenter has not been created yet.
        if(presenter!=null) {
            presenter.checkRepeat();
        }
    }

    /**
     * Requests local contacts of type 7. onGetLocalListFinish receives the result and sets the
     * batch-smart marker from it.
     */
    public void loadNoNumberData() {
        presenter.fetchLocalListByType(7);
    }

    /**
     * Only count events carrying 7, the same value passed to fetchLocalListByType, trigger a
     * reload. Any other count is ignored.
     */
    public void onEventMainThread(ContactCountEvent event) {
        if (event.getCount() == 7) {
            loadNoNumberData();
        }
    }


    /**
     * Throttled click handlers are attached here, not in initView. Two of them are static method
     * references, and civImportSim is routed to onCloseClicked.
     */
    @Override
    protected void resetToolbarFocus() {
        RxUtils.onThrottledClick(civCleanFailureNumber,ContactsManageActivity::onCleanFailureNumberClick);
        RxUtils.onThrottledClick(civMergeDuplicate,this::onMergeDuplicateClick);
        RxUtils.onThrottledClick(civBatchSmart,this::onBatchSmartClick);
        RxUtils.onThrottledClick(civBatchDelete,this::onBatchDeleteClick);
        RxUtils.onThrottledClick(civCleanCloud,this::onCleanCloudClick);
        RxUtils.onThrottledClick(civCleanLocal,this::onCleanLocalClick);
        RxUtils.onThrottledClick(civImportExport,ContactsManageActivity::onImportExportClick);
        RxUtils.onThrottledClick(civSdImportExport,this::onSdImportExportClick);
        RxUtils.onThrottledClick(civImportSim,this::onCloseClicked);
    }


    /**
     * 清理失败号码
     */
    private static void onCleanFailureNumberClick(Void v){

    }

    /**
     * 合并重复项
     */
    private void onMergeDuplicateClick(Void v){
        ContactMergeActivity.launch(this, ContactMergeActivity.class);
    }

    /**
     * 联系人批量智能处理
     */
    private void onBatchSmartClick(Void v){
        ContactsBatchSmartProcessingActivity.launch(this);
    }

    /**
     * 批量删除联系人
     */
    private void onBatchDeleteClick(Void v){
        // Opens the same select screen that onCloseClicked opens. The two entries differ only in
        // the number passed, 2 here and 6 there.
        ContactsSelectLocalActivity.launch(this, 2);
    }

    /**
     * 清理云端联系人
     */
    private void onCleanCloudClick(Void v){
        // Network is checked here so the dialog does not open while offline. It is checked again
        // on confirm because connectivity can change while the dialog is showing.
        if (!DiaryUtils.ensureNetwork(this)) return;
        showClearCloudDialog();
    }

    /**
     * 清理本地联系人
     */
    private void onCleanLocalClick(Void v){
        // The confirm dialog appears only after WRITE_CONTACTS has been granted.
        requestWriteContactsPermission();
    }

    /**
     * 导入和导出联系人
     */
    private static void onImportExportClick(Void v){

    }

    /**
     * sd文件导入导出
     */
    private  void   onSdImportExportClick(Void v){
        ContactSdImportAndExportActivity.launch(this);
    }

    /**
     * 导入SIM卡联系人
     */
    private  void   onCloseClicked(Void v){
        ContactsSelectLocalActivity.launch(this,6);
    }






    @Override
    protected void onDestroy() {
        // presenter and controller are used without null checks, so this relies on restoreState
        // having run.
        super.onDestroy();
        presenter.detachView(this);
        controller.release();
        EventBusUtils.unregisterIfRegistered(this);
    }

    private void requestWriteContactsPermission() {
        // The permission listener either shows the clear-local confirm dialog or just dismisses
        // progress. Both paths return false.
        checkUserPermission(Manifest.permission.WRITE_CONTACTS,
                R.string.contact_no_permission_message, new PermissionListener() {

            private void clearLocalContacts(DialogInterface ignored, int which) {
                // Progress stays visible until onClearLocalFinish or onClearLocalFail dismisses
                // it.
                showProgress(getString(R.string.contact_clear_ing));
                presenter.clearLocal();
            }

            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] deniedPermissions, int permissionType, int numberOfPermissionDenials, boolean neverAskAgain) {
                dismissProgress();
                new AlertDialog.Builder(ContactsManageActivity.this)
                        .setMessage(R.string.contact_clear_local_message_v2)
                        .setPositiveButton(R.string.confirm_clear, this::clearLocalContacts)
                        .setNegativeButton(R.string.no, null)
                        .create().show();
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] deniedPermissions, int permissionType, int numberOfPermissionDenials) {
                dismissProgress();
                return false;
            }
        });

    }

    private void showClearCloudDialog() {


        new AlertDialog.Builder(this)
                .setMessage(R.string.contact_clear_yun_message_v2)
                .setPositiveButton(R.string.confirm_clear, (dialog, which) -> clearCloudContacts(dialog, which))
                .setNegativeButton(R.string.no, (dialog, which) -> dismissDialog(dialog, which))
                .create().show();
    }

    /**
     * The dialog and which arguments are not used; they only match the click listener signature.
     * On success, onYunContactClearFinish or onYunContactClearFail dismisses the progress shown
     * here.
     */
    private void clearCloudContacts(DialogInterface ignored, int which) {
        if (!DiaryUtils.ensureNetwork(this)) return;
        showProgress();
        presenter.clearYunContacts();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onClearLocalFinish(SyncResult result) {
        dismissProgress();
        ToastUtils.show(this, getString(R.string.contact_clear_success), 1);
        // Records the local clear through the controller with type 4 and the error code from the
        // result.
        controller.addContactTract(4, result.getErrorCode());
    }

    @Override
    public void onClearLocalFail(SyncResult result) {
        dismissProgress();
        ToastUtils.show(this, result.getMessage(), 2);
    }

    @Override
    public void onYunContactClearFinish(YunContactClearModel model) {
        dismissProgress();
        // Posts ContactsSyncEvent to event subscribers after the cloud clear. The local clear path
        // posts no such event.
        ContactsSyncEvent.post();
        ToastUtils.show(this, getString(R.string.contact_clear_success), 1);
    }

    @Override
    public void onYunContactClearFail(YunContactClearModel model) {
        dismissProgress();
        ToastUtils.show(this, model.getMessage(), 2);
    }

    @Override
    public void onCheckRepeatFinish(ContactsCheckRepeatModel model) {
        // The merge-duplicate marker is shown exactly when repeats were found and is hidden
        // otherwise.
        civMergeDuplicate.setShowRed(model.isRepeat());

    }

    @Override
    public void onCheckRepeatFail(ContactsCheckRepeatModel model) {
        // With contact permission the failure message is shown. Without it, the user is offered a
        // dialog that leads to app settings instead.
        if (model.hasContactPermission()) {
            ToastUtils.show(this, model.getMessage());
        } else {
            showNoPermissionDialog();
        }
    }

    private void showNoPermissionDialog() {
        // Keeps a second dialog from stacking on top of one that is already open.
        if (permissionDialogShown) {
            return;
        }
        permissionDialogShown = true;
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> openAppSettings(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(dialog -> resetPermissionDialogFlag(dialog))
                .setCancelable(true)
                .show();
    }

    private void openAppSettings(DialogInterface ignored, int which) {
        ContactUtils.openAppSettings(this);
    }

    /**
     * Called on any dismissal, whether by a button or by cancelling, so the next permission
     * failure can show the dialog again.
     */
    private void resetPermissionDialogFlag(DialogInterface dialog) {
        permissionDialogShown = false;
    }

    @Override
    public void onGetLocalListFinish(ContactLoadResult result) {
        // For example, a type-7 list of 3 contacts turns the batch-smart marker on, and an empty
        // list turns it off.
        int sollCount =  result.getContacts().size();
        civBatchSmart.setShowRed(sollCount > 0);
    }
    /**
     * On failure the marker keeps whatever state it had before.
     */
    @Override
    public void onGetLocalListFail(ContactLoadResult result) {
    }
}
