/*
 * Shows the cloud contact list, either as a fixed list handed in through newInstance or loaded
 * from the server in pages. With no title, onActivityCreated first asks the presenter for star
 * members. Both star callbacks set hasStarMembers and then call loadContacts, which requests a
 * page at offset loadedCount. Each finished page goes through buildDisplayList and is appended to
 * members, and the next page is requested until the server's member count is reached. The adapter
 * is then filled, and when contactSid is positive a diff is fetched and appended. Pull-to-refresh
 * restarts paging by resetting loadedCount to zero.
 */
package com.main.disk.contact.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.common.log.Logger;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contact.activity.YunContactGroupListActivity;
import com.main.disk.contact.activity.YunStarGroupListActivity;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contact.model.YunContactListModel;
import com.main.disk.contact.model.YunContactModel;
import com.main.disk.contact.model.YunContactPageModel;
import com.main.disk.contact.analysis.ContactDiskPresenter;
import com.main.disk.contact.listener.ContactDiffListListener;
import com.main.disk.contact.listener.ContactListListener;
import com.main.disk.contact.listener.StarMemberListListener;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.List;

public class ContactYunFragment extends BaseContactListFragment
    implements ContactDiffListListener, ContactListListener, StarMemberListListener {

  /**
   * Last page response. onPrepareOptionsMenu reads it to decide whether the menu item shows.
   */
  private YunContactListModel model;
  /**
   * Rows gathered across all pages, including inserted group and star rows. It is handed to the
   * adapter once paging ends.
   */
  private List<YunContactModel> members;
  private int contactSid;
  /**
   * Offset for the next page request. Resetting it to zero starts a fresh load and makes the next
   * page response clear members.
   */
  int loadedCount;

  /**
   * Set by the star-member callbacks before loadContacts runs, so buildDisplayList knows whether
   * to insert a star row.
   */
  private boolean hasStarMembers = false;


  public static ContactYunFragment newInstance(ArrayList<YunContactModel> contactVos, String title, int clickRole,
                                               int showType, int selectType, int sessionId) {
    ContactYunFragment fragment = new ContactYunFragment();
    Bundle args = new Bundle();
    fragment.initArguments(args, clickRole, showType, selectType);
    args.putString("contact_title", title);
    args.putInt("contact_sid", sessionId);
    // The contact list goes into the fragment cache, not the Bundle. onActivityCreated reads it
    // back with getCache under the same key.
    putCache("contact_list", contactVos);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // A session id of 0, the default, means no diff is fetched after paging ends.
    contactSid = getArguments().getInt("contact_sid", 0);
    String title = getArguments().getString("contact_title");
    members = (List<YunContactModel>) getCache("contact_list");

    mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        // Without network the refresh indicator is stopped at once; otherwise it would keep
        // spinning with no request pending.
        if (!(DiaryUtils.ensureNetwork((Context) getActivity()))) {
          mSwipeRefreshLayout.refreshComplete();
          return;
        }
        // Resetting the offset makes the first returned page clear the old rows. No progress view
        // is shown because the refresh header already shows activity.
        loadedCount = 0;
        loadContacts(false);
      }
    });

    Logger.log("members:" + members);
    // A title means a fixed list was passed in. It is shown as is and pull-to-refresh is disabled,
    // so no server paging happens.
    if (title != null) {
      getActivity().setTitle(title);
      if (members != null) {
        adapter.setData(members);
      }
      updateCharList();
      mSwipeRefreshLayout.setRefreshing(false);
      mSwipeRefreshLayout.setEnabled(false);
      updateEmptyView();
    } else {
      // When offline on first open, the network placeholder is shown. Its reload button starts
      // paging directly and skips the star-member request, so hasStarMembers stays false.
      if (!NetworkUtils.isNetworkAvailable(getContext())) {
        ldeNetwork.setVisibility(View.VISIBLE);
        ldeNetwork.getGrbReload().setOnClickListener(this::onReloadClick);
        return;
      }
      showLoading(false);
      ((ContactDiskPresenter) mvpPresenter).fetchYunStarMembers(0, 0);
    }
  }

  private void onReloadClick(View view) {
    loadContacts(true);
  }

  /**
   * Shared by reload, refresh and the star callbacks. needProgress is false only from
   * pull-to-refresh.
   */
  private void loadContacts(boolean needProgress) {
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ToastUtils.showNetworkError(getContext());
      if (mSwipeRefreshLayout.isRefreshing()) {
        mSwipeRefreshLayout.setRefreshing(false);
      }
      return;
    }
    // Hides the offline placeholder once a request can be made.
    if (ldeNetwork.getVisibility() == View.VISIBLE) {
      ldeNetwork.setVisibility(View.GONE);
    }
    if (needProgress) showLoading(false);
    ((ContactDiskPresenter) mvpPresenter).fetchYunContactsPage(loadedCount);
  }

  @Override
  public void onYunContactListGetFinish(YunContactListModel model) {
    this.model = model;
    Logger.log("model:" + model);

    if (members == null) {
      members = new ArrayList<>();
    }
    // Only the first page of a load replaces earlier rows; later pages append.
    if (loadedCount == 0) {
      members.clear();
    }
    // The page size is read before buildDisplayList, because without groups that method inserts a
    // star row into this same contacts list.
    int pageContactCount = model.getContacts().size();
    List<YunContactModel> contacts = buildDisplayList(model, hasStarMembers);
    // Example: with membersCount 150, star members and no groups, a first page of 100 gives
    // members 101 rows and loadedCount 100, so page two is requested from offset 100.
    members.addAll(contacts);
    // loadedCount counts only the server contacts, not the inserted group and star rows.
    loadedCount += pageContactCount;
    // keep paging until every member reported by the server is loaded
    if (members.size() < model.getMembersCount()) {
      ((ContactDiskPresenter) mvpPresenter).fetchYunContactsPage(loadedCount);
    } else {
      // Paging is done. The full list is bound once, and the index letters and empty view follow
      // it.
      adapter.setData(members);
      updateCharList();
      updateEmptyView();
      // With a session id the progress stays visible until a diff callback hides it.
      if (contactSid > 0) {
        ((ContactDiskPresenter) mvpPresenter).fetchYunDiff(String.valueOf(contactSid));
      } else {
        hideProgress();
      }
    }

  }

  /**
   * Paging stops here, and rows gathered so far are not bound to the adapter.
   */
  @Override
  public void onYunContactListFail(YunContactListModel model) {
    ToastUtils.show(getActivity(), model.getMessage(), 2);
    hideProgress();
    updateEmptyView();
  }

  /**
   * Rows with right type 6 or 7 open the group list or the favorites list and work offline. Other
   * rows need network and a non-empty search id to open the detail screen.
   */
  @Override
  public void onItemClick(SelectableContact contact, int position) {
    if (contact.getRightType() == 6) {
      YunContactGroupListActivity.launch(getContext(), 0);
      return;
    } else if (contact.getRightType() == 7) {
      YunStarGroupListActivity.launch(getContext(), getString(R.string.favorite));
      return;
    }

    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }

    if (!TextUtils.isEmpty(contact.getISearchId())) {
      ContactDetailActivity.launchYun(getActivity(), contact.getISearchId());
    }
  }

  /**
   * Appends the diff contacts after the paged rows and rebinds the whole list. This is the last
   * step of a load that has a session id.
   */
  @Override
  public void onYunContactDiffListGetFinish(final YunContactListModel model) {
    Logger.log("model:" + model);
    if (members == null) {
      members = new ArrayList<>();
    }
    // When the diff has no contacts nothing is added, but progress and empty view are still updated.
    if (model.getContacts() != null) {
      members.addAll(model.getContacts());
    }

    adapter.setData(members);
    updateCharList();
    hideProgress();
    updateEmptyView();
  }

  @Override
  public void onYunContactDiffListFail(YunContactListModel model) {
    hideProgress();
    updateEmptyView();
  }

  /**
   * Whether or not star members exist, contact paging starts with a progress view.
   */
  @Override
  public void onYunStarMemberListGetFinish(YunContactPageModel pageModel) {
    boolean hasStar = pageModel != null && pageModel.getCount() > 0;
    if (hasStar) {
      hasStarMembers = true;
    } else {
      hasStarMembers = false;
    }
    loadContacts(true);
  }

  @Override
  public void onYunStarMemberListGetFail(YunContactPageModel pageModel) {
    hasStarMembers = false;
    loadContacts(true);
  }

  /**
   * Item 111 is hidden only when both the last page and the gathered rows are empty.
   */
  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    MenuItem menuItem = menu.findItem(111);
    if ((model == null || model.getContacts() == null || model.getContacts().size() <= 0) &&
        (members == null || members.size() <= 0)) {
      menuItem.setVisible(false);
    } else {
      menuItem.setVisible(true);
    }
  }

  @Override
  protected boolean isSearchEnabled() {
    return false;
  }

  @Override
  protected void openSearch() {
    ContactsSearchActivity.launch(getActivity(), 9);
  }

  /**
   * Builds the rows for one page. Without groups it returns the server's own contacts list,
   * possibly with a star row at index 0. With groups it copies the contacts and, on the page that
   * reaches the member count, puts a group row in front.
   */
  private List<YunContactModel> buildDisplayList(YunContactListModel model, boolean hasStarMembers) {
    if (model.getGroups().isEmpty()) {
      List<YunContactModel> members = model.getContacts();
      if (hasStarMembers && !hasRecoveryEntry(this.members)) {
        YunContactModel group = new YunContactModel();
        group.setAsStarGroup();
        members.add(0, group);
      }
      return members;
    }
    ArrayList<YunContactModel> result = new ArrayList<>();
    if (!model.getContacts().isEmpty()) {
      result.addAll(model.getContacts());
    }
    // Example: members holds 100 rows, this page has 50 and membersCount is 150. Since 150 >= 150,
    // this is the last page and the group row is added.
    if ((members.size() + result.size()) >= model.getMembersCount()) {
      YunContactModel group = new YunContactModel();
      group.setAsGroup();
      result.add(0, group);
    }
    // Inserted at index 0 after the group row, so the star row ends up first. A row of type 7
    // already in members stops another star row on later pages.
    if (hasStarMembers && !hasRecoveryEntry(this.members)) {
      YunContactModel groupStar = new YunContactModel();
      groupStar.setAsStarGroup();
      result.add(0, groupStar);
    }
    return result;
  }

  /**
   * Linear scan of the gathered rows for type 7. members is non-null here because the page
   * callback creates it first.
   */
  private boolean hasRecoveryEntry(List<YunContactModel> contacts) {
    for (YunContactModel contact : contacts) {
      if (contact.getType() == 7) {
        return true;
      }
    }
    return false;
  }
}
