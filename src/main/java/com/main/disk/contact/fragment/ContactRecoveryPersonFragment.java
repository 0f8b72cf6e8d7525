/*
 * Shows the contacts in a cloud recycle bin as an alphabetic list with pinned headers, where the
 * user selects entries to delete for good or to restore. Loading calls the ContactDiskPresenter's
 * fetchYunOutGroups, and results arrive through onSuccess and onFailure overloads for the recycle
 * list, the delete result and the search model. A ContactSearchModel success starts a recycle
 * recovery on ContactBackupServer with flag 3, and the server's progress comes back through
 * syncStatus, which ignores other flags. The selection lives in the adapter and drives the bottom
 * bar's labels and visibility. Event bus and server listener registrations made in
 * onActivityCreated are removed in onDestroyView.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base.MVP.Presenter;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.RightCharacterListView;
import com.main.common.view.pinnedlistview.PinnedHeaderListView;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.adapter.ContactActionListener;
import com.main.disk.contact.adapter.ContactIndexAdapter;
import com.main.disk.contact.backup2.ContactBackupServer;
import com.main.disk.contact.backup2.SyncListener;
import com.main.disk.contact.codec.ContactUtils;
import com.main.disk.contact.event.ContactIntEvent;
import com.main.disk.contact.event.ContactSyncRequestEvent;
import com.main.disk.contact.event.ContactTextEvent;
import com.main.disk.contact.model.ContactBaseModel;
import com.main.disk.contact.model.ContactDataResult;
import com.main.disk.contact.model.ContactSearchModel;
import com.main.disk.contact.model.RecycleListModel;
import com.main.disk.contact.model.RecycleModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactDetailListener;
import com.main.disk.contact.listener.RecycleListListener;
import com.main.disk.contact.mvp.listener.RecycleRecoverListener;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.List;

public class ContactRecoveryPersonFragment extends ContactBaseFragment
    implements ContactActionListener, ContactDetailListener, RecycleListListener, RecycleRecoverListener, SyncListener {
  private static final String TAG = "ContactRecoveryPersonFragment";

  @BindView(R.id.contact_root_layout)
  RelativeLayout rootLayout;
  @BindView(R.id.pull_to_refresh_view)
  SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(android.R.id.list)
  PinnedHeaderListView mIndexListView;
  @BindView(R.id.rightCharacterListView)
  RightCharacterListView mCharListView;
  @BindView(R.id.first_letter_overlay)
  TextView mLetterView;
  @BindView(R.id.del_btn)
  View mDeleteLayout;
  @BindView(R.id.tv_delete)
  TextView mDeleteTextView;
  @BindView(R.id.tv_restore)
  TextView mRestoreTextView;
  @BindView(R.id.reverse_btn)
  View mReverseLayout;
  @BindView(R.id.scroll_back_layout)
  AutoScrollBackLayout autoScrollBackLayout;
  @BindView(R.id.ll_bottom)
  View llBottom;

  /**
   * The adapter runs in select mode and holds the selected ids that the delete and restore actions
   * send.
   */
  ContactIndexAdapter adapter;

  @Override
  protected ContactDiskPresenter createPresenter() {
    return new ContactDiskPresenter();
  }

  /**
   * Each call builds a new ContactDiskPresenter rather than returning mvpPresenter.
   */
  @Override
  protected Presenter getPresenter() {
    return createPresenter();
  }

  @OnClick(R.id.del_btn)
  void onDelete() {
    showClearDialog();
  }

  @OnClick(R.id.reverse_btn)
  void onReverse() {
    new AlertDialog.Builder(getActivity()).setMessage(R.string.contact_reverse_select_contact_confirm)
        .setPositiveButton(R.string.ok, this::onRestoreConfirmed)
        .setNegativeButton(R.string.cancel, ContactRecoveryPersonFragment::dismissDialog)
        .setCancelable(true)
        .create()
        .show();
  }

  /**
   * The selected ids are joined with commas and no trailing separator, so ids 12 and 34 become
   * "12,34"; with nothing selected the confirmation does nothing.
   */
  private void onRestoreConfirmed(DialogInterface dialog, int which) {
    List<String> selectedIds = adapter.getSelectedIds();
    if (selectedIds.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < selectedIds.size(); i++) {
        sb.append(selectedIds.get(i));
        if (i != selectedIds.size() - 1) {
          sb.append(",");
        }
      }
      showLoadingMessage(getString(R.string.contact_recycle_recover_ing));
      ((ContactDiskPresenter) mvpPresenter).fetchYunStats(sb.toString());
    }
  }

  private static void dismissDialog(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  public static ContactRecoveryPersonFragment newInstance() {
    return new ContactRecoveryPersonFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    EventBusUtils.registerIfAbsent(this);
    adapter = new ContactIndexAdapter(getActivity());
    adapter.setSelectMode(true);
    adapter.setCircleAvatar(false);
    adapter.setActionListener(this);
    mCharListView.setOnTouchingLetterChangedListener(new RecoveryIndexTouchListener(this));
    mIndexListView.setAdapter(adapter);

    mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
      @Override
      public void onRefresh(PtrFrameLayout frame) {

        if (!DiaryUtils.ensureNetwork(getActivity())) {
          mSwipeRefreshLayout.refreshComplete();
          return;
        }

        loadData(false);
      }
    });

    // Sync callbacks from the shared backup server reach this fragment until onDestroyView
    // unregisters it.
    ContactBackupServer.getInstance().registerListener(this);

    // The refresh indicator covers the first load, so loadData is called without the separate
    // loading view; updateListView ends the indicator.
    mSwipeRefreshLayout.setRefreshing(true);
    autoScrollBackLayout.resetScroll();

    loadData(false);
  }

  private void loadData(boolean loading) {
    // Without a presenter nothing is requested, and the flag only decides whether the loading view
    // appears.
    if (mvpPresenter == null) {
      return;
    }
    if (loading) {
      showLoading();
    }
    ((ContactDiskPresenter) mvpPresenter).fetchYunOutGroups();
  }

  @Override
  public void onSuccess(RecycleListModel recycleListModel) {
    // Results that arrive after the fragment has lost its activity are dropped because the views
    // and resources would no longer be usable.
    if (getActivity() == null || isDetached()) {
      return;
    }
    hideLoading();
    adapter.setData(recycleListModel.getRecycles());
    adapter.notifyDataSetChanged();
    updateListView();
  }

  /**
   * Always ends the pull-to-refresh indicator; an empty adapter shows the empty view and hides the
   * letter bar, and the options menu is rebuilt to match the new contents.
   */
  private void updateListView() {
    updateCharacterList();
    mSwipeRefreshLayout.refreshComplete();
    if (adapter.getCount() > 0) {
      hideEmptyView(rootLayout);
      mCharListView.setVisibility(View.VISIBLE);
    } else {
      showEmptyView(rootLayout, getString(R.string.contact_empty_tip), 0);
      mCharListView.setVisibility(View.GONE);
    }
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  /**
   * Returns early when the views are not bound or the adapter is missing; with 3 selected the
   * labels read as the delete and restore sums for 3 and the bar shows, with 0 they fall back to
   * the plain labels and the bar hides.
   */
  private void updateBottomBar() {
    if (mDeleteTextView == null || adapter == null) {
      return;
    }
    final int selectedCount = adapter.getSelectedIds().size();
    if (selectedCount > 0) {
      mDeleteTextView.setText(getString(R.string.contact_delete_sum, selectedCount));
      mRestoreTextView.setText(getString(R.string.contact_reverse_sum, selectedCount));
      llBottom.setVisibility(View.VISIBLE);
    } else {
      mDeleteTextView.setText(getString(R.string.contact_delete));
      mRestoreTextView.setText(getString(R.string.contact_reverse));
      llBottom.setVisibility(View.GONE);
    }
  }

  @Override
  public void onFailure(RecycleListModel model) {
    updateListView();
    hideLoading();
    ToastUtils.show(getActivity(), model.getMessage());
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_of_contact_backup_recovery;
  }

  protected boolean isRefreshEnabled() {
    return true;
  }

  /**
   * Hides the letter bar when the adapter reports no index characters; otherwise passes them to
   * the bar.
   */
  public void updateCharacterList() {
    if (adapter == null
        || adapter.getCharacters() == null
        || adapter.getCharacters().size() == 0) {
      mCharListView.setVisibility(View.GONE);
    } else {
      mCharListView.setVisibility(View.VISIBLE);
      mCharListView.setCharacter(adapter.getCharacters());
    }
  }

  @Override
  public Context getPresenterContext() {
    return getActivity();
  }

  @Override
  public void onContactClick(SelectableContact contact, int position) {
    ContactDetailActivity.launchYun(getActivity(), contact.getISearchId());
  }

  @Override
  public void onContactLongClick(SelectableContact model, int position) {
  }

  /**
   * Toggling means a second select of the same contact clears it again.
   */
  @Override
  public void onContactSelect(SelectableContact contact, int position) {
    adapter.toggleSelectedId(contact.getISearchId());
    updateBottomBar();
  }

  /**
   * A ContactTextEvent carries a search id; the matching entry has its selection toggled and the
   * list scrolls to it. On Lollipop and later the row is offset by the pinned header height so the
   * header does not cover it.
   */
  public void onEventMainThread(ContactTextEvent contactTextEvent) {
    if (contactTextEvent == null || adapter == null) {
      return;
    }
    String searchId = contactTextEvent.getText();
    Logger.debug(TAG, "onEventMainThread: " + searchId);
    RecycleModel findModel = (RecycleModel) adapter.findBySearchId(searchId);
    if (findModel != null) {
      onContactSelect(findModel, -1);

      int pos = adapter.getPositionOf(findModel.getFirstCharacter(), findModel.getShowName());
      if (mIndexListView != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          mIndexListView.setSelectionFromTop(pos, (int) mIndexListView.getPinnedHeaderHeight());
        } else {
          mIndexListView.setSelection(pos);
        }
      }
    }
  }

  /**
   * An empty server message falls back to the delete success text; the selection is cleared and
   * the list reloaded.
   */
  @Override
  public void onSuccess(ContactDataResult result) {
    if (getActivity() == null) {
      return;
    }
    hideLoading();
    ToastUtils.show(getActivity(), TextUtils.isEmpty(result.getMessage()) ? getString(R.string.file_delete_success)
        : result.getMessage());
    adapter.clearSelectedIds();
    updateBottomBar();
    loadData(false);
  }

  @Override
  public void onFailure(ContactDataResult result) {
    hideLoading();
    ToastUtils.show(getActivity(), result.getMessage());
  }

  @Override
  public void onSuccess(ContactSearchModel model) {
    // Flag 3 marks this recovery so that syncStatus only reacts to its own callbacks.
    ContactBackupServer.getInstance().startRecycleRecover(model, 3);
  }

  @Override
  public void onFailure(ContactSearchModel contactSearchModel) {
    hideLoading();
    ToastUtils.show(getActivity(), contactSearchModel.getMessage());
  }

  /**
   * The confirm button runs onClearConfirmed with the current selection; cancel only dismisses.
   */
  private void showClearDialog() {
    new AlertDialog.Builder(getActivity()).setMessage(R.string.contact_clear_over_message)
        .setPositiveButton(R.string.confirm_delete, this::onClearConfirmed)
        .setNegativeButton(R.string.cancel, ContactRecoveryPersonFragment::onClearCancelled)
        .setCancelable(true)
        .create()
        .show();
  }

  /**
   * Joins the selected ids as the restore path does, but shows the plain loading view before
   * calling checkYunContacts.
   */
  private void onClearConfirmed(DialogInterface dialog, int which) {
    List<String> selectedIds = adapter.getSelectedIds();
    if (selectedIds.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < selectedIds.size(); i++) {
        sb.append(selectedIds.get(i));
        if (i != selectedIds.size() - 1) {
          sb.append(",");
        }
      }
      showLoading();
      ((ContactDiskPresenter) mvpPresenter).checkYunContacts(sb.toString());
    }
  }

  private static void onClearCancelled(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBusUtils.unregisterIfRegistered(this);
    ContactBackupServer.getInstance().unregisterListener(this);
  }

  @Override
  public void syncProgress(int pos, int flag) {
    if (flag != 3) {
      return;
    }
  }

  @Override
  public void syncStatus(int filter, int status, ContactBaseModel model, int flag) {
    // Status 99 ends loading and shows the model's message if a model came with it; status 100
    // clears the selection, reloads the list, offers the sync dialog and posts ContactIntEvent 2.
    if (isDetached() || flag != 3) {
      return;
    }
    switch (status) {
      case 98:
        // Status 98 ends loading and asks the user to grant permission through app settings.
        hideLoading();
        showPermissionDialog();
        break;
      case 99:
        hideLoading();
        if (model != null) {
          ToastUtils.show(getActivity(), model.getMessage());
        }
        break;
      case 100:
        adapter.clearSelectedIds();
        updateBottomBar();
        hideLoading();
        loadData(false);
        showSyncDialog();
        ContactIntEvent.post(2);
        break;
      default:
        break;
    }
  }

  private void showPermissionDialog() {
    new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.contact_no_permission_message))
        .setPositiveButton(R.string.tedpermission_setting, this::onPermissionSettingsClick)
        .setNegativeButton(R.string.cancel, null)
        .setCancelable(true)
        .show();
  }

  private void onPermissionSettingsClick(DialogInterface dialog, int which) {
    ContactUtils.openAppSettings(getActivity());
  }

  private void showSyncDialog() {
    new AlertDialog.Builder(getActivity()).setMessage(getString(R.string.contact_recycle_recover_sync_message))
        .setPositiveButton(R.string.contact_recycle_recover_sync_ok, this::onSyncConfirmed)
        .setNegativeButton(R.string.cancel, null)
        .setCancelable(true)
        .show();
  }

  /**
   * Confirming posts ContactIntEvent 3 and a sync request, then closes the hosting activity.
   */
  private void onSyncConfirmed(DialogInterface dialog, int which) {
    ContactIntEvent.post(3);
    ContactSyncRequestEvent.post();
    getActivity().finish();
  }

}
