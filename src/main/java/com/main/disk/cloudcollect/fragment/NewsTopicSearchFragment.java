/*
 * Searches topic tags by keyword, shows the matches as clickable tags, and hands a chosen tag to
 * the hosting activity. A keyword goes through search, which defers it until the views are bound,
 * then normalizes it and asks the inherited presenter for results. onTopicNamedLoaded fills the
 * tag group and toggles the no-result text. Clicking a tag does one of three things: it warns that
 * the tag is already in the topic list from the arguments, asks the presenter to create the tag,
 * or passes it to the activity's OnTopicTagSelectListener. That listener is held only between
 * attach and detach.
 */
package com.main.disk.cloudcollect.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.main.common.utils.AppUtils;
import com.main.common.utils.ToastUtils;
import com.main.disk.cloudcollect.view.NewsEditPresenter;
import com.main.disk.cloudcollect.view.TagAddView;
import com.main.disk.cloudcollect.view.TopicListView;
import com.main.disk.cloudcollect.model.NewsTopicList;
import com.main.disk.cloudcollect.model.TopicTagListResponse;
import com.main.disk.cloudcollect.model.TopicTagNamedResponse;
import com.main.world.legend.model.TopicTag;
import com.main.world.legend.view.TopicTagGroup;
import com.oblefen.androidclient.R;

import java.util.List;

/**
 * 话题关键词搜索
 */
public class NewsTopicSearchFragment extends NewsBaseFragment implements TopicListView, TagAddView {

    @BindView(R.id.tag_topic_search)
    TopicTagGroup tag_topic_search;
    @BindView(R.id.search_no_result_text)
    TextView mNoResultTv;

    protected NewsTopicList topicList;
    /**
     * Keyword received before the views were bound; consumed by the search call in
     * onActivityCreated.
     */
    private String pendingKeyword;

    /**
     * Set only when the activity implements the interface, so it may stay null; each use checks
     * for null.
     */
    OnTopicTagSelectListener tagSelectListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnTopicTagSelectListener) {
            tagSelectListener = (OnTopicTagSelectListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Topics already added; stays null without arguments, in which case isTagAdded returns
            // false for every tag.
            topicList = (NewsTopicList) getArguments().getParcelable("key_topic_list");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tag_topic_search.setOnTagClickListener(this::onTagClicked);
    }

    private void onTagClicked(View parentView, View view, Object data, String tag, boolean isExited) {
        // Clicks that the throttle check rejects are dropped before any toast or request.
        if (AppUtils.isWithinThrottleWindow(1000)) {
            return;
        }
        // The cast assumes the tag group delivers TopicTag data; any other object throws
        // ClassCastException.
        TopicTag topicTag = (TopicTag) data;

        // The added check runs first, so a new-type tag that is already in the list only shows the
        // toast and is not created again.
        if (isTagAdded(topicTag)) {
            ToastUtils.showResource(getActivity(), R.string.news_topic_exist_message, 3);
        } else if (topicTag.getType() == TopicTag.TYPE_NEW) {
            createTopicFromTag(topicTag);
        } else if (tagSelectListener != null) {
            tagSelectListener.onTopicTagSelected(topicTag);
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays a keyword that search stored while the views were unbound; with nothing pending,
        // search(null) just hides the no-result text.
        search(pendingKeyword);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks arriving after detach no longer reach the old activity.
        tagSelectListener = null;
    }

    @Override
    public void onTopicNamedLoaded(TopicTagNamedResponse response) {
        showTags(response.getName(), response.getTopics());
        // Must follow showTags, since it reads the tag count that setTags has just produced.
        updateNoResultView(response.getName());
    }

    @Override
    public void onTopicNamedError(TopicTagNamedResponse response) {
        ToastUtils.show(getActivity(), response.getMessage());
    }

    @Override
    public void onTopicsLoaded(TopicTagListResponse response) {

        if (tagSelectListener != null) {
            // Only the first topic of the response is passed on; with no listener it is dropped.
            tagSelectListener.onTopicTagSelected(response.getFirstTopic());
        }

    }

    @Override
    public void onTopicsError(TopicTagListResponse response) {
        ToastUtils.show(getActivity(), response.getMessage());
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    protected boolean isTagAdded(TopicTag topicTag) {
        return (topicTag != null && topicList != null && topicList.containsTagId(topicTag.getTagId()));
    }

    protected void createTopicFromTag(TopicTag topicTag) {
        if (topicTag == null)
            return;
        // groupId and presenter come from NewsBaseFragment; the tag name is converted with
        // toString before sending.
        presenter.addNewsTag(groupId, topicTag.getName().toString());
    }

    protected void showTags(String tag, List<TopicTag> topics) {
        tag_topic_search.setTags(topics, tag);
    }

    protected void updateNoResultView(String tag) {
        // When the group is empty the message is formatted with the searched keyword, e.g. a
        // search for "cats" shows the no-result string filled with "cats".
        if (tag_topic_search.getTagCount() > 0) {
            mNoResultTv.setVisibility(View.GONE);
        } else {
            mNoResultTv.setVisibility(View.VISIBLE);
            mNoResultTv.setText(getString(R.string.news_topic_search_no_result_message, tag));
        }
    }

    public void search(String tag) {
        // Before binding the view fields are null, so the keyword is parked and replayed from
        // onActivityCreated; a later call overwrites an earlier parked one.
        if (tag_topic_search == null) {
            pendingKeyword = tag;
            return;
        }

        // Cleared so onActivityCreated does not repeat a search that has already run.
        pendingKeyword = null;

        // An empty or null keyword sends no request and only hides the no-result text.
        if (TextUtils.isEmpty(tag)) {
            mNoResultTv.setVisibility(View.GONE);
        } else {
            doSearch(tag);
        }
    }

    protected void doSearch(String tag) {
        presenter.loadNewsList(groupId, normalizeKeyword(tag));
    }

    protected String normalizeKeyword(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return tag;
        }
        // Trims both ends and collapses each run of whitespace to one space, e.g. "  red   car  "
        // becomes "red car"; null and empty are returned unchanged.
        return tag.trim().replaceAll("\\s+", " ");
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_news_topic_search;
    }

    @Override
    protected boolean needsPresenter() {
        return true;
    }

    @Override
    protected NewsEditPresenter getNewsView() {
        return this;
    }
}
