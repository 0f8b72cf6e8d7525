/*
 * Searches topics and shows them in the inherited list with a result count, in one of two modes.
 * Tag mode uses loadTagTopicList, and keyword mode uses searchTopicList with an optional user id.
 * searchByUser and searchByKeyword set the mode and its term. loadData then restarts at offset 0,
 * while onLoadNext continues from the adapter's count, and both go through requestPage. Counts
 * arrive through onListLoaded and ItemEvent. Refresh, flag and list-refresh events trigger a
 * reload or show that one is running.
 */
package com.main.world.legend.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.life.calendar.view.ActionCallback;
import com.main.world.legend.event.ItemEvent;
import com.main.world.legend.event.ListRefreshEvent;
import com.main.world.legend.event.TitleEvent;
import com.main.world.legend.model.LinkModel2;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.SelectableModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import rx.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 搜索主题
 */
public class HomeTopicSearchFragment extends BaseHomeListFragment implements ActionCallback {
  @BindView(R.id.tv_search_count)
    TextView tvSearchCount;
  
  private int searchCount;
  /**
   * Start position of the next request: 0 for a fresh load, otherwise the number of items already
   * in the adapter.
   */
  private int offset = 0;
  private String keyword = "";
  private String userKeyword;
  private String userId;
  /**
   * Chooses between the tag request with userKeyword and the keyword request with keyword, and
   * each search entry point sets it.
   */
  private boolean isUserSearch;
  
  public static HomeTopicSearchFragment newInstance(String keyword,String userId){
    HomeTopicSearchFragment fragment = new HomeTopicSearchFragment();
    Bundle bundle = new Bundle();
    bundle.putString("tag_key", keyword);
    bundle.putString("key_user_id",userId);
    fragment.setArguments(bundle);
    return fragment;
  }
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    mListView.setState(ListLoadState.HIDE);
    // The tag_key argument starts a tag-mode search at once. The user id argument is used by later
    // keyword searches and hides user display in list items.
    String keyword = getArguments().getString("tag_key");
    userId = getArguments().getString("key_user_id");
    if(!TextUtils.isEmpty(keyword)){
      searchByUser(keyword);
    }
    if(!TextUtils.isEmpty(userId)){
      listAdapter.setShowUser(false);
    }
  }


  private void showSearchCount(int count) {
    searchCount = count;
    if (tvSearchCount != null) {
      // The label is hidden for a count of zero or below, though its text is still updated.
      tvSearchCount.setVisibility((count > 0) ? View.VISIBLE : View.GONE);
      tvSearchCount.setText(getString(R.string.life_search_footer_text, count));
    }
  }

  private void refreshCount() {
    showSearchCount(searchCount - 1);
    finishLoad();
  }


  @Override
  public void onEventMainThread(ItemEvent event) {
    showSearchCount(event.getItem());
    super.onEventMainThread(event);
  }

  private void onTopicFound(LinkModel2 event) {
    if(event == null){
      return;
    }
    if (listAdapter == null || listAdapter.getList().size() <= 0) {
      return;
    }
    for(PostModel2 item : listAdapter.getList()){
      if(TextUtils.equals(item.getTid(),event.getTitle()) && TextUtils.equals(item.getPid(),event.getSubtitle())){
        refreshCount();
        return;
      }
    }
  }

  @Override
  public void onRefreshing() {
    super.onRefreshing();
    loadData();
  }

  @Override
  public void onRefreshDone() {
    super.onRefreshDone();
  }

  @Override
  public void loadData() {
    showLoading12();
    // A fresh load always restarts at the first item.
    offset = 0;
    requestPage();
  }

  @Override
  public void onLoadNext() {
    // The network is checked here before offset is changed or the parent is called, and
    // requestPage checks it again.
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    offset = listAdapter.getCount();
    requestPage();
    super.onLoadNext();
  }

  private void requestPage() {
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      hideLoading();
      finishLoad();
      return;
    }
    if(isUserSearch){
      // Tag mode passes an empty keyword and the same fixed page size of 20 as keyword mode.
      listPresenter.loadTagTopicList(userKeyword, "", offset, 20);
    }else{
      listPresenter.searchTopicList(keyword,offset, 20,userId);
    }

  }
  
  @Override
  public void onShieldSuccess(String id, SelectableModel item) {
    TitleEvent.post(id);
  }

  @Override
  protected void onListLoaded(ReplyListModel model) {
    super.onListLoaded(model);
    showSearchCount(model.getTotalCount());
  }

  @Override
  protected void bindEmptyView(LegendDefaultEmptyView emptyView) {
    // The empty message names whichever term the current mode searched for.
    String value = (isUserSearch)? userKeyword : keyword;
    emptyView.setEmptyViewText(getString(R.string.search_empty_string, value));
  }

  public void searchKeyword(String keyword) {
    // Clearing comes first, so an offline search still empties the list, turns off load-more and
    // zeroes the count before the toast.
    resetSearch();
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    searchTopics(keyword);
  }

  public void resetSearch() {
    if (listAdapter != null) {
      listAdapter.clear();
    }
    setLoadMoreEnabled(false);
    showSearchCount(0);
  }

  public void searchTopics(String keyword) {
    // An empty keyword leaves the list as resetSearch left it and sends no request.
    if (!TextUtils.isEmpty(keyword)) {
      prepareSearch();
      searchByKeyword(keyword);
    }
  }
  public void searchByUser(String userId){
    isUserSearch = true;
    userKeyword = userId;
    loadData();
  }
  protected void searchByKeyword(String keyword) {
    isUserSearch = false;
    this.keyword = keyword;
    loadData();
  }

  @Override
  public Context getActivityContext() {
    return getActivity();
  }

  @Override
  public void onShow2() {
    listAdapter.clear();
    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }
    if (tvSearchCount != null) {
      tvSearchCount.setVisibility(View.GONE);
    }
  }

  @Override
  public void onHide2() {
  }

  @Override
  public void onSelect(String content) {
    // keyword is stored even when offline or empty, so a later loadData in keyword mode searches
    // for it.
    keyword = content;
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      ToastUtils.showNetworkError(getActivity());
      return;
    }
    if (!TextUtils.isEmpty(content)) {
      searchTopics(content);
    }
  }

  @Override
  public void onEventMainThread(FlagEvent event){
    // The refresh spinner is shown only when the flag is set and the list is still empty.
    if (event.getFlag() && listAdapter != null && listAdapter.getCount() == 0 && swipeRefreshLayout != null){
      swipeRefreshLayout.setRefreshing(true);
    }
  }

  @Override
  public int getLayoutResource() {
    return R.layout.layout_of_home_search_result;
  }
  
  public void onEventMainThread(ListRefreshEvent event) {
    Observable.b(1500L, TimeUnit.MILLISECONDS)
            .a(this::onDelayedRefresh, Throwable::printStackTrace);
  }

  private void onDelayedRefresh(Long aLong) {
    // Posting to the main looper makes loadData run on the main thread, and the presenter check
    // skips the reload when none is set.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listPresenter != null) {
        loadData();
      }
    });
  }
}
