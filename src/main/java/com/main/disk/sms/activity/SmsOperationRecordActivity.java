/*
 * Lists the user's SMS operation records from the remote backup in pages of 20 and offers a
 * toolbar item that clears them all. restoreState checks the network, creates the loader and asks
 * for the first page. showStartPage in the callback adds each page, and the scroll listener from
 * resetToolbarFocus asks for the next one; the two share offset, loading and totalCount. Clearing
 * runs from the menu item through confirmClear and its dialog to loadSmsByIds, whose answer
 * arrives in showSmsIdsResult and empties the list.
 */
package com.main.disk.sms.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.sms.adapter.OperationRecordAdapter;
import com.main.disk.sms.contract.EmptySmsBackupView;
import com.main.disk.sms.contract.SmsBackupView;
import com.main.disk.sms.model.SmsResultModel;
import com.main.disk.sms.model.SmsStatsModel;
import com.main.disk.sms.remote.SmsBackupPresenterImpl;
import com.main.disk.sms.remote.SmsRemoteApi;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class SmsOperationRecordActivity extends BaseCommonActivity {
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    @BindView(R.id.smsRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_empty_view)
    FrameLayout mEmptyLayout;
    @BindView(R.id.text)
    TextView tvEmptyView;
    OperationRecordAdapter adapter;
    /**
     * Stays null until onCreateOptionsMenu runs, so every use checks it first.
     */
    MenuItem clearMenuItem;
    int totalCount;
    boolean loading = true;
    int offset = 0;
    int pageSize = 20;
    SmsBackupPresenterImpl loader;
    private SmsBackupView callback = new EmptySmsBackupView() {
        @Override
        public void showStartPage(SmsStatsModel statsModel) {
            super.showStartPage(statsModel);
            loading = true;
            hideProgressLoading();
            // A failed or missing page undoes its offset step. After a failed request at offset 20
            // the offset returns to 0, and the next scroll asks for index 20 again.
            if ((statsModel == null || !statsModel.isState()) && offset > 0) {
                offset -= pageSize;
            }
            if (statsModel == null || adapter == null) {
                setEmptyVisible(true);
                return;
            }
            // The clear item becomes visible only once a successful page has brought records.
            if (statsModel.isState() && statsModel.getItems().size() > 0) {
                totalCount = statsModel.getCount();
                adapter.addRecords(statsModel.getItems());
                if(clearMenuItem != null)clearMenuItem.setVisible(true);
            }
            setEmptyVisible(adapter.getItemCount() == 0);
        }

        @Override
        public void showSmsIdsResult(SmsResultModel resultModel) {
            super.showSmsIdsResult(resultModel);
            // The progress view is hidden for every answer. The list, the menu item and the empty
            // view change only when clearing succeeded; a failed or null result leaves them as
            // they were.
            hideProgressLoading();
            if (adapter == null) return;
            if (resultModel == null) {
                return;
            }
            if (resultModel.isState()) {
                ToastUtils.showResource(SmsOperationRecordActivity.this, R.string.sms_toast_clear_success, Toast.LENGTH_LONG);
                adapter.clear();
                if(clearMenuItem != null)clearMenuItem.setVisible(false);
                setEmptyVisible(true);
            }
        }
    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, SmsOperationRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sms_operation_record;
    }

    @Override
    protected void setHomeIndicator() {
        super.setHomeIndicator();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        closeDisabled = true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        clearMenuItem = menu.add(getString(R.string.sms_menu_clear));
        clearMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Hidden until records arrive, so there is nothing to clear on an empty list.
        clearMenuItem.setVisible(false);
        // clicks are throttled to one per 500 ms
        RxMenuItem.clicks(clearMenuItem).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(this::onCloseClicked);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Takes the Void emitted by the click stream and only opens the confirmation.
     */
    private void onCloseClicked(Void aVoid) {
        confirmClear();
    }

    private void confirmClear() {
        // Checked before the dialog and again in onConfirm, since the network can drop while the
        // dialog is open.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        DialogUtils.showConfirmDialog(this,
                getString(R.string.sms_clear_operation_record_tip),
                new ConfirmDialogCallback() {
                    @Override
                    public void onConfirm() {
                        if (!NetworkUtils.isNetworkAvailable(getBaseContext())) {
                            ToastUtils.showNetworkError(getBaseContext());
                            return;
                        }
                        // The loader is null when restoreState found no network; in that case
                        // confirming does nothing and no progress is shown.
                        if (loader != null) {
                            showProgressLoading();
                            loader.loadSmsByIds("clean");
                        }
                    }
                    @Override
                    public void onCancel() {
                    }
                }
        );
    }

    @Override
    protected void initView() {
        setTitle(R.string.sms_operation_record);
        tvEmptyView.setText(R.string.sms_operation_record_empty);
    }

    /**
     * Does nothing when the empty layout is not bound.
     */
    private void setEmptyVisible(boolean isEmpty) {
        if (mEmptyLayout == null) return;
        mEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        adapter = new OperationRecordAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        mScrollBackLayout.setupScrollBack();
        // Without a network no loader is created, so the scroll listener and the clear action both
        // stay inert for this activity instance.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        loader = new SmsBackupPresenterImpl(callback, new SmsRemoteApi(this));
        loader.loadSmsStartPage(offset, pageSize);
        showProgressLoading();
    }

    @Override
    protected void resetToolbarFocus() {
        mRecyclerView.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loader == null || adapter == null) return;
                // Compares the server total with the adapter's item count. For example, with
                // totalCount 45 and 40 records shown, a scroll moves offset from 20 to 40 and asks
                // for 20 from there; once the last 5 arrive, 45 <= 45 stops loading.
                if (totalCount <= adapter.getItemCount()) {
                    return;
                }
                if (loading) {
                    loading = false;
                    offset += pageSize;
                    loader.loadSmsStartPage(offset, pageSize);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released only when it was created, which restoreState skips when there is no network.
        if (loader != null) {
            loader.release();
        }
    }
}
