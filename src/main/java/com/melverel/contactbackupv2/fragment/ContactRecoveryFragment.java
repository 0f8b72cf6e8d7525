/*
 * Shows recycle-bin contacts as a checkable, letter-indexed list, and lets the user restore or
 * permanently delete the selected ones. The selection lives in the adapter's selected-id list; row
 * taps and sync events change it through onItemSelected. updateButtons mirrors its size on the
 * delete and restore buttons. Both actions join the ids with commas before calling the
 * ContactBackupPresenter. Deletes report back through onDeleteSuccess/onDeleteFailed. A restore
 * success is instead forwarded to ContactChangeNotifier with stage 3, the only stage syncStatus
 * acts on. Registrations with EventBus and the notifier made in onActivityCreated are undone in
 * onDestroyView.
 */
package com.melverel.contactbackupv2.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.contactbackupv2.activity.ContactDetailActivity;
import com.melverel.contactbackupv2.activity.ContactSearchActivity;
import com.melverel.contactbackupv2.adapter.ContactRecoveryAdapter;
import com.melverel.contactbackupv2.d.ContactSyncEvent;
import com.melverel.contactbackupv2.d.ContactSyncManager;
import com.melverel.contactbackupv2.e.a.ContactBackupPresenter;
import com.melverel.contactbackupv2.e.b.ContactBackupView;
import com.melverel.contactbackupv2.e.b.ContactItemView;
import com.melverel.contactbackupv2.e.b.RecoveryView;
import com.melverel.contactbackupv2.g.ContactChangeNotifier;
import com.melverel.contactbackupv2.g.SyncStatusListener;
import com.melverel.contactbackupv2.h.ContactIntentUtils;
import com.melverel.contactbackupv2.model.ContactItemModel;
import com.melverel.contactbackupv2.model.ContactResultModel;
import com.melverel.contactbackupv2.model.RecoveryItemModel;
import com.melverel.contactbackupv2.model.RecoveryListModel;
import com.melverel.contactbackupv2.model.RecoveryResultModel;
import com.melverel.contactbackupv2.model.SyncResultModel;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;

/**
 * 通讯录恢复
 */
public class ContactRecoveryFragment extends BaseMvpFragment implements ContactRecoveryAdapter.ContactItemClickListener, ContactBackupView, ContactItemView, RecoveryView, SyncStatusListener {

    /**
     * Log tag for the event trace in onEventMainThread.
     */
    private static final String TAG = ContactRecoveryFragment.class.getSimpleName();

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(android.R.id.list)
    ListView mIndexListView;

    @BindView(R.id.rightCharacterListView)
    RightCharacterListView mCharListView;

    @BindView(R.id.first_letter_overlay)
    TextView mLetterView;

    @BindView(R.id.ll_bottom)
    View ll_bottom;

    @BindView(R.id.del_btn)
    View mDeleteLayout;

    @BindView(R.id.tv_delete)
    TextView mDeleteTextView;

    @BindView(R.id.reverse_btn)
    View mReverseLayout;

    @BindView(R.id.tv_restore)
    TextView mRestoreTextView;

    @BindView(R.id.contact_root_layout)
    RelativeLayout rootLayout;

    private ContactRecoveryAdapter mAdapter;

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Reached through the debounced click listener set up in the view binding; the actual delete
     * waits for the confirmation dialog.
     */
    @OnClick(R.id.del_btn)
    void onDelete() {
        showDeleteConfirm();
    }

    /**
     * With no selection nothing happens. Otherwise the ids are sent as one comma-separated string,
     * e.g. ["12","7","30"] becomes "12,7,30". The progress dialog shown here is dismissed in
     * onRestoreFailed or by the result codes handled in syncStatus.
     */
    @OnClick(R.id.reverse_btn)
    void onReverse() {
        List<String> selected = mAdapter.getSelectedIds();
        if (selected.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selected.size(); i++) {
                sb.append(selected.get(i));
                // The separator goes only between ids, so a single selected id "5" is sent as "5"
                // with no trailing comma.
                if (i != selected.size() - 1) {
                    sb.append(",");
                }
            }

            showProgress(getString(R.string.contact_recycle_recover_ing));
            ((ContactBackupPresenter) presenter).recoverContacts(sb.toString());
        }
    }

    public static ContactRecoveryFragment newInstance() {
        return new ContactRecoveryFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_of_contact_backup_recovery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the search menu item built in onCreateOptionsMenu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needed for onEventMainThread to receive ContactSyncEvent; the matching unregister is in
        // onDestroyView.
        EventBusHelper.register(this);
        // The adapter is created before the list, the letter index and the first load are wired
        // up, because all of them read mAdapter.
        mAdapter = new ContactRecoveryAdapter(getActivity());
        mAdapter.setCheckable(true);
        mAdapter.setItemClickListener(this);
        // Touches on the right-hand letter strip are turned into list scrolls by
        // LetterTouchListener.
        mCharListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mIndexListView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                loadData(false);
            }
        });
        // Subscribes this fragment to the sync callbacks handled in syncStatus; undone in
        // onDestroyView.
        ContactChangeNotifier.getInstance().register(this);
        // The first load is not started by a pull, so the spinner is turned on by hand here;
        // refreshComplete in refreshView turns it off.
        mSwipeRefreshLayout.setRefreshing(true);

        autoScrollBackLayout.init();
        loadData(false);
    }

    /**
     * Every call in this class passes false, so the pull-to-refresh spinner is the only indicator
     * for reloads. Nothing is requested while there is no presenter.
     */
    private void loadData(boolean showLoading) {
        if (presenter != null) {
            if (showLoading) {
                showLoading();
            }
            // 加载回收站数据
            ((ContactBackupPresenter) presenter).loadRecycleContacts();
        }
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
    public void onListLoaded(RecoveryListModel result) {
        // Results that arrive after the fragment lost its activity are dropped, because
        // refreshView calls getActivity().
        if (getActivity() == null || isDetached()) {
            return;
        }

        hideLoading();
        mAdapter.setItems(result.getItems());
        mAdapter.notifyDataSetChanged();
        refreshView();
    }

    /**
     * Shared by load success and failure. It rebuilds the letter index and stops the refresh
     * animation. When the list is empty it shows the empty tip and hides both the index and the
     * bottom button bar. It then relabels the buttons and invalidates the menu so the search
     * item's visibility follows the row count.
     */
    private void refreshView() {
        updateCharList();
        mSwipeRefreshLayout.refreshComplete();

        if (mAdapter.getCount() > 0) {
            hideEmptyTip(rootLayout);
            mCharListView.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.VISIBLE);
        } else {
            showEmptyTip(rootLayout, getString(R.string.contact_empty_tip), 0);
            mCharListView.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        }

        updateButtons();
        getActivity().supportInvalidateOptionsMenu();
    }

    /**
     * Returns early while the views are unbound or the adapter does not exist yet. With 3 ids
     * selected, both labels are formatted with 3 and both buttons are enabled; with none, the
     * plain labels are shown and both buttons are disabled.
     */
    private void updateButtons() {
        if (mDeleteTextView == null || mAdapter == null) {
            return;
        }

        int size = mAdapter.getSelectedIds().size();
        if (size > 0) {
            mDeleteTextView.setText(getString(R.string.contact_delete_sum, size));
            mDeleteLayout.setEnabled(true);
            mRestoreTextView.setText(getString(R.string.contact_reverse_sum, size));
            mReverseLayout.setEnabled(true);
        } else {
            mDeleteTextView.setText(getString(R.string.contact_delete));
            mRestoreTextView.setText(getString(R.string.contact_reverse));
            mDeleteLayout.setEnabled(false);
            mReverseLayout.setEnabled(false);
        }
    }

    /**
     * Even on failure the view is refreshed, so the spinner stops and the empty state matches
     * whatever the adapter still holds.
     */
    @Override
    public void onListFailed(RecoveryListModel obj) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        refreshView();
        hideLoading();

        ToastUtils.show(getActivity(), obj.getMessage());
    }

    /**
     * The index strip is hidden when the adapter reports no letters, whether the list is null or
     * empty; otherwise it receives the adapter's letters.
     */
    public void updateCharList() {
        if (mAdapter == null || mAdapter.getCharList() == null || mAdapter.getCharList().size() == 0) {
            mCharListView.setVisibility(View.GONE);
        } else {
            mCharListView.setVisibility(View.VISIBLE);
            mCharListView.setCharacter(mAdapter.getCharList());
        }
    }

    /**
     * 右边的字母选择
     */
    public class LetterTouchListener implements RightCharacterListView.OnTouchingLetterChangedListener {

        /**
         * positionOfLetter returns -1 when no row starts with the letter, and the list then stays
         * where it is. Otherwise header rows are added, because ListView positions count them: a
         * letter at adapter position 4 with one header becomes list position 5.
         */
        @Override
        public void onTouchingLetterChanged(int pos, String s) {
            mLetterView.setVisibility(View.VISIBLE);
            mLetterView.setText(s);
            int position = mAdapter.positionOfLetter(s);

            if (position != -1) {
                position = position + mIndexListView.getHeaderViewsCount();
                // On Lollipop and later the target row is placed with its top 10 pixels above the
                // list's top edge; older versions use a plain setSelection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mIndexListView.setSelectionFromTop(position, -10);
                } else {
                    mIndexListView.setSelection(position);
                }
            }
        }

        @Override
        public void onTouchOver() {
            // The large overlay letter is visible only while a finger is on the strip.
            mLetterView.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }


    /**
     * Opens the detail screen for the tapped contact by its id.
     */
    @Override
    public void onItemClick(ContactItemModel item, int position) {
        ContactDetailActivity.launch(getActivity(), item.getId());
    }

    @Override
    public void onItemSelected(ContactItemModel item, int position) {
        // List selection changes go through toggleSelected here; updateButtons then recounts the
        // selection for the button labels.
        mAdapter.toggleSelected(item.getId());
        updateButtons();
    }

    @Override
    public void onItemUnselected(ContactItemModel item, int position) {

    }

    /**
     * Delivered by EventBus on the main thread. It marks the contact whose key matches the event
     * as selected, passing position -1 because no row position is known.
     */
    public void onEventMainThread(ContactSyncEvent event) {
        if (event == null || mAdapter == null) {
            return;
        }

        String key = event.getKey();
        Log.d(TAG, "onEventMainThread: " + key);
        RecoveryItemModel obj = (RecoveryItemModel) mAdapter.findItem(key);
        // Only ids not yet selected are passed on, so an event never calls toggleSelected for an
        // id that is already selected.
        if (obj != null && !mAdapter.getSelectedIds().contains(obj.getId())) {
            onItemSelected(obj, -1);
        }
    }

    @Override
    public void onDeleteSuccess(ContactResultModel obj) {
        // After a delete the selection is cleared and the list reloaded, so the removed contacts
        // disappear and the buttons reset.
        if (getActivity() == null) {
            return;
        }
        hideLoading();
        ToastUtils.show(getActivity(), TextUtils.isEmpty(obj.getMessage()) ? getString(R.string.file_delete_success) : obj.getMessage());
        mAdapter.getSelectedIds().clear();
        loadData(false);
    }

    @Override
    public void onDeleteFailed(ContactResultModel obj) {
        hideLoading();
        ToastUtils.show(getActivity(), obj.getMessage());
    }

    /**
     * The list is not reloaded and progress is not dismissed here; both happen in syncStatus once
     * the notifier reports stage 3.
     */
    @Override
    public void onRestoreSuccess(RecoveryResultModel obj) {
        mAdapter.getSelectedIds().clear();
        ContactChangeNotifier.getInstance().notifyRecoveryResult(obj, 3);
    }

    /**
     * Ends the restore progress that onReverse started and shows the server message.
     */
    @Override
    public void onRestoreFailed(RecoveryResultModel result) {
        dismissProgress();
        ToastUtils.show(getActivity(), result.getMessage());
    }

    /**
     * The delete is only sent from the positive button, and only when something is selected. Ids
     * are joined the same way as in onReverse. The loading indicator is hidden by onDeleteSuccess
     * or onDeleteFailed.
     */
    private void showDeleteConfirm() {
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.contact_clear_over_message)
                .setPositiveButton(R.string.confirm_delete,
                        (dialog, which) -> {
                            List<String> selected = mAdapter.getSelectedIds();
                            if (selected.size() > 0) {
                                StringBuilder sb = new StringBuilder();
                                for (int i = 0; i < selected.size(); i++) {
                                    sb.append(selected.get(i));
                                    if (i != selected.size() - 1) {
                                        sb.append(",");
                                    }
                                }

                                showLoading();
                                ((ContactBackupPresenter) presenter).deleteContacts(sb.toString());
                            }
                        }
                )
                .setNegativeButton(R.string.cancel,
                        (dialog, which) -> dialog.dismiss()
                ).setCancelable(true)
                .create()
                .show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Id 111 is how onPrepareOptionsMenu and onOptionsItemSelected find this search item.
        MenuItem item = menu.add(Menu.NONE, 111, 0, getString(R.string.search));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.mipmap.ic_contact_search);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The search item is hidden until the adapter exists and holds at least one row.
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(111);
        if (mAdapter != null && mAdapter.getCount() > 0) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 111) {
            // Launches ContactSearchActivity; super is still called and its result returned.
            ContactSearchActivity.Launch(getActivity(), 10);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // Both registrations from onActivityCreated are removed here, so neither events nor sync
        // callbacks reach a fragment without views.
        super.onDestroyView();
        EventBusHelper.unregister(this);
        ContactChangeNotifier.getInstance().unregister(this);
    }

    @Override
    public void syncProgress(int complete, int sum) {

    }

    /**
     * Result 98 dismisses progress and asks for the permission. 99 dismisses progress and shows
     * the model's message if a model is present. 100 dismisses progress, reloads the list, offers
     * the sync dialog and sets the sync stage to 2. Any other code is ignored.
     */
    @Override
    public void syncStatus(int result, SyncResultModel resultModel, int stage) {
        // only the stage reported by onRestoreSuccess is handled here
        if (stage != 3) {
            return;
        }

        switch (result) {
            case 98:
                dismissProgress();
                showPermissionDialog();
                break;

            case 99:
                dismissProgress();
                if (resultModel != null) {
                    ToastUtils.show(getActivity(), resultModel.getMessage());
                }
                break;

            case 100:
                dismissProgress();
                loadData(false);

                showSyncDialog();
                // Stage 2 is set before the dialog is answered; only its positive button moves the
                // stage on to 3.
                ContactSyncManager.updateStage(2);
                break;

            default:
                break;
        }
    }

    /**
     * The positive button opens the app's system settings screen; the null negative listener just
     * closes the dialog.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_no_permission_message))
                .setPositiveButton(R.string.tedpermission_setting, (dialog, which) -> ContactIntentUtils.openAppSettings(getActivity())).setNegativeButton(R.string.cancel, null)
                .setCancelable(true).show();
    }

    /**
     * Accepting sets the sync stage to 3 and finishes the host activity. Cancelling leaves the
     * stage at 2, as syncStatus set it.
     */
    private void showSyncDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.contact_recycle_recover_sync_message))
                .setPositiveButton(R.string.contact_recycle_recover_sync_ok, (dialog, which) -> {
                    ContactSyncManager.updateStage(3);
                    getActivity().finish();
                }).setNegativeButton(R.string.cancel, null)
                .setCancelable(true).show();
    }
}
