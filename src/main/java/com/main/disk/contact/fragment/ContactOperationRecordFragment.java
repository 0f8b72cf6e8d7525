/*
 * Lists contact operation records and lets the user clear them. When the view is created, it sets
 * up the adapter and pull-to-refresh and calls fetchYunTags on ContactDiskPresenter. onSuccess or
 * onFailure with a RecordListModel refills the list, stops the refresh and toggles the empty view.
 * The clean menu item is visible only while the list has rows; it asks for confirmation and then
 * calls fetchYunSnapshot, and onSuccess with a ContactDataResult empties the list with a success
 * toast.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.common.log.Logger;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.adapter.ContactOperationRecordAdapter;
import com.main.disk.contact.model.ContactDataResult;
import com.main.disk.contact.model.RecordListModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactDetailListener;
import com.main.disk.contact.mvp.listener.HistoryListListener;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

/**
 * 展示操作记录
 */
public class ContactOperationRecordFragment extends ContactBaseFragment
        implements ContactDetailListener, HistoryListListener {
    @BindView(R.id.contact_root_layout)
    RelativeLayout rootLayout;
    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private ContactOperationRecordAdapter mAdapter;

    @Override
    protected boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_contact_operation_record_v2;
    }

    @Override
    protected Presenter getPresenter() {
        // Each call builds a new ContactDiskPresenter through createPresenter.
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        mAdapter = new ContactOperationRecordAdapter(getActivity());
        ((ContactDiskPresenter) mvpPresenter).fetchYunTags();
        mListView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, the refresh ends at once so the spinner does not stay visible.
                if (!DiaryUtils.ensureNetwork((Context) getActivity())) {
                    mSwipeRefreshLayout.refreshComplete();
                    return;
                }
                ((ContactDiskPresenter) mvpPresenter).fetchYunTags();
            }
        });
        autoScrollBackLayout.enableScrollBack();
    }

    @Override
    protected ContactDiskPresenter createPresenter() {
        return new ContactDiskPresenter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 0 is the only item id this fragment checks in onPrepareOptionsMenu and
        // onOptionsItemSelected.
        menu.add(0, 0, 0, R.string.clean);
        MenuItemCompat.setShowAsAction(menu.findItem(0), MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the clean action when there is nothing to clear. refreshEmptyState invalidates the
        // menu so this runs again after each load or clear.
        menu.findItem(0).setVisible(mAdapter.getCount() > 0);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 0) {
            showClearConfirm();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showClearConfirm() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.contact_clear_operation_record)
                .setPositiveButton(R.string.clean, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                    // The dialog has already closed, so an offline tap simply ends without showing
                    // progress.
                    if (!DiaryUtils.ensureNetwork((Context) getActivity())) {
                        return;
                    }
                    showProgressDialog();
                    ((ContactDiskPresenter) mvpPresenter).fetchYunSnapshot();
                })
                .setNegativeButton(R.string.no, (DialogInterface dialog, int which) -> {
                    dialog.dismiss();
                })
                .create().show();
    }

    @Override
    public void onSuccess(RecordListModel recordListModel) {
        Logger.debug("RecordListModel:" + recordListModel);
        // Each record result replaces the list rather than appending to it.
        mAdapter.clear();

        mAdapter.addItems(recordListModel.getRecords());
        mAdapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // Called from both record callbacks and after a successful clear, so the refresh indicator
        // stops in each of those cases.
        mSwipeRefreshLayout.refreshComplete();

        if (mAdapter.getCount() > 0) {
            hideEmptyView(rootLayout);
        } else {
            showEmptyView(rootLayout, getString(R.string.contact_no_operate_record), 0);
        }
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onFailure(RecordListModel recordListModel) {
        refreshEmptyState();
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onSuccess(ContactDataResult data) {
        // The result may arrive after the screen has closed, in which case nothing is touched.
        if (getActivity() == null || getActivity().isFinishing())
            return;
        // Falls back to clean_succ when the result has no message. The list is then emptied
        // locally instead of being reloaded.
        ToastUtils.show(getActivity(), TextUtils.isEmpty(data.getMessage())?getString(R.string.clean_succ):data.getMessage(),1);
        hideProgress();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        refreshEmptyState();
    }

    @Override
    public void onFailure(ContactDataResult data) {
        if (getActivity() == null || getActivity().isFinishing())
            return;
        hideProgress();
        // On failure the list is left as it was and only the message is shown.
        ToastUtils.show(getActivity(), data.getMessage());
    }
}
