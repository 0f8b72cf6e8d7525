/*
 * Searches diaries by keyword and topic tags and lists the matches page by page. A keyword comes
 * in through onSelect, and tags come from the tag row, list tags or a TagListEvent. Each change
 * resets the offset start and calls doSearch, which asks the presenter using start, keyword and
 * tagList. The SearchResult handled in resultListener either replaces the list (start 0) or
 * appends a page, and updateResultCount sets the load-more footer, the empty text and the count
 * line. With no keyword and no tag, a LifeSearchHistoryFragment takes the place of results.
 */
package com.main.life.lifetime.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.calendar.view.ActionCallback;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.lifetime.LifetimePresenter;
import com.main.life.lifetime.adapter.DiaryListAdapter;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.DiaryItem;
import com.main.life.lifetime.model.SearchResult;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

public class LifeDiarySearchFragment extends LifeBaseFragment implements LoadNextListener, ActionCallback {
    @BindView(R.id.list_view)
    ListViewExtensionFooter mListView;
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.scroll_layout)
    AutoScrollBackLayout mAutoScrollBackLayout;
    @BindView(R.id.tv_search_count)
    TextView mFooterCount;
    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;
    @BindView(R.id.top_tag_group_layout)
    View mTagLayout;

    /**
     * Set in onActivityCreated, so doSearch and onDestroyView need that method to have run first.
     */
    private LifetimeView presenter;
    /**
     * The server total from the last successful result; refreshResultCount lowers it by one when a
     * row is removed locally.
     */
    private int resultCount;
    TagViewList tagList = new TagViewList();
    DiaryListAdapter adapter;
    private LifeSearchHistoryFragment searchHistoryFragment;
    String keyword;
    /**
     * Offset of the page being requested: 0 for a new search, or the current adapter count for the
     * next page.
     */
    int start;

    /**
     * Handed to the LifetimePresenter in onActivityCreated. loadDetail always stops the loading
     * and pull-refresh indicators and hides the search history, whether or not the result
     * succeeded.
     */
    private com.main.life.lifetime.contract.LifetimePresenter resultListener = new LifetimePresenterDelegate() {

        @Override
        public void loadDetail(SearchResult data) {
            super.loadDetail(data);
            hideLoading();
            mSwipeRefreshLayout.refreshComplete();

            if (data.isState()) {
                adapter.setKeyword(keyword);
                adapter.setTagList(tagList);
                // Example: a fresh search with start 0 replaces the list with 20 rows; onLoadNext
                // then sets start to 20, and the next page's rows are appended after them.
                if (start == 0) {
                    adapter.replaceItems(data.getList());
                } else {
                    adapter.addItems(data.getList());
                }
                updateResultCount(data.getTotal());

            } else {
                ToastUtils.show(getActivity(), data.getMessage());
            }
            hideSearchHistory();
        }
    };

    /**
     * Handles three cases. If the history fragment exists and there is neither keyword nor tag, it
     * is shown and refreshed. If no fragment with the history tag is in the child manager yet, one
     * is created into R.id.content. If history exists while a keyword is set, it is hidden.
     * Commits allow state loss so they do not fail after state is saved, and any exception is
     * printed rather than thrown.
     */
    private void showSearchOrHistory() {

        try {
            if (searchHistoryFragment != null && TextUtils.isEmpty(this.keyword) && tagList.getTopicTagsList().size() == 0) {
                getChildFragmentManager().beginTransaction().show(searchHistoryFragment).commitAllowingStateLoss();
                mEmptyView.setVisibility(View.GONE);
                searchHistoryFragment.refreshSearch();
            } else {
                if (getChildFragmentManager().findFragmentByTag("search_for_content_fragment") == null) {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    this.searchHistoryFragment = LifeSearchHistoryFragment.newInstance();
                    transaction.add(R.id.content, searchHistoryFragment, "search_for_content_fragment").commitAllowingStateLoss();
                } else if (this.searchHistoryFragment != null && !TextUtils.isEmpty(this.keyword)) {
                    getChildFragmentManager().beginTransaction().hide(searchHistoryFragment).commitAllowingStateLoss();
                    searchHistoryFragment.refreshSearch();

                }
            }
            getActivity().getWindow().setSoftInputMode(39);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_tag)
    public void onClick() {
        TagMainLauncher.launchFromObject(this, tagList);
    }

    public static LifeDiarySearchFragment newInstance() {
        return new LifeDiarySearchFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);


        adapter = new DiaryListAdapter(getActivity(), getFragmentManager());
        adapter.setTagClickListener(this::onTagSelected);
        mTRecyclerView.setOnItemClickListener(this::onTagRemoved);
        showSearchOrHistory();
        mListView.setAdapter(adapter);
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(this);
        mAutoScrollBackLayout.init();
        // throttleFirst passes only the first click in each 800 ms window, so a double tap opens
        // one detail screen.
        RxAdapterView.itemClickEvents(mListView).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(this::onListItemClicked);
        mSwipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the refresh indicator is stopped at once and an error toast is
                // shown instead of searching.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    resetAndSearch();
                } else {
                    mSwipeRefreshLayout.refreshComplete();
                    ToastUtils.showNetworkError(getActivity());
                }
            }
        });
        LifeServiceImpl service = new LifeServiceImpl(getActivity());
        presenter = new LifetimePresenter(resultListener, service);
    }

    private void onTagSelected(TagItem model, boolean isSelected) {
        toggleTag(model);
    }

    private void onTagRemoved(TagViewModel model, View view, int position, boolean isSelected) {
        // The tag is removed from the view and from tagList, then the remaining list is redrawn
        // and the search restarts from offset 0.
        mTRecyclerView.removeTagAt(position);
        tagList.getTopicTagsList().remove(model);
        mTRecyclerView.appendTagList(tagList);
        updateTagLayoutVisibility();
        resetAndSearch();
    }

    private void onListItemClicked(AdapterViewItemClickEvent event) {
        // Event positions include list headers, so the header count is subtracted; a position
        // outside the adapter, such as the footer, is ignored.
        int position = event.position() - mListView.getHeaderViewsCount();
        if (position >= 0 && position < adapter.getCount()) {
            DiaryItem item = adapter.getItem(position);
            DiaryDetailActivity.launch(getActivity(), Integer.valueOf(item.getDiaryId()));
        }
    }

    private void updateResultCount(int count) {
        this.resultCount = count;
        // Example: a total of 45 with 20 rows loaded leaves the footer in RESET so more can load;
        // 20 of 20 hides it.
        if (count > adapter.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
        // An empty list shows the generic empty text when there is no keyword, or a tip naming the
        // keyword, and hides the footer count.
        if (adapter.getCount() == 0) {
            if (TextUtils.isEmpty(keyword))
                mEmptyView.setText(getString(R.string.diary_list_empty));
            else
                mEmptyView.setText(getString(R.string.calendar_search_empty_tip, keyword));

            mEmptyView.setVisibility(View.VISIBLE);
            mFooterCount.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mFooterCount.setVisibility(View.VISIBLE);
            mFooterCount.setText(getString(R.string.life_search_footer_text, count));
        }
    }

    private void doSearch(boolean showLoading) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }

        // A search needs a non-empty keyword or at least one tag; otherwise the list is cleared
        // and the history path runs instead of a request.
        if (hasSearchCriteria()) {
            if (showLoading) {
                showLoadingMessage();
            }
            presenter.showTags(start, keyword, tagList, 0);
        } else {
            showSearchOrHistory();
            adapter.clear();
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefreshLayout.refreshComplete();
            mFooterCount.setVisibility(View.GONE);
        }
    }

    private boolean hasSearchCriteria() {
        return !TextUtils.isEmpty(keyword) ||
                (tagList != null && tagList.getTopicTagsList().size() > 0);
    }

    /**
     * Used after tag changes and pull-to-refresh; unlike onSelect, it never shows the loading
     * message.
     */
    final void resetAndSearch() {
        start = 0;
        doSearch(false);
    }

    public void toggleTag(TagItem model) {
        // Presence is checked by tag name: a name not in the list is added and marked selected,
        // otherwise the item is removed and marked unselected.
        if (!tagList.containsTagName(model.getName())) {
            model.setSelected(true);
            tagList.getTopicTagsList().add(model);
        } else {
            model.setSelected(false);
            tagList.getTopicTagsList().remove(model);
        }
        mTRecyclerView.appendTagList(tagList);
        updateTagLayoutVisibility();
        resetAndSearch();
    }

    @Override
    public void onLoadNext() {
        // The next page starts after the rows already shown, so loadDetail appends instead of
        // replacing.
        start = adapter.getCount();
        doSearch(false);
    }

    /**
     * Clears results and hides the empty view and the count; the null checks cover calls that come
     * while those views are not bound.
     */
    @Override
    public void onShow2() {
        adapter.clear();
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mFooterCount != null) {
            mFooterCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelect(String keyword) {
        this.keyword = keyword;
        start = 0;
        ListScrollUtils.scrollListToTop(mListView);
        doSearch(true);
    }

    @Override
    public void onHide2() {
        showSearchOrHistory();
    }

    final void hideSearchHistory() {
        if (searchHistoryFragment != null) {
            getChildFragmentManager().beginTransaction().hide(searchHistoryFragment)
                    .commitAllowingStateLoss();
        }
    }

    public void onEventMainThread(FlagEvent event) {
        if (event.isFlagged()) {
            // A locked flag with at least 5 rows removes the row in place and lowers the total by
            // one; otherwise a LifeDiarySearchRefresher is posted on the list to run after 800 ms.
            if (event.isLocked() && adapter.getCount() >= 5) {//if locked and item count >= 5, remove item from list directly
                adapter.removeById(event.getTag());
                refreshResultCount();
            } else {
                mListView.postDelayed(new LifeDiarySearchRefresher(this), 800);
            }
        }
    }

    private void refreshResultCount() {
        updateResultCount(resultCount - 1);
    }

    public void onEventMainThread(TagListEvent event) {
        // Only events whose title matches this fragment's tag are applied, so tag lists picked for
        // other screens are ignored.
        if (event == null || !TextUtils.equals(FragmentUtils.getFragmentTag(this), event.getTitle())) {
            return;
        }

        // The event's tag copy replaces tagList entirely; then the tag row, its visibility and the
        // search are refreshed from it.
        tagList = new TagViewList(event.getTagsCopy());
        mTRecyclerView.appendTagList(tagList);
        updateTagLayoutVisibility();
        resetAndSearch();
    }

        @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter and unregisters from EventBus, pairing with the setup in
        // onActivityCreated.
        presenter.release();
        EventBusUtils.unregisterIfRegistered(this);
    }

    private void updateTagLayoutVisibility() {
        // The tag row is visible only while at least one tag is selected.
        if (tagList.getTopicTagsList().size() > 0) {
            mTagLayout.setVisibility(View.VISIBLE);
        } else {
            mTagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.life_fragment_diary_search;
    }
}
