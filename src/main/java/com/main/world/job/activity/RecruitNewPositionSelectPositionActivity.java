/*
 * Lets the user pick job positions from a category tree or by keyword search. The presenter's
 * first callback stores the model's three levels and shows the first level in the list; tapping a
 * row takes the matching second-level entry's items and adds the filter fragment under the tag
 * select_position. Multi-selection arrives as JobSelectionEvent and JobListsEvent and is kept in
 * the parallel lists selectedJobIds and selectedJobNames, mirrored as items in the two-column grid
 * selectedPositionAdapter; each change posts the grid count as a JobPositionEvent. A search hit
 * instead posts a single JobPositionSelectedEvent and closes the screen. The activity subscribes
 * through EventBusUtils in onCreate and unsubscribes in onDestroy.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.job.adapter.JobNameAdapter;
import com.main.world.job.adapter.JobSearchAdapter;
import com.main.world.job.adapter.ResumeMatchingPositionAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.RecruitNewPositionJobModel;
import com.main.world.job.bean.RecruitNewPositionJobPositionModel;
import com.main.world.job.event.JobListsEvent;
import com.main.world.job.event.JobPositionEvent;
import com.main.world.job.event.JobPositionSelectedEvent;
import com.main.world.job.event.JobSelectionEvent;
import com.main.world.job.fragment.RecruitNewPositionSelectPositionFragment;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitNewPositionSelectPositionActivity extends BaseActivity {

  private int maxSelectCount = 5;
  @BindView(R.id.list)
  ListViewExtensionFooter mListView;

  @BindView(R.id.empty_view)
  CommonEmptyView emptyView;

  @BindView(R.id.absFindJobSearch_view)
  YYWSearchView searchView;

  @BindView(R.id.list_search_position)
  ListViewExtensionFooter mSearchPositionList;

  protected InputMethodManager inputMethodManager4;
  RecruitPresenter presenter;
  JobNameAdapter listAdapter;
  JobSearchAdapter searchAdapter;
  RecruitNewPositionJobModel jobModel;
  private String newPositionJobPosition;
  ArrayList<RecruitNewPositionJobModel.JobPositionModelItem> secondJobList;
  ArrayList<RecruitNewPositionJobModel.JobPositionModelItem> firstJobList;
  Map<String, RecruitNewPositionJobModel.JobPositionModelItem> thirdJobMap;

  private RecruitNewPositionSelectPositionFragment filterFragment;

  /**
   * Parallel lists: index i of selectedJobIds and of selectedJobNames describe the same position,
   * and every add or remove changes both.
   */
  private List<String> selectedJobIds = new ArrayList<>();
  private List<String> selectedJobNames = new ArrayList<>();
  /**
   * Id and name of the most recent pick; set on an add, and after a removal that leaves more than
   * one item.
   */
  private String lastJobId;
  private String lastJobName;
  private int selectedCount;
  private String tempJobId;
  private String tempJobName;
  private int selectedSize = 0;

  @BindView(R.id.recycle_view)
  RecyclerView recycleView;
  @BindView(R.id.tag_layout)
  FrameLayout tagLayout;

  private ResumeMatchingPositionAdapter selectedPositionAdapter;

  private JobView2 presenterView = new RecruitViewAdapter() {


    @Override
    public void bindPresenter(RecruitPresenter presenter) {
      RecruitNewPositionSelectPositionActivity.this.presenter = presenter;
    }

    @Override
    public void showRecruitNewPositionJob(RecruitNewPositionJobModel jobModel) {
      hideProgressLoading();
      if (jobModel != null && jobModel.isState()) {
        mListView.setVisibility(View.VISIBLE);
        mSearchPositionList.setVisibility(View.INVISIBLE);
        RecruitNewPositionSelectPositionActivity.this.jobModel = jobModel;
        firstJobList = jobModel.getFirstJobList();
        secondJobList = jobModel.getSecondJobList();
        thirdJobMap = jobModel.getThirdJobList();
        listAdapter.replaceItems(jobModel.getFirstJobList());
      }

      resetToolbarFocus();
    }

    @Override
    public void showRecruitNewPositionJobPosition(
        RecruitNewPositionJobPositionModel jobPositionModel) {
      hideProgressLoading();
      // A null or empty result hides both lists and shows the no-job empty state; either way the
      // keyboard is closed and the search view loses focus.
      if (jobPositionModel != null && jobPositionModel.getList().size() > 0) {
        mListView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.GONE);
        mSearchPositionList.setVisibility(View.VISIBLE);
        searchAdapter.replaceItems(jobPositionModel.getList());
      } else {
        mSearchPositionList.setVisibility(View.INVISIBLE);
        showEmptyState(2);
      }
      hideInput();
      searchView.clearFocus();
    }

    @Override
    public void showError(int errorType, String errorMsg) {
      hideProgressLoading();
      ToastUtils.show(RecruitNewPositionSelectPositionActivity.this, errorMsg);
      resetToolbarFocus();
    }

    @Override
    public void setPresenter(Object presenter) {
      bindPresenter((RecruitPresenter) presenter);
    }


  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initViews runs before initData because the load started there ends in callbacks that use
    // listAdapter and the bound views.
    EventBusUtils.registerIfAbsent(this);
    showProgressLoading();
    initViews();
    initData();
    selectedPositionAdapter = new ResumeMatchingPositionAdapter();
    // Selected positions are laid out two per row.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recycleView.setLayoutManager(layoutManager);
    recycleView.setAdapter(selectedPositionAdapter);
    if (selectedPositionAdapter != null){
      selectedPositionAdapter.setOnDeleteListener(position -> onPositionItemClicked(position));
    }

  }

  private void onPositionItemClicked(int position) {
    // Deleting from the grid posts a removal JobSelectionEvent tagged with this activity's
    // fragment token; the id and name lists are pruned by the onEventMainThread(JobSelectionEvent)
    // handler, not here.
    RecruitNewPositionJobModel.JobPositionModelItem removedItem =
        selectedPositionAdapter.removeItem(position);

    EventBusUtils.post(new JobSelectionEvent(removedItem.getJobId(),
        removedItem.getJobName(), false,
        FragmentUtils.getFragmentToken(this)));
    sureNumber();
    invalidateOptionsMenu();
  }

  @Override
  public int getLayoutResource() {
    return R.layout.activity_of_recruit_new_position_select_position;
  }

  private void initData() {
    // With no network the no-net empty state is shown, but the presenter is still built and
    // loading still starts.
    if (!NetworkUtils.isNetworkAvailable(this)) {
      hideProgressLoading();
      showEmptyState(1);
    }
    newPositionJobPosition = getIntent().getStringExtra("new_position_job_position");
    new JobPresenter2(presenterView, new JobApiDelegator(new JobApiImpl(this),
        new UnsupportedJobApi(this)));
    presenter.startLoading();
  }

  private void initViews() {
    inputMethodManager4 =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    listAdapter = new JobNameAdapter(this);
    mListView.setAdapter(listAdapter);
    searchView.setQueryHint(getString(R.string.job_main_search_type));
    mListView.setOnItemClickListener(
        (parent, view, position, id) -> onSecondJobClicked(parent, view, position, id));
    mListView.setOnTouchListener((view, motionEvent) -> onListTouched(view, motionEvent));
    mListView.setState(ListLoadState.HIDE);

    searchAdapter = new JobSearchAdapter(this);
    mSearchPositionList.setAdapter(searchAdapter);
    mSearchPositionList.setOnItemClickListener(
        (parent, view, position, id) -> onSearchItemClicked(parent, view, position, id));
    mSearchPositionList.setState(ListLoadState.HIDE);

    searchView.setQueryTextChangeDelay(true);
    searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String s) {
        // A query that is empty or only spaces hides the search results and returns to the list or
        // the empty state.
        if (TextUtils.isEmpty(s.trim())) {
          resetToolbarFocus();
          mSearchPositionList.setVisibility(View.INVISIBLE);
          hideInput();
          searchView.clearFocus();
        }
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        // Search runs only once the first level has loaded and is non-empty, since the search call
        // passes jobModel along.
        if (firstJobList != null && firstJobList.size() > 0) {
          hideInput();
          searchPositions(query);
        }
        return false;
      }
    });

    mSearchPositionList.setOnTouchListener(
        (view, motionEvent) -> onSearchTouched(view, motionEvent));

    searchView.hideKeyBoardWhileClear();
  }

  /**
   * Taps inside AppUtils' 500 ms throttle window are ignored.
   */
  private void onSecondJobClicked(AdapterView<?> adapterView, View view, int position, long l) {
    //第二页点击事件
    if (AppUtils.isWithinThrottleWindow(500)) {
      return;
    }
    // The row index in the first-level list selects the entry at the same index in the
    // second-level list; for row 2, secondJobList becomes
    // getSecondJobList().get(2).getModeItemList(), which is exposed through getSecondJobList()
    // before the fragment is added.
    if (position >= 0 && position < jobModel.getSecondJobList().size()) {
      secondJobList =
          jobModel.getSecondJobList().get(position).getModeItemList();
      show();
    }
  }

  private boolean onListTouched(View view, MotionEvent event) {
    if (searchView == null) {
      return false;
    }
    // Touching the list only drops the keyboard and search focus; returning false lets the list
    // still scroll and handle clicks.
    hideInput();
    searchView.clearFocus();
    return false;
  }

  private void onSearchItemClicked(AdapterView<?> parent, View view, int position, long id) {
    if (AppUtils.isWithinThrottleWindow(500)) {
      return;
    }
    RecruitNewPositionJobPositionModel.PositionModelItem item =
        searchAdapter.getItem(position);
    // A search pick bypasses the multi-selection lists and ends the screen with one position.
    EventBusUtils.post(new JobPositionSelectedEvent(item.getJobId(), item.getJobName()));
    finish();
  }

  private boolean onSearchTouched(View view, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      com.annimon.stream.Optional.ofNullable(searchView).ifPresent(RecruitNewPositionSelectPositionActivity::clearSearchFocus);
      hideInput();
    }
    return false;
  }

  private static void clearSearchFocus(YYWSearchView item) {
    item.clearFocus();
  }

  private void searchPositions(String keyword) {
    hideInput();
    searchView.clearFocus();
    if (searchAdapter != null) {
      searchAdapter.setKeyword(keyword);
    }
    if (isFilterShowing()) {
      remove();
    }
    showProgressLoading();
    presenter.saveNewPositionJob(keyword, jobModel);
  }

  public static void launch(Context context) {
    Intent intent = new Intent(context, RecruitNewPositionSelectPositionActivity.class);
    context.startActivity(intent);
  }

  public ArrayList<RecruitNewPositionJobModel.JobPositionModelItem> getSecondJobList() {
    // Creates empty collections on demand so callers never get null, even before data has loaded.
    if (secondJobList == null) {
      secondJobList = new ArrayList<>();
    }
    return secondJobList;
  }

  public Map<String, RecruitNewPositionJobModel.JobPositionModelItem> getThirdJobList() {
    if (thirdJobMap == null) {
      thirdJobMap = new HashMap<>();
    }
    return thirdJobMap;
  }

  public RecruitNewPositionSelectPositionFragment getFilterFragment() {
    // Looks the fragment up by tag on every call and overwrites the field, so the field follows
    // whatever fragment is attached; returns null when none is.
    filterFragment =
        (RecruitNewPositionSelectPositionFragment) getSupportFragmentManager().findFragmentByTag("select_position");
    if (filterFragment != null) {
      return filterFragment;
    }
    return null;
  }

  public void remove() {
    if (isFinishing()) {
      return;
    } else {
      // getFilterFragment returns null when no fragment is attached, so the callers shown check
      // isFilterShowing first.
      getFilterFragment().close();
    }
  }

  public void show() {
    if (isFinishing()) {
      return;
    }
    // Each call adds a new fragment seeded with the current selected ids and grid count; commit is
    // asynchronous, so findFragmentByTag may not see it until the transaction has run.
    filterFragment = RecruitNewPositionSelectPositionFragment.newInstance(selectedJobIds,selectedPositionAdapter.getItemCount());
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, filterFragment, "select_position")
        .commit();
  }

  @Override
  public void onBackPressed() {
    if (isFilterShowing()) {
      remove();
    } else {
      super.onBackPressed();
    }
  }

  private boolean isFilterShowing() {
    return getFilterFragment() != null && getFilterFragment().isVisible();
  }

  public void onEventMainThread(FlagEvent event) {
    // A true flag reloads everything; a false one shows the no-net empty state only if nothing has
    // loaded yet, and otherwise just a toast.
    if (event.getFlag()) {
      showProgressLoading();
      presenter.startLoading();
    } else {
      if (listAdapter.getCount() == 0) {
        showEmptyState(1);
      } else {
        ToastUtils.showNetworkError(this);
      }
    }
  }

  protected void resetToolbarFocus() {
    // State 0 when the list has items, 1 when offline, 2 otherwise.
    if (listAdapter != null && listAdapter.getCount() > 0) {
      showEmptyState(0);
    } else if (!NetworkUtils.isNetworkAvailable(this)) {
      showEmptyState(1);
    } else {
      showEmptyState(2);
    }
  }

  private void showEmptyState(int state) {
    if (emptyView == null || mListView == null) {
      return;
    }
    // The empty view is shown by default and case 0 switches back to the list; states other than
    // 0, 1 or 2 leave the empty view shown with its previous icon and text.
    emptyView.setVisibility(View.VISIBLE);
    mListView.setVisibility(View.GONE);
    switch (state) {
      case 0:
        emptyView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        break;
      case 1:
        emptyView.setIcon(R.mipmap.tips_richeng_no_line);
        emptyView.setText(getResources().getString(R.string.exit_organization_no_net));
        break;
      case 2:
        emptyView.setText(getResources().getString(R.string.circle_no_job));
        emptyView.setIcon(R.mipmap.ic_empty_job);
        break;
      default:
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregisterIfRegistered(this);
    if(presenter != null){
      presenter.release();
    }
  }

  public void onEventMainThread(JobSelectionEvent event) {
    //循环遍历点击的第三页的内容，存储在list中
    if (event != null) {
      tagLayout.setVisibility(View.VISIBLE);
      // Events without an id change nothing, though the tag layout has already been made visible.
      if (event.getJobId() != null) {
        if (event.isAdd()) {
          addSelectedJob(event);
        } else {
          selectedPositionAdapter.removeByJobId(event.getJobId());

          removeSelectedJob(event);
          // After a removal, the last pick is reset to the grid's final item only when more than
          // one item remains; with one or none left the previous values stay. For example,
          // removing one of three leaves two, and lastJobId becomes the id at index 1.
          if (selectedPositionAdapter.getItemCount() > 1) {
            lastJobId = selectedPositionAdapter.getItem(selectedPositionAdapter.getItemCount() - 1).getJobId();
            lastJobName = selectedPositionAdapter.getItem(selectedPositionAdapter.getItemCount() - 1).getJobName();
          }
        }
        onSelectionChanged(event);
      }
    }
  }

  private void onSelectionChanged(JobSelectionEvent event) {
    // selectedSize follows the id list, while the count posted by sureNumber follows the grid.
    selectedSize = selectedJobIds.size();
    sureNumber();
    supportInvalidateOptionsMenu();
  }

  private void removeSelectedJob(JobSelectionEvent event) {
    // Walks both lists together so their indexes stay aligned, then asks the last known filter
    // fragment to unselect the id.
    for (int i = 0; i < selectedJobIds.size(); i++) {
      if (selectedJobIds.get(i).equals(event.getJobId())) {
        selectedJobIds.remove(i);
        selectedJobNames.remove(i);
      }
    }
    if (filterFragment != null) {
      filterFragment.unselectJob(event.getJobId());
    }
  }

  private void addSelectedJob(JobSelectionEvent event) {
    // A duplicate id only refreshes the count; nothing is added to the grid or the lists.
    for (int i = 0; i < selectedJobIds.size(); i++) {
      if (selectedJobIds.get(i).equals(event.getJobId())) {
        onSelectionChanged(event);
        return;
      }
    }
    selectedPositionAdapter.addItem(
        new RecruitNewPositionJobModel.JobPositionModelItem(
            event.getJobName(), event.getJobId()));
    lastJobId = event.getJobId();
    lastJobName = event.getJobName();
    selectedJobIds.add(lastJobId);
    selectedJobNames.add(lastJobName);

  }

  public void sureNumber() {
    // This activity handles JobPositionEvent too (below), setting selectedCount from the event it
    // receives.
    selectedCount = selectedPositionAdapter.getItemCount();
    EventBusUtils.post(new JobPositionEvent(selectedCount));
  }

  public void onEventMainThread(JobPositionEvent event) {
    if (event != null) {
      selectedCount = event.getPosition();
    }
  }

  public void onEventMainThread(JobListsEvent listsEvent){
    if (listsEvent != null){
      tagLayout.setVisibility(View.VISIBLE);
      // The event's lists replace the current ones as given, and their items are appended to
      // whatever the grid already holds; the names list must be at least as long as the ids list,
      // since both are read at each id index.
      selectedJobIds = listsEvent.getPrimaryItems();
      selectedJobNames = listsEvent.getSecondaryItems();
      for (int i = 0; i < selectedJobIds.size(); i++){
        tempJobId = selectedJobIds.get(i);
        tempJobName = selectedJobNames.get(i);
        selectedPositionAdapter.addItem(new RecruitNewPositionJobModel.JobPositionModelItem(tempJobName, tempJobId));
      }
      selectedSize =  listsEvent.getPrimaryItems().size();
      selectedCount =  listsEvent.getPrimaryItems().size();
      invalidateOptionsMenu();
    }
  }


}
