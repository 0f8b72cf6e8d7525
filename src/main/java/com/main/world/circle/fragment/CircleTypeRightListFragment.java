/*
 * Shows one category's circles as a paged list and keeps it in step with refreshes, paging, follow
 * actions and event-bus messages. onActivityCreated builds a CirclePresenter2 around the anonymous
 * CirclePresenterProxy in field view, and the proxy's setView stores the CircleDetailView in
 * presenter, which every later request goes through. refresh and the load-more footer call
 * loadCircleDetail with pageSize and loadOffset; showCircleDetail then replaces or appends items
 * and sets the footer state and the empty view. selectedCircle, selectedPosition and joinButton
 * remember the last tapped row so follow results and LabelEvent can update its member flag.
 */
package com.main.world.circle.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadDialogBuilder;
import com.main.common.view.LoadDialogFragment;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.adapter.CircleListAdapter2;
import com.main.world.circle.event.CircleCateChangedEvent;
import com.main.world.circle.event.ItemEvent;
import com.main.world.circle.event.LabelEvent;
import com.main.world.circle.event.RefreshDoneEvent;
import com.main.world.circle.event.ShowLoadingEvent;
import com.main.world.circle.event.TextEvent;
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
import com.oblefen.androidclient.UI.MainBossActivity;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class CircleTypeRightListFragment extends ListFragment {

    CircleListAdapter2 adapter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Offset sent with the next request. refresh sets it to 0 and requestNextPage sets it to the
     * adapter's count; showCircleDetail treats 0 as a first page to replace rather than append.
     */
    int loadOffset;

    private final int pageSize = 20; //分页大小
    /**
     * Category passed to loadCircleDetail. It is set by newInstance, TextEvent and changeCategory,
     * and an empty value skips the first load in onActivityCreated.
     */
    private String categoryId;

    @BindView(android.R.id.list)
    ListViewExtensionFooter mListView;

    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.text)
    TextView emptyTextView;

    private LoadDialogFragment loadDialog;

    /**
     * Circle of the last tapped row. showFollowList and the event handlers change its member flag
     * in place, and the adapter shows the change after notifyDataSetChanged.
     */
    CircleModel selectedCircle;
    private Button joinButton;
    private int selectedPosition = 0;
    /**
     * Assigned only in the proxy's setView; requestPage, requestNextPage and handleItemClick need
     * it set before they run.
     */
    CircleDetailView presenter;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    public CircleTypeRightListFragment() {
        loadOffset = 0;
    }

    public static CircleTypeRightListFragment newInstance(String cid) {
        CircleTypeRightListFragment t = new CircleTypeRightListFragment();
        t.categoryId = cid;
        return t;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_circle_type_right_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Each override calls super first, then updates this fragment's views. The activity checks
     * keep callbacks that arrive while the host is finishing from touching it.
     */
    private CirclePresenter view = new CirclePresenterProxy() {

        @Override
        public void setPresenter(CircleDetailView presenter) {
            setView(CircleDetailView.class.cast(presenter));
        }

        @Override
        public void showCircleDetail(CircleNoticeResult result) {
            super.showCircleDetail(result);
            if (result.isSuccess()) {
                // loadOffset 0 means a refresh, so the list is replaced and scrolled to the top;
                // any other offset appends the new page.
                if (loadOffset == 0) {
                    adapter.replaceItems(result.getCircles());
                    mListView.setSelection(0);
                } else {
                    adapter.addItems(result.getCircles());
                }

                // Example with total 45: after the first page the count is 20, so the footer is
                // RESET and can load more. After the third page the count is 45, so the footer
                // hides and, in MainBossActivity, one extra CircleModel(true) row is added at the
                // end.
                if (adapter.getCount() < result.getTotal()) {
                    mListView.setState(ListLoadState.RESET);
                } else {
                    mListView.setState(ListLoadState.HIDE);
                    if(getActivity() instanceof MainBossActivity) {
                        adapter.addItem(new CircleModel(true));
                    }
                }
            }

            // Runs for failed results too, so the spinner stops and the empty view matches the
            // adapter.
            mRefreshLayout.setRefreshing(false);
            updateEmptyView();
        }

        @Override
        public void showFollowList(CircleSwitchModel circleSwitchModel) {
            super.showFollowList(circleSwitchModel);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // hasUnread is the success test here. selectedCircle, set by handleItemClick before
            // changeFollow, is marked as member and a sticky CircleCateChangedEvent is posted;
            // otherwise the returned title is shown.
            if (circleSwitchModel.hasUnread()) {
                selectedCircle.setMember(true);
                adapter.notifyDataSetChanged();
                EventBus.getDefault().postSticky(new CircleCateChangedEvent());
                ToastUtils.show(getActivity(), getResources().getString(R.string.circle_follow_tip));
            } else {
                ToastUtils.show(getActivity(), circleSwitchModel.getTitle());
            }
            EventBusUtils.post(new ShowLoadingEvent());
        }

        @Override
        public void showError(int code, String message) {
            super.showError(code, message);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            // A footer left in LOADING is put back to RESET so the next scroll can retry the page.
            if (mListView.getState() == ListLoadState.LOADING) {
                mListView.setState(ListLoadState.RESET);
            }
            ToastUtils.show(getContext(), message, 2);
        }

        @Override
        public void setLoading(boolean show) {
            super.setLoading(show);
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            if (show) {
                showLoadDialog();
            } else {
                hideLoadDialog();
            }
        }

        @Override
        public void setView(CircleDetailView view) {
            super.setView(view);
            presenter = view;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregisterIfRegistered in onDestroyView.
        EventBusUtils.registerIfAbsent(this);
        // No reference to the presenter object is kept here; the fragment reaches it only through
        // the CircleDetailView stored by setView.
        new CirclePresenter2(view, new CircleDataSourceImpl(getContext()));

        adapter = new CircleListAdapter2(getActivity());
        adapter.setOnFollowClickListener((position) -> {
            handleItemClick(position);
        });
        setListAdapter(adapter);

        // The footer stays hidden until the first response decides between RESET and HIDE.
        mListView.setState(ListLoadState.HIDE);
        mListView.setOnListViewLoadMoreListener(() -> {
            requestNextPage();
        });
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network the pull is cancelled at once. Otherwise RefreshDoneEvent is
                // posted before reloading from offset 0.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    EventBusUtils.post(new RefreshDoneEvent());
                    refresh();
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });

        if (!TextUtils.isEmpty(categoryId))
            refresh();

        if(getActivity() instanceof MainBossActivity)
            autoScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.home_floating_back_height));
        autoScrollBackLayout.startAutoScroll();
    }

    private void handleItemClick(int position) {
        // Members open the circle. For others the row is remembered and a follow request is sent;
        // joinButton is cleared because this path has no row view.
        if (adapter.getItem(position).isMember()) {
            openCircle(position);
        } else {
            selectedCircle=adapter.getItem(position);
            joinButton=null;
            selectedPosition=position;
            presenter.changeFollow(selectedCircle.gid, true);
        }
    }

    void refresh() {
        loadOffset = 0;
        requestPage();
    }

    @Override
    public void onListItemClick(ListView l, final View v, int position, long id) {
        // findViewById returns null when the row has no join button, and the LabelEvent handler
        // checks for that.
        joinButton= (Button) v.findViewById(R.id.btn_join_circle);
        selectedPosition=position;
        openCircle(position);
    }

    private void openCircle(int position) {
        // Rapid repeated taps are dropped, so selectedCircle is replaced only when a launch
        // happens.
        if (!AppUtils.isRapidRepeat()) {
            selectedCircle = adapter.getItem(position);
            PostMainActivity.launch(getActivity(), selectedCircle.gid);
        }
    }

    public void onEventMainThread(TextEvent event) {
        categoryId = event.getText();
        refresh();
    }

    public void onEventMainThread(ItemEvent event) {
        if(event==null)return;
        refresh();
    }

    public void onEventMainThread(CircleCateChangedEvent event) {
        if(selectedCircle!=null)
            selectedCircle.setMember(true);
        adapter.notifyDataSetChanged();
    }

    private void requestPage() {
        presenter.loadCircleDetail(null, pageSize, loadOffset, categoryId);
    }

    public void changeCategory(String cid) {
        if (getActivity() == null || getActivity().isFinishing() || mRefreshLayout == null)
            return;
        // Pull-to-refresh is switched off while the reload is issued and turned back on only if it
        // was on before.
        boolean enabled = mRefreshLayout.isEnabled();
        if (enabled)
            mRefreshLayout.setEnabled(false);
        categoryId = cid;
        refresh();
        if (enabled)
            mRefreshLayout.setEnabled(true);
    }

    private void requestNextPage() {
        mListView.setState(ListLoadState.LOADING);
        // The adapter's count is the next offset: with 40 rows loaded, the request asks for 20
        // items from offset 40.
        loadOffset = adapter.getCount();
        presenter.loadCircleDetail(null, pageSize, loadOffset, categoryId);
    }

    final void updateEmptyView() {
        // Returns quietly if called before onActivityCreated has built the adapter or before the
        // views are bound.
        if (adapter == null || emptyLayout == null)
            return;

        boolean hasItems = adapter.getCount() > 0;

        if (hasItems) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyTextView.setText(getString(R.string.circle_no_category));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadDialog() {
        // Built once and reused; the showing check keeps a second call from stacking another
        // dialog.
        if (loadDialog == null) {
            loadDialog = new LoadDialogBuilder(this).build();
        }
        if (!loadDialog.isShowingInFragment(this)) {
            loadDialog.showInFragment(this);
        }
    }

    protected void hideLoadDialog() {
        if (loadDialog != null && loadDialog.isShowingInFragment(this))
            loadDialog.dismiss();
    }

    public void onEventMainThread(LabelEvent event){
        // Ignored until a row was clicked or followed: selectedCircle is set by onListItemClick
        // and handleItemClick, joinButton only by onListItemClick.
        if (selectedCircle == null)
            return;
        // On a match, the remembered row is put back to non-member and its join button is shown
        // again.
        if(event.getText().equals(selectedCircle.getGid())){
            if (joinButton != null)
                joinButton.setVisibility(View.VISIBLE);
            ((CircleModel)adapter.getData().get(selectedPosition)).setMember(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Events are unregistered first, then the presenter is released before the view is torn
        // down.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroyView();
    }
}
