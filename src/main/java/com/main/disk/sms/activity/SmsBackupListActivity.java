/*
 * Lists the device's SMS conversations and returns the ones the user selects for backup.
 * restoreState sets up the adapter and asks the LocalSmsPresenter to linkSystemSms; the result
 * arrives in onSMSLinkSystemGetFinish or onSMSLinkSystemGetFail. The bottom button works in two
 * steps: the first press turns on selection mode and reveals the select-all item. The second press
 * asks for confirmation, and finishWithSelection then stores the selection under "tag_upload" with
 * RESULT_OK for the caller. The select-all item's title doubles as its state and is kept in step
 * by the adapter's selection listener.
 */
package com.main.disk.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.disk.sms.adapter.SmsBackupListAdapter;
import com.main.disk.sms.restore.callback.SmsLinkCallback;
import com.main.disk.sms.local.presenter.LocalSmsPresenter;
import com.main.disk.sms.model.SmsConversation;
import com.main.disk.sms.view.SMSBackupDataNoneDialog;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SmsBackupListActivity extends SMSBaseCommonActivity implements SmsLinkCallback {

    private SmsBackupListAdapter adapter;
    private MenuItem selectAllItem;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(R.id.smsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.text)
    TextView tvEmptyText;
    @BindView(R.id.layout_empty_view)
    View mEmptyLayout;
    @BindView(R.id.ll_btn_select_backup)
    LinearLayout llSelectBackupBtn;
    @BindView(R.id.tv_btn_backup_text)
    TextView tvBtnBackupText;

    /**
     * Starts the screen with startActivity, so no result is delivered; SMSBackupActivity opens it
     * with startActivityForResult and code 17 instead.
     */
    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, SmsBackupListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // closeDisabled is set here because parseIntent runs before super.onCreate.
        closeDisabled = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Hidden until selection mode starts; its title, not a field, records whether the next tap
        // selects or clears all.
        selectAllItem = menu.add(getString(R.string.sms_select_all));
        selectAllItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        selectAllItem.setVisible(false);
        RxMenuItem.clicks(selectAllItem).throttleFirst(0, TimeUnit.MILLISECONDS).subscribe(v -> onSelectAllClick(v));
        return super.onCreateOptionsMenu(menu);
    }

    private void onSelectAllClick(Void unused) {
        if (adapter == null) {
            return;
        }
        // E.g. when the title reads the select-all text, every conversation gets selected, the
        // title becomes the select-none text and the button is enabled; the next tap reverses all
        // three.
        String title = selectAllItem.getTitle().toString();
        if (getString(R.string.sms_select_all).equals(title)) {
            selectAllItem.setTitle(getString(R.string.sms_select_none));
            adapter.selectAll(true);
            llSelectBackupBtn.setEnabled(true);
        } else {
            selectAllItem.setTitle(getString(R.string.sms_select_all));
            adapter.selectAll(false);
            llSelectBackupBtn.setEnabled(false);
        }
    }

    @Override
    protected void setupViews() {
        setTitle(R.string.sms_backup_title);
        tvEmptyText.setText(R.string.sms_local_data_none);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Created here because restoreState runs after super.onCreate, once the recycler view is
        // bound.
        adapter = new SmsBackupListAdapter(this, false);
        adapter.setSelectionListener(selected -> updateSelectAllState(selected));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mScrollBackLayout.setup();
        // Loading starts last, so the adapter exists when the callback fills it.
        loadSmsList();
    }

    /**
     * E.g. with 5 conversations, selecting the fifth sets the title to select none. Clearing one
     * then resets it to select all and keeps the button enabled, because 4 remain selected;
     * clearing the last disables the button.
     */
    private void updateSelectAllState(boolean selected) {
        if (selected) {
            if (adapter.getSelectedConversations().size() == adapter.getConversations().size()) {
                selectAllItem.setTitle(getString(R.string.sms_select_none));
            }
            llSelectBackupBtn.setEnabled(true);
        } else {
            selectAllItem.setTitle(getString(R.string.sms_select_all));
            llSelectBackupBtn.setEnabled(adapter.getSelectedConversations().size() > 0);
        }
    }

    private void loadSmsList() {
        showProgressLoading();
        // The cast relies on createLocalPresenter; the loading indicator is hidden in both result
        // callbacks.
        LocalSmsPresenter syncPresenter = (LocalSmsPresenter) presenter;
        syncPresenter.linkSystemSms();
    }

    @Override
    protected void bindClicks() {
        // Repeat taps within 750 ms of the first are dropped.
        RxView.clicks(llSelectBackupBtn).throttleFirst(750, TimeUnit.MILLISECONDS).subscribe(v -> onCloseClicked(v));
    }

    private void onCloseClicked(Void unused) {
        if (adapter == null) {
            return;
        }
        if (!adapter.isSelectionMode()) {
            tvBtnBackupText.setText(getString(R.string.sms_backup_start));
            llSelectBackupBtn.setEnabled(false);
            selectAllItem.setVisible(true);
            adapter.setSelectionMode(true);
        } else {
            ConfirmDialogCallback confirmDialogCallback = new ConfirmDialogCallback() {
                @Override
                public void onConfirm() {
                    finishWithSelection();
                }

                @Override
                public void onCancel() {

                }
            };
            DialogUtils.showConfirmDialog(this, getString(R.string.sms_backup_selected_sms_tip), confirmDialogCallback);

        }
    }

    /**
     * With nothing selected it returns and the screen stays open. The selection is stored before
     * setResult and finish, so the caller's onActivityResult can read it.
     */
    final void finishWithSelection() {
        if (adapter.getSelectedConversations() == null
                || adapter.getSelectedConversations().size() <= 0) {
            return;
        }
        setTransactionData("tag_upload", adapter.getSelectedConversations());
        setResult(RESULT_OK);
        finish();
    }

    //<editor-fold desc="Sms Callback">
    @Override
    public void onSMSLinkSystemGetFinish(List<SmsConversation> smsList) {
        // A null or empty list shows the no-data dialog and the empty layout, and leaves the
        // adapter untouched.
        if (smsList == null || smsList.size() == 0) {
            hideProgressLoading();
            new SMSBackupDataNoneDialog(this, R.string.sms_local_data_none);
            if (mEmptyLayout != null) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        hideProgressLoading();
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setConversations(smsList);
        }
    }

    @Override
    public void onSMSLinkSystemGetFail(String msg) {
        hideProgressLoading();
        if (mEmptyLayout != null) {
            // Failure shows the empty layout with its text cleared.
            tvEmptyText.setText("");
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
    //</editor-fold>

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_sms_backup_list;
    }
}
