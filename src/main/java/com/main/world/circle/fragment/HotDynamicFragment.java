/*
 * Shows one category's hot thread list inside a lazily loaded tab, and hands all fetching to a
 * presenter built in onActivityCreated, which talks back through the CircleListView callbacks and
 * the handler exposed by getHandler. The category id and tab position come from the creation
 * arguments, with the id taken from saved state after recreation. Both are replaced when an
 * IndexedInfoEvent arrives on the bus. Lazy load and the bus events all go through refreshData: a
 * list that already has rows is reloaded, and an empty one is first-loaded with the spinner shown.
 * Pull-to-refresh calls reload directly. Views are bound and the bus registered in onCreateView,
 * so events and results are expected only while a view exists.
 */
package com.main.world.circle.fragment;

import android.Manifest;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base.Reloadable;
import com.main.common.utils.ListScrollUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.world.circle.event.CloseEvent;
import com.main.world.circle.event.IndexedInfoEvent;
import com.main.world.circle.model.ThreadListResponse;
import com.main.world.circle.mvp.presenter.CircleTopicView;
import com.main.world.circle.mvp.presenter2.HotDynamicPresenter;
import com.main.world.circle.mvp.view.CircleListView;
import com.main.world.circle.view.AutoVisibleTextView;
import com.main.world.message.event.FlagEvent;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.LazyFragment;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

public class HotDynamicFragment extends LazyFragment implements AdapterView.OnItemClickListener, Reloadable, LoadNextListener, CircleListView {
    /**
     * Null until onActivityCreated; reload, onLoadNext and loadIfEmpty check for that, but
     * onItemClick and handleMessage use it without a check.
     */
    private CircleTopicView presenter;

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
     * Tab index, read by setFooterVisible, where 0 picks the message asking the user to follow
     * more circles; an IndexedInfoEvent overwrites it.
     */
    public int position;
    /**
     * Category sent with every presenter request; an IndexedInfoEvent can change it, which is why
     * it is also written to saved state.
     */
    public String categoryId;

    /**
     * Created once per fragment instance at construction and handed out through getHandler.
     */
    private Handler handler = new HotDynamicHandler(this);

    /**
     * The keys written here must match the ones read in onActivityCreated; the title is stored but
     * is not read anywhere in this class.
     */
    public static HotDynamicFragment newInstance(int position, String title, String cateId) {
        HotDynamicFragment f= new HotDynamicFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("title", title);
        b.putString("cate_id", cateId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both listener callbacks return false and do nothing else, so the fragment carries on the
        // same way whether the permission is granted or denied.
        requestPermission(Manifest.permission.READ_PHONE_STATE, R.string.permission_necessary_message, new PermissionListener() {
            @Override
            public boolean onPermissionGranted(PermissionRequest request, String[] perms, int page, int result, boolean lastOnePermission) {
                return false;
            }

            @Override
            public boolean onPermissionDenied(PermissionRequest request, String[] perms, int page, int result) {
                return false;
            }
        });
    }

    /**
     * Asks for one permission, with the message shown when the user must be told why.
     */
    private void requestPermission(String permission, int messageResId, PermissionListener listener) {
        // Built on getActivity, so it needs the fragment to be attached, which holds during
        // onCreate.
        PermissionRequest request = new PermissionRequest(getActivity());
        request.setRationaleListener(listener);
        request.addPermission(permission, getString(messageResId));
        request.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_dynamic_fragment_of_layout, container, false);
        ButterKnife.bind(this, view);

        // The pull gesture runs stopRefresh, which starts a reload; the spinning indicator is
        // cleared later by handleMessage or by a FlagEvent whose flag is false.
        mPullToRefreshLayout.setOnRefreshListener(this::stopRefresh);

        // Registration happens here and unregistration happens in onDestroyView, so each
        // created view registers exactly once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after onCreateView has bound the views, so presenter callbacks such as
        // getLoadMoreFooter return real views.
        presenter = new HotDynamicPresenter(this);

        listViewExtensionFooter.setOnItemClickListener(this);
        listViewExtensionFooter.setOnListViewLoadMoreListener(this);
        // The footer stays hidden until a load result changes its state, for example the RESET set
        // in handleMessage.
        listViewExtensionFooter.setState(ListLoadState.HIDE);

        // The saved id takes priority because an IndexedInfoEvent may have changed the category
        // since creation. The position is not saved, so after recreation it goes back to the
        // argument value.
        if(savedInstanceState != null) {
            categoryId = savedInstanceState.getString("cate_id");
        } else {
            categoryId = getArguments().getString("cate_id");
        }

        position = getArguments().getInt("position", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onActivityCreated; without it a recreated tab would fall back
        // to its original category.
        outState.putString("cate_id", categoryId);
        super.onSaveInstanceState(outState);
    }

    /**
     * 下拉刷新回调
     *
     * @param view
     */
    public void reload(View view) {
        // Reloads the current category, using the topic id, circle id and sort type the presenter
        // already holds; the view argument is not read.
        if (presenter != null) {
            presenter.updateTopicStatus(categoryId, presenter.getTopicId(), presenter.getCircleId(), presenter.getSortType());
        }
    }

    @Override
    public void onLoadNext() {
        // Same ids as reload, but it passes the presenter's tab index where reload passes the sort
        // type.
        if (presenter != null) {
            //上拉加载更多数据
            presenter.setTopicStatus(categoryId, presenter.getTopicId(), presenter.getCircleId(), presenter.getTabIndex());
        }
    }

    @Override
    protected void lazyLoad(View view) {
        refreshData();
    }

    /**
     * 如果没有数据则加载热门动态
     */
    public void loadIfEmpty() {
        // Returns quietly when the views are not bound, for example when a bus event calls this
        // before the view exists.
        if (getLoadMoreFooter() == null || mLoading == null) {
            return;
        }

        //有数据就不需要再加载了
        if(getLoadMoreFooter().getAdapter() == null ||
                getLoadMoreFooter().getAdapter().getCount() - getLoadMoreFooter().getFooterViewsCount() <= 0) {
            // Reached when there is no adapter, or when the count minus footer views is at most 0.
            // For example, an adapter count of 1 with 1 footer view leaves 0 rows. onTagChanged
            // with 0 starts the first load, and the spinner stays visible until handleMessage
            // hides it.
            if (presenter != null) {
                presenter.onTagChanged(categoryId, 0);
            }
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Safe to call without a null check only because the click listener is set in
        // onActivityCreated after the presenter exists.
        presenter.showMenu(view, position);
    }

    @Override
    public void refresh() {
        // Only scrolls to the top; it does not fetch anything.
        ListScrollUtils.scrollListToTop(listViewExtensionFooter);
    }

    void handleMessage(Message message){
        // Every message clears both refresh indicators and the spinner first, whatever its code,
        // so a failed or unknown result still ends the loading UI.
        mPullToRefreshLayout.completeRefresh();
        mPullToRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);

        switch (message.what) {
            // Code 41350 carries a ThreadListResponse in obj, which is passed to the presenter.
            // Any other code apart from 41351 only clears the indicators.
            case 41350:
                ThreadListResponse threadListResponse = (ThreadListResponse) message.obj;
                presenter.onTopicClick(threadListResponse);
                break;

            case 41351:
                // Code 41351 puts the load-more footer back to RESET so the next scroll can
                // trigger onLoadNext.
                listViewExtensionFooter.setState(ListLoadState.RESET);
                break;
        }
    }

    @Override
    public void showEmptyView() {
        // The list and the empty view are swapped as a pair; hideEmptyView reverses both.
        listViewExtensionFooter.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        listViewExtensionFooter.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public ListViewExtensionFooter getLoadMoreFooter() {
        return listViewExtensionFooter;
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return mPullToRefreshLayout;
    }

    @Override
    public void setFooterVisible(int count) {
        // For a count of 5, the text is the circle_update string, then "5", then the circle_tiao
        // string. A count of 0 or below picks one of two no-update strings depending on position.
        if (count > 0) {
            //刷新出来的数据数大于0
            StringBuilder sbMsg = new StringBuilder();
            sbMsg.append(getActivity().getResources().getString(R.string.circle_update))
                    .append(count)
                    .append(getActivity().getResources().getString(R.string.circle_tiao));
            mMsgView.setMsgText(sbMsg);
        } else {
            if (position == 0) {
                mMsgView.setMsgText(R.string.no_data_updates_need_follow_more_circles);
            } else {
                mMsgView.setMsgText(R.string.no_data_updates);
            }
        }
    }

    @Override
    public void stopRefresh() {
        // Serves as the pull-to-refresh handler and only calls reload.
        reload(mPullToRefreshLayout);
    }

    @Override
    public ProgressBar getProgressBar() {
        return mLoading;
    }

    /**
     * 已有数据时刷新，否则加载数据
     */
    public void refreshData() {
        // Before the view is bound there is nothing to check, so the request is dropped.
        if (listViewExtensionFooter == null) {
            return;
        }

        //加载数据
        if (listViewExtensionFooter.getAdapter() != null &&
                listViewExtensionFooter.getAdapter().getCount() - listViewExtensionFooter.getFooterViewsCount() != 0) {
            // Rows already exist, so the data is refreshed in place; with no adapter or zero rows,
            // loadIfEmpty shows the spinner and starts the first load.
            reload(mPullToRefreshLayout);
        } else {
            loadIfEmpty();
        }
    }

    /**
     * 标志为false时停止刷新
     */
    public void onEventMainThread(FlagEvent event) {
        // Only a false flag acts on the indicator; a true flag is ignored.
        if (!event.getFlag()) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    public void onEventMainThread(CloseEvent event) {
        // Any CloseEvent refreshes the tab, using the same empty-or-reload choice as lazy loading.
        refreshData();
    }

    /**
     * 切换栏目
     */
    public void onEventMainThread(IndexedInfoEvent event) {
        if (event == null) {
            return;
        }

        // The index is applied even when the event has no info, in which case the old category is
        // kept and only the position changes.
        position = event.getIndex();
        if (event.getInfo() != null) {
            categoryId = event.getInfo().cid;
        }
        refreshData();
    }

    @Override
    public ListViewExtensionFooter getFooter() {
        return listViewExtensionFooter;
    }
}
