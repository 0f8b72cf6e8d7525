/*
 * Shows the local contacts list in a fragment and runs the multi-select mode around it. Events
 * from the list show or hide the top selection bar and the bottom button group, update the
 * selected-count text and keep selectedCount current. The bottom buttons share the selection
 * through ContactShareHelper, open LocalContactGroupListActivity to copy or move it, or delete it
 * through the presenter, which reports back through deleteListener. Back presses first leave
 * select mode, then close the share menu, then ask before abandoning a running share upload. The
 * activity registers for events in restoreState, unregisters in onDestroy, and cancels the upload
 * and releases the presenter there too.
 */
package com.main.disk.contacts.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.AppConfigManager;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.LocalContactGroupListActivity;
import com.main.disk.contact.event.ContactChangedEvent;
import com.main.disk.contact.event.ContactBooleanEvent;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.disk.contacts.event.ContactsSelectEvent;
import com.main.disk.contacts.event.ContactsListEvent;
import com.main.disk.contacts.share.ContactShareHelper;
import com.main.disk.contacts.share.ShareCallback;
import com.main.disk.contacts.fragment.ContactsLocalMainListFragment;
import com.tencent.tauth.Tencent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactsLocalActivity extends BaseCommonActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_select_mode_top_buttons)
    FrameLayout selectModeTopButtons;
    @BindView(R.id.tv_contacts_selected_count)
    TextView tvContactsSelectedCount;
    @BindView(R.id.tv_close_select_mode)
    TextView tvCloseSelectMode;//关闭多选模式按钮
    @BindView(R.id.tv_button_select_all)
    TextView tvButtonSelectAll;//全选按钮

    @BindView(R.id.ll_bottom_button_group)
    LinearLayout bottomButtonGroup;
    @BindView(R.id.ll_button_share)
    LinearLayout llButtonShare;//整个分享按钮
    @BindView(R.id.ll_button_copy)
    LinearLayout llButtonCopy;//复制到联系人组
    @BindView(R.id.ll_button_move)
    LinearLayout llButtonMove;//移动到联系人组
    @BindView(R.id.ll_button_delete)
    LinearLayout llButtonDelete;

    /**
     * Set in restoreState, either newly created or found by tag after recreation, and null-checked
     * before use because the tag lookup can return null.
     */
    ContactsLocalMainListFragment fragment;
    PrivateContactPresenter presenter;

    /**
     * Presenter callback for deletion: showCleanDone runs once the delete has finished, then it
     * clears the progress dialog, shows a toast, records the count, leaves select mode and reloads
     * the list.
     */
    private PrivateContactViewAdapter deleteListener = new PrivateContactViewAdapter() {
        @Override
        public void showCleanDone() {
            super.showCleanDone();
            dismissProgress();
            ToastUtils.showResource(ContactsLocalActivity.this, R.string.delete_success, 1);
            // The size is read before closeListSelectMode and loadData, so it reflects the
            // selection as it stood when the delete finished.
            presenter.addContactTract(5, fragment.getSelectedIds().size());
            closeListSelectMode();
            fragment.loadData(true);
        }
    };

    /**
     * Kept so that onBackPressed can close its share menu and onDestroy can cancel an upload that
     * is still running.
     */
    private ContactShareHelper shareUploader;

    //true 表示正在执行分享上传，允许用户中断上传
    boolean shareInProgress;
    /**
     * Size of the last non-empty id list from a ContactsListEvent, or 0 when that list was null or
     * empty; handed to ContactShareHelper when sharing starts.
     */
    private int selectedCount;

    public static void launch(Context context) {
        Intent intent = new Intent(context, ContactsLocalActivity.class);
        context.startActivity(intent);
    }

    /**
     * The three counts travel as extras that restoreState passes to the fragment; the plain launch
     * sets none of them, so each is read as 0.
     */
    public static void launch(Context context, int add, int delete, int change) {
        Intent intent = new Intent(context, ContactsLocalActivity.class);
        intent.putExtra("contact_add_sum", add);
        intent.putExtra("contact_delete_sum", delete);
        intent.putExtra("contact_edit_sum", change);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_local;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {

    }

    /**
     * Registration comes first so list events reach this activity from the start. On a fresh start
     * the fragment is built and added under TAG; after recreation the fragment manager already
     * holds it, so it is fetched by tag instead of a second copy being added. The presenter is
     * rebuilt either way with deleteListener as its view.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        if (savedInstanceState == null) {
            fragment = ContactsLocalMainListFragment.newInstance(getIntent().getIntExtra("contact_add_sum", 0),
                    getIntent().getIntExtra("contact_delete_sum", 0),
                    getIntent().getIntExtra("contact_edit_sum", 0));
            getSupportFragmentManager().beginTransaction().
                    add(R.id.content_layout, fragment, ContactsLocalMainListFragment.TAG).commit();
        } else {
            fragment = (ContactsLocalMainListFragment) getSupportFragmentManager().findFragmentByTag(ContactsLocalMainListFragment.TAG);
        }
        this.presenter = new PrivateContactPresenter(deleteListener,
                new ContactsSettingRepository(new ContactsRemoteSource(this), new ContactsLocalSource(this)));
    }

    @Override
    protected void initView() {
        setTitle(R.string.contact_local);
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        // Runs after the base class has set up the indicator, so the white background is applied
        // on top of that setup.
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Also called after a delete, a finished share, a disabling ContactBooleanEvent and a back
     * press in select mode. Restoring the select-all label means the next selection starts from
     * "all checked".
     */
    @OnClick(R.id.tv_close_select_mode)
    public void closeListSelectMode() {
        if (fragment != null) {
            fragment.exitEditMode();
        }

        selectModeTopButtons.setVisibility(View.GONE);
        bottomButtonGroup.setVisibility(View.GONE);
        tvButtonSelectAll.setText(R.string.all_checked);
    }

    @OnClick(R.id.tv_button_select_all)
    public void clickSelectAllOrNone() {
        if (fragment != null) {
            fragment.toggleSelectAll();
        }
    }

    /**
     * A selected event only shows the top bar with the prompt text; the bottom buttons stay hidden
     * until a ContactsListEvent reports ids.
     */
    public void onEventMainThread(ContactsSelectEvent event) {
        if (event == null) {
            return;
        }
        if (event.selected) {
            selectModeTopButtons.setVisibility(View.VISIBLE);
            tvContactsSelectedCount.setText(R.string.contacts_select);
        } else {
            // A deselect event while the bar is already hidden needs no work and would only repeat
            // exitEditMode on the fragment.
            if (selectModeTopButtons == null || selectModeTopButtons.getVisibility() == View.GONE) {
                return;
            }
            closeListSelectMode();
        }
    }

    /**
     * selectAll switches the button label to "none checked". The count text follows the list size:
     * with 3 ids selectedCount becomes 3, the bottom buttons appear and the text is formatted with
     * 3; a null or empty list sets 0 and hides them.
     */
    public void onEventMainThread(ContactsListEvent event) {
        if (event == null) {
            return;
        }
        if (event.selectAll) {
            selectModeTopButtons.setVisibility(View.VISIBLE);
            tvButtonSelectAll.setText(R.string.none_checked);
        } else {
            tvButtonSelectAll.setText(R.string.all_checked);
        }
        if (event.contactIds != null && event.contactIds.size() > 0) {
            selectedCount = event.contactIds.size();
            bottomButtonGroup.setVisibility(View.VISIBLE);
            tvContactsSelectedCount.setText(getString(R.string.contacts_selected_count, event.contactIds.size()));
        } else {
            selectedCount = 0;
            bottomButtonGroup.setVisibility(View.GONE);
            tvContactsSelectedCount.setText(R.string.contacts_select);
        }

    }

    /**
     * Skipped while finishing or without a fragment; enabled triggers a refresh, otherwise select
     * mode is left.
     */
    public void onEventMainThread(ContactBooleanEvent event) {
        if (isFinishing() || event == null || fragment == null) {
            return;
        }
        if (event.enabled) {
            fragment.initRefresh();
        } else {
            closeListSelectMode();
        }
    }

    public void onEventMainThread(ContactChangedEvent event) {
        if (isFinishing() || event == null || fragment == null) {
            return;
        }
        fragment.initRefresh();
    }

    /**
     * A selection above 1150 ids is refused with a toast naming the limit, so 1151 ids stop here
     * while 1150 pass on to the network check.
     */
    @OnClick(R.id.ll_button_share)
    public void onClickShareButton() {
        //检查选择的联系人数量是否超过阈值
        if (fragment == null) {
            return;
        }
        if (fragment.getSelectedIds() != null && fragment.getSelectedIds().size() > 1150) {
            ToastUtils.show(this, String.format(getString(R.string.contact_share_local_limit), 1150), 3);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        List<String> list = fragment.getSelectedIds();

        showProgress(R.string.contacts_generating_share_links);
        // Stays true until onUploadFinished; while it is true a back press asks for confirmation
        // instead of closing the screen.
        shareInProgress = true;
        shareUploader = new ContactShareHelper(this, selectedCount);
        shareUploader.uploadWithNames(list, fragment.enterEditMode());
        shareUploader.setCallback(new ShareCallback() {
            @Override
            public void onUploadFinished() {
                dismissProgress();
                shareInProgress = false;
                closeListSelectMode();
            }

            // Only the progress dialog is closed here; shareInProgress and select mode stay as
            // they are, and only a non-empty message is shown.
            @Override
            public void onUploadResult(String message) {
                dismissProgress();
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.show(ContactsLocalActivity.this, message, 2);
                }
            }
        });
    }

    /**
     * Handled in this order: select mode is closed first, then a showing share menu is hidden,
     * then a running upload needs confirmation; only when none of these applies does the default
     * handling run.
     */
    @Override
    public void onBackPressed() {
        if (selectModeTopButtons != null && selectModeTopButtons.getVisibility() == View.VISIBLE) {
            closeListSelectMode();
            return;
        }
        // A true result means the share menu was showing and has been hidden, so this back press
        // ends here.
        if (shareUploader != null && shareUploader.hideShareMenuIfShowing()) {
            return;
        }
        if (shareInProgress) {
            final AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.contact_upload_cancel_hint))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(R.string.yes,
                            (dialogInterface, which) -> onBackConfirmed(dialogInterface, which)).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Goes straight to the base back handling without passing through this class's checks, so the
     * confirmation dialog is not shown again; the dialog arguments are not used.
     */
    private void onBackConfirmed(DialogInterface dialog, int which) {
        super.onBackPressed();
    }

    @OnClick(R.id.ll_button_copy)
    public void onClickCopyButton() {
        if (fragment == null) {
            return;
        }
        // The selected string ids are converted to longs with CommonUtils.toLongArray and passed
        // with the value 2; the move button below passes 1 with the same ids.
        LocalContactGroupListActivity.launch(this, 2, CommonUtils.toLongArray(fragment.getSelectedIds()));
    }

    @OnClick(R.id.ll_button_move)
    public void onClickMoveButton() {
        if (fragment == null) {
            return;
        }
        LocalContactGroupListActivity.launch(this, 1, CommonUtils.toLongArray(fragment.getSelectedIds()));
    }

    @OnClick(R.id.ll_button_delete)
    public void onClickDeleteButton() {
        if (fragment == null) {
            return;
        }
        // The selection is captured when the button is clicked and handed to
        // deleteSelectedContacts only if the user confirms.
        List list = fragment.getSelectedIds();
        new AlertDialog.Builder(this).setMessage(R.string.contacts_batch_delete_tips)
                .setPositiveButton(R.string.ok, (dialog, which) -> deleteSelectedContacts(list, dialog, which))
                .setNegativeButton(R.string.cancel, null).create()
                .show();
    }

    private void deleteSelectedContacts(List list, DialogInterface dialog, int which) {
        showProgress(getString(R.string.contacts_deleting));
        // The cast needs getSelectedIds to return an ArrayList, otherwise it throws
        // ClassCastException. The progress dialog stays open until the presenter calls
        // showCleanDone.
        presenter.deleteContacts((ArrayList) list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10103 is forwarded, together with the shared listener held by
        // AppConfigManager; every other result just goes to the base class.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, AppConfigManager.getInstance().tencentListener);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops event handlers from touching views of a destroyed activity;
        // cancelling the upload and releasing the presenter stop callbacks from arriving after
        // this point.
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (shareUploader != null) {
            shareUploader.cancelUpload();
        }
        if (this.presenter != null) {
            this.presenter.release();
        }
    }
}
