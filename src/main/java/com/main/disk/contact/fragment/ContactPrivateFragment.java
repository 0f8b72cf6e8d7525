/*
 * Shows a paged list of private contacts and lets the user add new ones. onActivityCreated builds
 * a presenter over remote and local sources, and loadContacts checks the network and requests the
 * first page. The presenter answers through contactListener, which appends each page to contacts
 * and advances contactOffset, asking for the next page until the member count is reached. It then
 * sorts the list, hands it to the adapter and updates the count label. Pull-to-refresh, the retry
 * button and a ContactChangedEvent from the event bus all restart loading from offset zero.
 */
package com.main.disk.contact.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CustomLinkMovementMethod;
import com.main.disk.contact.activity.ContactDetailActivity;
import com.main.disk.contact.activity.EditContactActivity;
import com.main.disk.contact.event.ContactChangedEvent;
import com.main.disk.contact.model.ContactLocalModel;
import com.main.disk.contact.model.SelectableContact;
import com.main.disk.contacts.activity.ContactsSearchActivity;
import com.main.disk.contacts.activity.ContactsSelectLocalActivity;
import com.main.disk.contacts.contract.PrivateContactViewAdapter;
import com.main.disk.contacts.model.PrivateContactListModel;
import com.main.disk.contacts.model.PrivateContactModel;
import com.main.disk.contacts.presenter.ContactsSettingRepository;
import com.main.disk.contacts.presenter.ContactsLocalSource;
import com.main.disk.contacts.presenter.PrivateContactPresenter;
import com.main.disk.contacts.presenter.ContactsRemoteSource;
import com.main.life.diary.util.DiaryUtils;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactPrivateFragment extends BaseContactListFragment {
  @BindView(R.id.iv_add) ImageView ivAdd;
  @BindView(R.id.tv_contact_count) TextView tvContactCount;

  PrivateContactPresenter contactPresenter;
  PrivateContactListModel contactListModel;
  List<PrivateContactModel> contacts;
  int contactOffset;
  /**
   * Each page's length is added to contactOffset, so the next request starts after everything
   * received so far; with 250 members, requests go out at offsets 0, 115 and 230.
   */
  int pageSize = 115;
  private PrivateContactViewAdapter contactListener = new PrivateContactViewAdapter() {
    @Override
    public void showContactList(PrivateContactListModel contactListModel) {
      ContactPrivateFragment.this.contactListModel = contactListModel;
      if (contacts == null) {
        contacts = new ArrayList<>();
      }
      // An offset of zero marks a fresh load, so pages from an earlier load are dropped and the
      // count label stays hidden until the new total is known.
      if (contactOffset == 0) {
        contacts.clear();
        tvContactCount.setVisibility(View.GONE);
      }
      List<PrivateContactModel> newContacts = copyContacts(contactListModel);
      contacts.addAll(newContacts);
      contactOffset += newContacts.size();
      // Keep paging until every member has been fetched
      if (!newContacts.isEmpty() && contacts.size() < contactListModel.getMembersCount()) {
        contactPresenter.loadContactList("", contactOffset, pageSize);
      } else {
        Collections.sort(contacts);
        adapter.setData(contacts);
        // A member count of zero keeps the label hidden; otherwise the count is formatted into the
        // contact_count string.
        if (ContactPrivateFragment.this.contactListModel.getMembersCount() == 0) {
          tvContactCount.setVisibility(View.GONE);
        } else {
          tvContactCount.setVisibility(View.VISIBLE);
          tvContactCount.setText(
              String.format(getString(R.string.contact_count), ContactPrivateFragment.this.contactListModel.getMembersCount()));
        }
        updateCharList();
        refreshContent();
        hideLoading();
      }
    }

    @Override
    public void showMessage(String msg) {
      hideLoading();
      ToastUtils.show(getActivity(), msg, 2);
    }
  };

  /**
   * The title goes into the argument bundle, while the contact list is stored through putCache
   * under the key contact_list rather than in the bundle.
   */
  public static ContactPrivateFragment newInstance(int contactsCount, int teamsCount, int appsCount, String title,
                                                   ArrayList<ContactLocalModel> contacts) {
    ContactPrivateFragment fragment = new ContactPrivateFragment();
    Bundle bundle = new Bundle();
    fragment.initArguments(bundle, contactsCount, teamsCount, appsCount);
    bundle.putString("contact_title", title);
    putCache("contact_list", contacts);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    EventBusUtils.registerIfAbsent(this);
    // The presenter gets contactListener as its view, so every list result and error message comes
    // back through the listener above.
    contactPresenter = new PrivateContactPresenter(contactListener,
        new ContactsSettingRepository(new ContactsRemoteSource(getActivity()), new ContactsLocalSource(getActivity())));
    ivAdd.setVisibility(View.VISIBLE);
    ivAdd.setOnClickListener(this::onAddClick);
    mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
      @Override
      public void onRefresh(PtrFrameLayout frame) {

        // Without a network the refresh indicator is stopped at once so it does not keep spinning.
        if (!DiaryUtils.ensureNetwork(getActivity())) {
          mSwipeRefreshLayout.refreshComplete();
          return;
        }

        // Resetting the offset makes showContactList clear the old list when the first page of the
        // refresh arrives.
        contactOffset = 0;
        loadContacts(false);
      }
    });

    // With no network the reload view is shown and its button retries with the loading indicator;
    // otherwise loading starts right away.
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ldeNetwork.setVisibility(View.VISIBLE);
      ldeNetwork.getGrbReload().setOnClickListener(this::onRetryClick);
    } else {
      loadContacts(true);
    }
  }

  private void onAddClick(View view) {
    showAddDialog();
  }

  private void onRetryClick(View view) {
    loadContacts(true);
  }

  private void showAddDialog() {
    String[] items = {getString(R.string.contact_new_contact), getString(R.string.contact_import_from_local)};
    new AlertDialog.Builder(getContext()).setItems(items, this::onAddDialogClick)
        .setCancelable(true)
        .show()
        .setCanceledOnTouchOutside(true);
  }

  /**
   * The network is checked before either choice; which is the index into the dialog items, so 0
   * opens the editor for a new contact and 1 opens the local contact picker.
   */
  private void onAddDialogClick(DialogInterface dialog, int which) {
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ToastUtils.showNetworkError(getContext());
      return;
    }

    switch (which) {
      case 0:
        EditContactActivity.launchForNew(getContext());
        break;
      case 1:
        ContactsSelectLocalActivity.launch(getContext(), 1);
        break;
      default:
        break;
    }
  }

  /**
   * After the base class builds the empty view, the part of the tip after the first comma, ASCII
   * or full-width, becomes a clickable span; for a tip like "No contacts, add one" the span covers
   * " add one". Without either comma the text is set with no span.
   */
  @Override
  protected View createEmptyView(String emptyText, int icon) {
    super.createEmptyView(emptyText, icon);
    NewContactSpan newContactSpan = new NewContactSpan(this);
    String emptyTip = getString(R.string.no_contact_add);
    SpannableString spannableString = new SpannableString(emptyTip);
    if (emptyTip.contains(",")) {
      spannableString.setSpan(newContactSpan, emptyTip.indexOf(",") + 1, emptyTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    } else if (emptyTip.contains("，")) {
      spannableString.setSpan(newContactSpan, emptyTip.indexOf("，") + 1, emptyTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
    TextView textView = emptyView.findViewById(R.id.text);
    textView.setText(spannableString);
    // The movement method is what lets taps on the span reach it.
    textView.setMovementMethod(CustomLinkMovementMethod.sharedInstance());
    return emptyView;
  }

  /**
   * Without a network this shows an error, stops any running pull-to-refresh and returns;
   * otherwise it hides the reload view. The loading flag only decides whether the full loading
   * indicator appears, which pull-to-refresh skips because its own indicator already shows.
   */
  private void loadContacts(boolean loading) {
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      ToastUtils.showNetworkError(getContext());
      if (mSwipeRefreshLayout.isRefreshing()) {
        mSwipeRefreshLayout.setRefreshing(false);
      }
      return;
    } else {
      if (ldeNetwork.getVisibility() == View.VISIBLE) {
        ldeNetwork.setVisibility(View.GONE);
      }
    }

    if (loading) {
      showLoading(false);
    }
    // Resetting the offset here makes every call start from the first page, whichever path
    // triggered it.
    contactOffset = 0;
    contactPresenter.loadContactList("", contactOffset, pageSize);
  }

  @Override
  protected boolean isSearchEnabled() {
    return false;
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Menu item 111 is shown only when the last response model or the accumulated list holds at
    // least one contact.
    MenuItem menuItem = menu.findItem(111);
    if ((contactListModel != null && contactListModel.getContact() != null && contactListModel.getContact().size() > 0) ||
        (contacts != null && contacts.size() > 0)) {
      menuItem.setVisible(true);
    } else {
      menuItem.setVisible(false);
    }
  }

  @Override
  protected void openSearch() {
    ContactsSearchActivity.launch(getActivity(), 23);
  }

  @Override
  public void onItemClick(SelectableContact contact, int position) {
    // Contacts without a search id do not open the detail screen.
    if (!TextUtils.isEmpty(contact.getISearchId())) {
      ContactDetailActivity.launchPrivate(getActivity(), contact.getISearchId());
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregisterIfRegistered(this);
    if (contactPresenter != null) {
      contactPresenter.release();
    }
  }

  /**
   * The adapter is emptied first so outdated rows disappear before the reload from the first page
   * finishes.
   */
  public void onEventMainThread(ContactChangedEvent event) {
    adapter.setData(new ArrayList<>());
    adapter.notifyDataSetInvalidated();
    loadContacts(true);
  }

  /**
   * Returns a new list holding the page's contacts; an empty page gives an empty list, which stops
   * paging in showContactList.
   */
  private List<PrivateContactModel> copyContacts(PrivateContactListModel model) {
    List<PrivateContactModel> list = new ArrayList<>();
    if (!model.getContact().isEmpty()) {
      list.addAll(model.getContact());
    }
    return list;
  }
}
