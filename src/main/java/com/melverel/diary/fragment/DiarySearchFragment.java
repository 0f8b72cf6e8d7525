/*
 * Searches diary entries by keyword and selected topic tags, and shows them in a paged,
 * pull-to-refresh list with an empty-state message. Once the activity exists, it reads the
 * arguments, wires the listener and adapter, and in search mode loads at once with an empty
 * keyword; otherwise it asks the host to show search history. Every load goes through
 * loadSearchResults, paging with the shared offset field. showResult replaces or appends the list,
 * advances offset and resets it once all results are in. search, refresh and both event handlers
 * restart from offset 0, while onLoadMore continues from the current offset.
 */
package com.melverel.diary.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.search.AbsSearchActivityWithTag;
import com.oblefen.androidclient.search.SearchHistoryHost;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;
import com.main.life.calendar.library.CalendarDay;
import com.main.life.diary.activity.DiaryDetailActivity;
import com.melverel.diary.activity.DiarySearchActivity;
import com.melverel.diary.adapter.DiarySearchAdapter;
import com.melverel.diary.event.DiarySearchEvent;
import com.melverel.diary.event.DiarySearchStateEvent;
import com.melverel.diary.model.DiaryListResult;
import com.melverel.diary.model.DiaryModel;
import com.melverel.diary.mvp.data.DiaryDataSource;
import com.melverel.diary.mvp.data.DiaryLocalDataSource;
import com.main.life.diary.util.DiaryUtils;
import com.melverel.diary.view.RecyclerRefreshLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 日记搜索界面
 */
public class DiarySearchFragment extends DiaryBaseFragment implements DiarySearchAdapter.SearchListener, RecyclerRefreshLayout.Listener {

    @BindView(R.id.sticky_layout)
    RecyclerRefreshLayout sticky_layout;
    @BindView(R.id.empty_view)
    TextView empty_view;
    DiarySearchAdapter adapter;

    /**
     * Number of results already shown, sent as the paging start; 0 means the next result replaces
     * the list instead of being appended.
     */
    int offset = 0;
    String keyword;
    TopicTagList tagList;
    boolean showButton;
    CalendarDay calendarDay;
    boolean searchMode;
    DiaryDataSource dataSource;

    public static Fragment newInstance(boolean searchMode, TopicTagList tagList) {
        Fragment fragment = new DiarySearchFragment();
        Bundle args = new Bundle();
        args.putBoolean("search", searchMode);
        args.putParcelable("topic", tagList);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBusHelper.register(this);
        readArguments();
        initListener();
        initAdapter();
        if (searchMode) {
            // Search mode loads at once with an empty keyword and the tags passed in the
            // arguments.
            loadSearchResults("", tagList);
            if (getActivity() instanceof SearchHistoryHost) {
                ((SearchHistoryHost) getActivity()).hideSearchHistory();
            }
            if (getActivity() instanceof AbsSearchActivityWithTag) {
                ((AbsSearchActivityWithTag) getActivity()).clearFocus();
            }
        } else {
            ((SearchHistoryHost) getActivity()).showSearchHistory();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    private void readArguments() {
        if (getArguments() != null) {
            // newInstance only puts "search" and "topic", so these two come out as false and null
            // unless the arguments were set some other way.
            showButton = getArguments().getBoolean("showbtn");
            calendarDay = getArguments().getParcelable("calenday");
            searchMode = getArguments().getBoolean("search");
            tagList = getArguments().getParcelable("topic");
        }
        // Guarantees a non-null tag list, since loadSearchResults calls getTagNames and getTags on
        // it.
        if (tagList == null) {
            tagList = new TopicTagList();
        }
        keyword = "";
        dataSource = new DiaryLocalDataSource(getActivity());
    }

    private void initAdapter() {
        adapter = new DiarySearchAdapter(getActivity(), keyword, tagList, this);
        sticky_layout.setAdapter(adapter);
    }

    private void initListener() {
        sticky_layout.setListener(this);
    }


    public void search(String tag, TopicTagList tagList) {
        offset = 0;
        this.keyword = tag;
        this.tagList = tagList;
        loadSearchResults(tag, tagList);
    }

    private void loadSearchResults(String tag, TopicTagList topicTagList) {

        // When no request can be made, both indicators are reset so the list does not stay in a
        // refreshing or loading state.
        if (isDetachedFromActivity() || isRequestBlocked()) {
            sticky_layout.setRefreshState(RecyclerRefreshLayout.RefreshState.NONE);
            sticky_layout.setLoadState(RecyclerRefreshLayout.LoadState.RESET);
            return;
        }
        adapter.setKeyword(tag);
        adapter.setTagList(topicTagList);
        String tagName = topicTagList.getTagNames();
        // The last search argument is 1 only when the keyword is empty and no tag is selected, as
        // on first opening search mode without tags; otherwise it is 0.
        boolean available = TextUtils.isEmpty(tag) && topicTagList.getTags().size() == 0;
        Observable<DiaryListResult> observable = dataSource.search(tag, tagName, offset, 0, available ? 1 : 0);

        observable
                .a(DiaryUtils.applySchedulers())
                .subscribe(diaryListResult -> {
                    hideLoading();
                    // A failed result shows its message and resets the indicators. A thrown error
                    // only shows its message.
                    if (diaryListResult.isSuccess()) {
                        showResult(diaryListResult);
                    } else {
                        showError(diaryListResult.getMessage());
                        sticky_layout.setRefreshState(RecyclerRefreshLayout.RefreshState.NONE);
                        sticky_layout.setLoadState(RecyclerRefreshLayout.LoadState.RESET);
                    }

                }, throwable -> showError(throwable.getMessage()), () -> {

                });

    }

    private void showResult(DiaryListResult diaryListResult) {
        int totals = diaryListResult.getTotal();
        int sizes = diaryListResult.getList().size();
        // Offset 0 means a fresh search or refresh, so the list is replaced; later pages are
        // appended.
        if (offset == 0) {
            adapter.setList(diaryListResult.getList());
        } else {
            adapter.addList(diaryListResult.getList());
        }
        // Example: if the first result holds 20 of 45 entries, offset becomes 20, and since 20 is
        // less than 45, loading more stays enabled.
        offset += sizes;
        if (getActivity() instanceof AbsSearchActivityWithTag) {
            ((AbsSearchActivityWithTag) getActivity()).setCountText(totals);
            ((AbsSearchActivityWithTag) getActivity()).clearFocus();
        }
        sticky_layout.setRefreshState(RecyclerRefreshLayout.RefreshState.NONE);
        if (offset < totals) {
            sticky_layout.setLoadState(RecyclerRefreshLayout.LoadState.RESET);
        } else {
            // Once offset reaches the total, it goes back to 0 and loading more is hidden, so the
            // next load replaces the list.
            offset = 0;
            sticky_layout.setLoadState(RecyclerRefreshLayout.LoadState.HIDE);
        }
        // Uses the size of this result only, not of the whole list.
        updateEmptyView(sizes);
    }

    private void updateEmptyView(int size) {
        if (size > 0) {
            empty_view.setVisibility(View.GONE);
            sticky_layout.setVisibility(View.VISIBLE);
        } else {
            empty_view.setVisibility(View.VISIBLE);
            // With a keyword, the empty message includes it; without one, a generic no-diary text
            // is shown.
            if (!TextUtils.isEmpty(keyword)) {
                empty_view.setText(getString(R.string.calendar_search_empty_tip, keyword));
            } else {
                empty_view.setText(getString(R.string.diary_list_empty));
            }
            sticky_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_of_search_diary;
    }


    @Override
    public void onLoadMore() {
        // Continues from the current offset, unlike onRefresh and search, which start from 0.
        loadSearchResults(keyword, tagList);
    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadSearchResults(keyword, tagList);
    }

    @Override
    public void onTagClick(View v, View node, Object o, String keyword, boolean isSelected) {
        // Tag clicks are forwarded only when the host is a DiarySearchActivity and the clicked
        // object is a TopicTag.
        if (getActivity() instanceof DiarySearchActivity && o instanceof TopicTag) {
            ((DiarySearchActivity) getActivity()).toogleTag((TopicTag) o);
        }
    }

    @Override
    public void onItemClick(DiaryModel diaryModel) {
        if (getActivity() instanceof DiarySearchActivity) {
            DiaryDetailActivity.launch(getActivity(), diaryModel.getDiaryId());
        }
    }

    public void onEventMainThread(DiarySearchStateEvent event) {
        if (event == null) {
            return;
        }
        // State 1 reruns the current search from the first page unless the activity is gone or
        // finishing. State 2 closes the activity, and other states are ignored.
        switch (event.getState()) {
            case 1:
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                search(keyword, tagList);
                break;
            case 2:
                getActivity().finish();
                break;
        }

    }

    public void onEventMainThread(DiarySearchEvent event) {
        if (event == null) {
            return;
        }
        Observable.b(2L, TimeUnit.SECONDS)//2秒之后重新搜索
                .a(AndroidSchedulers.mainThread())
                .d(aLong -> {
                    // Checked after the wait, because the activity may have finished during those
                    // seconds.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    search(keyword, tagList);
                });
    }


}
