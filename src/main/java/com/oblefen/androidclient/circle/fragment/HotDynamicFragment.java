/*
 * Shows a pull-to-refresh list of dynamic posts for one category and lets the presenter fill it.
 * The category id and tab position come from the arguments, and a CategorySelectEvent2 can change
 * both and reload. loadData chooses between a first load when the list has no real rows and a
 * refresh otherwise; scrolling to the end asks for the next page. Results come back as Messages on
 * a handler that only dispatches while the activity is alive, and each message first stops the
 * refresh and loading indicators. EventBus delivers connection, refresh and category events on the
 * main thread while the view exists.
 */
package com.oblefen.androidclient.circle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.HandlerHost;
import com.oblefen.androidclient.R;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.circle.f.CategorySelectEvent2;
import com.main.world.circle.event.RefreshEvent;
import com.oblefen.androidclient.circle.model.DynamicListResult;
import com.main.world.circle.mvp.presenter2.HotDynamicPresenter;
import com.oblefen.androidclient.circle.mvp.a.DynamicPresenter;
import com.oblefen.androidclient.circle.mvp.b.HotDynamicView;
import com.oblefen.androidclient.circle.view.AutoVisibleTextView;
import com.oblefen.androidclient.message.f.ConnectionEvent;
import com.oblefen.androidclient.utils.ListViewUtils;
import com.oblefen.androidclient.view.ListViewExtensionFooter;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class HotDynamicFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, HandlerHost, HotDynamicView, ListViewExtensionFooter.LoadMoreListener {

    @BindView(R.id.hot_dynamic_list_view)
    ListViewExtensionFooter listViewExtensionFooter;

    @BindView(R.id.pull_to_refresh_view)
    SwipeRefreshLayout mPullToRefreshLayout;
    @BindView(R.id.tv_msg)
    AutoVisibleTextView mMsgView;
    @BindView(R.id.pbar_loading)
    ProgressBar mLoading;

    @BindView(R.id.empty)
    TextView emptyView;

    /**
     * Created in onActivityCreated; until then it is null, which the null checks in the load
     * methods allow for.
     */
    private DynamicPresenter presenter;
    private Handler handler = new FragmentHandler(this);
    public String cateId;
    /**
     * Chooses the empty-update text in showUpdateCount; 0 gets the follow-more-circles message.
     */
    public int position;

    /**
     * Lets the presenter post results to this fragment through getHandler; results are dropped
     * when the activity is gone or finishing.
     */
    private static class FragmentHandler extends BaseHandler {
        @Override
        public void handleMessageProcess(Message msg, Object o) {
            handleFragmentMessage(msg, (HotDynamicFragment) o);
        }

        public FragmentHandler(HotDynamicFragment parent) {
            super(parent);
        }

        public void handleFragmentMessage(Message msg, HotDynamicFragment parent) {
            if (parent.getActivity() != null && !parent.getActivity().isFinishing()) {
                parent.handleMessage(msg);
            }
        }
    }
    /**
     * cate_id and position are read back in onActivityCreated.
     */
    public static HotDynamicFragment newInstance(int position, String title, String cate_id){
        HotDynamicFragment fragment = new HotDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("title", title);
        bundle.putString("cate_id", cate_id);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Asks for phone-state permission on creation; both listener methods return false without
        // doing anything else.
        requestPermission("android.permission.READ_PHONE_STATE", R.string.permission_necessary_message,
                new PermissionRequest.PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String permission, int style, int result) {
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String permission, int style, int result, boolean isUserMark) {
                        return false;
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hot_dynamic_fragment_of_layout, container, false);
        ButterKnife.bind(this, root);
        // Pull-to-refresh goes through onRefresh to refreshData.
        mPullToRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Registered when the view is made and unregistered in onDestroyView, so each created
        // view registers exactly once.
        EventBus.getDefault().register(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView so events stop arriving once the view is torn
        // down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new HotDynamicPresenter(this);
        listViewExtensionFooter.setOnItemClickListener(this);
        listViewExtensionFooter.setOnListViewLoadMoreListener(this);
        // The footer starts hidden until the presenter changes its state.
        listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.HIDE);
        // cateId is taken from saved state when present, so a category picked through an event
        // survives a restore.
        if (savedInstanceState != null) {
            cateId = savedInstanceState.getString("cate_id");
        } else {
            cateId = getArguments().getString("cate_id");
        }
        // position is always read from the arguments, so a value set by CategorySelectEvent2 is
        // not restored after recreation.
        position = getArguments().getInt("position", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("cate_id", cateId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 重新加载或刷新指定配置的帖子
     */
    public void refreshData(View v) {
        if (presenter != null) {
            // Refreshes with the presenter's current filter and order, starting at its refresh
            // offset.
            presenter.refresh(cateId, presenter.getFilter(), presenter.getOrder(), presenter.getRefreshStart());
        }
    }

    @Override
    public void onLoadNext() {
        if (presenter != null) {
            // Called by the list footer when the user reaches the end; the presenter supplies the
            // next page offset.
            presenter.loadMore(cateId, presenter.getFilter(), presenter.getOrder(), presenter.getNextStart());
        }
    }

    @Override
    protected void onContentReady(View contentView) {
        loadData();
    }


    public void loadIfEmpty() {
        // Bound views are null before binding, so the call is ignored then.
        if (this.getListView() == null || mLoading == null) {
            return;
        }

        // Footer rows count in getCount, so one footer and no posts gives 1 - 1 = 0 and a load
        // from offset 0 is started.
        if (getListView().getAdapter() == null ||
                getListView().getAdapter().getCount() - getListView().getFooterViewsCount() <= 0) {
            if (presenter != null) {
                presenter.load(cateId, 0);
            }
            // The spinner is shown even when presenter is still null, and is hidden again by the
            // next handler message.
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        presenter.onItemClick(view, position);
    }

    @Override
    public void onScrollToTop() {
        ListViewUtils.scrollToTop(listViewExtensionFooter);
    }

    private void handleMessage(Message msg) {
        // Every message, success or not, ends the pull-to-refresh and hides the loading spinner
        // before its code is looked at.
        mPullToRefreshLayout.refreshComplete();
        mPullToRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        switch (msg.what) {
            case 41350:
                // Message code 41350 carries a DynamicListResult in obj for the presenter to
                // apply.
                DynamicListResult dynamicListResult = (DynamicListResult) msg.obj;
                presenter.handleResult(dynamicListResult);
                break;
            case 41351:
                // Code 41351 only returns the footer to its reset state.
                listViewExtensionFooter.setState(ListViewExtensionFooter.FooterState.RESET);
                break;
            default:
                break;
        }

    }

    @Override
    public void showEmptyView() {
        listViewExtensionFooter.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        listViewExtensionFooter.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public ListViewExtensionFooter getListView() {
        return listViewExtensionFooter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }


    @Override
    public void showUpdateCount(int updateCount) {
        if (updateCount > 0) {
            StringBuilder sb = new StringBuilder();
            // Builds the update text as the first resource string, the count, then the second
            // resource string.
            sb.append(getActivity().getResources().getString(R.string.circle_update)).append(updateCount).append(getActivity().getResources().getString(R.string.circle_tiao));
            mMsgView.setMsgText(sb);
        } else {
            // A count of zero or less shows a no-updates message chosen by tab position.
            if (position == 0) {
                mMsgView.setMsgText(R.string.no_data_updates_need_follow_more_circles);
            } else {
                mMsgView.setMsgText(R.string.no_data_updates);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshData(mPullToRefreshLayout);
    }

    //重新加载动态
    public void loadData() {
        // loadData can be reached from events before the view is bound.
        if (listViewExtensionFooter == null) {
            return;
        }

        // With no real rows the empty path runs the first load; otherwise the list is refreshed in
        // place.
        if (listViewExtensionFooter.getAdapter() == null || listViewExtensionFooter.getAdapter().getCount() - listViewExtensionFooter.getFooterViewsCount() == 0) {
            loadIfEmpty();
        } else {
            refreshData(mPullToRefreshLayout);
        }

    }

    public void onEventMainThread(ConnectionEvent event) {
        if (!event.isConnected()) {
            // Only a lost connection is handled, by stopping the refresh spinner.
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        loadData();
    }

    //选择分类
    public void onEventMainThread(CategorySelectEvent2 event) {
        if (event == null) {
            return;
        }
        // position always changes, but cateId only when the event carries a category, so an event
        // without one reloads the old category.
        position = event.getPosition();
        if (event.getCategory() != null) {
            cateId = event.getCategory().cateId;
        }
        loadData();
    }
}
