/*
 * Hosts a two-tab search screen that sends a keyword either to a circle-results fragment or to a
 * topic-results fragment, with a history fragment overlaid until a search is submitted. Launch
 * extras, or the saved bundle after recreation, set the search type, the optional in-circle scope
 * and the initial keyword. initSearchView then hands that keyword to the search view with its
 * submit flag set. A submit routes by searchType to SearchCircleFragment or
 * SearchCircleTopicFragment, hides the history fragment and posts SearchKeywordEvent2, while
 * clearing the text shows the history again. EventBus events switch tabs by module and, for a
 * matching gid, ask the circle fragment to refresh its join state.
 */
package com.oblefen.androidclient.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import de.greenrobot.event.EventBus;
import rx.Subscription;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.event.CircleRefreshEvent5;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.event.SearchKeywordEvent2;
import com.main.common.component.search.fragment.SearchFragment;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;

public class SearchCircleActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_INITIAL_KEYWORD = "initial_keyword";
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SEARCH_IN_CURRENTCIRCLE = "key_search_in_currentcircle";
    public static final String KEY_GID = "key_gid";
    public static final String KEY_CATE_ID = "key_cate_id";
    public static final String KEY_IS_SHOW_HEADER = "isShowHeader";
    public static final String KEY_IS_FROM_SEARCH = "isfromSearch";
    public static final String KEY_CATEGORY_ID = "key_category_id";
    public static final String KEY_FROM_CIRCLE_TOPIC = "key_from_circle_topic";
    public static final String KEY_RECOMMEND = "key_recommend";
    /**
     * The submit listener treats any type other than SEARCH_TYPE_CIRCLE, SEARCH_TYPE_TASK
     * included, as a topic search.
     */
    public static final int SEARCH_TYPE_CIRCLE = 0;
    public static final int SEARCH_TYPE_TASK = 2;
    public static final int SEARCH_TYPE_TOPIC = 1;
    /**
     * Used as a query text rather than an extra key: submitting exactly this string runs a search
     * with an empty keyword.
     */
    public static final String KEY_SEARCH_BY_CATE_ID = "search_by_cate_id";

    private LinearLayout headerContent;
    private SearchCircleFragment circleFragment;
    private SearchCircleTopicFragment topicFragment;
    private ViewSwitcher viewSwitcher;
    private CheckedTextView circleTab;
    private CheckedTextView topicTab;

    YYWSearchView searchView;

    /**
     * Unsubscribed in onDestroy if it is still active.
     */
    Subscription searchSubscription;
    private String gid;
    private String cateId;
    private String categoryId;
    /**
     * When false, gid and categoryId stay null because readSearchParams only reads them for an
     * in-circle search.
     */
    private boolean searchInCurrentCircle = false;
    private int searchType = SEARCH_TYPE_CIRCLE;
    /**
     * Set on every online submit; the topic branch reads it back through getCurrentKey.
     */
    private String currentKey = "";
    private boolean textChanged = false;
    private boolean showHeader = false;
    private int recommend = 0;
    /**
     * Lets onWindowFocusChanged skip its first call, so the keyboard opened in initSearchView
     * stays up.
     */
    private boolean initialFocus = true;
    private boolean clearFocusEnabled = true;
    String initialKeyword;
    private SearchFragment searchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for both onEventMainThread handlers; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Suppresses the enter animation; onPause does the same on the way out.
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
        // After recreation the saved bundle wins over the launch intent, which still holds the
        // original extras.
        if (savedInstanceState != null) {
            showHeader = savedInstanceState.getBoolean(KEY_IS_SHOW_HEADER, false);
            recommend = savedInstanceState.getInt(KEY_RECOMMEND, 0);
        } else {
            showHeader = getIntent().getBooleanExtra(KEY_IS_SHOW_HEADER, false);
            recommend = getIntent().getIntExtra(KEY_RECOMMEND, 0);
        }
        setContentView(R.layout.layout_of_searchcircle);
        // Must run before initSearchView, whose listener uses viewSwitcher, the tabs and both
        // result fragments.
        findViews();
        // Must run before initSearchView and initSearchFragment: searchType picks the query hint
        // and the history fragment's argument.
        readSearchParams(savedInstanceState);
        initSearchView();

        //历史搜索内容
        if (searchFragment == null && !getIntent().getBooleanExtra("external_search", false)) {
            // Skipped when the intent has external_search set to true; submitSearch and
            // restoreSearch then create the fragment lazily. The null check matters because the
            // initial setQuery can already reach those methods.
            initSearchFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null and isUnsubscribed checks let this run whether or not a subscription was ever
        // made.
        if (null != searchSubscription && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }

    }

    private void initSearchFragment() {
        // The class name serves as the tag, so a fragment the FragmentManager restored after
        // recreation is found and reused instead of being added twice.
        String searchTag = SearchFragment.class.getName();

        if (getSupportFragmentManager().findFragmentByTag(searchTag) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            boolean isTopicSearch = searchType == SEARCH_TYPE_TOPIC;
            // Topic searches pass 14 and every other type passes 1 to the history fragment.
            searchFragment = SearchFragment.newInstance(isTopicSearch ? 14 : 1);
            // commitAllowingStateLoss lets this commit even after the activity state has been
            // saved.
            ft.add(R.id.content_history, searchFragment, searchTag).commitAllowingStateLoss();
        } else {
            searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(searchTag);
        }
    }

    private void submitSearch(String query) {
        // Builds the history fragment on demand, because onCreate may have skipped it for an
        // external search.
        if (searchFragment == null) {
            initSearchFragment();
        }
        // Any non-empty text hides the history, but only text that is non-blank after trimming
        // posts the event: "  " hides it and posts nothing.
        if (!TextUtils.isEmpty(query)) {
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commitAllowingStateLoss();
            if (!TextUtils.isEmpty(query.trim())){
                EventBus.getDefault().post(new SearchKeywordEvent2(query));
            }
        }
    }

    public void onEventMainThread(SearchKeywordEvent keywordEvent) {
        // Module 1 (SEARCH_TYPE_TOPIC) selects the topic tab and any other module selects the
        // circle tab; either way the keyword is submitted again.
        if (keywordEvent.getModule() == SearchCircleActivity.SEARCH_TYPE_TOPIC) {
            selectTopicSearch(keywordEvent.getKeyword());
        } else {
            selectCircleSearch(keywordEvent.getKeyword());
        }
    }

    public int getSearchType() {
        return searchType;
    }

    /**
     * The defaults are the circle type and no in-circle scope. cateId is read in both branches,
     * whatever the scope.
     */
    void readSearchParams(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            initialKeyword = savedInstanceState.getString(KEY_INITIAL_KEYWORD);
            searchType = savedInstanceState.getInt(KEY_SEARCH_TYPE, SEARCH_TYPE_CIRCLE);
            searchInCurrentCircle = savedInstanceState.getBoolean(KEY_SEARCH_IN_CURRENTCIRCLE, false);
            if (searchInCurrentCircle) {
                gid = savedInstanceState.getString(KEY_GID);
                categoryId = savedInstanceState.getString(KEY_CATEGORY_ID);
            }
            cateId = savedInstanceState.getString(KEY_CATE_ID);
        } else {
            initialKeyword = getIntent().getStringExtra(KEY_INITIAL_KEYWORD);
            searchType = getIntent().getIntExtra(KEY_SEARCH_TYPE, SEARCH_TYPE_CIRCLE);
            searchInCurrentCircle = getIntent().getBooleanExtra(KEY_SEARCH_IN_CURRENTCIRCLE, false);
            if (searchInCurrentCircle) {
                gid = getIntent().getStringExtra(KEY_GID);
                categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
            }
            cateId = getIntent().getStringExtra(KEY_CATE_ID);
        }
    }

    private void searchInCircle(String query) {
        // Turns null into "" so the loader never gets null, and keeps any other value, so "5"
        // stays "5".
        cateId = cateId != null && !"".equals(cateId) ? cateId : "";
        // Child 1 holds the circle list; the topic branch of the submit listener shows child 0.
        viewSwitcher.setDisplayedChild(1);
        circleFragment.search(query, 0, cateId);
    }

    private void restoreSearch() {
        if (searchFragment != null) {
            // Refreshes the history before showing it again, which happens whenever the query text
            // becomes empty.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            searchFragment.refresh();
            ft.show(searchFragment).commitAllowingStateLoss();
        } else {
            initSearchFragment();
        }
    }

    private void initSearchView() {
        searchView = (YYWSearchView) findViewById(R.id.absFindJobSearch_view);

        // Only circle searches get their own hint; other types keep the view's default.
        if (searchType == SEARCH_TYPE_CIRCLE) {
            searchView.setQueryHint(getResources().getString(R.string.hint_circle_more));
        }

        // 设置搜索结果监听
        searchView.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String text) {
                // Drops focus first, so the rest of the submit runs with the search box unfocused.
                searchView.clearFocus();
                if (KEY_SEARCH_BY_CATE_ID.equals(text)) {
                    // The sentinel is blanked both in the search and in the box; this setQuery
                    // passes false as its flag, unlike the true used elsewhere.
                    text = "";
                    searchView.setQuery("", false);
                }

                if (!NetworkUtils3.isNetworkAvailable(SearchCircleActivity.this)) {
                    // When offline only the toast appears: currentKey, the results and the history
                    // overlay are all left as they were.
                    ToastUtils.show(SearchCircleActivity.this, getString(R.string.network_exception_message));
                } else {
                    setCurrentKey(text);
                    if (searchType == SEARCH_TYPE_CIRCLE) {
                        searchInCircle(text);
                    } else {
                        // Topic results live in child 0 of the switcher.
                        viewSwitcher.setDisplayedChild(0);
                        if (searchInCurrentCircle) {
                            clearFocusEnabled = true;
                            // In-circle searches use the gid and categoryId from launch and start
                            // at offset 0; the other path searches all topics by keyword.
                            topicFragment.searchAdvanced(gid, categoryId, getCurrentKey(), 0, true, 2);
                        } else {
                            topicFragment.search(getCurrentKey(), 0);
                        }
                    }
                    // Runs after the results fragment has started its request, and hides the
                    // history so the results show through.
                    submitSearch(text);
                    hideInput();
                    clearSearchFocus();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes that arrive while the activity is finishing are ignored.
                if (!isFinishing()) {
                    if (TextUtils.isEmpty(newText)) {
                        //历史搜索内容
                        restoreSearch();
                    }
                    if (!textChanged) textChanged = true;
                }
                return true;
            }
        });
        // A null or empty initial keyword leads to the focus and keyboard step below instead of
        // results.
        searchView.setQuery(initialKeyword, true);
        if (initialKeyword == null || "".equals(initialKeyword)) {
            searchView.requestFocus();
            showInput(searchView.getEditText());
        }
    }

    public boolean isClearFocus() {
        return clearFocusEnabled;
    }

    public void clearSearchFocus() {
        // Needs both a search view and clearFocusEnabled, which starts true and is set true again
        // on in-circle submits.
        if (searchView != null && clearFocusEnabled) {
            hideInput(searchView);
            searchView.clearFocus();
        }
    }

    /**
     * 查找各个view
     */
    private void findViews() {
        headerContent = (LinearLayout) findViewById(R.id.header_content);
        circleTab = (CheckedTextView) findViewById(R.id.btn_search_circle);
        circleTab.setOnClickListener(this);
        topicTab = (CheckedTextView) findViewById(R.id.btn_search_topic);
        topicTab.setOnClickListener(this);

        viewSwitcher = (ViewSwitcher) findViewById(R.id.ptr_viewSwitcher);
        circleFragment = (SearchCircleFragment) getSupportFragmentManager().findFragmentById(R.id.circle_refresh_list);
        topicFragment = (SearchCircleTopicFragment) getSupportFragmentManager().findFragmentById(R.id.subject_refresh_list);
    }


    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String currentKey) {
        this.currentKey = currentKey;
    }

    @Override
    public void hideInput() {
        // SearchCircleFragment calls this on its host when a search returns no results; it
        // delegates unchanged to BaseActivity.
        super.hideInput();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps leaving the screen free of animation, matching the call in onCreate.
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("keyboardVisible", "onWindowFocusChanged: " + hasFocus);
        // Ignores the first focus gain, which happens as the window first appears; later gains,
        // such as coming back from a post screen, hide the keyboard.
        if (!initialFocus && hasFocus) {
            clearSearchFocus();
        }
        initialFocus = false;
    }

    public void showHeaderContent() {
        // Called by SearchCircleFragment after each result; showHeader comes from the launch extra
        // or the saved state.
        headerContent.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_circle:
                // Switching tabs re-submits whatever text is in the box under the new type.
                selectCircleSearch(searchView.getQuery());
                break;
            case R.id.btn_search_topic:
                selectTopicSearch(searchView.getQuery());
                break;
            default:
                break;
        }
    }

    void selectCircleSearch(CharSequence query) {
        circleTab.setChecked(true);
        topicTab.setChecked(false);
        // searchType must change before setQuery, so the submit listener routes the query to the
        // newly checked tab.
        searchType = SEARCH_TYPE_CIRCLE;
        searchView.setQuery(query, true);
    }

    void selectTopicSearch(CharSequence query) {
        circleTab.setChecked(false);
        topicTab.setChecked(true);
        searchType = SEARCH_TYPE_TOPIC;
        searchView.setQuery(query, true);
    }

    /**
     * 查找圈子
     */
    public static void launch(Context context, boolean showHeader, int searchType, String query, boolean searchInCurrentCircle, String gid, String cateId, String categoryId, boolean fromCircleTopic, boolean isfromSearch) {
        // Every parameter travels as an extra; onCreate and readSearchParams read back the header
        // flag, type, keyword, scope, gid, cateId and categoryId.
        Intent intent = new Intent(context, SearchCircleActivity.class);
        intent.putExtra(KEY_IS_SHOW_HEADER, showHeader);
        intent.putExtra(KEY_SEARCH_TYPE, searchType);
        intent.putExtra(KEY_INITIAL_KEYWORD, query);
        intent.putExtra(KEY_SEARCH_IN_CURRENTCIRCLE, searchInCurrentCircle);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_CATE_ID, cateId);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_FROM_CIRCLE_TOPIC, fromCircleTopic);
        intent.putExtra(KEY_IS_FROM_SEARCH, isfromSearch);
        context.startActivity(intent);
    }

    /**
     * 跳转到圈内帖子搜索
     *
     * @param context    上下文
     * @param gid        圈子ID
     * @param categoryId 帖子标签ID
     * @param recommend  推荐类型
     */
    public static void launchSearchPostInCircle(Context context, String gid, String categoryId, int recommend) {
        // Opens the topic type scoped to one circle with an empty keyword, so the screen starts
        // with a focused box and the keyboard rather than results.
        Intent intent = new Intent(context, SearchCircleActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, SearchCircleActivity.SEARCH_TYPE_TOPIC);
        intent.putExtra(KEY_INITIAL_KEYWORD, "");
        intent.putExtra(KEY_SEARCH_IN_CURRENTCIRCLE, true);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_FROM_CIRCLE_TOPIC, true);
        intent.putExtra(KEY_RECOMMEND, recommend);
        // A context that is not an Activity has no task to start into, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys readSearchParams reads. initialKeyword is saved rather than
        // currentKey, so recreation submits the launch keyword again.
        outState.putString(KEY_INITIAL_KEYWORD, initialKeyword);
        outState.putInt(KEY_SEARCH_TYPE, searchType);
        outState.putBoolean(KEY_SEARCH_IN_CURRENTCIRCLE, searchInCurrentCircle);
        outState.putString(KEY_CATE_ID, cateId);
        outState.putBoolean(KEY_IS_SHOW_HEADER, showHeader);
        outState.putInt(KEY_RECOMMEND, recommend);
        // Mirrors readSearchParams, which reads gid and categoryId back only for in-circle
        // searches.
        if (searchInCurrentCircle) {
            outState.putString(KEY_GID, gid);
            outState.putString(KEY_CATEGORY_ID, categoryId);
        }

        //历史搜索内容
        String searchTag = SearchFragment.class.getName();
        if (getSupportFragmentManager().findFragmentByTag(searchTag) != null && searchFragment != null) {
            // Stores a reference to the history fragment under its tag, and only when the manager
            // still holds it.
            getSupportFragmentManager().putFragment(outState, searchTag, searchFragment);
        }
        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(CircleRefreshEvent5 event) {
        // Outside an in-circle search gid is null, so equals(null) is false and nothing happens.
        if (event.getGid().equals(gid) && circleFragment != null) {
            circleFragment.refreshJoinState();
        }

    }
}
