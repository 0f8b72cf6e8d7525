/*
 * Shows topic tags that match a search keyword and lets the user pick one or create a new one. A
 * keyword passed to setKeyword before the tag view is bound is kept in pendingKeyword and replayed
 * in onActivityCreated. Otherwise the keyword has its whitespace collapsed and is sent to the
 * presenter's search. Results arrive in onTopicLoaded, which highlights the matching tags and
 * shows or hides the no-result text. A tag click is ignored when it comes too soon after the last
 * one. It is rejected with a toast when the topic is already in the argument list, sent for
 * creation when the tag is new, and otherwise passed to the host activity when that activity
 * implements TopicItemClickListener.
 */
package com.oblefen.androidclient.cloudcollect.fragment;

import com.main.common.component.base.BaseFragment;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.cloudcollect.mvp.view.BasePresenter;
import com.oblefen.androidclient.cloudcollect.mvp.view.TagSaveView;
import com.main.disk.cloudcollect.view.TagSearchView;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.oblefen.androidclient.cloudcollect.model.SearchResultItem;
import com.oblefen.androidclient.cloudcollect.model.TagSaveResult;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.yywHome.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;

import java.util.List;

public class NewsTopicSearchFragment extends BaseFragment implements TagSaveView, TagSearchView {
    @BindView(R.id.tag_topic_search)
    TopicTagGroup tag_topic_search;
    @BindView(R.id.search_no_result_text)
    TextView mNoResultTv;
    /**
     * Set only when the attached activity implements the interface and cleared in onDetach, so
     * every use checks it for null first.
     */
    TopicItemClickListener listener;

    /**
     * Topics read from the "key_topic_list" argument; when no arguments are given it stays null,
     * and then no tag counts as already existing.
     */
    protected NewsTopicList topicList;

    /**
     * Keyword requested while tag_topic_search was still null; it is cleared once setKeyword runs
     * with a bound view.
     */
    private String pendingKeyword;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TopicItemClickListener) {
            listener = (TopicItemClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicList = getArguments().getParcelable("key_topic_list");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_of_news_topic_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tag_topic_search.setOnTagClickListener((tagGroup, view1, obj, str, isSelected) -> {
            //判断快速点击
            if (ClickUtils.isFastClick(1000)) {
                return;
            }
            TopicTag tag = (TopicTag) obj;
            // The existence check comes first, so a topic already in the list never reaches
            // creation or the listener, even if it is flagged new.
            if (isTopicExists(tag)) {
                ToastUtils.showResource(getActivity(), R.string.news_topic_exist_message, 0);
            } else if (tag.isNew()) {
                addTopic(tag);
            } else if (listener != null) {
                listener.onNewsTopicSearchItemClick(tag);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a keyword that arrived before binding; with none pending, the null keyword just
        // hides the no-result text.
        setKeyword(pendingKeyword);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected boolean isTagSearchEnabled() {
        return true;
    }

    @Override
    protected BasePresenter createPresenter() {
        return this;
    }

    @Override
    public void onTopicLoaded(TagSaveResult result) {
        showTags(result.getKeyword(), result.getTags());
        // Must follow showTags, because it decides visibility from the tag count that showTags has
        // just set.
        updateEmptyView(result.getKeyword());
    }

    @Override
    public void onTopicLoadFailed(TagSaveResult result) {
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public void onSearchItemSelected(SearchResultItem item) {
        if (listener != null) {
            listener.onNewsTopicSearchItemClick(item.getTopic());
        }
    }

    @Override
    public void onSearchItemFailed(SearchResultItem result) {
        ToastUtils.show(getActivity(), result.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    protected boolean isTopicExists(TopicTag tag) {
        return tag != null && topicList != null && topicList.hasTopic(tag.getId());
    }

    protected void addTopic(TopicTag tag) {
        if (tag != null) {
            // Only the tag's name is sent, together with the inherited categoryId.
            presenter.createTopic(categoryId, tag.getName());
        }
    }

    protected void showTags(String keyword, List<TopicTag> topics) {
        tag_topic_search.showHighlightedTags(topics, keyword);
    }

    protected void updateEmptyView(String keyword) {
        if (tag_topic_search.getTagCount() > 0) {
            mNoResultTv.setVisibility(View.GONE);
        } else {
            mNoResultTv.setVisibility(View.VISIBLE);
            // The keyword fills the placeholder of the no-result message, so the user sees which
            // search found nothing.
            mNoResultTv.setText(getString(R.string.news_topic_search_no_result_message, keyword));
        }
    }

    public void setKeyword(String keyword) {
        // A null field means the views are not bound yet, so the keyword is stored instead of
        // touching the views.
        if (tag_topic_search == null) {
            pendingKeyword = keyword;
        } else {
            pendingKeyword = null;
            if (TextUtils.isEmpty(keyword)) {
                // An empty keyword hides the message without searching; tags already shown are
                // left as they are.
                mNoResultTv.setVisibility(View.GONE);
            } else {
                searchTopics(keyword);
            }
        }
    }

    protected void searchTopics(String query) {
        presenter.searchTopics(categoryId, normalizeQuery(query));
    }

    protected String normalizeQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            // Trims the ends and turns each whitespace run into one space, e.g. "  red   car "
            // becomes "red car"; null and "" are returned unchanged.
            query = query.trim().replaceAll("\\s+", " ");
        }
        return query;
    }

    /**
     * Implemented by the host activity to receive a chosen existing topic, whether it came from a
     * tag click or from onSearchItemSelected.
     */
    public interface TopicItemClickListener {
        void onNewsTopicSearchItemClick(TopicTag tag);
    }

}
