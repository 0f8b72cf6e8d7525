/*
 * Shows the current user's followed-star feed as a list with an optional follow-count header. It
 * runs in one of two modes: post mode (isPost) loads topics through loadTopicsBySearch, and
 * relation mode asks topicPresenter for the relation topic list and the user's relation stats. The
 * factory methods store the mode flags in the arguments Bundle, and onActivityCreated reads them
 * back. Event-bus handlers update the header red dot, adjust adapter items or reload when follows,
 * unread counts or new-item counts change. For life-concern instances, an empty result shows a
 * separate empty-state fragment, and a positive new-item count refreshes, shows a top tip or
 * defers the refresh until the page becomes visible.
 */
package com.main.world.legend.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.legend.activity.HomeMyStarUserActivity;
import com.main.world.legend.activity.LegendMainActivity;
import com.main.world.legend.event.ClearEvent;
import com.main.world.legend.event.LabelCountEvent;
import com.main.world.legend.event.ModelHolderEvent;
import com.main.world.legend.model.HomeUnreadModel;
import com.main.world.legend.event.ModelPositionEvent;
import com.main.world.legend.event.NameCountEvent;
import com.main.world.legend.event.PositionEvent;
import com.main.world.legend.event.SelectionEvent;
import com.main.world.legend.event.TitleRangeEvent;
import com.main.world.legend.model.PostModel2;
import com.main.world.legend.model.ReplyListModel;
import com.main.world.legend.model.UserStatModel;
import com.main.world.legend.view.HomeMyFollowHeadView;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.main.world.legend.view.LegendTopRefreshTipsView;
import com.oblefen.androidclient.R;

public class HomeMyStarFragment extends BaseHomeListFragment {
    /**
     * Null when addHeader is false, so every use of it is guarded.
     */
    public HomeMyFollowHeadView headView;
    /**
     * Starts from the argument and is later replaced by ModelHolderEvent and TitleRangeEvent; it
     * is passed on to HomeMyStarUserActivity and the empty fragment.
     */
    private boolean showRedDot;
    /**
     * Set only by a TitleRangeEvent whose end is not positive, and handed to
     * HomeMyStarUserActivity on header click.
     */
    private boolean isFollowed;
    private boolean fromLifeConcern;
    /**
     * Stays null until the first successful stats callback; header clicks do nothing before then.
     */
    private UserStatModel relationData;
    private LegendTopRefreshTipsView refreshTipsView;
    /**
     * The value 2 selects special handling in appendTopic and in the ModelPositionEvent handler.
     */
    private int dataType = 2;
    private int sortType = 0;
    private int pageIndex = 0;
    private boolean isPost = false;
    private boolean addHeader = true;
    private HomeMyStarEmptyFragment emptyFragment;//星球明星空态页
    /**
     * Set when a refresh is deferred while the page is hidden and scrolled to the top; cleared by
     * onListRefreshed.
     */
    private boolean pendingRefresh = false;

    /**
     * Only the red-dot flag is stored, so the other fields keep their defaults: relation mode,
     * header on, dataType 2, sortType 0.
     */
    public static HomeMyStarFragment createWithRedDot(boolean isShowRedDot) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_red_dot", isShowRedDot);
        HomeMyStarFragment fragment = new HomeMyStarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the sign of the count is kept, so 3 stores true and 0 stores false.
     */
    public static HomeMyStarFragment createFromLifeConcern(boolean isShowRedDot, int lifeConcernCount) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_red_dot", isShowRedDot);
        bundle.putBoolean("is_from_life_concern", lifeConcernCount > 0 ? true : false);
        HomeMyStarFragment fragment = new HomeMyStarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HomeMyStarFragment createForPost(boolean isPost, boolean addHeader, int dataType, int sortType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPost", isPost);
        bundle.putBoolean("add_header", addHeader);
        bundle.putInt("data_type", dataType);
        bundle.putInt("sort_type", sortType);
        HomeMyStarFragment fragment = new HomeMyStarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The arguments are read before the base setup runs, so any hooks it calls, such as
        // addListHeader, see the final flags.
        if (getArguments() != null) {
            isPost = getArguments().getBoolean("isPost");
            // These defaults match the field initializers, so a missing key leaves the field's
            // default value in place.
            addHeader = getArguments().getBoolean("add_header", true);
            dataType = getArguments().getInt("data_type", 2);
            sortType = getArguments().getInt("sort_type", 0);
            showRedDot = getArguments().getBoolean("is_show_red_dot", false);
            fromLifeConcern = getArguments().getBoolean("is_from_life_concern", false);
        }
        super.onActivityCreated(savedInstanceState);
        // Life-concern instances load at once instead of waiting for a visibility change.
        if (fromLifeConcern) {
            refreshOnVisible(true);
        }
    }

    @Override
    public void addListHeader() {
        // The header's content stays hidden until the stats callback reports a nonzero count.
        if (addHeader) {
            headView = new HomeMyFollowHeadView(getActivity());
            headView.setOnClickListener(this::onHeadClick);
            mListView.addHeaderView(headView);
            headView.updateRedDot(showRedDot);
            headView.setContentVisible(false);
        }
    }

    /**
     * The network check comes first, so an offline click shows the network toast even before any
     * stats have arrived.
     */
    private void onHeadClick(View view) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        if (relationData != null) {
            HomeMyStarUserActivity.launch(getActivity(), isFollowed, showRedDot);
        }
    }

    @Override
    protected void setupEmptyView(LegendDefaultEmptyView emptyView) {
        emptyView.setEmptyViewText(R.string.home_star_user_empty);
        // The extra top margin is applied only when the host activity is LegendMainActivity.
        if (getActivity() instanceof LegendMainActivity) {
            emptyView.setDefaultMarginTop();
        }
    }

    public void onResumeRefresh() {
        refreshOnVisible(true);
    }

    @Override
    public void refreshOnVisible(boolean isVisible) {
        // A false value does nothing and does not cancel a refresh already running.
        if (isVisible) {
            startRefresh();
        }
    }

    /**
     * Nothing is requested while topicPresenter is null; post mode always loads from offset 0.
     */
    private void loadPage() {
        if (topicPresenter != null) {
            if (isPost) {
                loadTopicsBySearch(0, 0, sortType, "");
            } else {
                loadRelationList();
            }
        }
    }

    /**
     * Requests the first page and the relation stats together, then marks the list refreshed at
     * once without waiting for either response.
     */
    private void loadRelationList() {
        if (topicPresenter != null) {
            topicPresenter.loadRelationTopicList(dataType, 0, sortType, pageIndex);
            topicPresenter.loadMyRelation("");
            onListRefreshed();
        }
    }

    /**
     * Clears any deferred refresh and removes the top tip, so the tip cannot outlive a reload.
     */
    private void onListRefreshed() {
        pendingRefresh = false;
        hideRefreshTips();
        LabelCountEvent.post("", 1);
    }

    @Override
    public void appendTopic(PostModel2 topic) {
        if (topic == null) return;
        // A newly followed topic in dataType 2 is added first and then triggers a full reload of
        // the first page.
        if (topic.getFollowing() == 1 && dataType == 2) {
            super.appendTopic(topic);
            loadFirstPage();
        } else {
            super.appendTopic(topic);
        }
    }

    @Override
    protected void loadFirstPage() {
        super.loadFirstPage();
        // The base first-page work runs in every case; only the network request is skipped when
        // canRefresh says no.
        if (!canRefresh()) {
            return;
        }
        loadPage();
    }

    // Refreshes at once when visible at the top, otherwise shows a tip or defers the refresh
    private void onVisibleRefreshTip() {
        if (getUserVisibleHint()) {
            //界面可见
            if (mListView.canScrollVertically(-1)) {
                //没有在顶部
                showRefreshTips();
            } else {
                startRefresh();
            }
        } else {
            //界面不可见
            if (mListView.canScrollVertically(-1)) {
                //没有在顶部
                showRefreshTips();
            } else {
                // The deferred refresh is run by setUserVisibleHint, and only for life-concern
                // instances.
                pendingRefresh = true;
            }
        }
    }

    /**
     * The tip view is created once and reused; the indexOfChild check keeps it from being added to
     * the container twice.
     */
    private void showRefreshTips() {
        if (refreshTipsView != null) {
            if (absListContainer.indexOfChild(refreshTipsView) == -1) {
                absListContainer.addView(refreshTipsView);
            }
        } else {
            refreshTipsView = new LegendTopRefreshTipsView(getActivity());
            refreshTipsView.setOnRefreshClickListener(this::startRefresh);
            absListContainer.addView(refreshTipsView);
        }
    }

    /**
     * The view is detached but kept, so the next showRefreshTips can add it back.
     */
    private void hideRefreshTips() {
        if (refreshTipsView != null) {
            absListContainer.removeView(refreshTipsView);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs a refresh that onVisibleRefreshTip deferred while the page was hidden.
            if (fromLifeConcern && pendingRefresh) {
                startRefresh();
            }
        }
    }

    @Override
    public void getHomeTopicList(ReplyListModel model) {
        super.getHomeTopicList(model);
        stopRefreshing();
        // The empty-state fragment is used only in life-concern mode; a list with zero items shows
        // it, and any other result hides it.
        if (fromLifeConcern && model.getItems().size() <= 0) {
            showEmptyFragment();
        } else {
            hideEmptyFragment();
        }
        // Posts a count of 0, which HomeMyStarRecommendFragment uses to stop its pull-to-refresh;
        // this class ignores counts that are not positive.
        NameCountEvent.post("", 0);
    }

    @Override
    public void onEventMainThread(ModelPositionEvent event) {
        if (isPost) return;
        if (adapter == null) {
            return;
        }

        if (event.getModel() == null) {
            return;
        }

        // An event from the user, or one without a title, updates the item by its subtitle and
        // reloads the relation list. Otherwise dataType 2 flags the item at the event position,
        // and any other data type flags position 0 or reloads the page for other positions.
        if ((event.getFromUser() || TextUtils.isEmpty(event.getModel().getTitle()))) {
            if (!TextUtils.isEmpty(event.getModel().getSubtitle())) {
                adapter.updateByAltId(event.getModel().getSubtitle(), event.getPosition());
            }
            loadRelationList();
        } else if (dataType == 2) {
            adapter.setItemFlag(event.getModel().getTitle(), event.getPosition());
        } else {
            if (event.getPosition() == 0) {
                adapter.setItemFlag(event.getModel().getTitle(), 0);
            } else {
                loadPage();
            }
        }
        // Runs after every branch, including those that also start a reload.
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(PositionEvent event) {
        // Handled only in post mode: position 0 removes the matching item locally, and any other
        // position triggers a full refresh.
        if (!isPost) return;
        if (event.position == 0) {
            if (adapter != null) {
                adapter.removeItemByIdOrType(event.label, event.offset);
            }
        } else {
            onResumeRefresh();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(ModelHolderEvent event) {
        if (event != null) {
            // The dot turns on whenever the unread count is above zero; for example, 3 unread sets
            // it and 0 clears it.
            showRedDot = event.getModel().getUnreadCount() > 0;
            if (headView != null) {
                headView.updateRedDot(event.getModel().getUnreadCount() > 0);
            }
        }
    }

    @Override
    public void onLoadNext() {
        super.onLoadNext();
        if (topicPresenter != null) {
            if (isPost) {
                // The next request starts at the number of items already loaded; for example, 20
                // loaded items give offset 20.
                loadTopicsBySearch(adapter.getCount(), 0, sortType, "");
            } else {
                topicPresenter.loadRelationTopicList(dataType, adapter.getCount(), sortType, pageIndex);
            }
        }
    }

    @Override
    public void onHomeMyRelationSuccess(UserStatModel statInfo) {
        // Ignored when there is no header, so the stats are neither stored nor passed to the empty
        // fragment.
        if (headView != null && statInfo != null) {
            this.relationData = statInfo;
            headView.showStarCounts(statInfo.getFollowing(), statInfo.getFollower());
            if (emptyFragment != null) {
                emptyFragment.updateHeadCounts(relationData.getFollowing(), relationData.getFollower());
            }
            // Following 0 and follower 0 hide the header content; one nonzero count shows it.
            boolean visible = statInfo.getFollower() > 0 || statInfo.getFollowing() > 0;
            headView.setContentVisible(visible);
            // Without followers, the red dot is cleared on both the host page and the header. The
            // host (HomeCategoryFragment) takes its red dot from ModelHolderEvent, so a zero unread
            // count hides it.
            if (statInfo.getFollower() < 1) {
                ModelHolderEvent.post(HomeUnreadModel.create(0, null));
                headView.updateRedDot(false);
            }
        }
    }

    @Override
    public void onHomeMyRelationFail(UserStatModel statInfo) {

    }

    public void onEventMainThread(TitleRangeEvent event) {
        if (headView != null) {
            // A positive end updates the red dot from start and reloads the stats; otherwise start
            // only sets isFollowed. For example, end 1 and start 2 show the dot. Events that
            // arrive before the header exists are dropped.
            if (event.getEnd() > 0) {
                showRedDot = event.getStart() > 0;
                headView.updateRedDot(showRedDot);
                if (emptyFragment != null) {
                    emptyFragment.setShowRedDot(showRedDot);
                }
                if (topicPresenter != null) {
                    topicPresenter.loadMyRelation("");
                }
            } else {
                isFollowed = event.getStart() > 0;
            }

        }
    }

    public void onEventMainThread(NameCountEvent event) {
        // Only life-concern instances react, and only to positive counts.
        if (event.getCount() > 0 && fromLifeConcern) {
            onVisibleRefreshTip();
        }
    }

    public void onEventMainThread(SelectionEvent event) {
        onModelSelected(event.model, event.url);
    }

    public void onEventMainThread(ClearEvent event) {
        // Any non-null ClearEvent reloads the first page directly, without the canRefresh check
        // used by loadFirstPage.
        if (event != null) {
            loadPage();
        }
    }

    private void showEmptyFragment() {
        // Fragment transactions are skipped once the activity is gone or finishing. The first call
        // adds the fragment to R.id.fl_content with the current red-dot state; later calls show it
        // again and reload its first page.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (emptyFragment == null) {
            emptyFragment = HomeMyStarEmptyFragment.newInstance(showRedDot);
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_content, emptyFragment).commit();
        } else {
            getActivity().getSupportFragmentManager().beginTransaction().show(emptyFragment).commit();
            emptyFragment.refreshFirstPage();
        }
    }

    private void hideEmptyFragment() {
        // Does nothing until showEmptyFragment has created the fragment.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (emptyFragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().hide(emptyFragment).commit();
        }
    }

    @Override
    protected void onModelSelected(PostModel2 model, String title) {
        // A null model is ignored; post mode routes selections to onPostModelSelected instead of
        // the base handling.
        if (model == null) {
            return;
        }

        if (isPost) {
            onPostModelSelected(model, title);
        } else {
            super.onModelSelected(model, title);
        }
    }
}
