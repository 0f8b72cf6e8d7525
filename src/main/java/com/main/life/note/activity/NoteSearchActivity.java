/*
 * Runs a note search screen in which a keyword, a set of selected tags and a time range or
 * category together filter the notes list. Typed queries, pull-to-refresh, tag changes and
 * event-bus events all end in requestNotes, which sends the current filter to the presenter; the
 * reply comes back through the listener into onNotesLoaded, which fills the adapter and updates
 * the count, footer, empty view and tag strip. The fields keyword, page, startTime, endTime,
 * timeType and topic hold the filter between requests. A SearchFragment is shown before results
 * arrive and hidden once they do.
 */
package com.main.life.note.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.component.tag.activity.TagMainLauncher;
import com.main.common.component.tag.model.TagItem;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.YYWSearchView;
import com.main.life.lifetime.event.FlagEvent;
import com.main.life.lifetime.utils.DiaryActionHandler;
import com.main.life.note.adapter.NoteTagAdapter;
import com.main.life.note.api.NoteApiImpl;
import com.main.life.note.fragment.TimeCategoryCallback;
import com.main.life.note.fragment.TimeCategoryPicker;
import com.main.life.note.model.NoteCategoryModel;
import com.main.life.note.model.NoteListModel;
import com.main.life.note.model.NoteModel;
import com.main.life.note.presenter.NotePresenterImpl;
import com.main.life.note.view.NotePresenter;
import com.main.life.note.view.NotePresenterDelegate;
import com.main.life.note.view.NoteView;
import com.main.world.legend.event.TagListEvent;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import com.jakewharton.rxbinding.widget.RxAdapterView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements TimeCategoryCallback so the picker fragment can report a chosen time range, ask to
 * hide the keyboard and open tag selection.
 */
public class NoteSearchActivity extends BaseActivity implements TimeCategoryCallback {


    /**
     * Key for the topic in saved state only; the launch intent stores it under "topic" instead.
     */
    public static final String EXTRA_TOPIC = "extra_topic";
    /**
     * When timeType equals this value, requestNotes passes 1 and true as the presenter's last two
     * arguments; any other value passes 0 and false.
     */
    public static final String NOTE_ALL_TAG = "0";

    @BindView(R.id.notepad_search_result_listview)
    ListViewExtensionFooter mListView;

    @BindView(android.R.id.empty)
    View mEmptyLayout;

    @BindView(R.id.text)
    TextView mEmptyTv;

    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;
    NoteTagAdapter adapter;
    @BindView(R.id.tv_dynamic_count)
    TextView mDynamicCountTv;

    private List<NoteCategoryModel> categories;

    TimeCategoryPicker timePicker;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    private NoteView presenter;
    TagViewList topic;
    @BindView(R.id.search_view)
    protected YYWSearchView searchView;

    private DiaryActionHandler tagManager;
    /**
     * Last requested keyword, reused by refresh, load-more, tag changes and time selection.
     */
    String keyword = "";
    /**
     * True until a result arrives or after a blank submit; while false, touching the list hides
     * the soft keyboard.
     */
    boolean isEmptyQuery = true;
    @BindView(R.id.tag_layout)
    LinearLayout tagLayout;
    /**
     * Set by searchKeyword before a request and cleared when a response of either kind comes back.
     */
    private AtomicBoolean searching = new AtomicBoolean();
    /**
     * startTime and endTime are stored by requestNotes and resent with every later request;
     * timeType changes only in selectTime.
     */
    String startTime = "";
    String endTime = "";
    private String timeType = "";
    /**
     * Offset for the next request: 0 for a fresh search, otherwise the number of notes already in
     * the adapter, so load-more continues where the list ends.
     */
    private int page;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    /**
     * True when launched through launchForSearch; it then searches at once and keeps the keyboard
     * hidden.
     */
    boolean isSearch;
    private SearchFragment searchFragment;

    /**
     * Errors only show a toast and never reach onNotesLoaded; the refresh spinner is stopped and
     * the searching flag cleared here instead.
     */
    private NotePresenter listener = new NotePresenterDelegate() {
        @Override
        public void searchNoteFinish(NoteListModel noteList) {
            super.searchNoteFinish(noteList);
            if (noteList.isState()) {
                onNotesLoaded(noteList);
            } else {
                ToastUtils.show(NoteSearchActivity.this, noteList.getMessage());
                refreshLayout.setRefreshing(false);
                searching.set(false);
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter replies go to listener, which routes success to onNotesLoaded.
        presenter = new NotePresenterImpl(new NoteApiImpl(this), listener);

        // Saved state wins over the intent; the topic, categories, isSearch and keyword come back
        // from it after recreation.
        if (savedInstanceState != null) {
            topic = savedInstanceState.getParcelable(EXTRA_TOPIC);
            categories = savedInstanceState.getParcelableArrayList("note_category_list");
            isSearch = savedInstanceState.getBoolean("issearch", false);
            keyword = savedInstanceState.getString("key", "");
        } else {
            if (getIntent() != null) {
                topic = getIntent().getParcelableExtra("topic");
                isSearch = getIntent().getBooleanExtra("issearch", false);
                categories = getIntent().getParcelableArrayListExtra("note_category_list");
            }
        }

        // Guarantees a non-null topic, since requests, the adapter and the tag strip all read its
        // tag list.
        if (topic == null) {
            topic = new TagViewList();
        }

        setTitle("");
        // Subscribes the onEventMainThread handlers for FlagEvent, SearchKeywordEvent and
        // TagListEvent; onDestroy undoes this.
        EventBusUtils.registerIfAbsent(this);

        // initViews creates the adapter and the refresh handler that the query listener and later
        // searches use.
        initViews();

        initSearchView();

        initTopicPicker();

        // A launch with issearch runs a search with the current keyword (empty on a fresh launch)
        // at once so the notes for the passed tags appear without typing.
        if (isSearch) {
            searchKeyword(keyword);
            hideKeyBoard();
        } else {
            // Without an immediate search, the SearchFragment is shown over the empty list
            // instead.
            restoreSearchFragment();
        }
    }


    void initSearchView() {
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.remark_search));
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A blank or whitespace-only submit sends no request; it only empties the list and
                // shows the list area again.
                if (query == null || TextUtils.isEmpty(query.trim())) {
                    //为空字符串不请求接口
                    isEmptyQuery = true;
                    mListView.setBackgroundResource(R.drawable.transparent);
                    mEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.clear();
                } else {
                    searchKeyword(query);

                    hideSearchResult(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Clearing the box reruns the search with an empty keyword, so the notes for the
                // current tags and time range reappear.
                if (TextUtils.isEmpty(newText.trim())) {
                    keyword = "";
                    searchKeyword(keyword);

                }

                return super.onQueryTextChange(newText);
            }
        });
        searchView.hideKeyBoardWhileClear();
        // Gaining focus on the text field closes the picker's category panel so both are not open
        // at once.
        searchView.getEditText().setOnFocusChangeListener((v, b) -> {
            if (b) {
                if (timePicker != null) {
                    timePicker.dismissTaskCategoryPanel();
                }
            }
        });

        if (!isSearch) {
            searchView.requestFocus();
        } else {
            hideKeyBoard();
        }
    }

    private void resetToolbarFocus() {
        // Adds the fragment under its class name as tag, which is how restoreSearchFragment and
        // hideSearchFragment find it later.
        try {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            searchFragment = SearchFragment.newInstance(2);
            fm.add(R.id.content, searchFragment, SearchFragment.class.getName()).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the SearchFragment first if needed so there is always one to hide, then posts a
     * HistoryAddEvent carrying the query.
     */
    private void hideSearchResult(String query) {
        if (searchFragment == null) {
            resetToolbarFocus();
        }

        try {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        EventBus.getDefault().post(new HistoryAddEvent(query));
    }

    /**
     * A marked FlagEvent reruns the current search one second later.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.isMarked()) {
            // search again one second later on the main thread
            Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onDelayedSearch(aLong));
        }
    }

    private void onDelayedSearch(Long aLong) {
        refreshTagSearch();
    }

    /**
     * Fills the search box with the event's keyword, searches for it and hides the SearchFragment.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        searchView.setText(event.getKeyword());
        searchKeyword(event.getKeyword());
        hideSearchResult(event.getKeyword());
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity leaves the event bus and is destroyed.
        presenter.release();
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_notepad_search_result;
    }

    private void initTopicPicker() {
        // After recreation the picker is already in R.id.top_layout, so it is reused rather than a
        // second one added.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.top_layout);
        if (existing instanceof TimeCategoryPicker) {
            timePicker = (TimeCategoryPicker) existing;
        } else {
            timePicker = (TimeCategoryPicker) TimeCategoryPicker.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.top_layout, timePicker).commitAllowingStateLoss();
        }
        // Clicking a tag in the strip removes it from this.topic and reruns the search; the
        // lambda's own topic parameter is the clicked tag.
        mTRecyclerView.setOnItemClickListener((topic, view, position, afterAnim) -> {
            this.topic.getTopicTagsList().remove(topic);
            searchKeyword(keyword);
        });
    }

    private void initViews() {
        tagManager = new DiaryActionHandler(this, getSupportFragmentManager());
        adapter = new NoteTagAdapter(this, tagManager);
        adapter.setTagViewList(topic);
        adapter.setTagClickListener((tag, b) -> {
            toggleTag(tag);
        });
        adapter.setItemClickListener((model, position) -> {
            openNoteDetail(position);
            //清除搜搜框焦点状态
            searchView.clearFocus();
        });
        // Reaching the list footer requests the next page from the current offset.
        mListView.setOnListViewLoadMoreListener(() -> loadMoreNotes());
        mListView.setAdapter(adapter);

        // throttleFirst lets only the first click in any one-second window open a note.
        RxAdapterView.itemClickEvents(mListView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(event -> {
            openNoteDetail(event.position());
            //清除搜搜框焦点状态
            searchView.clearFocus();
        });

        // Returns false so the list still receives the touch and scrolls.
        mListView.setOnTouchListener((v, event) -> {
            if (!isEmptyQuery) {
                hideInput();
            }
            return false;
        });

        // Pull-to-refresh restarts from page 0 through searchKeyword, so it is skipped while
        // another search is still in flight.
        refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                searchKeyword(keyword);
            }
        });

        autoScrollBackLayout.init();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open tag action menu and only then leaves the screen.
        if (tagManager != null && tagManager.isActionMenuShowing()) {
            tagManager.dismissActionMenu();
            return;
        }

        super.onBackPressed();
    }

    private void restoreSearchFragment() {
        // A SearchFragment kept by the fragment manager across recreation is reused and shown;
        // otherwise a new one is added.
        if (getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()) != null) {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        }
        if (searchFragment != null) {
            try {
                getSupportFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resetToolbarFocus();
        }
    }


    private void hideSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (fragment != null) try {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void selectTime(String startTime, String endTime, String category) {
        this.timeType = category;
        requestNotes(keyword, 0, startTime, endTime);
    }

    @Override
    public void hideKeyBoard() {
        scheduleHideKeyBoard();
    }

    @Override
    public void onClickTagTopic() {
        onTagClick();
    }

    @OnClick(R.id.tv_topic)
    void onClickTag() {
        onTagClick();
    }

    private void refreshTagSearch() {
        searchKeyword(keyword);
    }

    private void searchKeyword(String key) {
        // Offline, a toast is shown and nothing else changes, including the searching flag.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        // The searching flag is a gate: a response clears it (in onNotesLoaded or in the
        // listener's error branch), so later keyword searches are ignored until one returns.
        if (searching.get()) return;
        searching.set(true);
        scheduleHideKeyBoard();
        // Every keyword search starts over at page 0, so onNotesLoaded replaces the list.
        page = 0;
        keyword = key;
        requestNotes(keyword, page, startTime, endTime);
    }

    private void requestNotes(String key, int page, String startTime, String endTime) {
        keyword = key;
        this.page = page;
        this.startTime = startTime;
        this.endTime = endTime;
        // Sends page offset, time category, keyword, selected tags and range; the last two
        // arguments depend only on whether timeType equals NOTE_ALL_TAG.
        presenter.searchNotesFiltered(page, timeType, key, topic.getTopicTagsList(), startTime, endTime, timeType.equals(NOTE_ALL_TAG) ? 1 : 0, timeType.equals(NOTE_ALL_TAG));
    }

    /**
     * Shows the total match count in the footer text and hides it when the count is 0.
     */
    public void setCountText(int count) {
        mDynamicCountTv.setText(getString(R.string.life_search_footer_text, count));
        mDynamicCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only for successful replies; it clears the searching flag so new keyword searches can
     * start.
     */
    private void onNotesLoaded(NoteListModel response) {
        if (!TextUtils.isEmpty(keyword)) {
            hideSearchResult(keyword);
        }
        setCountText(response.getCount());
        refreshLayout.setRefreshing(false);
        hideSearchFragment();
        hideKeyBoard();
        searching.set(false);
        adapter.setKeyword(keyword);
        adapter.setTagViewList(topic);
        mTRecyclerView.appendTagList(topic);
        // Page 0 replaces the list, any later page appends to it.
        if (page == 0) {
            adapter.replaceItems(response.getNotes());
        } else {
            adapter.addItems(response.getNotes());
        }
        // With a total of 45 and 40 notes loaded the footer is reset so load-more can fire; at 45
        // loaded it is hidden.
        if (response.getCount() > adapter.getCount()) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }

        // With no notes, the empty view replaces the list and names the keyword when there is one.
        if (adapter.getCount() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(keyword)) {
                mEmptyTv.setText(getString(R.string.calendar_search_empty_tip, keyword));
            } else {
                mEmptyTv.setText(getString(R.string.not_found_note));
            }
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Example: after a first page of 20 notes, the next load-more requests offset 20.
        page = adapter.getCount();
        isEmptyQuery = false;
        // The tag strip is shown only while at least one tag is selected.
        tagLayout.setVisibility(topic.getTopicTagsList().size() > 0 ? View.VISIBLE : View.GONE);
        mListView.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_notepad));
    }

    private void loadMoreNotes() {
        // Shows the loading footer until onNotesLoaded sets RESET or HIDE.
        mListView.setState(ListLoadState.LOADING);
        requestNotes(keyword, page, startTime, endTime);
    }

    private void openNoteDetail(int position) {
        NoteModel noteModel = adapter.getItem(position);
        // Without the category list nothing opens, as the detail screen is launched with it.
        if (categories != null) {
            new NoteEditIntentBuilder(this)
                    .setCategoryId(noteModel.getCategoryId())
                    .setCategories(categories)
                    .setNoteModel(noteModel)
                    .setNid(noteModel.getNoteId())
                    .setTargetClass(NoteDetailActivity.class)
                    .launch();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categories != null) {
            outState.putParcelableArrayList("note_category_list", (ArrayList<? extends Parcelable>) categories);
        }
        if (topic != null) {
            outState.putParcelable(EXTRA_TOPIC, topic);
        }
        // The keyword is saved only when non-empty; onCreate falls back to "" when it is absent.
        if (!TextUtils.isEmpty(keyword)) {
            outState.putString("key", keyword);
        }
        outState.putBoolean("issearch", isSearch);
    }

    private void scheduleHideKeyBoard() {
        if (searchView != null) {
            // Focus is cleared at once and the input hidden 50 ms later on the search view's
            // queue.
            searchView.clearFocus();
            searchView.postDelayed(() -> hideInputNow(), 50);
        }
    }

    private void hideInputNow() {
        // Skips hiding when the activity is already finishing.
        if (isFinishing()) return;
        hideInput(searchView);
    }

    /**
     * Opens tag selection for a result, starting from the currently selected tags.
     */
    public void onTagClick() {
        TagMainLauncher.launchForResult(this, topic);
    }

    public void onEventMainThread(TagListEvent event) {
        // Ignores tag lists meant for other screens: only an event whose title equals this
        // activity's fragment tag is applied.
        if (!FragmentUtils.getFragmentTag(this).equals(event.getTitle())) {
            return;
        }
        // Replaces the selection with a new TagViewList from the event's copied tags and reloads
        // from page 0, bypassing the searching flag.
        topic = new TagViewList(event.getTagsCopy());
        requestNotes(keyword, 0, startTime, endTime);
    }

    public void toggleTag(TagItem tag) {
        // Presence is checked by tag name, then the tag is added, or removed by object.
        if (!topic.containsTagName(tag.getName())) {
            topic.getTopicTagsList().add(tag);
        } else {
            topic.getTopicTagsList().remove(tag);
        }
        refreshTagSearch();

    }

    /**
     * Opens the screen in plain search mode, showing the SearchFragment first.
     */
    public static void launch(Context context, List<NoteCategoryModel> categories) {
        Intent intent = new Intent(context, NoteSearchActivity.class);
        intent.putParcelableArrayListExtra("note_category_list", (ArrayList<? extends Parcelable>) categories);
        context.startActivity(intent);
    }

    /**
     * Opens the screen with preselected tags and issearch set, so onCreate searches at once.
     */
    public static void launchForSearch(Context context, TagViewList topic, List<NoteCategoryModel> categories) {
        Intent intent = new Intent(context, NoteSearchActivity.class);
        intent.putExtra("topic", topic);
        intent.putExtra("issearch", true);
        intent.putParcelableArrayListExtra("note_category_list", (ArrayList<? extends Parcelable>) categories);
        context.startActivity(intent);
    }
}
