/*
 * Shows circle search results in a paged list and handles joining or leaving circles from the
 * rows. search stores the keyword, offset and category, and refresh asks detailView to load them.
 * The presenter proxy's callbacks then fill the adapter, switch between the list and the empty
 * view, and set the footer. Scrolling to the footer requests the next page, using the number of
 * loaded items as the offset. Row join actions go through changeFollow; their result arrives in
 * showFollowList, which uses pendingPosition.
 */
package com.main.world.circle.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.CommonFooterView;
import com.main.world.circle.adapter.CircleSearchAdapter;
import com.main.world.circle.event.CircleCateChangedEvent;
import com.main.world.circle.event.LabelEvent;
import com.main.world.circle.event.ShowLoadingEvent;
import com.main.world.circle.fragment.CircleRenewalDialogFragment;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeResult;
import com.main.world.circle.model.CircleSwitchModel;
import com.main.world.circle.mvp.CircleDetailView;
import com.main.world.circle.mvp.CirclePresenter;
import com.main.world.circle.mvp.CirclePresenterProxy;
import com.main.world.circle.mvp.data.CircleDataSourceImpl;
import com.main.world.circle.mvp.presenter.CirclePresenter2;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

import de.greenrobot.event.EventBus;

/**
 * 圈子搜索结果列表
 *
 */
public class SearchCircleFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(android.R.id.list)
    ListView mListView;

    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.text)
    TextView emptyTextView;
    /**
     * Created in onViewCreated and null before it, which is why the event handlers check it.
     */
    CircleSearchAdapter adapter;
    private CommonFooterView footerView;
    private int lastScrollState = 0; // 拖动状态0，拖动中1，拖动后2
    String keyword;
    private String cateId;
    CircleDetailView detailView;
    /**
     * The row whose follow change is waiting for a result, or -1 when none is waiting.
     */
    int pendingPosition = -1;
    private View joinView = null; //点击加入圈子箭头
    private int clickedPosition = 0;
    /**
     * The offset passed to loadCircleDetail. A value of 0 means a fresh result set; larger values
     * are item counts when loading more.
     */
    int pageIndex = 0;

    /**
     * Each callback returns early once the activity is gone, because it touches views and adapter
     * state.
     */
    private CirclePresenter presenter = new CirclePresenterProxy() {
        @Override
        public void setPresenter(CircleDetailView rawPresenter) {
            attachDetailView((CircleDetailView) rawPresenter);
        }

        @Override
        public void showCircleDetail(CircleNoticeResult result) {
            super.showCircleDetail(result);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (result.isSuccess()) {
                // The first page replaces the list. Setting the adapter again also returns the
                // list to the top.
                if (pageIndex == 0) {
                    adapter.clearItems();
                    mListView.setAdapter(adapter);
                }
                adapter.setDataWithKeyword(result.getCircles(), keyword);
                emptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            // A total of 0 shows the empty view with the keyword and hides the list, even after
            // the success branch made the list visible.
            if (result.getTotal() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyTextView.setText(getString(R.string.search_empty_string, keyword));
                mListView.setVisibility(View.GONE);
                if (getActivity() instanceof SearchCircleActivity) {
                    ((SearchCircleActivity) getActivity()).hideInput();
                }
            }

            // stopLoading puts the footer back in its reset state, then updateFooterState hides it
            // if no more results remain.
            stopLoading();
            updateFooterState(result.getTotal());
            hideLoading();

            if (getActivity() instanceof SearchCircleActivity) {
                ((SearchCircleActivity) getActivity()).showHeaderContent();
            }
        }

        @Override
        public void showFollowList(CircleSwitchModel model) {
            super.showFollowList(model);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            if (model.hasUnread()) {
                if (model.isEnabled()) {
                    // The row becomes checked only when the model position equals 3; a disabled
                    // result always unchecks it.
                    adapter.setItemChecked(pendingPosition, model.getPosition() == 3);
                    if (model.getPosition() == 3) {
                        EventBus.getDefault().postSticky(new CircleCateChangedEvent());
                    }
                } else {
                    adapter.setItemChecked(pendingPosition, false);
                    EventBus.getDefault().postSticky(new CircleCateChangedEvent());
                }
                EventBusUtils.post(new ShowLoadingEvent());
            }

            if (!TextUtils.isEmpty(model.getTitle())) {
                ToastUtils.show(getActivity(), model.getTitle());
            }
            // Cleared after every result so a later result does not update an old row.
            pendingPosition = -1;
        }

        @Override
        public void showError(int id, String message) {
            super.showError(id, message);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            ToastUtils.show(getContext(), message, 2);
        }

        @Override
        public void setLoading(boolean isShow) {
            super.setLoading(isShow);

            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (isShow) {
                showLoading12();
            } else {
                hideLoading();
            }
        }

        // Supplies detailView, which refresh, joinCircle and leaveCircle use. refresh does nothing
        // until this has run.
        public void attachDetailView(CircleDetailView view) {
            super.setView(view);
            detailView = view;
        }
    };

    public static SearchCircleFragment newInstance(String keyword) {
        SearchCircleFragment renewalFragment = new SearchCircleFragment();
        Bundle bundle = new Bundle();
        // Read back from the arguments in onViewCreated. Without arguments the keyword comes only
        // from search.
        bundle.putString("tag_key", keyword);
        renewalFragment.setArguments(bundle);
        return renewalFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_search_circle;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EventBusUtils.registerIfAbsent(this);
        adapter = new CircleSearchAdapter(getActivity());
        mListView.setDividerHeight(0);
        adapter.setOnItemClickListener((position, joined, gid)
                -> onItemAction(position, joined, gid)
        );

        // The footer is added before setAdapter, which older platform ListView versions require.
        // It is not selectable and starts hidden.
        initFooter();

        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
        autoScrollBackLayout.setup();

        if (getArguments() != null) {
            keyword = getArguments().getString("tag_key");
        }

        // Connects the proxy to a data source. detailView arrives through the proxy's setPresenter
        // override.
        new CirclePresenter2(presenter,
                new CircleDataSourceImpl(getContext()));
    }

    private void onItemAction(int position, boolean add, String gid) {
        // pendingPosition is used by showFollowList and clickedPosition by refreshJoinState.
        pendingPosition = position;
        clickedPosition = position;
        if (add) {
            joinCircle(gid);
        } else {
            leaveCircle(gid);
        }
    }

    void initFooter() {
        footerView = new CommonFooterView(getActivity());
        footerView.setBackgroundResource(R.drawable.friend_circle_normal_background_color);
        mListView.addFooterView(footerView, null, false);
        footerView.hide();
    }

    @Override
    public void onDestroy() {
        EventBusUtils.unregisterIfRegistered(this);

        if (detailView != null) {
            detailView.release();
        }
        super.onDestroy();
    }

    public void onEventMainThread(CircleCateChangedEvent event) {
        if (event == null) {
            return;
        }
        CircleModel circleModel = event.circle;
        if (adapter != null) {
            adapter.updateItem(circleModel);
        }
    }

    public void onEventMainThread(LabelEvent labelEvent) {
        if (labelEvent != null) {
            // Any label event reloads the first page with the current keyword and category.
            pageIndex = 0;
            this.refresh();
        }
    }

    public void retrySearch(String keyword) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // A retry always loads the first page with an empty category.
        search(keyword, 0, "");
    }

    public void clearResults() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        if (adapter == null)
            return;
        adapter.clearItems();
    }

    public void updateFooterState(int totalCount) {
        // For example, a total of 45 with 20 rows loaded keeps the footer ready to load more; with
        // 45 rows loaded it is hidden.
        if (totalCount > adapter.getCount()) {
            footerView.showReset();
        } else {
            footerView.hide();
        }
    }

    public void search(String keyword, int index, String cateId) {
        this.cateId = cateId;
        this.keyword = keyword;
        this.pageIndex = index;
        this.refresh();
    }

    public void refresh() {
        // The empty view is hidden only for the first page, so loading more leaves it alone.
        if (pageIndex == 0 && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (detailView != null) {
            detailView.loadCircleDetail(keyword, 20, pageIndex, cateId);
        }
    }

    protected void startLoading() {
        footerView.showLoading();
    }

    protected void stopLoading() {
        footerView.showReset();
    }


    /**
     * 加入圈子
     */
    public void joinCircle(String gid) {
        // changeFollow receives false to join and true to leave.
        detailView.changeFollow(gid, false);
    }

    /**
     * 退出圈子
     */
    public void leaveCircle(String gid) {
        detailView.changeFollow(gid, true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (adapter != null) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastScrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                lastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
            }
        }
        // getCount includes the footer row. With 20 items the count is 21, so reaching last
        // position 20 while idle, with the footer in reset state, loads more.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && footerView.isResetState()) {
            startLoading();
            // The offset is the number of loaded items; for example, 20 loaded rows request index
            // 20.
            search(keyword, adapter.getItems().size(), cateId);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Taps in quick succession are ignored.
            if (AppUtils.isRapidRepeat()) {
                return;
            }
            // The position indexes the adapter items directly; the footer cannot be clicked
            // because it was added as not selectable.
            CircleModel circleModel = adapter.getItems().get(position);

            clickedPosition = position;
            // The join arrow view is kept so refreshJoinState can show it later.
            joinView = view.findViewById(R.id.itemOfsearchCircleResult_joinQ);
            if (circleModel.isExpire()) {
                CircleRenewalDialogFragment.showByModel(getContext(), circleModel);
            } else {
                PostMainActivity.launch(getActivity(), circleModel.getGid(), circleModel.getName());
            }
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    public void refreshJoinState() {
        // Acts only after a row has been tapped. It marks that circle as not joined and shows its
        // join arrow.
        if (joinView != null) {
            joinView.setVisibility(View.VISIBLE);

            CircleModel model = (CircleModel) adapter.getItem(clickedPosition);
            model.setMember(false);
            adapter.updateItem(model);
        }
    }
}
