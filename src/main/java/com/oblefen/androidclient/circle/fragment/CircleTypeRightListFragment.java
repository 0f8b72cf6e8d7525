/*
 * Shows a paged list of circles for one category, with pull-to-refresh, load-more at the footer
 * and a follow button on each row. Requests go through CircleTypePresenter, which answers through
 * the onListLoaded, onLoadError and onFollowResult callbacks. The offset field links a request to
 * its answer: zero replaces the list and any other value appends to it. selectedCircle, position
 * and joinButton remember the row last tapped or followed, so follow results and quit or follow
 * events can update that row.
 */
package com.oblefen.androidclient.circle.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.adapter.CircleRightListAdapter;
import com.oblefen.androidclient.circle.event.CircleCategoryChangedEvent;
import com.oblefen.androidclient.circle.event.CircleFollowChangedEvent;
import com.oblefen.androidclient.circle.event.CircleQuitEvent;
import com.oblefen.androidclient.circle.model.CircleModel;
import com.oblefen.androidclient.circle.model.CircleFilterModel;
import com.oblefen.androidclient.circle.model.FollowResult;
import com.oblefen.androidclient.circle.mvp.presenter.CirclePresenter;
import com.oblefen.androidclient.circle.mvp.presenter.impl.CircleTypePresenter;
import com.oblefen.androidclient.circle.mvp.view.CircleTypeRightListView;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.io.IOException;

import org.json.JSONException;

public class CircleTypeRightListFragment extends ListFragment implements CircleTypeRightListView {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(android.R.id.list)
    ListViewExtensionFooter mListView;
    /**
     * Set by newInstance, setCategoryId or a category event. It lives only in this instance and is
     * not written to arguments or saved state.
     */
    private String categoryId;
    /**
     * Start index of the current request: 0 for a refresh, or the adapter's item count for
     * load-more.
     */
    private int offset = 0;
    /**
     * Index of the row last tapped or followed. The quit handler uses it to find the row to reset.
     */
    private int position = 0;
    private CirclePresenter presenter;
    private CircleRightListAdapter circleAdapter;
    private LoadingDialog loadingDialog;
    private CircleModel selectedCircle;
    /**
     * Join button of the tapped row. A follow click comes with no row view, so it clears this.
     */
    private Button joinButton;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.empty_layout)
    View empty_layout;
    @BindView(R.id.text)
    TextView emptyTextView;

    @Override
    public Activity getHostActivity() {
        return super.getActivity();
    }

    public static CircleTypeRightListFragment newInstance(String categoryId) {
        CircleTypeRightListFragment fragment = new CircleTypeRightListFragment();
        fragment.categoryId = categoryId;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_type_right_list, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusHelper.register(this);
        circleAdapter = new CircleRightListAdapter(getActivity());
        // The row is recorded before the request because onFollowResult marks selectedCircle once
        // the answer arrives.
        circleAdapter.setOnFollowClickListener(index -> {
            selectedCircle = circleAdapter.getItem(index);
            joinButton = null;
            position = index;
            presenter.followCircle(selectedCircle.gid);
        });
        setListAdapter(circleAdapter);
        // Created after the adapter and its listeners but before the first refresh, because
        // refresh and follow both call into it.
        presenter = new CircleTypePresenter(this);

        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setOnListViewLoadMoreListener(() -> loadMore());
        mRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh();
            }

        });

        // With no category, nothing loads until setCategoryId or a CircleCategoryChangedEvent
        // supplies one.
        if (!TextUtils.isEmpty(categoryId)) {
            refresh();
        }
        autoScrollBackLayout.initBackToTop();
    }

    void refresh() {
        // Resetting offset makes onListLoaded replace the items and scroll to the top instead of
        // appending.
        offset = 0;
        requestData();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        joinButton = (Button) v.findViewById(R.id.btn_join_circle);
        this.position = position;
        openCircle(position);
    }

    private void openCircle(int index) {
        selectedCircle = circleAdapter.getItem(index);
        PostMainActivity.launch(getActivity(), selectedCircle.gid);
    }

    public void onEventMainThread(CircleCategoryChangedEvent event) {
        categoryId = event.getCategoryId();
        refresh();
    }

    /**
     * Marks the last selected circle as verified when a follow change is announced. If none is
     * selected, the list is only redrawn.
     */
    public void onEventMainThread(CircleFollowChangedEvent event) {
        if (selectedCircle != null) {
            selectedCircle.setVerified(true);
        }
        circleAdapter.notifyDataSetChanged();
    }

    private void requestData() {
        showLoading();
        presenter.loadCircles(offset, categoryId);
    }

    /**
     * Pull-to-refresh is turned off while the category is set from outside, then restored.
     */
    public void setCategoryId(String categoryId) {
        boolean enabled = mRefreshLayout.isEnabled();
        if (enabled) mRefreshLayout.setEnabled(false);
        this.categoryId = categoryId;
        refresh();
        if (enabled) mRefreshLayout.setEnabled(true);
    }

    private void loadMore() {
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        // The next page starts at the number of rows already shown. For example, with 20 rows
        // loaded the offset is 20, and because it is nonzero onListLoaded appends.
        offset = circleAdapter.getCount();
        presenter.loadCircles(offset, categoryId);
    }

    @Override
    public void onListLoaded(CircleFilterModel model) {
        hideLoading();
        if (model.isSuccess()) {
            if (offset == 0) {
                circleAdapter.setItems(model.getCircles());
                ListViewUtils.scrollToPosition(mListView, 0);
            } else {
                circleAdapter.addItems(model.getCircles());
            }

            // The footer stays available while fewer rows are shown than the server total: 40 of
            // 55 keeps RESET, and 55 of 55 hides it. A failed model leaves the items and footer as
            // they were, but the spinner still stops and the empty view is updated.
            if (circleAdapter.getCount() < model.getTotal()) {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
        }
        mRefreshLayout.setRefreshing(false);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Both views may be gone once the view is destroyed, so both are checked. The empty layout
        // shows whenever the adapter has no rows.
        if (circleAdapter != null && empty_layout != null) {
            if (circleAdapter.getCount() > 0) {
                empty_layout.setVisibility(View.GONE);
            } else {
                emptyTextView.setText(getString(R.string.circle_no_category));
                empty_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onLoadError(Exception e) {
        // Network errors, parse errors and any other failure each get their own message. Only a
        // failed load-more resets the footer so it can be retried, and the refresh spinner stops
        // either way.
        if (e instanceof IOException) {
            ToastUtils.showNetworkError(getActivity());
        } else if (e instanceof JSONException) {
            ToastUtils.showResource(getActivity(), R.string.parse_exception_message);
        } else {
            ToastUtils.showResource(getActivity(), R.string.request_data_fail);
        }
        hideLoading();
        if (offset > 0) {
            mListView.setState(ListViewExtensionFooter.FooterState.RESET);
        }
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * On success the followed row is marked verified and redrawn. The event is posted sticky, so
     * subscribers that register later still receive it.
     */
    @Override
    public void onFollowResult(boolean state, FollowResult result) {
        if (result.isSuccess()) {
            selectedCircle.setVerified(true);
            circleAdapter.notifyDataSetChanged();
            de.greenrobot.event.EventBus.getDefault().postSticky(new CircleFollowChangedEvent());
            ToastUtils.show(getActivity(), getResources().getString(R.string.circle_follow_tip));
        } else {
            ToastUtils.show(getActivity(), result.getMessage());
        }
    }

    protected void showLoading() {
        // The dialog is built once and reused, and isShowingIn keeps it from being shown twice.
        if (loadingDialog == null) {
            LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(this);
            loadingDialog = builder.build();
        }
        if (!loadingDialog.isShowingIn(this)) {
            loadingDialog.showIn(this);
        }
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowingIn(this)) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only the row last tapped or followed in this list is reset to not verified, and a tapped
     * row's join button is shown again.
     */
    public void onEventMainThread(CircleQuitEvent event) {
        // The gid match keeps quits from other circles from touching this list. The row to reset
        // is found by the stored position, not by gid.
        if (selectedCircle != null && event.getGid().equals(selectedCircle.getGid())) {
            if (joinButton != null) {
                joinButton.setVisibility(View.VISIBLE);
            }
            circleAdapter.getItems().get(position).setVerified(false);
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onActivityCreated, so events stop arriving before the views are
        // released.
        EventBusHelper.unregister(this);
        super.onDestroyView();
    }
}
