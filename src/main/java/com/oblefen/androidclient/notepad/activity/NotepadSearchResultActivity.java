/*
 * Searches notes by keyword, selected topic tags and a category or time filter, and shows the hits
 * in a paged list. A keyword can come from the search view, a SearchKeywordEvent, the picker or a
 * tag change. Each of these goes through loadFirstPage or searchNotes into NoteLoader.loadNotes.
 * Results come back as a NoteActionEvent on EventBus. showResults then renders them, advances
 * loadOffset, and arms the footer so that scrolling to the bottom fetches the next page. query,
 * loadOffset, categoryId, categoryName, selectedTopic and isLoading are shared by all of these
 * paths. The activity is registered with EventBus from onCreate until onDestroy. The
 * SearchFragment is shown while no search has run and is hidden once results arrive.
 */
package com.oblefen.androidclient.notepad.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.oblefen.androidclient.ActivityStackManager;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.notepad.c.NoteLoader;
import com.oblefen.androidclient.notepad.domain.Note;
import com.main.life.note.model.NoteCategoryModel;
import com.oblefen.androidclient.notepad.domain.NoteListResult;
import com.oblefen.androidclient.notepad.event.NoteActionEvent;
import com.main.life.note.event.NoteCategoryEvent;
import com.oblefen.androidclient.notepad.event.NoteMessageEvent;
import com.oblefen.androidclient.notepad.event.NoteReloadEvent;
import com.main.life.note.fragment.TimeCategoryPicker;
import com.oblefen.androidclient.notepad.view.NoteListView;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.c.SearchRequestEvent;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.main.common.component.search.view.TagGroup;
import com.oblefen.androidclient.utils.FragmentTagUtils;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.CommonFooterView;
import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.yywHome.c.TopicTagEvent;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.diary.d.DiaryUtils;
import com.melverel.tag.activity.TagActivityLauncher;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.a.b.AndroidSchedulers;
import rx.c.Action1;

public class NotepadSearchResultActivity extends BaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, TimeCategoryPicker.OnTimeSelectListener {

    public static final String EXTRA_CATEGORY_LIST = "extra_category_list";
    public static final String EXTRA_TOPIC = "extra_topic";
    public static final String EXTRA_CATEGORY_INFO = "extra_category_info";

    private NoteListView noteListView;

    private CommonFooterView footerView;

    /**
     * This is the offset of the next page to request, and 0 means the first page. showResults sets
     * it to the number of notes held. Example: with 45 total matches and a first page of 20 notes,
     * it becomes 20, and the next page requests offset 20.
     */
    private int loadOffset;

    private NoteLoader noteLoader;

    private String query = "";//搜索关键字
    /**
     * It stays true until a result set has been rendered, and becomes true again after a blank
     * submit. While it is false, touching the list hides the keyboard.
     */
    private boolean queryEmpty = true;

    @BindView(R.id.search_view)
    protected YYWSearchView searchView;
    @BindView(android.R.id.empty)
    View mEmptyLayout;
    @BindView(R.id.text)
    TextView mEmptyTv;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_dynamic_count)
    TextView mDynamicCountTv;
    @BindView(R.id.tag_group)
    TagGroup tag_group;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.tag_layout)
    LinearLayout tag_layout;

    /**
     * Only loadFirstPage checks this flag. searchNotes calls made directly from the picker, tag
     * events or paging ignore it.
     */
    private AtomicBoolean isLoading = new AtomicBoolean();

    /**
     * Both start empty and are sent with every load. searchNotes overwrites them with whatever it
     * is given.
     */
    String categoryId = "";
    String categoryName = "";

    private SearchFragment searchFragment;

    private List<NoteCategoryModel> categoryList;
    TimeCategoryPicker timeCategoryPicker;
    /**
     * It is never null after onCreate. Its tag list filters every load and fills tag_group.
     */
    TopicTagList selectedTopic;
    /**
     * When true, a search runs as soon as the screen opens. When false, the SearchFragment is
     * shown and the search view takes focus.
     */
    boolean isSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().addActivity(this);

        // A restored state wins over the intent; isSearch and the keyword come back from it too.
        if (savedInstanceState != null) {
            selectedTopic = savedInstanceState.getParcelable(EXTRA_TOPIC);
            categoryList = savedInstanceState.getParcelableArrayList(EXTRA_CATEGORY_LIST);
            isSearch = savedInstanceState.getBoolean("issearch", false);
            // onSaveInstanceState writes "key" only for a non-empty query, so the default ""
            // covers the empty case.
            query = savedInstanceState.getString("key", "");
        } else if (null != getIntent()) {
            // launchForSearch stores the topic under "topic", while saved state uses EXTRA_TOPIC.
            // launch sets neither, so selectedTopic falls to the empty list created below.
            selectedTopic = getIntent().getParcelableExtra("topic");
            isSearch = getIntent().getBooleanExtra("issearch", false);
            categoryList = getIntent().getParcelableArrayListExtra(EXTRA_CATEGORY_LIST);
        }
        if (selectedTopic == null) {
            selectedTopic = new TopicTagList();
        }
        setTitle("");
        // Sticky registration delivers an already posted NoteCategoryEvent, which replaces
        // categoryList. The matching unregister is in onDestroy.
        EventBus.getDefault().registerSticky(this);
        setContentView(R.layout.activity_notepad_search_result);

        initViews();
        setupSearchView();
        setupTagGroup();
        // Views, list and picker are set up before this point because loadFirstPage uses
        // noteListView and footerView.
        if (isSearch) {
            loadFirstPage(query);
            hideKeyBoard();
        } else {
            showSearchFragment();
        }
    }

    void setupSearchView() {
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint(getString(R.string.remark_search));
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A blank or whitespace-only submit clears the list without loading. A real
                // keyword starts a first-page load and is forwarded through searchKeyword.
                if (query != null && !TextUtils.isEmpty(query.trim())) {
                    loadFirstPage(query);
                    searchKeyword(query);
                } else {
                    queryEmpty = true;
                    noteListView.setBackgroundResource(R.drawable.transparent);
                    mEmptyLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    noteListView.clearNotes();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text starts an unfiltered load with an empty keyword. loadFirstPage
                // drops it if another load is still running.
                if (TextUtils.isEmpty(newText.trim())) {
                    query = "";
                    loadFirstPage(query);
                }
                return super.onQueryTextChange(newText);
            }
        });

        searchView.hideKeyBoardWhileClear();
        // Focusing the text field closes the time picker so it does not cover the keyboard.
        searchView.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && timeCategoryPicker != null) {
                timeCategoryPicker.hidePicker();
            }
        });
        if (!isSearch) {
            searchView.requestFocus();
        } else {
            hideKeyBoard();
        }
    }

    /**
     * The fragment is created and assigned before the commit. If the transaction throws,
     * searchFragment stays set even though it may not have been added.
     */
    private void addSearchFragment() {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            searchFragment = SearchFragment.newInstance(2);
            ft.add(R.id.content, searchFragment, SearchFragment.class.getName()).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure a SearchFragment exists, hides it, then posts the keyword as a SearchRequestEvent
     * for any subscriber.
     */
    private void searchKeyword(String keyword) {
        if (searchFragment == null) {
            addSearchFragment();
        }
        try {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(new SearchRequestEvent(keyword));
    }

    /**
     * A keyword chosen elsewhere is written into the search view, loaded, and forwarded, just like
     * a submit.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        searchView.setText(event.getKeyword());
        loadFirstPage(event.getKeyword());
        searchKeyword(event.getKeyword());
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void setupTagGroup() {
        // After recreation, the fragment manager has already restored the picker into top_layout.
        // Reusing it avoids adding a second one.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.top_layout);
        if (existing instanceof TimeCategoryPicker) {
            timeCategoryPicker = (TimeCategoryPicker) existing;
        } else {
            timeCategoryPicker = (TimeCategoryPicker) TimeCategoryPicker.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.top_layout, timeCategoryPicker).commitAllowingStateLoss();
        }
        // Clicking a topic chip removes that tag from the filter and reloads from the first page.
        // Chips that are not TopicTag are ignored.
        tag_group.setOnTagClickListener((v, group, tag, tagName, checked) -> {
            if (tag instanceof TopicTag) {
                selectedTopic.getTagList().remove(tag);
                loadFirstPage(query);
            }
        });
    }

    private void initViews() {
        noteLoader = new NoteLoader(this);

        noteListView = (NoteListView) findViewById(R.id.notepad_search_result_listview);
        footerView = new CommonFooterView(this);
        // The footer is added as a non-selectable row, so getCount includes it.
        // onScrollStateChanged therefore sees the footer as the last position.
        noteListView.addFooterView(footerView, null, false);
        noteListView.useSearchAdapter();
        footerView.hideFooter();

        // Item clicks are throttled to one per second
        RxAdapterView.itemClickEvents(noteListView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent>() {
            @Override
            public void a(com.jakewharton.rxbinding.widget.AdapterViewItemClickEvent clickEvent) {
                // The event's value is used as an index into getDatas by openNote.
                openNote(clickEvent.b());
                searchView.clearFocus();
            }
        });

        noteListView.setOnScrollListener(this);

        // Returning false lets the touch continue to the list, so scrolling still works.
        noteListView.setOnTouchListener((v, event) -> {
            if (!queryEmpty) {
                hideInput();
            }
            return false;
        });

        refreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout ptrFrameLayout) {
                loadFirstPage(query);
            }
        });

        autoScrollBackLayout.init();
    }

    private void showSearchFragment() {
        // Looking the fragment up by tag picks up one restored after recreation before deciding to
        // add a new one.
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
            addSearchFragment();
        }

    }

    private void hideSearchFragment() {
        Fragment f = getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (f != null) {
            try {
                getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void selectTime(String start, String end, int mode) {
        // The picker's start and end go into the category id and name slots. They therefore
        // replace categoryId and categoryName for later pages and reloads.
        searchNotes(query, 0, start, end);
    }

    @Override
    public void hideKeyBoard() {
        hideKeyboardDelayed();
    }

    @Override
    public void onClickTagTopic() {
        onTagClick();
    }

    @OnClick(R.id.tv_topic)
    void onClickTag() {
        onTagClick();
    }

    /**
     * Does nothing when offline or while a load is running; isLoading is reset in showResults and
     * on a failed load (type 16).
     */
    private void loadFirstPage(String keyword) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (isLoading.get()) {
            return;
        }

        isLoading.set(true);

        hideKeyboardDelayed();

        loadOffset = 0;
        noteListView.clearNotes();
        footerView.hideFooter();
        this.query = keyword;
        // The stored category or time filter is passed again, so it carries over when the keyword
        // changes.
        searchNotes(keyword, loadOffset, categoryId, categoryName);
    }

    private void searchNotes(String keyword, int offset, String categoryId, String categoryName) {
        // All four arguments become the current state, so loadNextPage and reloadResults repeat
        // the same query.
        this.query = keyword;
        this.loadOffset = offset;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        if (offset == 0) {
            noteListView.clearNotes();
            footerView.hideFooter();
        }
        noteLoader.loadNotes(keyword, offset, selectedTopic.getTagList(), categoryId, categoryName, 0);
    }

    /**
     * The list is not cleared here. Because loadOffset is 0, showResults replaces the list with
     * setList when the reply arrives.
     */
    void reloadResults() {
        this.loadOffset = 0;
        noteLoader.loadNotes(query, loadOffset, selectedTopic.getTagList(), categoryId, categoryName, 0);
    }

    public void setCountText(final int count) {
        mDynamicCountTv.setText(getString(R.string.dynamic_filter_total_count, count));
        // A count of zero or less hides the total-count line.
        mDynamicCountTv.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    private void showResults(NoteListResult result) {
        // A non-empty query is forwarded again, then the fragment is hidden, so the result list is
        // what stays visible.
        if (!TextUtils.isEmpty(query)) {
            searchKeyword(query);
        }
        refreshLayout.setRefreshing(false);
        hideSearchFragment();
        hideKeyBoard();
        setCountText(result.getTotalCount());
        // Clearing the flag here lets the next loadFirstPage run.
        isLoading.set(false);
        noteListView.setQueryString(query);

        noteListView.setSelectTags(selectedTopic);

        tag_group.setTags(selectedTopic.getTagList(), false, false);

        noteListView.setNeedHighlight(true);

        // loadOffset still holds the requested offset at this point, so 0 means the reply is a
        // first page that replaces the list.
        if (loadOffset == 0) {
            noteListView.setList(result.getNotes());
            LogUtils.log("devuser - 首次加载 ");
        } else {
            noteListView.appendNotes(result.getNotes());
            LogUtils.log("devuser - 添加更多");
        }

        if (noteListView.getDatas().size() == 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(query)) {
                mEmptyTv.setText(getString(R.string.calendar_search_empty_tip, query));
            } else {
                mEmptyTv.setText(getString(R.string.not_found_note));
            }
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Example: 20 notes were held and 20 more arrived, so the next request uses offset 40.
        loadOffset = noteListView.getDatas().size();

        // The reset state is what onScrollStateChanged checks. Hiding the footer therefore stops
        // paging once all matches are loaded.
        if (loadOffset < result.getTotalCount()) {
            footerView.showResetState();
        } else {
            footerView.hideFooter();
        }
        queryEmpty = false;
        tag_layout.setVisibility(selectedTopic.getTagList().size() > 0 ? View.VISIBLE : View.GONE);
        noteListView.setBackgroundColor(getResources().getColor(R.color.bg_notepad));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging needs four things: the last visible row is the final row, scrolling has stopped,
        // the footer is in reset state, and notes exist. Example: 20 notes plus the footer give a
        // count of 21, so position 20 must be visible.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == SCROLL_STATE_IDLE
                && footerView.isResetState() && noteListView.getDatas().size() > 0) {
            loadNextPage();
        }
    }

    private void loadNextPage() {
        footerView.showLoading();
        // loadOffset already points past the notes shown, so this asks for the next page with the
        // same keyword and filters.
        searchNotes(query, loadOffset, categoryId, categoryName);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        openNote(position);
        searchView.clearFocus();
    }

    private void openNote(int position) {
        Note note = (Note) noteListView.getDatas().get(position);
        String categoryName = "";
        if (categoryList != null) {
            // The last category whose id equals the note's source wins. The name stays empty when
            // none matches. Nothing opens while categoryList is null.
            for (NoteCategoryModel item : categoryList) {
                categoryName = item.getId().equals(note.getSource()) ? item.getName() : categoryName;
            }
            Bundle bundle = new Bundle();
            bundle.putString("NOTE_CATEGORY_ID_EXTRA", note.getSource());
            bundle.putString("NOTE_CATEGORY_NAME_EXTRA", categoryName);
            NotePadViewerActivity.launchForViewNote(this, bundle, note, categoryList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (categoryList != null) {
            // The list is stored as an ArrayList of Parcelables, and onCreate reads it back under
            // the same key.
            outState.putParcelableArrayList(EXTRA_CATEGORY_LIST, (ArrayList<? extends Parcelable>) categoryList);
        }
        if (selectedTopic != null) {
            outState.putParcelable(EXTRA_TOPIC, selectedTopic);
        }
        if (!TextUtils.isEmpty(query)) {
            outState.putString("key", query);
        }
        outState.putBoolean("issearch", isSearch);
    }

    private void hideKeyboardDelayed() {
        if (searchView != null) {
            searchView.clearFocus();
            // Focus is cleared at once, and the keyboard is hidden 50 ms later unless the activity
            // is finishing.
            searchView.postDelayed(() -> {
                if (!NotepadSearchResultActivity.this.isFinishing())
                    hideInput(searchView);
            }, 50);
        }
    }

    public void onTagClick() {
        TagActivityLauncher.launch(this, selectedTopic);
    }

    public void onEventMainThread(TopicTagEvent event) {
        // Only events carrying this screen's tag are handled. A null tag list resets the filter
        // without loading. A non-null list replaces it and searches again from offset 0.
        if (FragmentTagUtils.getTag(this).equals(event.getTag())) {
            if (event.getTagList() == null) {
                selectedTopic = new TopicTagList();
            } else {
                selectedTopic = new TopicTagList(event.getTagList());
                searchNotes(query, 0, categoryId, categoryName);
            }
        }
    }

    public void onEventMainThread(NoteActionEvent event) {
        if (FragmentTagUtils.isSameTag(this, event.tag)) {
            // Type 15 carries results to render. Type 16 carries a failure: its message is shown,
            // the refresh spinner stops, and isLoading is cleared so a new first-page load can
            // start.
            if (event.type == 15) {
                showResults(event.result);
            } else if (event.type == 16) {
                ToastUtils.show(this, event.result.getErrorMessage());
                refreshLayout.setRefreshing(false);
                isLoading.set(false);
            }
        }
    }

    public void onEventMainThread(NoteMessageEvent event) {
        // Unlike NoteActionEvent, this event is not filtered by tag, so every open instance shows
        // the message.
        if (event.type == 16) {
            ToastUtils.show(this, event.message);
        }
    }

    public void onEventMainThread(NoteReloadEvent event) {
        DiaryUtils.log("", " 您来了几次啊 ");
        // Each reload event schedules its own delayed reload. reloadResults uses whatever query
        // and filters are current when it fires.
        if (event != null) {
            // 2秒重新加载
            Observable.b(2L, TimeUnit.SECONDS)
                    .a(AndroidSchedulers.a())
                    .d(tick -> {
                        reloadResults();
                    });
        }
    }

    public void onEventMainThread(NoteCategoryEvent event) {
        if (event != null) {
            categoryList = event.categories;
            // The sticky event is removed after use, so a later sticky registration does not
            // deliver the old list again.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * No topic or search flag is set, so the activity opens in SearchFragment mode with an empty
     * filter.
     */
    public static void launch(Context context, List<NoteCategoryModel> categoryList) {
        Intent intent = new Intent(context, NotepadSearchResultActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_CATEGORY_LIST, (ArrayList<? extends Parcelable>) categoryList);
        context.startActivity(intent);
    }

    /**
     * With issearch set, onCreate runs a first-page load right away, using an empty keyword and
     * the given topic tags.
     */
    public static void launchForSearch(Context context, TopicTagList selectedTopic, List<NoteCategoryModel> categoryList) {
        Intent intent = new Intent(context, NotepadSearchResultActivity.class);
        intent.putExtra("topic", selectedTopic);
        intent.putExtra("issearch", true);
        intent.putParcelableArrayListExtra(EXTRA_CATEGORY_LIST, (ArrayList<? extends Parcelable>) categoryList);
        context.startActivity(intent);
    }

    public void finishActy() {
        super.finish();
    }
}
