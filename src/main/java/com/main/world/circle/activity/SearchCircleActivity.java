/*
 * Runs a search screen that looks up either circles or topics. Two result fragments sit in a
 * ViewSwitcher, and a SearchFragment history panel shows while the query is empty. Values from the
 * launch extras or the saved state are read in onCreate before initSearchView runs, because that
 * method uses the search type and submits the initial keyword. A submit records the keyword
 * through HistoryAddEvent, hides the history panel after a delay and sends the keyword to the
 * fragment that matches searchType. The tab buttons and SearchKeywordEvent change searchType and
 * resubmit the current query.
 */
package com.main.world.circle.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.fragment.app.FragmentTransaction;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.component.search.event.HistoryAddEvent;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.main.world.circle.event.LabelEvent;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;
import rx.Subscription;

public class SearchCircleActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each key is used for both the launch Intent and the saved Bundle, so loadArguments and
     * onSaveInstanceState share one set of names.
     */
    public static final String KEY_INITIAL_KEYWORD = "initial_keyword";
    public static final String KEY_SEARCH_IN_CURRENTCIRCLE = "key_search_in_currentcircle";
    public static final String KEY_GID = "key_gid";
    public static final String KEY_IS_FROM_SEARCH = "isfromSearch";
    public static final String KEY_CATEGORY_ID = "key_category_id";
    public static final String KEY_CATE_ID = "key_cate_id";
    public static final String KEY_SEARCH_TYPE = "search_type";
    public static final String KEY_SEARCH_BY_CATE_ID = "search_by_cate_id";
    public static final String KEY_FROM_CIRCLE_TOPIC = "key_from_circle_topic";
    public static final String KEY_RECOMMEND = "key_recommend";

    /**
     * 0: 搜索圈子
     * 1: 搜索帖子
     */
    public static final int SEARCH_TYPE_CIRCLE = 0;
    public static final int SEARCH_TYPE_TOPIC = 1;
    /**
     * Submitting handles only SEARCH_TYPE_CIRCLE specially, so this type and any other non-circle
     * value take the topic search path.
     */
    public static final int SEARCH_TYPE_TASK = 2;
    public static final String KEY_IS_SHOW_HEADER = "isShowHeader";
    YYWSearchView searchView;
    SearchCircleTopicFragment topicFragment;
    SearchCircleFragment circleFragment;
    ViewSwitcher viewSwitcher;
    String initialKeyword;
    /**
     * When true, gid and categoryId are loaded and saved, and topic searches are limited to that
     * circle.
     */
    boolean inCurrentCircle = false;
    int searchType;//搜索类型 0 圈子搜索 1 帖子搜索
    /**
     * Holds the last keyword that was actually sent. It is set only after the network check
     * passes.
     */
    private String currentKey = "";
    Subscription subscription;
    /**
     * Only ever changes from false to true in this class, on the first text change.
     */
    boolean queryChanged = false;
    String gid;
    String categoryId;
    private String cateId;
    private LinearLayout headerContent;
    private boolean showHeader = false;
    private CheckedTextView circleButton;
    private CheckedTextView topicButton;
    /**
     * The history panel. It stays null after onCreate when the "external_search" extra is true,
     * and is then created on demand.
     */
    private SearchFragment fragment;
    private int recommend = 0;
    /**
     * Makes the first window focus gain do nothing. After that, every focus gain clears the search
     * focus.
     */
    private boolean ignoreFocusChange = true;
    /**
     * Gates clearSearchFocus. It starts true and is only ever set to true in this class.
     */
    boolean focusClearEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. Both onEventMainThread handlers receive events
        // through this registration.
        EventBus.getDefault().register(SearchCircleActivity.this);
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
        // Saved state takes priority over the intent, so a recreated screen keeps its header flag
        // and recommend value.
        if (savedInstanceState != null) {
            showHeader = savedInstanceState.getBoolean(KEY_IS_SHOW_HEADER, false);
            recommend = savedInstanceState.getInt(KEY_RECOMMEND, 0);
        } else {
            showHeader = getIntent().getBooleanExtra(KEY_IS_SHOW_HEADER, false);
            recommend = getIntent().getIntExtra(KEY_RECOMMEND, 0);
        }
        // The layout must be set before initViews looks up views and fragments by id.
        setContentView(R.layout.layout_of_searchcircle);
        initViews();
        // Must come before initSearchView, which reads searchType for the hint and submits
        // initialKeyword.
        loadArguments(savedInstanceState);
        initSearchView();

        if (fragment == null && !(getIntent().getBooleanExtra("external_search", false))) {
            initSearchFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(SearchCircleActivity.this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void initSearchFragment() {
        String tag = SearchFragment.class.getName();
        // After recreation the fragment manager restores the panel under the same tag, so it is
        // reused instead of being added a second time.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The topic type (1) passes 14; every other type passes 1.
            fragment = SearchFragment.newInstance(searchType == 1 ? 14 : 1, false);
            transaction.add(R.id.content_history, fragment, tag).commitAllowingStateLoss();
        } else {
            fragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(tag);
        }
    }

    private void onKeywordSubmitted(String keyword) {
        // The panel is created even for an empty keyword, before the early return below.
        if (fragment == null) {
            initSearchFragment();
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Whitespace-only input such as "  " passes the check above but trims to empty, so it is
        // not added to history.
        if (!TextUtils.isEmpty(keyword.trim())) {
            EventBus.getDefault().post(new HistoryAddEvent(keyword));
        }

        // The transaction starts now but is committed 400 ms later on the main thread, which hides
        // the history panel after the submit.
        new Handler(Looper.getMainLooper()).postDelayed(() -> hideSearchFragment(transaction), 400L);
    }

    private void hideSearchFragment(FragmentTransaction transaction) {
        transaction
                .hide(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * @param event 搜索关键字变更事件
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        // Module 1 selects the topic tab; any other value selects the circle tab. Either selection
        // resubmits the keyword.
        if (event.getModule() == 1) {
            // search topic
            selectTopicTab(event.getKeyword());
        } else {
            // search circle
            selectCircleTab(event.getKeyword());
        }
    }

    public int getSearchType() {
        return searchType;
    }

    void loadArguments(Bundle savedInstanceState) {
        // gid and categoryId are read only in current-circle mode, which mirrors
        // onSaveInstanceState. Otherwise they stay null.
        if (savedInstanceState != null) {
            initialKeyword = savedInstanceState.getString(KEY_INITIAL_KEYWORD);
            searchType = savedInstanceState.getInt(KEY_SEARCH_TYPE, SEARCH_TYPE_CIRCLE);
            inCurrentCircle = savedInstanceState.getBoolean(KEY_SEARCH_IN_CURRENTCIRCLE, false);
            if (inCurrentCircle) {
                gid = savedInstanceState.getString(KEY_GID);
                categoryId = savedInstanceState.getString(KEY_CATEGORY_ID);
            }
            cateId = savedInstanceState.getString(KEY_CATE_ID);
        } else {
            initialKeyword = getIntent().getStringExtra(KEY_INITIAL_KEYWORD);
            // A missing type defaults to circle search.
            searchType = getIntent().getIntExtra(KEY_SEARCH_TYPE, SEARCH_TYPE_CIRCLE);
            inCurrentCircle = getIntent().getBooleanExtra(KEY_SEARCH_IN_CURRENTCIRCLE, false);
            if (inCurrentCircle) {
                gid = getIntent().getStringExtra(KEY_GID);
                categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
            }
            cateId = getIntent().getStringExtra(KEY_CATE_ID);
        }
    }

    /**
     * 搜索圈子
     */
    private void searchCircles(String keyword) {
        // Turns a null category into "", so circleFragment always gets a non-null cateId. The
        // search always starts at offset 0.
        cateId = (cateId == null || "".equals(cateId)) ? "" : cateId;
        // Child 1 holds the circle results and child 0 holds the topic results.
        viewSwitcher.setDisplayedChild(1);
        circleFragment.search(keyword, 0, cateId);
    }

    final void showSearchFragment() {
        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Refreshes the panel before showing it. When the panel is null, initSearchFragment
            // adds it, which makes it visible.
            fragment.refresh();
            transaction.show(fragment).commitAllowingStateLoss();
        } else {
            initSearchFragment();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A non-empty initial keyword was already submitted in initSearchView, so focus and the
        // keyboard are forced only for an empty screen.
        if (initialKeyword != null && !"".equals(initialKeyword)) {
            return;
        }
        searchView.getEditText().requestFocus();
        showInput(searchView.getEditText());
    }

    private void initSearchView() {
        searchView = (YYWSearchView) findViewById(R.id.absFindJobSearch_view);

        // Only the circle type sets this hint; other types keep the view's own hint.
        if (this.searchType == 0) {
            searchView.setQueryHint(getResources().getString(R.string.hint_circle_more));
        }


        searchView.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String keyword) {
                searchView.clearFocus();

                // 按分类搜索时清空关键字
                if (KEY_SEARCH_BY_CATE_ID.equals(keyword)) {
                    keyword = "";
                    searchView.setQuery("", false);
                }
                // Runs before the network check, so history is recorded and the panel is hidden
                // even when offline.
                onKeywordSubmitted(keyword);

                if (!NetworkUtils.isNetworkAvailable(SearchCircleActivity.this)) {
                    ToastUtils.showNetworkError(SearchCircleActivity.this);
                    return true;
                }
                setCurrentKey(keyword);
                if (searchType == SEARCH_TYPE_CIRCLE) {
                    searchCircles(keyword);
                } else {
                    viewSwitcher.setDisplayedChild(0);
                    // In-circle topic search passes gid and categoryId and sets focusClearEnabled
                    // first. Otherwise only the keyword is used. Both start at offset 0.
                    if (inCurrentCircle) {
                        focusClearEnabled = true;
                        topicFragment.searchAdvanced(gid, categoryId, getCurrentKey(), 0, true, 2);
                    } else {
                        topicFragment.searchByKeyword(getCurrentKey(), 0);
                    }
                }
                hideInput();
                clearSearchFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes can arrive while the activity is finishing. This return avoids
                // starting a fragment transaction at that point.
                if (SearchCircleActivity.this.isFinishing()) {
                    return true;
                }

                // Clearing the text brings the history panel back.
                if (TextUtils.isEmpty(newText)) {
                    showSearchFragment();
                }
                if (!queryChanged) queryChanged = true;
                return true;
            }
        });
        // Passing true asks the view to submit the initial keyword through the listener above.
        // That listener needs searchType and the result fragments, which is why initViews and
        // loadArguments run earlier.
        searchView.setQuery(initialKeyword, true);
    }

    public boolean isClearFocus() {
        return focusClearEnabled;
    }

    public void clearSearchFocus() {
        // Returns quietly while the search view is not yet bound.
        if (searchView == null) {
            return;
        }

        if (focusClearEnabled) {
            hideInput(searchView);
            searchView.clearFocus();
        }
    }

    private void initViews() {
        headerContent = (LinearLayout) findViewById(R.id.header_content);
        circleButton = (CheckedTextView) findViewById(R.id.btn_search_circle);
        circleButton.setOnClickListener(this);
        topicButton = (CheckedTextView) findViewById(R.id.btn_search_topic);
        topicButton.setOnClickListener(this);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.ptr_viewSwitcher);
        // Both result lists are fragments declared in the layout, so they are found by container
        // id rather than created here.
        circleFragment = (SearchCircleFragment) getSupportFragmentManager().findFragmentById(R.id.circle_refresh_list);
        topicFragment = (SearchCircleTopicFragment) getSupportFragmentManager().findFragmentById(R.id.subject_refresh_list);
    }

    public String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String key) {
        currentKey = key;
    }

    @Override
    public void hideInput() {
        super.hideInput();
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.debug("keyboardVisible", "onWindowFocusChanged: " + hasFocus);
        // The first focus gain, when the window is first shown, is ignored so the keyboard opened
        // in onPostCreate stays open. Each later gain, such as returning from another screen,
        // clears search focus.
        if (!ignoreFocusChange && hasFocus) {
            clearSearchFocus();
        }
        ignoreFocusChange = false;
    }

    public void showHeaderContent() {
        // SearchCircleFragment calls this after each result; visibility follows the showHeader
        // flag from launch or saved state.
        headerContent.setVisibility(showHeader ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_search_circle:
                // Switching tabs reruns the text currently in the search box under the other type.
                selectCircleTab(searchView.getQuery());
                break;

            case R.id.btn_search_topic:
                selectTopicTab(searchView.getQuery());
                break;

            default:
                break;
        }
    }

    void selectCircleTab(CharSequence query) {
        circleButton.setChecked(true);
        topicButton.setChecked(false);
        // searchType is set before setQuery, so the submit listener uses the new type.
        searchType = SEARCH_TYPE_CIRCLE;
        searchView.setQuery(query, true);
    }

    void selectTopicTab(CharSequence query) {
        circleButton.setChecked(false);
        topicButton.setChecked(true);
        searchType = SearchCircleActivity.SEARCH_TYPE_TOPIC;
        searchView.setQuery(query, true);
    }


    /**
     * @param showHeader        是否显示头部圈子和话题搜索
     * @param key               初始化搜索的字段
     * @param isSearchCurCircle 是否在当前圈子中搜索 true为在当前圈子中搜索
     * @param gid               圈子id
     * @param cateId            搜索使用的分类id
     * @param categoryId        圈子分类id
     * @param isFromSub         true为从圈子话题页跳入
     */
    public static void launch(Context context, boolean showHeader, int type, String key, boolean isSearchCurCircle, String gid, String cateId, String categoryId, boolean isFromSub, boolean fromSearch) {
        // No recommend value is added here, so onCreate reads the default of 0.
        Intent intent = new Intent(context, SearchCircleActivity.class);
        intent.putExtra(KEY_IS_SHOW_HEADER, showHeader);
        intent.putExtra(KEY_SEARCH_TYPE, type);
        intent.putExtra(KEY_INITIAL_KEYWORD, key);
        intent.putExtra(KEY_SEARCH_IN_CURRENTCIRCLE, isSearchCurCircle);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_CATE_ID, cateId);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_FROM_CIRCLE_TOPIC, isFromSub);
        intent.putExtra(KEY_IS_FROM_SEARCH, fromSearch);
        context.startActivity(intent);
    }

    /**
     * 圈子主题帖页面搜索帖子
     */
    public static void launchSearchPostInCircle(Context context, String gid, String cateId, int recommend) {
        Intent intent = new Intent(context, SearchCircleActivity.class);
        intent.putExtra(KEY_SEARCH_TYPE, SEARCH_TYPE_TOPIC);
        // The empty keyword makes onPostCreate focus the search box and open the keyboard.
        intent.putExtra(KEY_INITIAL_KEYWORD, "");
        intent.putExtra(KEY_SEARCH_IN_CURRENTCIRCLE, true);
        // The cateId argument is stored under KEY_CATEGORY_ID, the category used for in-circle
        // topic search; KEY_CATE_ID stays unset.
        intent.putExtra(KEY_CATEGORY_ID, cateId);
        intent.putExtra(KEY_GID, gid);
        intent.putExtra(KEY_FROM_CIRCLE_TOPIC, true);
        intent.putExtra(KEY_RECOMMEND, recommend);
        // The platform requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
        // that is not an Activity.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match what loadArguments and onCreate read back. gid and categoryId are saved
        // only in current-circle mode, as they are read.
        outState.putString(KEY_INITIAL_KEYWORD, initialKeyword);
        outState.putInt(KEY_SEARCH_TYPE, searchType);
        outState.putBoolean(KEY_SEARCH_IN_CURRENTCIRCLE, inCurrentCircle);
        outState.putString(KEY_CATE_ID, cateId);
        outState.putBoolean(KEY_IS_SHOW_HEADER, showHeader);
        outState.putInt(KEY_RECOMMEND, recommend);
        if (inCurrentCircle) {
            outState.putString(KEY_GID, gid);
            outState.putString(KEY_CATEGORY_ID, categoryId);
        }

        String searchFragmentTag = SearchFragment.class.getName();
        // The panel is saved only when the manager actually holds it under the tag.
        if (getSupportFragmentManager().findFragmentByTag(searchFragmentTag) != null && fragment != null) {
            getSupportFragmentManager().putFragment(outState, searchFragmentTag, fragment);
        }

        super.onSaveInstanceState(outState);
    }


    public void onEventMainThread(LabelEvent labelEvent) {
        // Updates the last clicked circle's join state only when the label text equals this
        // screen's gid.
        if (labelEvent.getText().equals(gid) && circleFragment != null) {
            circleFragment.refreshJoinState();
        }
    }

}
