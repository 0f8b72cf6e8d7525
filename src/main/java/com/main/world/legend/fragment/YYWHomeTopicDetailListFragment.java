/*
 * Shows the posts under one topic tag, with a header for the topic's cover, description, tag name
 * and ad flag. newInstance stores the subject id and tag name; onCreate reads them back, and
 * onActivityCreated builds the header, creates a LegendSimplePresenter and loads the first page
 * through the base class's topicPresenter. Each page result arrives in getHomeTopicList. On two
 * error codes it closes the screen; otherwise it hands the list to the base class and requests the
 * topic record. The ItemActionView callbacks addItemAction and removeItemAction then fill or drop
 * the header. pageOffset counts pages, and later pages send pageOffset * pageSize as the offset.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.view.ListLoadState;
import com.main.world.legend.event.SearchTextEvent;
import com.main.world.legend.presenter.LegendSimplePresenter;
import com.main.world.legend.home.view.ItemActionView;
import com.main.world.legend.model.FeedCardModel;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.SubjectPostEvent;
import com.melverel.config.glide.CacheKeyGlideUrl;
import com.melverel.config.glide.GlideApp;
import com.melverel.view.ptr.refresh.PtrRefreshUtils;

/**
 * 话题详情
 */
public class YYWHomeTopicDetailListFragment extends BaseHomeListFragment implements ItemActionView {

    /**
     * Subject id from the "sid" argument; the list request itself uses only tagName.
     */
    private String topicId;
    private LegendSimplePresenter presenter;

    /**
     * Never changed in this class, so every list request sends 0.
     */
    private int sortType = 0;
    private TextView descriptionView, tagNameView;
    private TextView adFlagView;
    private FrameLayout contentLayout;
    private ImageView coverImage;
    private View headerView;
    /**
     * Starts as the "tag_name" argument and is replaced by the label from addItemAction, so later
     * page requests use that label.
     */
    private String tagName;
    private String coverUrl;
    private String shareUrl;

    /**
     * The keys "sid" and "tag_name" must match the ones onCreate reads.
     */
    public static YYWHomeTopicDetailListFragment newInstance(String subjectId, String tagName) {
        Bundle args = new Bundle();
        YYWHomeTopicDetailListFragment fragment = new YYWHomeTopicDetailListFragment();
        args.putString("sid", subjectId);
        args.putString("tag_name", tagName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicId = getArguments().getString("sid");
            tagName = getArguments().getString("tag_name");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mListView.setHeaderDividersEnabled(true);
        mListView.setDividerHeight(CommonUtils.dpToPx(getContext(), 10.0F));
        mListView.setDivider(null);
        // Until the record arrives, the title is set here only when a tag is given without an id;
        // for example, tag "news" shows "#news#".
        if (TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(tagName)) {
            getActivity().setTitle("#" + tagName + "#");
        }
        // The header is inflated without a parent and added to the list before any data arrives;
        // contentLayout stays hidden until addItemAction has an image.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.home_adapter_of_subject_topic_of_layout, null);
        contentLayout = (FrameLayout) headerView.findViewById(R.id.contentLayout);
        contentLayout.setVisibility(View.GONE);
        mListView.addHeaderView(headerView);
        coverImage = (ImageView) headerView.findViewById(R.id.iv_cover);
        descriptionView = (TextView) headerView.findViewById(R.id.tv_description);
        tagNameView = (TextView) headerView.findViewById(R.id.tvTagName);
        adFlagView = (TextView) headerView.findViewById(R.id.tv_ad_flag);
        // This presenter serves the topic record and is detached in onDestroyView; the page list
        // goes through topicPresenter instead.
        presenter = new LegendSimplePresenter(this);
        loadData();
    }

    @Override
    public void refreshList() {
        super.refreshList();
        reloadTopics();
    }

    /**
     * Resets to the first page and requests it at offset 0; nothing is sent while topicPresenter
     * is null.
     */
    private void reloadTopics() {
        if (topicPresenter != null) {
            pageOffset = 0;
            topicPresenter.loadTagTopics(tagName, sortType, pageOffset, pageSize);
        }
    }

    public void loadData() {
        // canRefresh from the base class can stop the load.
        if (!canRefresh()) {
            return;
        }
        reloadTopics();
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        // The offset is pageOffset * pageSize. For example, with pageSize 20 the second page
        // (pageOffset 1) starts at offset 20.
        if (topicPresenter != null) {
            // pageOffset is advanced before the request and never rolled back here, so the next
            // call moves on to the following page.
            pageOffset++;
            topicPresenter.loadTagTopics(tagName, sortType, pageOffset * pageSize, pageSize);
        }
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {
        emptyView.setEmptyViewText(R.string.home_star_user_empty);
        emptyView.setDefaultMarginTop();
    }

    public void onEventMainThread(SubjectPostEvent event) {
        // A match on either the subject id or the tag name refreshes the page. getSubjectId() and
        // getSubjectName() must not return null.
        if (event.getSubjectId().equals(topicId) ||
                event.getSubjectName().equals(tagName)) {
            // Hides the loading view and shows the pull-to-refresh indicator for the matching
            // topic.
            hideLoadingView();
            PtrRefreshUtils.setRefreshing(true, swipeRefreshLayout);
        }
    }

    @Override
    protected void updateListState(ReplyListModel replyListModel) {
        // More pages exist only while the total count is greater than the items covered so far.
        // For example, with total 45, pageSize 20 and pageOffset 1, 45 > 40 keeps load-more
        // showing.
        if (replyListModel != null && replyListModel.getItems() != null && replyListModel.getItems().size() > 0 && replyListModel.getTotal() > (pageOffset + 1) * pageSize) {
            mListView.setState(ListLoadState.RESET);
        } else {
            mListView.setState(ListLoadState.HIDE);
        }
    }

    @Override
    public void getHomeTopicList(ReplyListModel replyListModel) {
        // On either of these two codes, the topic id is posted in a SearchTextEvent, the server
        // message is shown as a toast and the screen closes; any other code is handled as a normal
        // page.
        if (replyListModel.getErrorCode() == 42208009 || replyListModel.getErrorCode() == 42208007) {
            SearchTextEvent.post(topicId);
            ToastUtils.show(getActivity(), replyListModel.getMessage(), 3);
            getActivity().finish();
        } else {
            super.getHomeTopicList(replyListModel);
            // Every result that gets here, first page or later, also requests the topic record
            // using the id and the current tag name.
            presenter.loadRecord(topicId, tagName);
        }
    }

    @Override
    public void addItemAction(FeedCardModel feedCardModel) {
        // Skips the update once the activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // With an image, the header is filled in; without one it is hidden and removed from
            // the list.
            if (!TextUtils.isEmpty(feedCardModel.getImage()) && headerView != null) {
                contentLayout.setVisibility(View.VISIBLE);
                // Loads through the application context, showing a thumbnail at 0.1 of full size
                // first and caching the decoded resource on disk.
                GlideApp.with(DiskApplication.getInstance())
                        .load(CacheKeyGlideUrl.from(feedCardModel.getImage()))
                        .placeholder(R.drawable.home_default_loading)
                        .thumbnail(0.1f)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(coverImage);
                descriptionView.setText(feedCardModel.getDetail());
                // The label replaces tagName before it is shown, so the title and later page
                // requests use it.
                setTagName(feedCardModel.getLabel());
                tagNameView.setText(tagName);
                // Type 9 shows the ad flag and makes a tap open the record's URL; any other type
                // hides the flag.
                adFlagView.setVisibility(feedCardModel.getType() == 9 ? View.VISIBLE : View.GONE);
                if (feedCardModel.getType() == 9) {
                    adFlagView.setOnClickListener(view -> {
                        if (getActivity() != null) {
                            WebViewUtils.openUrl(getActivity(), feedCardModel.getUrl(), true);
                        }
                    });
                }
            } else if (headerView != null) {
                contentLayout.setVisibility(View.GONE);
                mListView.removeHeaderView(headerView);
            }
            // The share and cover URLs are stored even without an image, so the public getters
            // still return them.
            setShareUrl(feedCardModel.getUrl());
            setCoverUrl(feedCardModel.getImage());
            // The title becomes "#label#": for example, label "music" gives "#music#", and a null
            // label gives "#null#".
            getActivity().setTitle("#" + tagName + "#");
        }
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public void removeItemAction(FeedCardModel feedCardModel) {
        // Same two closing codes as in getHomeTopicList, with the same event, toast and finish.
        if (feedCardModel.getErrorCode() == 42208009 || feedCardModel.getErrorCode() == 42208007) {
            SearchTextEvent.post(topicId);
            ToastUtils.show(getActivity(), feedCardModel.getMessage(), 3);
            getActivity().finish();
        } else if (feedCardModel.getErrorCode() == 42201013) {
            if (!TextUtils.isEmpty(tagName)) {
                loadData();
                if (headerView != null) {
                    mListView.removeHeaderView(headerView);
                }
            }
        }
        // The refresh indicator is stopped on every outcome, including the two codes that close
        // the screen.
        PtrRefreshUtils.setRefreshing(false, swipeRefreshLayout);
    }

    @Override
    public void scrollToTop() {
        // mListView can be null before the view exists.
        if (mListView != null) {
            ListScrollUtils.scrollListToTop(mListView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
