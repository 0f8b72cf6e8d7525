/*
 * Runs diary searches by keyword and topic tags and shows the paged results in a refreshable list,
 * with an empty-state message when a page has no items. search stores the query and restarts at
 * offset 0. doSearch sends the query through the lifetime presenter, whose loadDetail callback
 * hands successful results to onSearchResult. onSearchResult fills or appends to the adapter,
 * advances offset, and hides load-more once offset reaches the total. Refresh callbacks and
 * EventBus events rerun the stored query, sharing offset, keyword and tagList.
 */
package com.main.life.diary.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.main.common.component.search.AbsSearchActivity;
import com.main.common.component.search.AbsSearchActivityWithTag;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.utils.EventBusUtils;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.main.life.diary.activity.DiarySearchActivity;
import com.main.life.diary.adapter.DiarySearchAdapter;
import com.main.life.diary.adapter.TagSelectListener;
import com.main.life.diary.event.DiaryTabEvent;
import com.main.life.diary.view.PullState;
import com.main.life.diary.view.RecyclerRefreshLayout;
import com.main.life.diary.view.RefreshCallback;
import com.main.life.diary.view.RefreshMode;
import com.main.life.lifetime.contract.LifetimePresenter;
import com.main.life.lifetime.contract.LifetimePresenterDelegate;
import com.main.life.lifetime.contract.LifetimeView;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.model.DiaryItem;
import com.main.life.lifetime.model.SearchResult;
import com.main.life.lifetime.service.LifeServiceImpl;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class DiarySearchFragment extends DiaryBaseFragment implements TagSelectListener, RefreshCallback {

    @BindView(R.id.sticky_layout)
    RecyclerRefreshLayout stickyLayout;
    @BindView(R.id.empty_view)
    TextView emptyView;
    DiarySearchAdapter adapter;
    String keyword;
    boolean showButton;
    CalendarDay calendarDay;
    TagViewList tagList;
    int offset = 0;
    boolean searchMode;

    private LifetimeView presenter;

    /**
     * On failure the callback toasts the message and resets both indicators, leaving offset
     * unchanged.
     */
    private LifetimePresenter callback = new LifetimePresenterDelegate() {
        @Override
        public void loadDetail(SearchResult result) {
            super.loadDetail(result);
            DiarySearchFragment.this.hideLoading();
            if (result.isState()) {
                onSearchResult(result);
            } else {
                DiarySearchFragment.this.showToast(result.getMessage());
                stickyLayout.setRefreshState(RefreshMode.NONE);
                stickyLayout.setLoadState(PullState.RESET);
            }
        }
    };

    /**
     * Only the search flag and tags are stored here; initArguments also reads showbtn and
     * calenday, which then keep the Bundle defaults of false and null.
     */
    public static Fragment newInstance(boolean isSearch, TagViewList tags) {
        DiarySearchFragment fragment = new DiarySearchFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("search", isSearch);
        bundle.putParcelable("topic", tags);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_of_search_diary;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);

        // Arguments and the presenter must be set before the adapter, which takes keyword and
        // tagList, and before any search.
        initArguments();
        initListener();
        initAdapter();
        // In search mode an empty-keyword search runs at once with the passed tags; otherwise the
        // host is cast to AbsSearchActivity, which it must be, to show its history.
        if (searchMode) {
            search("", tagList);
            if (getActivity() instanceof AbsSearchActivity) {
                ((AbsSearchActivity) getActivity()).hideSearchHistory();
            }
            if (getActivity() instanceof AbsSearchActivityWithTag) {
                ((AbsSearchActivityWithTag) getActivity()).clearFocus();

            }
        } else {
            ((AbsSearchActivity) getActivity()).showSearchHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }


    private void initArguments() {
        if (getArguments() != null) {
            showButton = getArguments().getBoolean("showbtn");
            calendarDay = getArguments().getParcelable("calenday");
            searchMode = getArguments().getBoolean("search");
            tagList = getArguments().getParcelable("topic");
        }
        // A missing tag list becomes an empty one, so doSearch can read its topic tags.
        if (tagList == null) {
            tagList = new TagViewList();
        }

        keyword = "";
        presenter = new com.main.life.lifetime.LifetimePresenter(callback, new LifeServiceImpl(getActivity()));
    }

    private void initAdapter() {
        adapter = new DiarySearchAdapter(getActivity(), keyword, tagList, this);
        stickyLayout.setAdapter(adapter);
    }

    private void initListener() {

        stickyLayout.setListener(this);
    }


    public void search(String keyword, TagViewList tagViewList) {
        // Storing the query lets refresh callbacks and events repeat it, and resetting offset
        // makes the first page replace the list.
        offset = 0;
        this.keyword = keyword;
        this.tagList = tagViewList;
        doSearch(keyword, tagViewList);
    }

    private void doSearch(String newKeyword, TagViewList tagViewList) {
        // When the activity is finishing or checkNetworkAndToast returns true, no request is sent
        // and only the refresh and load indicators are reset.
        if (isActivityFinished() || checkNetworkAndToast()) {
            stickyLayout.setRefreshState(RefreshMode.NONE);
            stickyLayout.setLoadState(PullState.RESET);
            return;
        }
        adapter.setKeyword(newKeyword);
        adapter.setTagViewList(tagViewList);
        // No keyword and no tags: request all diaries
        boolean isAll = TextUtils.isEmpty(newKeyword) && tagViewList.getTopicTagsList().size() == 0;
        presenter.showTags(offset, newKeyword, tagViewList, isAll ? 1 : 0);
    }

    private void onSearchResult(SearchResult result) {
        // A result that arrives after the fragment has left its activity is dropped without
        // touching offset.
        if (getActivity() == null || isDetached()) {
            return;
        }
        int total = result.getTotal();
        int newSize = result.getList().size();
        // Offset 0 marks a fresh search, so the page replaces the items; any other offset appends
        // them.
        if (offset == 0) {
            adapter.setItems(result.getList());
        } else {
            adapter.addItems(result.getList());
        }
        offset = offset + newSize;
        if (getActivity() instanceof AbsSearchActivityWithTag) {
            ((AbsSearchActivityWithTag) getActivity()).setCountText(total);
            ((AbsSearchActivityWithTag) getActivity()).clearFocus();
        }

        stickyLayout.setRefreshState(RefreshMode.NONE);
        // Example: with total 25 and pages of 20, the first result leaves offset at 20 with
        // load-more enabled; the next adds 5 and reaches 25, so offset goes back to 0 and
        // load-more is hidden.
        if (offset < total) {
            stickyLayout.setLoadState(PullState.RESET);
        } else {
            offset = 0;
            stickyLayout.setLoadState(PullState.HIDE);

        }

        // The empty view follows the size of this page alone, not the running total.
        updateEmptyView(newSize);
    }

    private void updateEmptyView(int size) {
        if (size > 0) {
            emptyView.setVisibility(View.GONE);
            stickyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            // The tip names the keyword when there is one; otherwise a plain empty-list text is
            // shown.
            if (!TextUtils.isEmpty(keyword)) {
                emptyView.setText(getString(R.string.calendar_search_empty_tip, keyword));
            } else {
                emptyView.setText(getString(R.string.diary_list_empty));
            }
            stickyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshStart() {
        // Continues from the current offset, so the results are appended.
        doSearch(keyword, tagList);
    }


    @Override
    public void onRefreshEnd() {
        // Resets offset first, so the list is replaced from the start.
        offset = 0;
        doSearch(keyword, tagList);
    }


    @Override
    public void onTagClick(TagItem content, View view, int position, boolean isDelete) {
        if (getActivity() instanceof DiarySearchActivity) {
            ((DiarySearchActivity) getActivity()).toggleTag(content);
        }
    }

    @Override
    public void onTagSelected(DiaryItem diaryItem) {
        if (getActivity() instanceof DiarySearchActivity) {
            // Integer.valueOf throws NumberFormatException when the diary id is not a decimal
            // number; nothing is launched unless the host is DiarySearchActivity.
            DiaryDetailActivity.launch(getActivity(), Integer.valueOf(diaryItem.getDiaryId()), diaryItem.getUserId());
        }
    }

    public void onEventMainThread(DiaryTabEvent event) {
        if (event != null) {
            // Tab 1 repeats the stored search from offset 0 while the activity is alive, tab 2
            // finishes the activity, and other values are ignored.
            switch (event.getTab()) {
                case 1:
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        search(keyword, tagList);
                    }
                    break;
                case 2:
                    getActivity().finish();
                    break;
            }
        }
    }

    public void onEventMainThread(FlagEvent flagEvent) {
        if (flagEvent.isFlagged()) {
            // A flagged event reruns the stored search after two seconds on the main thread.
            Observable.timer(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::refreshAfterDelay);
        }
    }

    private void refreshAfterDelay(Long second) {
        // Skipped when the activity is gone or finishing by then.
        if (getActivity() != null && !getActivity().isFinishing()) {
            search(keyword, tagList);
        }
    }


}
