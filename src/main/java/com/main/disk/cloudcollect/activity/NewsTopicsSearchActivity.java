/*
 * Shows a searchable list of collected news items, filtered by topic tags and loaded 30 at a time
 * through the presenter's searchNews. The launch methods put their arguments into a "bundle"
 * extra. onCreate reads that extra, builds the tag fragment, and then either runs a first query or
 * shows the keyword-suggestion fragment. Submitted or cleared keywords, tag changes, the order
 * toggle, pull-to-refresh and load-more all query with the shared keyword, offset, tagIdsParam and
 * ascOrder fields, and onSearchFinish or onSearchFail applies the reply to the adapter and footer.
 * EventBus handlers patch items, remove them or re-query, between register in onCreate and
 * unregister in onDestroy.
 */
package com.main.disk.cloudcollect.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import butterknife.BindView;

import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.event.SearchKeywordEvent2;
import com.main.common.component.search.fragment.SearchFragment;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.ListViewExtensionFooter.LoadState;
import com.main.common.view.YYWSearchView;
import com.main.disk.cloudcollect.adapter.NewsTopicAdapter;
import com.main.disk.cloudcollect.event.NewsTopicChangeEvent;
import com.main.disk.cloudcollect.event.NewsTopicDeleteEvent;
import com.main.disk.cloudcollect.event.TopicTagSelectEvent;
import com.main.disk.cloudcollect.event.NewsTopicUpdateEvent;
import com.main.disk.cloudcollect.mvp.view.NewsTopicSearchPresenter;
import com.main.disk.cloudcollect.mvp.view.NewsTopicSearchView;
import com.main.disk.cloudcollect.fragment.ABSTagStringFragment;
import com.main.disk.cloudcollect.fragment.NewsTopicSearchFragment;
import com.main.disk.cloudcollect.fragment.SearchTagStringFragment;
import com.main.disk.cloudcollect.fragment.TopicSearchFragment;
import com.main.disk.cloudcollect.model.NewsTopicInfo;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.cloudcollect.model.NewsTopicSearchResult;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.legend.model.TopicTag;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NewsTopicsSearchActivity extends CloudCollectBaseActivity implements AdapterView.OnItemClickListener, NewsTopicSearchView, NewsTopicSearchFragment.OnNewsTopicSearchItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.absFindJobSearch_view)
    YYWSearchView mSearchView;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.listView)
    ListViewExtensionFooter mListView;
    @BindView(android.R.id.empty)
    CommonEmptyView mEmptyView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tag_group_view)
    View tag_group_view;
    @BindView(R.id.tv_news_count)
    TextView mNewsCountTv;
    @BindView(R.id.ll_news_count)
    LinearLayout ll_news_count;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.search_content_view)
    View searchContentView;

    /**
     * Suggestion fragment, found by the SearchFragment class-name tag so an existing instance is
     * reused. hideSearchFragment does nothing while this is null.
     */
    private Fragment searchFragment;

    /**
     * Sent with the topic chooser launch in openTopicSearchActivity and matched again in
     * onActivityResult.
     */
    public final static int NEWS_TOPIC_CHOICE_REQUEST_CODE = 0x314;
    NewsTopicList topicList;
    /**
     * Server total shown in the count banner. It is kept across zero-total replies and lowered by
     * one for each local delete.
     */
    private int totalNewsCount;
    private final int PAGE_SIZE = 30;
    /**
     * Index of the first item requested. A value of 0 replaces the list and anything higher
     * appends to it; after two load-more calls it is 60.
     */
    int offset = 0;
    String keyword = null;
    int resultCount = 0;
    /**
     * Flipped by the order menu item and sent as 0 when true, 1 when false.
     */
    boolean ascOrder = true;
    /**
     * Tag value that the tag-click listener ignores.
     */
    private final String EMPTY_TAGS = "[]";
    boolean hasLoaded = false;
    NewsTopicAdapter adapter;
    public static final String KEY_TAG_LIST = "key_tag_list";
    public static final String KEY_NEWS_ID = "news_id";
    public static final String SERACH_KEYWORD = "keyword";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_START_TIME = "start_time";
    public static final String KEY_TO_TIME = "to_time";
    public static final String KEY_TIME_TYPE = "time_type";
    public static final String KEY_EVENT_TAG = "event_tag";
    public static final String FROMURL = "fromurl";

    /**
     * Comma-joined ids of the selected tags, sent as the filter. For example, ids "3" and "7"
     * become "3,7". It is null or empty when no tag is selected.
     */
    String tagIdsParam;
    /**
     * Id from the last successful delete event. onSearchFinish lowers a reply's total by one when
     * that id is still in it.
     */
    String deletedNewsId;
    boolean isUpdating;
    SearchTagStringFragment tagFragment;

    /**
     * Starts the screen only when the network is up and shows a network-error toast otherwise. A
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to work. Everything goes
     * under the "bundle" extra that onCreate reads.
     */
    public static void launch(Context context, NewsTopicList tags, String keyword, String newsId) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, NewsTopicsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(KEY_TAG_LIST, tags);
            bundle.putString(SERACH_KEYWORD, keyword);
            bundle.putString(KEY_NEWS_ID, newsId);
            intent.putExtra("bundle", bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    /**
     * Same checks as the other overload, but it stores tags as a string list and also adds user,
     * time-range, time-type and fromUrl values.
     */
    public static void launch(Context context, ArrayList<String> tags, String keyword, String newsId, String userId, String startTime, String toTime, String timeType, boolean fromUrl) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Intent intent = new Intent(context, NewsTopicsSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(KEY_TAG_LIST, tags);
            bundle.putString(SERACH_KEYWORD, keyword);
            bundle.putString(KEY_NEWS_ID, newsId);
            bundle.putString(KEY_USER_ID, userId);
            bundle.putString(KEY_START_TIME, startTime);
            bundle.putString(KEY_TO_TIME, toTime);
            bundle.putString(KEY_TIME_TYPE, timeType);
            bundle.putBoolean(FROMURL, fromUrl);
            intent.putExtra("bundle", bundle);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtils.showNetworkError(context);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers before any query starts, so the EventBus handlers below can run while this
        // screen is alive.
        EventBus.getDefault().register(this);
        if (getIntent().getBundleExtra("bundle") != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            topicList = bundle.getParcelable(KEY_TAG_LIST);
            // A missing tag extra becomes an empty list, so the size checks and getTagIds calls
            // below have a list to work on.
            if (topicList == null) {
                topicList = new NewsTopicList();
            }
            // When tags were passed in, focus is taken off the search box 100 ms after creation.
            if (topicList.size() > 0) {
                mSearchView.postDelayed(() -> {
                    mSearchView.clearFocus();
                }, 100);
            }
            keyword = bundle.getString(SERACH_KEYWORD);
            initTagView();
        }
        if (!TextUtils.isEmpty(keyword)) {
            mSearchView.requestFocus();
            mSearchView.setText(keyword);
        }
        // Preset tags mean the list can be loaded at once, so the suggestions are hidden and page
        // 0 is requested.
        if (topicList != null && topicList.size() > 0) {
            tagIdsParam = TextUtils.join(",", topicList.getTagIds());
            hideSearchFragment();
            onRefresh();
        }
        // Mirrors the ids in the tag view. It is refilled whenever tags are added or removed.
        selectedTagIds = new ArrayList<String>();
        selectedTagIds.addAll(topicList.getTagIds());
        // On gaining focus, the count banner is shown or hidden depending on whether the input
        // method is active.
        mSearchView.getEditText().setOnFocusChangeListener((View v, boolean hasFocus) -> {
            if (hasFocus) {
                checkCountViewShow();
            }
        });
        mSearchView.setQueryHint(getString(R.string.news_filter_hint));
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting trims the query, reloads page 0, posts the trimmed text as
                // SearchKeywordEvent2 and drops focus. Returning false leaves SearchView's own
                // submit handling in place.
                keyword = query.trim();
                onRefresh();
                performSearch(query);
                mSearchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box triggers a reload, with no keyword. Typing does not query
                // until submit.
                if (TextUtils.isEmpty(newText)) {
                    keyword = "";
                    onRefresh();
                }
                return false;
            }
        });
        mSearchView.hideKeyBoardWhileClear();
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                NewsTopicsSearchActivity.this.onRefresh();
            }
        });
        tagIdsParam = TextUtils.join(",", topicList.getTagIds());
        adapter = new NewsTopicAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // With neither a keyword nor tags there is nothing to list, so the suggestion fragment
        // takes the container instead.
        if (TextUtils.isEmpty(keyword) && topicList.size() == 0) {
            showSearchFragment();
        }
        // The footer stays hidden until a reply shows that more pages exist.
        mListView.setState(LoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(this::onLoadMore);
        // Runs once after the first layout pass and removes itself first. It then gives the count
        // banner the container's measured height, with -1 meaning match-parent width.
        fragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ClickUtils.removeOnGlobalLayoutListener(fragmentContainer, this);
                ll_news_count.setLayoutParams(new FrameLayout.LayoutParams(-1, fragmentContainer.getMeasuredHeight()));
            }
        });
        autoScrollBackLayout.attach();
    }

    /**
     * Adds the tag fragment to R.id.tag_list with the current topics, and shows the tag row only
     * when there are any. Clicking a tag removes it from the filter and re-queries with the tags
     * that remain.
     */
    public void initTagView() {
        tagFragment = (SearchTagStringFragment) ABSTagStringFragment.newInstance(topicList, new NewsTopicList());
        getSupportFragmentManager().beginTransaction().add(R.id.tag_list, tagFragment, "tag_list").commitAllowingStateLoss();
        tag_group_view.setVisibility(topicList.size() > 0 ? View.VISIBLE : View.GONE);
        tagFragment.setListener(new ABSTagStringFragment.OnResultListener() {
            @Override
            public void onClickAddTag(View v, Object tagObject, String tag, boolean isNewCreate) {
                // The "[]" value is not a real tag, so nothing is removed.
                if(tag.equals(EMPTY_TAGS))return;
                tagFragment.getTagView().removeTag(tag);
                showLoading();
                mSearchView.clearFocus();
                // The ids are rebuilt after the removal, so the query runs without the clicked
                // tag.
                tagIdsParam = TextUtils.join(",", tagFragment.getTagIds());
                searchPresenter.searchNews(userId, keyword, offset, PAGE_SIZE, tagIdsParam, ascOrder ? 0 : 1);
                // With the last tag gone, the tag row is hidden and the filter is cleared for
                // later queries.
                if (tagFragment.getTagIds().length==0) {
                    checkEmptyTags();
                    tagIdsParam=null;
                }
                if (selectedTagIds != null) {
                    selectedTagIds.clear();
                    Collections.addAll(selectedTagIds, tagFragment.getTagIds());
                }
                supportInvalidateOptionsMenu();
            }
        });
    }

    /**
     * Returns without effect while the activity is finishing or when the text is blank after
     * trimming. Otherwise it hides the suggestions and broadcasts the trimmed keyword.
     */
    protected void performSearch(String value) {
        if (isFinishing()) {
            return;
        }
        String val = value.trim();
        if (TextUtils.isEmpty(val)) {
            return;
        }

        hideSearchFragment();

        EventBus.getDefault().post(new SearchKeywordEvent2(val));
    }

    /**
     * Hides the count banner first, then either reshows an existing suggestion fragment
     * (refreshing it when it is a SearchFragment) or adds a new TopicSearchFragment. The new
     * fragment is tagged with SearchFragment's class name so the lookup here and in later calls
     * finds it.
     */
    private void showSearchFragment() {
        ll_news_count.setVisibility(View.GONE);
        mNewsCountTv.setVisibility(View.GONE);
        searchFragment = getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment != null) {
            if (searchFragment instanceof SearchFragment) {
                ((SearchFragment) searchFragment).refresh();
            }
            getSupportFragmentManager().beginTransaction().show(searchFragment).commitAllowingStateLoss();
        } else {
            searchFragment = TopicSearchFragment.newInstance(0, 5);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, searchFragment, SearchFragment.class.getName()).commit();
        }
    }

    /**
     * No transaction is started while the activity is finishing.
     */
    private void hideSearchFragment() {
        if (isFinishing()) {
            return;
        }
        if (searchFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
        }
    }

    /**
     * The banner is visible only while the input method reports an active view.
     */
    public void checkCountViewShow() {
        if (isInputShowing()) {
            mNewsCountTv.setVisibility(View.VISIBLE);
            ll_news_count.setVisibility(View.VISIBLE);
        } else {
            mNewsCountTv.setVisibility(View.GONE);
            ll_news_count.setVisibility(View.GONE);
        }
    }

    /**
     * InputMethodManager.isActive() with no argument asks whether any view is active for input. A
     * missing service counts as not showing.
     */
    public boolean isInputShowing() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && imm.isActive();
    }

    /**
     * The tag row follows the tag view: it is visible with at least one tag and gone with none.
     */
    public void checkEmptyTags() {
        if (tagFragment.getTagView().hasTags()) {
            tag_group_view.setVisibility(View.VISIBLE);
        } else {
            tag_group_view.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the first onResume keep the window's soft-input mode when the box is not focused.
     */
    private boolean firstResume = true;

    /**
     * On later resumes, an unfocused search box gets a hidden keyboard with pan. Whenever the box
     * has focus, it gets a visible keyboard with resize.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mSearchView != null && !mSearchView.hasFocus() && !firstResume) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else if (mSearchView != null && mSearchView.hasFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        firstResume = false;
    }

    /**
     * Focus is dropped for any menu item. Only the order item flips the sort, shows a toast and
     * queries page 0 again; all items then reach the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        mSearchView.clearFocus();
        if (item.getItemId() == R.id.menu_order) {
            ascOrder = !ascOrder;
            ToastUtils.show(this, ascOrder ? R.string.order_confirm_asc_label : R.string.order_confirm_desc_label);
            offset = 0;
            searchPresenter.searchNews(userId, keyword, offset, PAGE_SIZE, tagIdsParam, ascOrder ? 0 : 1);
            showLoading();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the refresh spinner, and returns at once when the layout is no longer bound. A null
     * result leaves the list as it was.
     */
    @Override
    public void onSearchFinish(NewsTopicSearchResult result) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        } else {
            return;
        }
        hideLoading();

        if (result == null) {
            return;
        }
        // For each item that matches deletedNewsId, the total drops by one. Each item is also
        // tagged with the current tag ids.
        for (NewsTopicSearchResult.NewsTopicItem item : result.getItems()) {
            if (item.getId().equals(deletedNewsId)) {
                result.setTotal(result.getTotal() - 1);
            }
            tagIdsParam = TextUtils.join(",", tagFragment.getTagIds());
            if (!TextUtils.isEmpty(tagIdsParam)) {
                item.tagIds = tagIdsParam.split(",");
            }
        }
        resultCount = result.getItems().size();
        // Page 0 replaces the rows and scrolls to the top. Later pages are appended.
        if (offset == 0) {
            adapter.setItems(result.getItems());
            ListViewUtils.scrollToTop(mListView);
        } else {
            adapter.addItems(result.getItems());
        }

        tagIdsParam = TextUtils.join(",", tagFragment.getTagIds());
        // More pages remain while the total exceeds the loaded rows. For example, a total of 75
        // with 60 rows resets the footer for loading, and 75 rows hides it.
        if (result.getTotal() > adapter.getItems().size()) {
            mListView.setState(LoadState.RESET);
        } else {
            mListView.setState(LoadState.HIDE);
        }

        if (adapter.getCount() == 0) {
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
        // A total of 0 keeps the previous count, and setNewsCount hides the banner when the
        // adapter is empty.
        if (result.getTotal() > 0) {
            totalNewsCount = result.getTotal();
        }
        setNewsCount();
        hasLoaded = true;
        // The options menu is rebuilt 500 ms later, once the list and hasLoaded reflect the reply.
        mListView.postDelayed(() -> {
            supportInvalidateOptionsMenu();
        }, 500);

    }

    /**
     * A failed later page moves offset back one page, from 60 to 30 for example, and resets the
     * footer so the same page can be requested again. A failed first page keeps offset at 0.
     */
    @Override
    public void onSearchFail(int code, String msg) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (offset > 0) {
            offset -= PAGE_SIZE;
            mListView.setState(LoadState.RESET);
        }
        hideLoading();
        ToastUtils.show(this, msg);
    }

    /**
     * Restarts paging at 0 with the current keyword, tags and order. It shows the spinner, drops
     * focus and hides the suggestions.
     */
    @Override
    public void onRefresh() {
        mRefreshLayout.setRefreshing(true);
        offset = 0;
        mSearchView.clearFocus();
        if (searchPresenter != null) {
            // last argument selects the order: 0 ascending, 1 descending
            searchPresenter.searchNews(userId, keyword, offset, PAGE_SIZE, tagIdsParam, ascOrder ? 0 : 1);
        }

        hideSearchFragment();
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The banner appears only when the adapter has rows, and then shows totalNewsCount.
     */
    public void setNewsCount() {
        if (adapter != null && adapter.getCount() > 0) {
            mNewsCountTv.setVisibility(View.VISIBLE);
            ll_news_count.setVisibility(View.VISIBLE);
            mNewsCountTv.setText(getString(R.string.news_filter_total_count, totalNewsCount));
        } else {
            mNewsCountTv.setVisibility(View.GONE);
            ll_news_count.setVisibility(View.GONE);
        }
    }

    /**
     * The empty text names the keyword when there is one. Bringing searchContentView and then
     * ll_news_count to the front keeps both drawn above the list in the container, with the banner
     * on top.
     */
    public void showEmptyView(boolean show) {
        mEmptyView.setIcon(R.drawable.ic_chat_empty);
        if (!TextUtils.isEmpty(keyword)) {
            mEmptyView.setText(getString(R.string.note_search_empty_tip, keyword));
        } else {
            mEmptyView.setText(getString(R.string.news_no_result_4_search));
        }
        if (show) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        fragmentContainer.bringChildToFront(searchContentView);
        fragmentContainer.bringChildToFront(ll_news_count);
    }

    /**
     * A successful update with a news id changes that item's topics in place. A success without an
     * id reloads page 0 instead.
     */
    public void onEventMainThread(NewsTopicUpdateEvent event) {
        isUpdating = event.isSuccess();
        if (isUpdating) {
            String newsId = event.getNewsId();
            if (!TextUtils.isEmpty(newsId) && adapter != null) {
                for (NewsTopicSearchResult.NewsTopicItem item : adapter.getItems()) {
                    if (item.getId().equals(newsId)) {
                        item.setTopics(event.getTopics());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                onRefresh();
            }
        }
    }

    /**
     * Removes the deleted item from the adapter and lowers the shown total. The id is kept so
     * later replies can adjust their totals.
     */
    public void onEventMainThread(NewsTopicDeleteEvent event) {
        if (event.isSuccess()) {
            deletedNewsId = event.getNewsId();
            if (adapter != null) {
                for (NewsTopicSearchResult.NewsTopicItem item : adapter.getItems()) {
                    if (item.getId().equals(deletedNewsId)) {
                        adapter.removeItem(item);
                        totalNewsCount -= 1;
                        setNewsCount();
                    }
                }
            }
        }
    }

    /**
     * Copies the changed content and subject onto the matching row and redraws the list.
     */
    public void onEventMainThread(NewsTopicChangeEvent event) {
        if (event.success && adapter != null) {
            NewsTopicInfo item = event.getTopicInfo();
            for (NewsTopicSearchResult.NewsTopicItem itemToChange : adapter.getItems()) {
                if (itemToChange.getId().equals(item.getNewsId())) {
                    itemToChange.setContent(item.getContent());
                    itemToChange.setSubject(item.getSubject());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A picked suggestion hides the keyboard, fills the box, reloads page 0 and hides the
     * suggestions.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        hideInput(mSearchView.getEditText());
        mSearchView.setText(event.getKeyword());
        keyword = event.getKeyword();
        onRefresh();
        hideSearchFragment();
    }

    ArrayList<String> selectedTagIds;

    /**
     * Ignores null events and tags already in the tag view. Otherwise it adds the tag, rebuilds
     * tagIdsParam and queries page 0, then updates selectedTagIds, the tag row and the menu.
     */
    public void onEventMainThread(TopicTagSelectEvent event) {
        if (event == null || tagFragment.getTagView().containsTag(event.getTagId())) {
            return;
        }
        String id = event.getTagId();
        TopicTag tag = (TopicTag) event.getTag();
        List<String> old = Arrays.asList(tagFragment.getTags());
        offset = 0;
        if (old.size() > 0) {
            for (String oldId : old) {
                if (!id.equals(oldId)) {
                    tagFragment.getTagView().addTag(id, tag, false);
                    tagIdsParam = TextUtils.join(",", tagFragment.getTagIds());
                }
            }
        } else {
            checkEmptyTags();
            tagFragment.getTagView().addTag(id, tag, false);
            tagIdsParam = TextUtils.join(",", tagFragment.getTagIds());
        }
        searchPresenter.searchNews(userId, keyword, offset, PAGE_SIZE, tagIdsParam, ascOrder ? 0 : 1);
        showLoading();

        if (selectedTagIds != null) {
            selectedTagIds.clear();
            Collections.addAll(selectedTagIds, tagFragment.getTags());
        }
        checkEmptyTags();
        supportInvalidateOptionsMenu();
    }

    /**
     * Passes the current tag objects, so the chooser opens with them already selected. Its reply
     * comes back through onActivityResult.
     */
    public void openTopicSearchActivity() {
        NewsTopicList newsTopicList = new NewsTopicList();
        newsTopicList.getTopics().addAll(tagFragment.getTagView().getTagObjList());
        NewsTopicListWithSearchActivity.launcForFilter(NewsTopicsSearchActivity.this, userId, newsTopicList, NEWS_TOPIC_CHOICE_REQUEST_CODE);
    }

    /**
     * For an OK reply from the chooser, a non-empty list adds its topics to the tag view. An empty
     * list clears all tags and the filter. Both paths then update the tag row and reload page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == NEWS_TOPIC_CHOICE_REQUEST_CODE && data != null) {
                NewsTopicList tagList = data.getParcelableExtra("key_topic_list");
                if (tagList.size() > 0) {
                    tagFragment.getTagView().addTags(tagList.getTopics(), false, false);
                    tagIdsParam = TextUtils.join(",", tagFragment.getTagIds());

                    selectedTagIds.clear();
                    Collections.addAll(selectedTagIds, tagFragment.getTags());
                } else {
                    tagIdsParam = "";
                    tagFragment.getTagView().clearTags();
                }
                checkEmptyTags();
                onRefresh();
            }
        }
    }

    /**
     * Opens the detail screen for the clicked row with its id, subject and content.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewsTopicSearchResult.NewsTopicItem item = (NewsTopicSearchResult.NewsTopicItem) parent.getItemAtPosition(position);
        NewsDetailActivity.launch(this, item.getId(), item.getSubject(), item.getContent());
    }

    /**
     * Advances by one page before requesting it. A failed page rolls offset back in onSearchFail.
     */
    public void onLoadMore() {
        // The footer shows loading until onSearchFinish or onSearchFail sets it again.
        mListView.setState(LoadState.LOADING);
        offset += PAGE_SIZE;
        searchPresenter.searchNews(userId, keyword, offset, PAGE_SIZE, tagIdsParam, ascOrder ? 0 : 1);
    }

    /**
     * When online, it sends the chosen topic along with the current tags as a TopicTagSelectEvent,
     * which this activity's handler adds to the filter. Offline, it shows a network-error toast.
     */
    @Override
    public void onNewsTopicSearchItemClick(TopicTag topic) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            TopicTagSelectEvent.send(tagFragment.getTagObjects(), topic.getId(), topic);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }


    @Override
    protected NewsTopicSearchPresenter getPresenter() {
        return this;
    }

    /**
     * This layout holds every view id that the bound fields refer to.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_news_topics_filter_list;
    }

    @Override
    public Context getPresenterContext() {
        return this;
    }
}
