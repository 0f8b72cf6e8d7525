package com.main.world.circle.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.main.common.component.base.Reloadable;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.QuickReturnListView;
import com.main.push.activity.PushNoticeActivity;
import com.main.world.circle.activity.PostMainActivity;
import com.main.world.circle.activity.SearchCircleActivity;
import com.main.world.circle.adapter.CircleListAdapter;
import com.main.world.circle.event.NameUpdateEvent;
import com.main.world.circle.event.ValueEvent;
import com.main.world.circle.model.CircleEntry;
import com.main.world.circle.model.CircleModel;
import com.main.world.circle.model.CircleNoticeResult;
import com.main.world.circle.model.CircleTopicNotice;
import com.main.world.circle.model.StringExtra;
import com.main.world.circle.request.GetMyCirclesRequest;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.legend.view.LegendDefaultEmptyView;
import com.melverel.view.ptr.SwipeRefreshLayout;
import com.oblefen.androidclient.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 圈子列表界面：我的圈子，下拉刷新，圈子通知行，推送来的圈子变更。
 */
public class CircleListFragment extends Fragment implements Reloadable {
    private static final int MSG_LIST_LOADED = 1;
    private static final int MSG_LIST_ERROR = 2;

    /**
     * The row whose gid is "-1" carries the circle notices, not a circle.
     */
    private static final String REMIND_GID = "-1";

    QuickReturnListView circleListView;
    TextView regetCircleListBtn;
    LinearLayout llRegetCircleListBtn;
    public SwipeRefreshLayout mPullToRefreshLayout;
    View mGuideFollowView;
    TextView mFollowBtnView;
    AutoScrollBackLayout scrollBackLayout;
    LegendDefaultEmptyView ldeNetwork;

    CircleListAdapter adapter;
    CircleListReceiver refreshHelper = new CircleListReceiver(this);

    private final CircleListHandler handler = new CircleListHandler(this);
    private final CircleModelComparator comparator = new CircleModelComparator(this);
    private ArrayList<CircleModel> circles = new ArrayList<>();
    private Subscription loadSubscription;
    private Unbinder unbinder;

    public static CircleListFragment newInstance() {
        return new CircleListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_circle_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new CircleListAdapter(getActivity(), false);
        circleListView.setAdapter(adapter);
        circleListView.setOnItemClickListener((parent, view, position, id) -> onCircleClick(adapter.getItem(position)));
        scrollBackLayout.init();
        mPullToRefreshLayout.setOnRefreshListener(this::refreshCircleList);
        regetCircleListBtn.setOnClickListener(v -> {
            llRegetCircleListBtn.setVisibility(View.GONE);
            refreshCircleList();
        });
        mFollowBtnView.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchCircleActivity.class)));
        refreshHelper.register();
        refreshCircleList();
    }

    @Override
    public void onDestroyView() {
        refreshHelper.unregister();
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void onCircleClick(CircleModel circle) {
        if (circle == null) {
            return;
        }
        if (REMIND_GID.equals(circle.getGid())) {
            Intent intent = new Intent(getActivity(), PushNoticeActivity.class);
            intent.putExtra("notice_type", 24);
            intent.putExtra("notice_title", getString(R.string.circle_notice));
            startActivity(intent);
            circle.setUnReadTopics(0);
            adapter.notifyDataSetChanged();
        } else {
            PostMainActivity.launch(getActivity(), circle.getGid());
        }
    }

    @Override
    public void refresh() {
        if (circleListView == null) {
            return;
        }
        circleListView.setSelection(0);
        refreshCircleList();
    }

    /**
     * Shown as the current page of the home pager: an empty list is loaded with the pull indicator.
     */
    public void onPageShown() {
        if (adapter != null && adapter.getCount() == 0) {
            mPullToRefreshLayout.setRefreshing(true);
        }
    }

    public void refreshCircleList() {
        if (getActivity() == null || mPullToRefreshLayout == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            mPullToRefreshLayout.finishRefresh();
            ldeNetwork.setVisibility(View.VISIBLE);
            ldeNetwork.refreshNetworkState();
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        ldeNetwork.setVisibility(View.GONE);
        fetchCircleList();
    }

    /**
     * Loads the user's circles off the main thread; the result comes back through the handler.
     */
    public void fetchCircleList() {
        if (getActivity() == null) {
            return;
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        rx.Observable<CircleNoticeResult> request = new GetMyCirclesRequest(getActivity()).execute();
        loadSubscription = request.subscribeOn(Schedulers.io())
                .subscribe(result -> handler.obtainMessage(MSG_LIST_LOADED, result).sendToTarget(),
                        e -> handler.obtainMessage(MSG_LIST_ERROR, e).sendToTarget());
    }

    public void handleMessage(Message msg) {
        if (getActivity() == null || getActivity().isFinishing() || mPullToRefreshLayout == null) {
            return;
        }
        switch (msg.what) {
            case MSG_LIST_LOADED:
                onCircleListLoaded((CircleNoticeResult) msg.obj);
                break;
            case MSG_LIST_ERROR:
                onCircleListError((Throwable) msg.obj);
                break;
            default:
                break;
        }
    }

    private void onCircleListLoaded(CircleNoticeResult result) {
        mPullToRefreshLayout.finishRefresh();
        if (result != null && result.isState()) {
            circles = result.getCircles() != null ? result.getCircles() : new ArrayList<>();
            adapter.remindCircle = null;
            for (CircleModel circle : circles) {
                if (REMIND_GID.equals(circle.getGid())) {
                    adapter.remindCircle = circle;
                    break;
                }
            }
            adapter.replaceItems(circles);
            updateGuideVisibility();
            llRegetCircleListBtn.setVisibility(View.GONE);
            circleListView.setVisibility(View.VISIBLE);
        } else {
            if (result != null && !TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(getActivity(), result.getMessage());
            }
            if (adapter.getCount() == 0) {
                llRegetCircleListBtn.setVisibility(View.VISIBLE);
                circleListView.setVisibility(View.GONE);
            }
        }
    }

    private void onCircleListError(Throwable e) {
        mPullToRefreshLayout.finishRefresh();
        if (adapter.getCount() == 0) {
            llRegetCircleListBtn.setVisibility(View.VISIBLE);
            circleListView.setVisibility(View.GONE);
        }
        if (e instanceof IOException) {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void updateGuideVisibility() {
        boolean onlyNotices = circles.isEmpty()
                || (circles.size() == 1 && REMIND_GID.equals(circles.get(0).getGid()));
        mGuideFollowView.setVisibility(onlyNotices ? View.VISIBLE : View.GONE);
    }

    void onCheckNetworkClick() {
        try {
            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * A circle's topics were read: its unread count is cleared.
     */
    public void onCircleRead(ValueEvent event) {
        if (adapter != null) {
            adapter.markTweetRead(event.value);
        }
    }

    /**
     * The unread badge of the circle the event names is cleared.
     */
    public void onCircleUnreadCleared(NameUpdateEvent event) {
        if (adapter != null) {
            adapter.markTweetRead(event.getName());
        }
    }

    /**
     * Push 129: the circle whose gid the notice holds has been read elsewhere.
     */
    void onCircleNoticeRead(StringExtra extra) {
        if (extra != null && adapter != null) {
            adapter.markTweetRead(extra.getValue());
        }
    }

    /**
     * Push 134: a new topic in one of the circles; it shows as the circle's last post and the list
     * is sorted again.
     */
    void onCircleInfoUpdated(CircleTopicNotice notice) {
        if (notice == null) {
            return;
        }
        for (CircleModel circle : circles) {
            if (circle.getGid().equals(notice.getGid())) {
                circle.setLastPost(notice.getTopicTitle());
                circle.setLastPostTime((int) (System.currentTimeMillis() / 1000));
                circle.setUnReadTopics(circle.getUnReadTopics() + 1);
                break;
            }
        }
        sortAndRefresh();
    }

    /**
     * Push 139: the order of the circles changed.
     */
    void sortAndRefresh() {
        if (adapter == null) {
            return;
        }
        Collections.sort(circles, comparator);
        adapter.replaceItems(circles);
    }

    /**
     * Push 125: a circle was added to or left from the user's circles.
     */
    void onCircleAdded(CircleEntry entry) {
        if (entry == null || entry.circle == null || adapter == null) {
            return;
        }
        circles.remove(entry.circle);
        if ("add".equals(entry.action)) {
            int index;
            // insert after the sticky circles
            for (index = 0; index < circles.size(); index++) {
                if (!circles.get(index).isTop()) {
                    break;
                }
            }
            circles.add(index, entry.circle);
        }
        adapter.replaceItems(circles);
        updateGuideVisibility();
    }
}
