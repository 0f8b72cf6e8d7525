/*
 * Search screen that combines the history fragment from its parent with a result fragment, a
 * search box and a removable row of topic tags passed in through the intent. Submitting text hides
 * the history, records the keyword, and pushes the trimmed text into a subject that waits for 500
 * ms of quiet before calling the subclass's search; a SearchKeywordEvent from the EventBus
 * searches at once instead. Clearing the box calls loadData, and removing a tag runs search again
 * with the current query. Subclasses provide the result fragment, search, loadData and the
 * topic-click handling.
 */
package com.main.common.component.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.search.event.SearchKeywordEvent;
import com.main.common.component.search.fragment.SearchFragment;
import com.main.common.component.tag.adapter.TagItemClickListener;
import com.main.common.component.tag.model.TagViewList;
import com.main.common.component.tag.model.TagViewModel;
import com.main.common.component.tag.utils.TRecyclerView;
import com.main.common.utils.EventBusUtils;
import com.main.common.view.YYWSearchView;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public abstract class AbsSearchActivityWithTag extends AbsSearchActivity {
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
    @BindView(R.id.recycler_view)
    TRecyclerView mTRecyclerView;
    @BindView(R.id.content)
    protected FrameLayout contentLayout;
    @BindView(R.id.ll_dynamic_count)
    View ll_dynamic_count;
    /**
     * Holds the last submitted or event-supplied text: submit stores it untrimmed, events store it
     * trimmed, and clearing the box sets it to the empty string.
     */
    protected String query;
    protected Fragment resultFragment;
    protected TagViewList tagList;
    PublishSubject<String> querySubject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // SearchKeywordEvent posts while the activity lives.
        EventBus.getDefault().register(this);
        parseIntent();
        resultFragment = getSupportFragmentManager().findFragmentByTag("search_result_fragment");
        if (resultFragment == null) {
            resultFragment = createResultFragment();
            // The result fragment is added only when no restored one carries its tag, so a
            // restored activity reuses the existing result fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.ft_container, resultFragment, "search_result_fragment")
                    .commitAllowingStateLoss();
        }
        initSearchView();
        // Runs after parseIntent so getTopicTagList sees the tags from the intent; when there are
        // none it creates an empty list, which keeps tagList non-null for the tag click handler.
        iniTagLayout();
        setupQueryDebounce();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    protected void parseIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            if (bundle != null) {
                tagList = bundle.getParcelable("tag");
            }
        }
    }

    @Override
    protected SearchFragment createSearchFragment() {
        return SearchFragment.newInstance(getModuleID(), true);
    }

    @Override
    public abstract int getModuleID();

    protected abstract void search(String query);

    protected abstract Fragment createResultFragment();

    protected abstract void loadData();

    public abstract void setTopicListener();

    protected void initSearchView() {
        search_view.setOnQueryTextListener(new YYWSearchView.SimpleQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a blank box triggers onQueryCleared; ordinary typing does not search.
                if (TextUtils.isEmpty(newText.trim())) {
                    query = "";
                    onQueryCleared();
                }
                return super.onQueryTextChange(newText);
            }

            @Override
            public boolean onQueryTextSubmit(String queryText) {
                if (TextUtils.isEmpty(queryText.trim())) {
                    // Returning true marks the blank submit as handled without searching.
                    return true;
                }
                query = queryText;
                doSearch(queryText);
                clearFocus();
                // Searching goes through the debounced subject: submitting "cat" and then "cats"
                // within 500 ms searches only "cats", once 500 ms have passed after the last
                // submit.
                querySubject.onNext(queryText.trim());
                return true;
            }
        });
        search_view.hideKeyBoardWhileClear();
    }

    public TagViewList getTopicTagList() {
        if (tagList == null) {
            tagList = new TagViewList();
        }
        return tagList;
    }

    private void setupQueryDebounce() {
        querySubject = PublishSubject.create();
        // observeOn moves the debounced value back to the main thread, so search and clearFocus
        // run on the UI thread after the timer fires.
        querySubject.debounce(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onQueryChanged);
    }

    private void onQueryChanged(String queryText) {
        search(queryText);
        clearFocus();
    }

    public void setTopicTagList(TagViewList topicTagList) {
        this.tagList = topicTagList;
    }

    public void iniTagLayout() {
        mTRecyclerView.setOnItemClickListener(new TagItemClickListener() {
            @Override
            public void onItemClick(TagViewModel model, View view, int position, boolean added) {
                // The tag is removed from both the view and the backing list, so the two stay in
                // step before search runs again with the unchanged query.
                mTRecyclerView.removeTagAt(position);
                tagList.getTopicTagsList().remove(model);
                search(query);
                onTagListChanged();
            }
        });
        mTRecyclerView.addTags(getTopicTagList().getTagViewModels(), false);
        onTagListChanged();
    }

    public void setCountText(int totalNum) {
        mDynamicCountTv.setText(getString(R.string.life_search_footer_text, totalNum));
        // With totalNum 0, both the count text and its row are hidden; with 5, both show the
        // formatted text.
        mDynamicCountTv.setVisibility(totalNum > 0 ? View.VISIBLE : View.GONE);
        ll_dynamic_count.setVisibility(totalNum > 0 ? View.VISIBLE : View.GONE);
    }

    protected void onQueryCleared() {
        loadData();
    }

    public void clearFocus() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideInput(search_view.getEditText());
        // Making the box unfocusable drops its current focus; re-enabling touch-mode focus lets a
        // later tap focus it again.
        search_view.getEditText().setFocusable(false);
        search_view.getEditText().setFocusableInTouchMode(true);
        // A second clear runs 300 ms later; the null check covers views that were already unbound
        // when the delayed call runs.
        search_view.postDelayed(() -> clearSearchViewFocus(), 300);
    }

    private void clearSearchViewFocus() {
        if (search_view != null) {
            search_view.clearFocus();
        }
    }

    /**
     * Unlike a submit, this path skips the debounce and calls search directly; doSearch already
     * hides the history, so the later hideSearchHistory repeats that step.
     */
    public void onEventMainThread(SearchKeywordEvent event) {
        query = event.getKeyword().trim();
        search_view.setText(query);
        doSearch(query);
        search(query);

        hideSearchHistory();
        clearFocus();
    }

    @OnClick(R.id.tv_topic)
    void clickTag() {
        setTopicListener();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.acivity_of_tag_search;
    }

    protected void onTagListChanged() {

    }
}
