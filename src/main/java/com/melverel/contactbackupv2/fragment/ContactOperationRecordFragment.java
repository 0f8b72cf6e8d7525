/*
 * Shows a pull-to-refresh list of contact operation records, and an options-menu action that
 * clears them all after the user confirms. Loading and clearing are both done by a
 * ContactBackupPresenter. It reports back through onRecordListLoaded/onRecordListFailed and
 * onClearSuccess/onClearFailed. The two load callbacks and onClearSuccess all end in
 * updateViewState, which stops the refresh spinner, switches the empty tip and invalidates the
 * menu. That invalidation makes onPrepareOptionsMenu enable the clean item only while the adapter
 * has rows. The view fields are assigned by ContactOperationRecordFragment_ViewBinding.
 */
package com.melverel.contactbackupv2.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.core.view.MenuItemCompat;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.contactbackupv2.adapter.RecordAdapter;
import com.melverel.contactbackupv2.e.a.ContactBackupPresenter;
import com.melverel.contactbackupv2.e.b.ContactBackupView;
import com.melverel.contactbackupv2.e.b.OperationRecordView;
import com.melverel.contactbackupv2.model.ContactResultModel;
import com.melverel.contactbackupv2.model.RecordListModel;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 通讯录操作记录
 */

public class ContactOperationRecordFragment extends BaseMvpFragment implements ContactBackupView, OperationRecordView {
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.contact_root_layout)
    RelativeLayout rootLayout;

    private RecordAdapter mAdapter;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Every presenter cast in this class expects a ContactBackupPresenter, and newPresenter is
     * what supplies one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this flag the fragment gets no onCreateOptionsMenu or onPrepareOptionsMenu
        // calls, and the clean item never appears.
        setHasOptionsMenu(true);
        // The adapter must exist before the first load starts, because the load callbacks and
        // onPrepareOptionsMenu all read mAdapter.
        mAdapter = new RecordAdapter(getActivity());
        ((ContactBackupPresenter) presenter).loadOperationRecords();
        mListView.setAdapter(mAdapter);
        // A pull reloads the same list; the spinner it starts is stopped by refreshComplete in
        // updateViewState.
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                ((ContactBackupPresenter) presenter).loadOperationRecords();
            }
        });

        autoScrollBackLayout.init();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected ContactBackupPresenter newPresenter() {
        ContactBackupPresenter presenter = new ContactBackupPresenter();
        return presenter;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_of_contact_operation_record_v2;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The clean item uses Menu.NONE as both group and item id, so findItem(Menu.NONE) and the
        // id check in onOptionsItemSelected refer to this item by that same value.
        menu.add(Menu.NONE, Menu.NONE, 0, R.string.clean);
        MenuItemCompat.setShowAsAction(menu.findItem(Menu.NONE), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(Menu.NONE);
        // This runs again each time updateViewState invalidates the menu, so after a successful
        // clear the count is 0 and the item becomes disabled.
        item.setEnabled(mAdapter.getCount() > 0);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog only asks for confirmation; super is still called and its result returned.
        if (item.getItemId() == Menu.NONE) {
            showClearDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing starts only from the positive button. The loading indicator shown there is hidden
     * in onClearSuccess or onClearFailed.
     */
    private void showClearDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.contact_clear_operation_record)
                .setPositiveButton(R.string.clean, (dialog, which) -> {
                            dialog.dismiss();
                            showLoading();
                            ((ContactBackupPresenter) presenter).clearOperationRecords();
                        }
                ).setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    @Override
    public void onRecordListLoaded(RecordListModel result) {
        LogUtils.d("RecordListModel:" + result);
        // Old rows are dropped before the new items are set, so the list shows only the latest
        // result.
        mAdapter.clear();
        mAdapter.setItems(result.getItems());
        mAdapter.notifyDataSetChanged();
        updateViewState();
    }

    /**
     * Shared by both load outcomes and by a successful clear. It stops the pull-to-refresh
     * animation, shows the no-record tip on rootLayout when the adapter is empty, and invalidates
     * the menu so the clean item's enabled state follows the row count.
     */
    private void updateViewState() {
        mSwipeRefreshLayout.refreshComplete();

        if (mAdapter.getCount() > 0) {
            hideEmptyTip(rootLayout);
        } else {
            showEmptyTip(rootLayout, getString(R.string.contact_no_operate_record), 0);
        }

        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onRecordListFailed(RecordListModel result) {
        // On failure the adapter keeps its previous rows; only the spinner, empty tip and menu are
        // brought up to date.
        updateViewState();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onClearSuccess(ContactResultModel obj) {
        // All UI work is skipped when the fragment has no activity or the activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A non-empty server message is preferred; otherwise the generic clean_succ text is
            // shown.
            ToastUtils.show(getActivity(), TextUtils.isEmpty(obj.getMessage()) ? getString(R.string.clean_succ) : obj.getMessage());
            hideLoading();
            // The list is emptied locally instead of reloaded, so updateViewState then shows the
            // empty tip and disables the clean item.
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
            updateViewState();
        }
    }

    @Override
    public void onClearFailed(ContactResultModel obj) {
        // A failed clear leaves the list as it was; only the loading indicator is hidden and the
        // message shown.
        if (getActivity() != null && !getActivity().isFinishing()) {
            hideLoading();
            ToastUtils.show(getActivity(), obj.getMessage());
        }
    }
}
