/*
 * Shows the cloud backup versions of the contacts and lets the user restore one. The version list
 * is fetched through ContactDiskPresenter on first load, on pull-to-refresh, after a successful
 * restore, and on ContactStringEvent or a checked ContactsCheckedEvent. The results are handled by
 * onSuccess and onFailure, which fill the header counts and the adapter and stop the refresh
 * spinner. A restore starts in onHistoryClicked through the ContactBackupServer singleton. Its
 * sync callbacks are filtered by a pages value of 2, so only restores started here update this
 * screen. The fetched versions list is shared by the adapter and the row-click handler, which
 * opens a backup detail page.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.ConfirmDialogCallback;
import com.main.common.utils.DialogUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactOperationRecordActivity;
import com.main.disk.contact.adapter.ContactHistoryAdapter;
import com.main.disk.contact.adapter.ContactHistoryClickListener;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.ContactIntEvent;
import com.main.disk.contact.event.ContactStringEvent;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.HistoryVersionListModel;
import com.main.disk.contact.model.HistoryVersionModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.HistoryVersionListListener;
import com.main.disk.contacts.activity.ContactHistoryBackupDetailActivity;
import com.main.disk.contacts.activity.ContactHistoryVersionDeviceFilterActivity;
import com.main.disk.contacts.event.ContactsCheckedEvent;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;

/**
 * 联系人版本列表
 */
public class ContactHistoryFragment extends ContactBaseFragment implements ContactHistoryClickListener, HistoryVersionListListener, SyncListener {

    @BindView(android.R.id.list)
    ListView mListView;
    @BindView(R.id.contact_group)
    TextView mContactGroup;
    @BindView(R.id.contact_person)
    TextView mContactPerson;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    /**
     * Created in onActivityCreated with this fragment as its click listener, so a tap on a row's
     * restore action reaches onHistoryClicked.
     */
    private ContactHistoryAdapter adapter;
    @BindView(R.id.contact_root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.tv_filter)
    TextView tvFilter;


    /**
     * Takes no arguments; contactId is filled in later by a ContactStringEvent.
     */
    public static ContactHistoryFragment newInstance() {
        ContactHistoryFragment fragment = new ContactHistoryFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_contact_backup_history;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the operation-record action gets added.
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroyView, so restore callbacks that touch views
        // only arrive while the views exist.
        ContactBackupServer.getInstance().registerListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lets the onEventMainThread handlers below receive ContactStringEvent and
        // ContactsCheckedEvent.
        EventBusUtils.registerIfAbsent(this);
        adapter = new ContactHistoryAdapter(getActivity());
        adapter.setListener(this);
        // The first fetch uses whatever contactId holds, and that field stays null until a
        // ContactStringEvent sets it.
        showLoading();
        ((ContactDiskPresenter) mvpPresenter).fetchYunSearch(contactId);
        mListView.setAdapter(adapter);
        // A row position indexes straight into versions, which is the same list handed to the
        // adapter in onSuccess.
        mListView.setOnItemClickListener((parent, view, position, id) -> openBackupDetail(parent, view, position, id));
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptr) {

                // With no network the spinner is stopped at once; otherwise onSuccess or onFailure
                // stops it after the fetch.
                if (!DiaryUtils.ensureNetwork(getActivity())) {
                    mSwipeRefreshLayout.refreshComplete();
                    return;
                }

                ((ContactDiskPresenter) mvpPresenter).fetchYunSearch(contactId);
            }
        });

        autoScrollBackLayout.init();
    }

    private void openBackupDetail(AdapterView parent, View view, int position, long id) {
        ContactHistoryBackupDetailActivity.launch(getContext(),String.valueOf( versions.get(position).getSid()), true);
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops syncStatus calls from reaching a fragment whose views
        // are going away.
        ContactBackupServer.getInstance().unregisterListener(this);
        super.onDestroyView();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected Presenter getPresenter() {
        // Delegates to createPresenter, so each call yields a new ContactDiskPresenter;
        // mvpPresenter is cast to that type throughout.
        return createPresenter();
    }

    @Override
    protected ContactDiskPresenter createPresenter() {
        return new ContactDiskPresenter();
    }

    @Override   
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Item id 110 is matched in onOptionsItemSelected, and SHOW_AS_ACTION_ALWAYS keeps the
        // item in the action bar rather than the overflow.
        menu.add(Menu.NONE, 110, 0, getString(R.string.contact_record)).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 110) {
            // 启动操作记录
            ContactOperationRecordActivity.launch(getActivity());
        }
        // Calls super even after handling 110, so the returned value always comes from the base
        // implementation.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaced on every successful fetch and read by row clicks; it is null until the first
     * onSuccess.
     */
    private List<HistoryVersionModel> versions;

    @Override
    public void onSuccess(HistoryVersionListModel model) {
        versions = model.getVersions();
        com.common.log.Logger.b("HistoryVersionModel:" + model.toString());
        hideLoading();
        // Jumps back to the first row before the new data goes in, so a refresh starts at the top.
        mListView.setSelection(0);
        mContactPerson.setText(String.valueOf(model.getLocalVersion()));
        // The count goes through a format string here, while onFailure writes the raw number.
        mContactGroup.setText(getString(R.string.contact_group_sum, model.getLocalCount()));
        adapter.replaceItems(versions);

        // With at least one version the filter action is offered; with none, the empty view with
        // its no-history message covers the list and the filter is hidden.
        if (adapter.getCount() > 0) {
            hideEmptyView(rootLayout);
            tvFilter.setVisibility(View.VISIBLE);
        } else {
            showEmptyView(rootLayout, getString(R.string.contact_no_history_record), 0);
            tvFilter.setVisibility(View.GONE);
        }
        mSwipeRefreshLayout.refreshComplete();
    }

    @Override
    public void onFailure(HistoryVersionListModel model) {
        hideLoading();
        // The header is still filled from the model's local fields, so local numbers appear even
        // when the cloud list fails; the model's message is then toasted.
        mContactPerson.setText(String.valueOf(model.getLocalVersion()));
        mContactGroup.setText(String.valueOf(model.getLocalCount()));
        mSwipeRefreshLayout.refreshComplete();
        ToastUtils.show(getActivity(), model.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    @Override
    public void onHistoryClicked(int position, final HistoryVersionModel item) {
        // While the backup server is already running, taps are dropped without feedback, so two
        // restores cannot overlap from this screen.
        if (ContactBackupServer.getInstance().isRunning()) {
            return;
        }
        DialogUtils.showConfirmDialog(getActivity(), getString(R.string.contact_reverse_confirm2), new ConfirmDialogCallback() {
            @Override
            public void onConfirm() {
                showMessageProgress(getString(R.string.contact_restore_ing));
                // The sid becomes a string by concatenation. The 2 is the pages value that
                // syncStatus and syncProgress filter on, so this restore's outcome comes back to
                // this fragment.
                ContactBackupServer.getInstance().startRestoreFromFile(item.getSid() + "", 2);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    @Override
    public void syncStatus(final int type, final int what, ContactBaseModel res, int pages) {
        // 只处理本页面(2)发起的同步
        if (pages != 2) {
            return;
        }

        // Any other what value passes through the switch with no effect.
        switch (what) {
            // 恢复完成
            case 100:
                hideMessageProgress();

                ToastUtils.show(getActivity(), getString(R.string.contact_restore_success));
                // After a successful restore the list is fetched again to show the new state, and
                // then ContactIntEvent(1) is posted to any subscribers.
                if (mvpPresenter != null) {
                    ((ContactDiskPresenter) mvpPresenter).fetchYunSearch(contactId);
                }
                ContactIntEvent.post(1);

                break;

            // 恢复失败
            case 99:
                hideMessageProgress();

                // A failure with no result model only dismisses the progress dialog.
                if (res != null) {
                    ToastUtils.show(getActivity(), res.getMessage());
                }
                break;
            // 没有通讯录权限
            case 98:
                showNoPermissionDialog();
                break;
        }
    }

    @Override
    public void syncProgress(int progress, int pages) {
        if (pages != 2) {
            return;
        }

    }

    private void showNoPermissionDialog() {
        // Offers to open the app's system settings page so the contacts permission can be granted;
        // Cancel, back or an outside tap just dismisses it.
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> onPermissionSettingClick(dialog, which))
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(true)
                .show();
    }

    private void onPermissionSettingClick(DialogInterface dialog, int which) {
        ContactUtils.openAppSettings(getActivity());
    }

    /**
     * Set only by ContactStringEvent and passed to every fetch and to the device filter page.
     */
    String contactId;


    @OnClick(R.id.tv_filter)
    public void onViewClicked() {
        // The filter page gets the current contactId, which is still null if no ContactStringEvent
        // has arrived.
        ContactHistoryVersionDeviceFilterActivity.launch(getContext(), contactId);
    }

    public void onEventMainThread(ContactStringEvent event) {
        if (event != null) {
            // The new id replaces the current one, and the list is reloaded for it at once.
            contactId = event.getText();
            ((ContactDiskPresenter) mvpPresenter).fetchYunSearch(contactId);
        }
    }

    public void onEventMainThread(ContactsCheckedEvent event) {
        if (event != null) {
            // Only a checked event reloads, keeping the current contactId; an unchecked one is
            // ignored.
            if (event.isChecked()) {
                ((ContactDiskPresenter) mvpPresenter).fetchYunSearch(contactId);
            }
        }
    }
}
