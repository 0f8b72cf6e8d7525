/*
 * Searches topic tags by keyword and shows the matches as clickable tags, or an empty-state
 * message built from the keyword. A search starts either on its own, from the arguments set by
 * newInstance once the activity exists, or through search or doSearch called from outside. Both
 * paths funnel into startSearch, which remembers the keyword and asks the presenter for one page.
 * The presenter answers through showResult or showError, and each of them ends the loading state.
 * The presenter is created in onActivityCreated and detached in onDestroy, so searches must wait
 * until the activity has been created.
 */
package com.oblefen.androidclient.yywHome.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.LogUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.common.component.tag.presenter.TagSearchPresenter;
import com.oblefen.androidclient.yywHome.mvp.view.TagSearchView;
import com.oblefen.androidclient.yywHome.model.SetTagsResult;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.oblefen.androidclient.yywHome.model.TopicTagList;
import com.oblefen.androidclient.yywHome.model.TopicTagResult;
import com.main.world.legend.view.TopicTagGroup;

public class HomeTagSearchFragment extends HomeBaseFragment implements TagSearchView {

    /**
     * Sent with every request. Page is only ever 0 in this class, so each search asks for the
     * first 20 tags.
     */
    private final int pageSize = 20;
    private int page = 0;
    private TagSearchPresenter presenter;

    @BindView(R.id.tag_topic_search)
    TopicTagGroup mListView;

    @BindView(R.id.text)
    TextView emptyTextView;
    @BindView(R.id.empty_layout)
    View empty_layout;

    /**
     * Stores the last keyword passed to startSearch. It is set before the request goes out, so
     * showResult can put it into the empty-state text.
     */
    private String keyword;

    /**
     * Both values are read back in onActivityCreated. An automatic search runs there only when
     * isAutoSearch is true and tagKey is non-empty.
     */
    public static HomeTagSearchFragment newInstance(String tagKey, boolean isAutoSearch) {
        HomeTagSearchFragment fragment = new HomeTagSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TAG_KEY", tagKey);
        bundle.putBoolean("auto_search", isAutoSearch);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_home_topic_search;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new TagSearchPresenter(this);
        // The clicked tag is cast to TopicTag, so the group must hold TopicTag items. Hosts other
        // than HomeSearchActivity ignore the click.
        mListView.setOnTagClickListener((parent, para, tag, pos, val) -> {
            TopicTag topicTag = (TopicTag) tag;
            if (getActivity() instanceof HomeSearchActivity) {
                ((HomeSearchActivity) getActivity()).toggleTagToTopic(topicTag.getTagName());
            }
        });
        String tag = getArguments().getString("TAG_KEY");
        boolean isAutoSearch = getArguments().getBoolean("auto_search", false);
        // The automatic search calls doSearch directly, so it skips the network check and the
        // clearing that search performs.
        if (!TextUtils.isEmpty(tag) && isAutoSearch) {
            doSearch(tag);
        }
    }


    public void search(final String keyword) {
        // Old tags are removed first, so when offline the group stays empty and only a
        // network-error toast appears.
        clearResults();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            doSearch(keyword);
        }
    }

    public void clearResults() {
        if (mListView != null)
            mListView.clearTags();
    }

    public void doSearch(final String keyword) {
        // A null or empty keyword does nothing at all: the empty layout keeps its state and no
        // loading is shown.
        if (!TextUtils.isEmpty(keyword)) {
            empty_layout.setVisibility(View.GONE);
            startSearch(keyword);
        }
    }

    protected void startSearch(String keyword) {
        showLoading();
        this.keyword = keyword;
        presenter.searchTags(keyword, page, pageSize);
    }


    @Override
    public void showResult(TopicTagResult result) {
        hideLoading();
        if (mListView != null)
            if (result != null && result.getTags().size() > 0) {
                mListView.setTags(result.getTags(), result.getExtra());
                empty_layout.setVisibility(View.GONE);
            } else {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.showNetworkError(getActivity());
                } else {
                    mListView.removeAllViews();
                    empty_layout.setVisibility(View.VISIBLE);
                    emptyTextView.setText(getString(R.string.search_empty_string, keyword));
                }
            }
    }

    @Override
    public void showError(int code, String msg) {
        LogUtils.log(msg);
        hideLoading();
        ToastUtils.show(getActivity(), msg);
    }

    /**
     * This and the following TagSearchView callbacks have empty bodies here, so those presenter
     * results have no effect on this screen.
     */
    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onTagListLoaded(TopicTagList list) {

    }

    @Override
    public void onTagListAdded(TopicTagList list) {

    }

    @Override
    public void onTagListRemoved(TopicTagList list) {

    }

    @Override
    public void onTagListUpdated(TopicTagList list) {

    }

    @Override
    public void onTagNameChanged(String newName) {

    }

    @Override
    public void onTagError(String msg) {

    }

    @Override
    public void onTopicTagItem(SetTagsResult result) {

    }

    @Override
    public Context getActivityContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }
}
