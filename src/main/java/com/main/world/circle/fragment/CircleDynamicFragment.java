/*
 * Shows a circle's posts as a list with pull-to-refresh and load-more paging, backed by
 * CircleListPresenter. onActivityCreated registers for events, builds the presenter and adapter,
 * then sets up the views. Every request goes through presenter.onPageChanged(offset, pageSize).
 * Results arrive in showResult, which clears the list when offset is 0, appends posts, moves
 * offset forward and sets the footer state. offset is shared by refresh, reload, load-more and
 * events; the refresh paths set it back to 0 first. Without a network connection, an empty list
 * shows the network error view instead of the empty view.
 */
package com.main.world.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.ListScrollUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.FloatingActionListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.world.circle.activity.AbsTopicGalleryActivity;
import com.oblefen.androidclient.circle.activity.CircleMainActivity;
import com.main.world.circle.activity.PostDetailsActivity;
import com.main.world.circle.event.ShowLoadingEvent;
import com.main.world.circle.event.VisibilityToggleEvent;
import com.main.world.circle.factory.TopicListAdapterFactory;
import com.main.world.circle.model.PostListResult;
import com.oblefen.androidclient.circle.model.PostModel;
import com.main.world.circle.mvp.presenter2.CircleListPresenter;
import com.main.world.legend.event.ViewModeEvent;
import com.main.world.legend.fragment.TogetherFragment;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.DetailsState;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.melverel.view.ptr.helper.PtrHelper;

/**
 * 动态
 *
 */
public class CircleDynamicFragment extends BaseFragment implements com.main.world.circle.mvp.presenter2.CircleView, com.main.world.legend.menu.LoadCallback {

    @BindView(R.id.list_post)
    public FloatingActionListViewExtensionFooter mListView;
    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.empty)
    LinearLayout mEmpty;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;

    /**
     * 网络异常
     **/
    @BindView(R.id.lde_network)
    LegendDefaultEmptyView ldeNetwork;
    com.main.world.circle.adapter.CirclePostBaseAdapter adapter;

    com.main.world.circle.mvp.presenter2.CircleCallback presenter;

    private com.main.world.circle.factory.CircleAdapterHolder adapterBuilder;
    /**
     * Moves forward by pageSize on each result, however many posts came back. A value of 0 means
     * the next result replaces the list.
     */
    int offset = 0;
    int pageSize = 20;
    /**
     * Posts actually received since the last reset. It is compared with the server total to decide
     * whether another page can load.
     */
    private int loadedCount = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_circle_dynamic;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // registerIfAbsent avoids a second registration. onDestroy unregisters.
        EventBusUtils.registerIfAbsent(this);
        // Must run before initViews, because the refresh handler and checkNetwork read
        // adapter.getCount() and call the presenter.
        initAdapter();
        initViews();
    }

    private void initViews() {
        scrollBackLayout.init();
        mListView.setDividerHeight(0);
        mListView.setBackgroundResource(R.color.white);
        mListView.setFooterViewBackground(R.color.white);
        mListView.setOnListViewLoadMoreListener(() -> {
            loadMore();
        });
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // When offline, this stops the spinner, shows a toast, and swaps in the network
                // view if the list is empty. The page-0 request below is still issued.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    mPullToRefreshLayout.refreshComplete();
                    ToastUtils.showNetworkError(getContext());
                    if (adapter.getCount() == 0) {
                        mEmpty.setVisibility(View.GONE);
                        ldeNetwork.setVisibility(View.VISIBLE);
                        updateEmptyPadding();
                    }
                }
                offset = 0;
                presenter.onPageChanged(offset, pageSize);
            }
        });
        PtrHelper.autoRefresh(true, mPullToRefreshLayout);
        // Shows the network error state only when nothing has been loaded yet.
        checkNetwork();

    }

    /**
     * The reload button asks again at the current offset, which is 0 until a page has loaded.
     */
    @OnClick(R.id.grb_reload)
    void againClick() {
        presenter.onPageChanged(offset, pageSize);
    }

    private void checkNetwork() {
        if (!NetworkUtils.isNetworkAvailable(getContext()) && adapter.getCount() == 0) {
            ToastUtils.showNetworkError(getContext());
            mEmpty.setVisibility(View.GONE);
            ldeNetwork.setVisibility(View.VISIBLE);
            updateEmptyPadding();
        }
    }

    private void initAdapter() {
        presenter = new CircleListPresenter(this);
        adapterBuilder = new com.main.world.circle.factory.CircleAdapterHolder();
        adapterBuilder.setFactory(new TopicListAdapterFactory(getActivity()));
        adapter = adapterBuilder.getAdapter();
        mListView.setAdapter(adapter);
    }

    /**
     * Requests data on show only when the list is empty.
     */
    @Override
    public void onShow() {
        //刷新
        if (adapter != null && adapter.getCount() == 0) {
            presenter.onPageChanged(offset, pageSize);
        }
    }

    /**
     * Scrolls to the top and starts a pull-to-refresh. backToTop reuses this.
     */
    @Override
    public void onHide() {
        //滚动到顶上
        if (mListView != null && mPullToRefreshLayout != null) {
            ListScrollUtils.smoothScrollTop(mListView, 0);
            //下拉刷新
            PtrHelper.autoRefresh(true, mPullToRefreshLayout);
        }
    }

    /**
     * The footer shows loading until showResult or onErrorResult replaces that state.
     */
    private void loadMore() {
        presenter.onPageChanged(offset, pageSize);
        mListView.setState(ListLoadState.LOADING);
    }

    @Override
    public void showResult(PostListResult result) {
        // A null result is ignored, so the spinner and footer keep their current state.
        if (result != null) {

            if (NetworkUtils.isNetworkAvailable(getContext())) {
                // VisibilityToggleEvent(false) is posted to subscribers only while a network is
                // available.
                EventBusUtils.post(new VisibilityToggleEvent(false));
            }
            ldeNetwork.setVisibility(View.GONE);
            // Offset 0 means a refresh or first load, so old items and the loaded count are
            // dropped.
            if (offset == 0) {
                adapter.clearItems();
                loadedCount = 0;
            }
            adapter.appendItems(result.getPosts());
            // Example with pageSize 20 and totalCount 45: pages of 20, 20 and 5 bring loadedCount
            // to 45. That is not below 45, so the footer hides, and offset ends at 60.
            offset += pageSize;
            int totalCount = result.getTotalCount();

            loadedCount += result.getPosts().size();//当前已加载的条数
            mEmpty.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            updateEmptyPadding();
            mPullToRefreshLayout.refreshComplete();

            //是否分页显示,当前加载的条数少于返回的总条数继续可以加载下一页的数据
            if (loadedCount < totalCount) {
                mListView.setState(ListLoadState.RESET);
            } else {
                mListView.setState(ListLoadState.HIDE);
            }
        }
    }

    /**
     * 更新空团队提示图片距离顶部距离
     */
    void updateEmptyPadding() {
        if (getParentFragment() != null) {
            Fragment fragment = getParentFragment().getParentFragment();
            if (fragment != null && fragment instanceof TogetherFragment) {
                DetailsState currentIndex = ((TogetherFragment) fragment).getDragScrollDetailsLayout().getCurrentViewIndex();
                if (currentIndex == DetailsState.DOWNSTAIRS) {
                    mEmpty.setPadding(0, 0, 0, 0);
                } else {
                    mEmpty.setPadding(0, 0, 0, DimensionUtils.dpToPx(getActivity(), 250.0F));
                }
            }
        }
    }


    /**
     * Recomputes the padding whenever a view mode event arrives.
     */
    public void onEventMainThread(ViewModeEvent event) {
        updateEmptyPadding();
    }

    @OnItemClick(R.id.list_post)
    public void onItemClick(View view, int position) {
        if (adapter == null || adapter.isEmpty()) {
            return;
        }
        final com.oblefen.androidclient.circle.model.PostModel post = (com.oblefen.androidclient.circle.model.PostModel) adapter.getItem(position);
        if (!AppUtils.isRapidRepeat() && post != null) {
            if (post.isSpecialActivity()) {
                AbsTopicGalleryActivity.startTopicGalleryActivity(getActivity(), post, true);
                return;
            } else {
                PostDetailsActivity.launch(getActivity(), post.getGid(), post.getTid(), true);
            }
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            addPost(post);
        }, 250);
    }

    private void addPost(com.oblefen.androidclient.circle.model.PostModel post) {
        adapter.markRead(post);
    }

    @OnClick(R.id.tv_go_hot)
    public void clickHot() {
        // Switches the host's pager to index 2, but only when the host is CircleMainActivity.
        if (getActivity() instanceof CircleMainActivity) {
            ((CircleMainActivity) getActivity()).vpCircle.setCurrentItem(2);
        }
    }

    /**
     * Left empty; loading shows through the refresh spinner and the list footer instead.
     */
    @Override
    public void setLoading(boolean loading) {

    }

    /**
     * offset is unchanged, so a retry from the reset footer asks for the same page again.
     */
    @Override
    public void onErrorResult(int errno, String error) {
        mListView.setState(ListLoadState.RESET);
        mPullToRefreshLayout.refreshComplete();
        ToastUtils.show(getContext(), error, 2);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from events and detaches the presenter when the fragment is destroyed.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.detach();
        }
    }

    public void onEventMainThread(ShowLoadingEvent event) {
        if (event != null) {
            // Starts over from page 0, so the next result replaces the list.
            offset = 0;
            presenter.onPageChanged(offset, pageSize);
        }
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * Already at the top, it refreshes through onHide. Otherwise it jumps to the first row without
     * refreshing.
     */
    public void backToTop() {
        if (!mListView.canScrollVertically(-1)) {
            onHide();
        } else {
            mListView.setSelection(0);
        }
    }
}
