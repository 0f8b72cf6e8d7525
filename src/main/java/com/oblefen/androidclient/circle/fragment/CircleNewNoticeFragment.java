/*
 * Shows a paged list of circle notices for one group id, loaded through CircleNoticePresenter,
 * with pull-to-refresh, a load-more footer, an empty-state view and tap navigation chosen by item
 * type. reloadNotices and loadMore ask the presenter for 20 notices starting at loadedCount. The
 * presenter answers through showNotices or showError, which update the adapter, the counters and
 * the footer state. EventBus notice events, CircleRefreshEvent and visibility changes all lead to
 * reloads. The group id comes from the fragment arguments and can be switched with changeGroup.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.d.a.b.DisplayImageOptions;
import com.d.a.b.a.ImageScaleType;
import com.d.a.b.c.RoundedBitmapDisplayer;
import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.Base.MVP.BaseMvpFragment;
import com.oblefen.androidclient.Base.MVP.BasePresenter;
import com.oblefen.androidclient.Base.MVP.MvpErrorInfo;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.circle.activity.CircleNotDealActivity;
import com.oblefen.androidclient.circle.activity.CircleNoticeActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.oblefen.androidclient.circle.activity.ResumeManagerActivity;
import com.oblefen.androidclient.circle.adapter.CircleNewNoticeListAdapter;
import com.main.world.circle.event.CircleCountEvent;
import com.main.world.circle.event.CircleRefreshEvent;
import com.main.world.circle.event.NoticeChangedEvent;
import com.oblefen.androidclient.circle.event.NoticeHandledEvent;
import com.oblefen.androidclient.circle.helper.CircleNavigator;
import com.main.world.circle.model.CircleNewNoticeModel;
import com.oblefen.androidclient.circle.model.NoticeListResult;
import com.oblefen.androidclient.circle.mvp.presenter.CircleNoticePresenter;
import com.oblefen.androidclient.circle.mvp.view.CircleNoticeDataView;
import com.oblefen.androidclient.circle.mvp.view.CircleNoticeListView;
import com.oblefen.androidclient.message.event.MessageStatsReporter;
import com.oblefen.androidclient.message.model.MessageRefreshListener;
import com.oblefen.androidclient.utils.ConnectivityUtils;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.common.log.Logger;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;
import de.greenrobot.event.EventBus;

public class CircleNewNoticeFragment extends BaseMvpFragment implements AdapterView.OnItemClickListener,
        HandlerHost, CircleNoticeListView, CircleNoticeDataView, MessageRefreshListener {

    /**
     * This is the tag used for this fragment's log lines.
     */
    public static final String TAG = CircleNewNoticeFragment.class.getSimpleName();

    @BindView(R.id.new_notice_type_list)
    ListViewExtensionFooter mListView;
    @BindView(R.id.root_content)
    ViewGroup mRootLayout;
    @BindView(R.id.pull_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    private View emptyAttached;
    private View emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    private CircleNewNoticeListAdapter listAdapter;
    /**
     * loadedCount is the offset of the next page and equals the adapter's item count after each
     * load; totalCount is the server's total.
     */
    private int loadedCount, totalCount;
    private String gid;
    /**
     * This is the last tapped position, used by onItemDeleted to mark that row as read.
     */
    private int clickedPosition;
    /**
     * It lets the first onVisibleChanged call reload even when the reported size is 0.
     */
    private boolean firstLoad = true;
    protected DisplayImageOptions imageOptions;

    @Override
    protected BasePresenter createPresenter() {
        return createCircleNoticePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_circle_new_notice;
    }

    public static CircleNewNoticeFragment newInstance(String gid) {
        CircleNewNoticeFragment fragment = new CircleNewNoticeFragment();
        Bundle args = new Bundle();
        args.putString("gid", gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is checked first, so a repeated onActivityCreated does not register twice;
        // unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        imageOptions = new DisplayImageOptions.Builder()
                .b(true)
                .c(R.drawable.face_default)
                .d(R.drawable.face_default)
                .b(R.drawable.face_default)
                .c(true)
                .a(ImageScaleType.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a(new RoundedBitmapDisplayer(90))
                .a();
        // The arguments must exist, so the fragment has to be made by newInstance or
        // NoticeFragmentBuilder, both of which put gid.
        gid = getArguments().getString("gid");
        listAdapter = new CircleNewNoticeListAdapter(getActivity());
        mListView.setAdapter(listAdapter);
        initEmptyView();
        initListeners();
        autoScrollBackLayout.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(NoticeChangedEvent event) {
        Logger.log(TAG, "--消息推送，社区通知或者社区@通知数发生变化--");
        reloadNotices(gid);
    }

    public void onEventMainThread(NoticeHandledEvent event) {
        Logger.log(TAG, "--处理某个社区通知成功--");
        reloadNotices(gid);
    }

    public void reloadNotices(String gid) {
        loadedCount = 0;
        // loadedCount is reset to 0 first, so the request starts from the first page.
        if (presenter != null) {
            ((CircleNoticePresenter) presenter).loadNotices(gid, 2, 1, "", loadedCount, 20);
        }
    }

    public void loadMore() {
        // The footer shows loading and the next page starts at the current count; with 20 shown,
        // it asks for 20 more from offset 20.
        mListView.setState(ListViewExtensionFooter.FooterState.LOADING);
        ((CircleNoticePresenter) presenter).loadNotices(gid, 2, 1, "", loadedCount, 20);
    }

    private void initEmptyView() {
        // The empty layout is inflated once without a parent and is attached only by
        // showEmptyView.
        emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.common_empty_layout, null);
        emptyImage = (ImageView) emptyLayout.findViewById(R.id.img);
        emptyText = (TextView) emptyLayout.findViewById(R.id.text);
        emptyText.setText(R.string.message_no_at);
        emptyImage.setImageResource(R.drawable.ic_chat_empty);
    }

    private void initListeners() {
        mListView.setOnItemClickListener(this);
        mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
        mListView.setOnListViewLoadMoreListener(() -> loadMore());
        mPullToRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefresh(PtrFrameLayout frame) {
                // Pull-to-refresh and the refresh event both go through onPullRefresh, which
                // checks the network first.
                onPullRefresh(null);
            }
        });
    }

    public void changeGroup(String newGid) {
        this.gid = newGid;
        // Switching groups reloads from the first page for the new gid.
        onPullRefresh(mPullToRefreshLayout);
    }

    @Override
    protected boolean shouldAutoLoad() {
        return true;
    }

    @Override
    public Context getPresenterContext() {
        return getActivity();
    }

    protected CircleNoticePresenter createCircleNoticePresenter() {
        return new CircleNoticePresenter(getActivity());
    }

    @Override
    public void showNotices(NoticeListResult result, int timeLine) {
        // The empty view appears only when the result reports a total of 0; a null result hides
        // it.
        if (result != null && result.total == 0) {
            showEmptyView(mRootLayout);
        } else {
            hideEmptyView(mRootLayout);
        }
        // A timeLine of 0 replaces the list; any other value appends the new items to the existing
        // ones.
        if (timeLine == 0) {
            listAdapter.clear();
        }
        if (result != null && result.getList() != null) {
            listAdapter.addData(result.getList());
            loadedCount = listAdapter.getCount();
            totalCount = result.total;
            // For example, a total of 45: after 20 or 40 items the footer resets for more, and at
            // 45 it is hidden.
            if (loadedCount < totalCount) {
                mListView.setState(ListViewExtensionFooter.FooterState.RESET);
            } else {
                mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            }
        }
        // After every successful response the refresh spinner stops, a CircleCountEvent with 0 is
        // posted, and two stats reports are sent.
        mPullToRefreshLayout.refreshComplete();
        EventBus.getDefault().post(CircleCountEvent.create(0));
        MessageStatsReporter.report(24);
        MessageStatsReporter.report(23);
    }

    @Override
    public void showError(String message) {
        mPullToRefreshLayout.refreshComplete();
        ToastUtils.show(getActivity(), message);
    }

    @Override
    public void onItemDeleted(MvpErrorInfo result) {
        // The row tapped before the presenter's delete or read call is marked read in the adapter.
        listAdapter.markAsRead(clickedPosition);
    }

    @Override
    public void onLoadError(MvpErrorInfo errorInfo) {
        ToastUtils.show(getActivity(), errorInfo.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a connection the tap only shows an error toast; no navigation happens and
        // clickedPosition is unchanged.
        if (!ConnectivityUtils.isConnected(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
        } else {
            CircleNewNoticeModel item = (CircleNewNoticeModel) listAdapter.getData().get(position);
            clickedPosition = position;
            if (item != null) {
                // The adapter's view type for the row decides the destination screen; unknown
                // types do nothing.
                switch (listAdapter.getItemViewType(position)) {
                    case 0:
                        ResumeManagerActivity.launch(getActivity(), item.gid);
                        break;
                    case 1:
                        CircleNotDealActivity.launch(getActivity(), item);
                        break;
                    case 2:
                        // Notice types 31 and 32 open the post screen for the group; every other
                        // notice in this view type opens the not-dealt screen.
                        if (item.noticeType == 31 || item.noticeType == 32) {
                            PostMainActivity.launch(getActivity(), item.gid, null, CircleNoticeActivity.class.getSimpleName());
                        } else {
                            CircleNotDealActivity.launch(getActivity(), item);
                        }
                        break;
                    case 3:
                        // Unread items ask the presenter to mark them read before the post or
                        // reply is opened.
                        if (!item.isRead) {
                            ((CircleNoticePresenter) presenter).markRead(1, item.noticeId);
                        }
                        CircleNavigator.open(getActivity(), item.gid, item.postInfo.postId, item.postInfo.replyId, true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void onPullRefresh(View frame) {
        // The frame argument is not used; callers pass null or the refresh layout.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getActivity().getString(R.string.network_exception_message));
            mPullToRefreshLayout.refreshComplete();
        } else {
            // The footer is hidden during a full reload and shown again by showNotices if more
            // items remain.
            mListView.setState(ListViewExtensionFooter.FooterState.HIDE);
            reloadNotices(gid);
        }
    }

    /**
     * Builds a fragment with the same gid argument as newInstance; type is added only when it is
     * non-empty.
     */
    public static class NoticeFragmentBuilder {
        private String gid;
        private String type;

        public NoticeFragmentBuilder setGid(String gid) {
            this.gid = gid;
            return this;
        }

        public CircleNewNoticeFragment build() {
            Bundle args = new Bundle();
            args.putString("gid", gid);
            if(!TextUtils.isEmpty(type)) {
                args.putString("type", type);
            }
            CircleNewNoticeFragment fragment = new CircleNewNoticeFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    public void showEmptyView(ViewGroup parent) {
        // emptyAttached records whether the empty view is in the parent, so repeated calls add it
        // only once.
        if (emptyAttached == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            emptyAttached = emptyLayout;
            parent.addView(emptyAttached, lp);
        }
    }

    public void hideEmptyView(ViewGroup parent) {
        // The view is removed only when it was attached, so calling this repeatedly is harmless.
        if (emptyAttached != null) {
            parent.removeView(emptyAttached);
            emptyAttached = null;
        }
    }

    @Override
    public void onDataLoaded() {
        ListViewUtils.scrollToTop(mListView);
    }

    @Override
    public void onVisibleChanged(int size) {
        // The first call always reloads; after that, a reload happens only when the size reported
        // is above 0.
        if(firstLoad || size > 0) {
            reloadNotices(gid);
            firstLoad = false;
        }
    }

    public void onEventMainThread(CircleRefreshEvent event) {
        // The refresh runs 300 ms after the event, through the same network-checked path as
        // pull-to-refresh.
        mPullToRefreshLayout.postDelayed(() -> {
            onPullRefresh(null);
        }, 300);
    }
}
