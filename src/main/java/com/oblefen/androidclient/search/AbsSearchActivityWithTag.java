/*
 * Base activity for module searches that combine a typed query, removable topic tags and a result
 * fragment supplied by a subclass. onCreate registers for keyword events, reads the tags from the
 * intent, attaches the result fragment once, then wires up the search box, the tag chips and a
 * debounced query stream. Typed submits pass through that stream before reaching doSearch. Tag
 * removal and SearchKeywordEvent call doSearch directly and reuse the keyword field as the shared
 * last query. Subclasses decide what searching, refreshing and tapping the topic label do.
 */
package com.oblefen.androidclient.search;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.R;
import com.main.common.component.search.event.SearchKeywordEvent;
import com.oblefen.androidclient.search.fragment.SearchFragment;
import com.main.common.component.search.view.TagGroup;
import com.main.common.utils.EventBusHelper;
import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.yywHome.fragment.TopicSearchFragment;
import com.oblefen.androidclient.yywHome.model.TopicTagList;

import java.util.concurrent.TimeUnit;

import rx.a.b.AndroidSchedulers;
import rx.g.b_2;

/**
 * 带有标签的各模块搜索
 */
public abstract class AbsSearchActivityWithTag extends SearchHistoryHost {

    @BindView(R.id.search_view)
    protected YYWSearchView search_view;
    @BindView(R.id.divider_view)
    View divider_view;
    @BindView(R.id.tag_layout)
    LinearLayout tag_layout;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.tv_dynamic_count)
    TextView mDynamicCountTv;
    @BindView(R.id.ll_dynamic_count)
    View ll_dynamic_count;
    @BindView(R.id.tag_list)
    TagGroup tag_list;
    @BindView(R.id.content)
    protected FrameLayout contentLayout;

    private b_2<String> querySubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before the rest of setup lets onEventMainThread receive keyword events for
        // the whole life of the activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        parseIntent();
        // After recreation the fragment manager restores the earlier result fragment under this
        // tag, so a new one is added only when none is found. commitAllowingStateLoss avoids an
        // exception if state was already saved.
        contentFragment = getSupportFragmentManager().findFragmentByTag("search_result_fragment");
        if (contentFragment == null) {
            contentFragment = createContentFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.ft_container, contentFragment, "search_result_fragment").commitAllowingStateLoss();
        }
        initSearchView();
        iniTagLayout();
        initQuerySubject();
    }

    protected Fragment contentFragment;
    protected TopicTagList topicTagList;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    protected void parseIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                topicTagList = bundle.getParcelable("tag");
            }
        }
    }

    protected abstract void doSearch(String keyword);

    protected abstract Fragment createContentFragment();

    protected abstract void refreshSearch();

    protected String keyword;

    @Override
    public abstract int getModuleID();

    @Override
    protected SearchFragment createSearchFragment() {
        return TopicSearchFragment.newInstanceWithLayout(getModuleID(), getSearchScope(), getSearchFlag());
    }

    protected void initSearchView() {
        search_view.setOnQueryTextListener(new YYWSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText.trim())) {
                    keyword = "";
                    onQueryCleared();
                }
                return super.onQueryTextChange(newText);
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Whitespace-only submits are ignored but still consumed by returning true. The
                // stored keyword keeps its spaces, while the stream gets the trimmed query.
                if (!TextUtils.isEmpty(query.trim())) {
                    keyword = query;
                    saveSearchHistory(query);
                    clearFocus();
                    querySubject.a(query.trim());
                }
                return true;
            }
        });
        search_view.hideKeyBoardWhileClear();
    }

    public TopicTagList getTopicTagList() {
        if (topicTagList == null) {
            topicTagList = new TopicTagList();
        }
        return topicTagList;
    }

    private void initQuerySubject() {
        querySubject = b_2.m();
        // 输入防抖后在主线程执行搜索
        querySubject.c(500, TimeUnit.MILLISECONDS)
                .b(AndroidSchedulers.a())
                .a(AndroidSchedulers.a())
                .d(query -> {
                    // Only the last query of a quick burst reaches doSearch, and it runs on the
                    // main thread.
                    doSearch(query);
                    clearFocus();
                });
    }

    public void setTopicTagList(TopicTagList tagList) {
        topicTagList = tagList;

    }

    public void iniTagLayout() {
        // Removing a chip drops the tag from both the view and the model, re-runs the search with
        // the current keyword, and hides the row if it is now empty.
        tag_list.setOnTagClickListener((view, source, tag, text, checked) -> {
            tag_list.removeTag(text);
            topicTagList.getTags().remove(tag);
            doSearch(keyword);
            updateTagLayout();
        });
        // Old chips are cleared first so that calling this again does not duplicate them.
        // getTopicTagList also creates the list when none came with the intent.
        tag_list.removeAllViews();
        tag_list.setTags(getTopicTagList().getTags(), false, false);
        updateTagLayout();
    }

    public void setCountText(int count) {
        mDynamicCountTv.setText(getString(R.string.dynamic_filter_total_count, count));
        // A count of zero or less hides both the text and its row, while 3 shows the formatted
        // total.
        mDynamicCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        ll_dynamic_count.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    protected void onQueryCleared() {
        refreshSearch();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.acivity_of_tag_search;
    }

    protected void updateTagLayout() {

        // Reads topicTagList directly, so a non-null list must already have been set by
        // iniTagLayout or setTopicTagList.
        boolean isShow = topicTagList.getTags().size() > 0;
        tag_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        divider_view.setVisibility(isShow ? View.VISIBLE : View.GONE);

    }

    @OnClick(R.id.tv_topic)
    void clickTag() {
        setTopicListener();
    }


    public abstract void setTopicListener();

    public void clearFocus() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideInput(search_view.getEditText());
        // Setting focusable to false drops the current focus. Turning touch-mode focus back on
        // also makes the view focusable again, so a later tap can reach it.
        search_view.getEditText().setFocusable(false);
        search_view.getEditText().setFocusableInTouchMode(true);
        search_view.postDelayed(() -> {
            // The field is checked for null because unbinding may clear it before the 300 ms delay
            // ends.
            if (null != search_view) {
                search_view.clearFocus();
            }
        }, 300);

    }

    /**
     * EventBus delivers this on the main thread because of the method name. This path skips the
     * debounce, trims the keyword, puts it in the box, saves it to history and hides the history
     * list.
     */
    public void onEventMainThread(SearchKeywordEvent searchKeywordEvent) {
        keyword = searchKeywordEvent.getKeyword().trim();
        search_view.setText(keyword);
        saveSearchHistory(keyword);
        doSearch(keyword);
        hideSearchHistory();
        clearFocus();
    }
}
