/*
 * Shows a user's profile as sections in a RecyclerView, loaded through LegendDetailPresenter2 for
 * the uid passed to newInstance. The first time the fragment becomes visible, it uses a section
 * list found in MemoryCache under "model" or else asks the presenter. Every list that arrives
 * drops its first section before display. The presenter's callbacks report actions by toast, and
 * event-bus events reload the profile or a page of it. The fragment registers on the event bus in
 * onCreate and unregisters in onDestroy, after detaching the presenter.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.model.Account2;
import com.main.world.legend.adapter.HomeUserInfoAdapter;
import com.main.world.legend.event.RefreshEvent;
import com.main.world.legend.event.SelectionEvent;
import com.main.world.legend.model.ApiResult;
import com.main.world.legend.model.HomeSimpleModel;
import com.main.world.legend.model.ManagerModel;
import com.main.world.legend.model.UserInfoModel2;
import com.main.world.legend.model.UserInfoSectionModel;
import com.main.world.legend.presenter.LegendDetailPresenter2;
import com.main.world.legend.home.view.TopicListView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;

import java.util.List;

public class HomeUserInfoFragment extends YYWHomeBaseFragment implements TopicListView {

  @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

  HomeUserInfoAdapter adapter;
  private String uid;
  private boolean isSelf;
  private LegendDetailPresenter2 presenter;

  public static HomeUserInfoFragment newInstance(String uid) {
    Bundle bundle = new Bundle();
    bundle.putString("uid", uid);
    HomeUserInfoFragment fragment = new HomeUserInfoFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /** Loads the profile again from the server. */
  public void reload() {
    presenter.loadCombined(uid);
  }

  /** Scrolls the list back to its first entry. */
  public void scrollToTop() {
    if (recyclerView != null) {
      recyclerView.scrollToPosition(0);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      uid = getArguments().getString("uid");
    }
    EventBusUtils.registerIfAbsent(this);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Account2 account = DiskApplication.getInstance().getAccount();
    // isSelf is true only when an account exists and uid matches its user id. uid must be non-null
    // here, since equals is called on it.
    isSelf = account != null && uid.equals(account.getUserId());
    presenter = new LegendDetailPresenter2(this);

  }

  @Override
  public void setVisibleState(boolean isVisibleToUser) {
    // Runs only while no adapter exists, so once a list has been shown, later visibility changes
    // trigger neither the cache nor a load.
    if (isVisibleToUser && adapter == null) {
      Object data = MemoryCache.getInstance().get("model");
      if (data != null && data instanceof List) {
        // The cached object is only checked to be a List, and its elements are assumed to be
        // UserInfoSectionModel.
        List<UserInfoSectionModel> list = (List<UserInfoSectionModel>) data;
        showUserList(list);
      } else {
        showLoading12();
        presenter.loadCombined(uid);
      }
    }
  }

  @Override
  public void addPersonalEntry(HomeSimpleModel result) {
    if(result.isState()){
      // On success the adapter's first item is toggled in place instead of the list being
      // reloaded.
      adapter.toggleFirstItem();
    }else{
      ToastUtils.show(getActivity(), result.getMessage());
    }
  }

  @Override
  public void addUserEntry(ApiResult result) {
    hideLoading();
    if (result.isState()) {
      ToastUtils.show(getActivity(), result.getMessage());
    } else {
      ToastUtils.show(getActivity(), result.getMessage());
    }
  }

  @Override
  public void removeUserEntry(ApiResult result) {
    hideLoading();
    if (result.isState()) {
      ToastUtils.show(getActivity(), result.getMessage());
    } else {
      ToastUtils.show(getActivity(), result.getMessage());
    }
  }

  @Override
  public void updateUserEntry(ApiResult result) {
    hideLoading();
    ToastUtils.show(getActivity(), result.getMessage());
  }

  @Override
  public void addListEntries(List<UserInfoSectionModel> result) {
    hideLoading();
    showUserList(result);
  }

  private void showUserList(List<UserInfoSectionModel> list) {
    if (list != null && list.size() > 0) {
      // The first section is dropped before display: a list of four sections shows three, and a
      // single section shows none.
      list.remove(0);
    }
    // The first list creates the adapter and layout manager, and later lists only replace the
    // items.
    if (adapter == null) {
      adapter = new HomeUserInfoAdapter(getActivity(), list);
      recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
      recyclerView.setAdapter(adapter);
    } else {
      adapter.setItems(list);
    }
  }

  @Override
  public void addSortInfo(ManagerModel info) {

  }

  @Override
  public void showMessage(String msg) {
    hideLoading();
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.show(getActivity(), msg);
    }
  }

  @Override
  public Context getActivityContext() {
    return getActivity();
  }

  @Override
  public void onRefreshFinished() {
  }

  @Override
  public void clearList() {

  }

  @Override
  public void onRefreshData() {
    // Scrolls with animation, unlike scrollToTop, which jumps straight to the top.
    if (recyclerView != null) {
      recyclerView.smoothScrollToPosition(0);
    }
  }

  public void onEventMainThread(SelectionEvent event) {
    // Only events without a title are handled. selected maps to page type 1 and unselected to 0.
    if (event != null && event.title == null) {
      int type = event.selected ? 1 : 0;
      presenter.loadPage(type, uid);
    }
  }

  public void onEventMainThread(RefreshEvent event) {
    // Refresh events reload the profile only when it belongs to the signed-in user.
    if (isSelf && event != null) {
      presenter.loadCombined(uid);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Relies on onActivityCreated having created the presenter.
    presenter.detachView();
    EventBusUtils.unregisterIfRegistered(this);
  }

  @Override
  public int getLayoutResource() {
    return R.layout.fragment_home_user_info;
  }

  @Override
  public void addListResult(UserInfoModel2 result) {

  }
}
