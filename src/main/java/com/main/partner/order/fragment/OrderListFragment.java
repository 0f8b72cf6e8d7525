/*
 * Shows a paged list of orders for one status in a pull-to-refresh list with a load-more footer,
 * or search results when the status is -2. onActivityCreated builds the adapter, creates the two
 * presenters, wires the listeners and loads the first page unless in search mode. Every load goes
 * through orderListPresenter.loadOrders with the shared offset, and showOrderDetails-style
 * callbacks on the two anonymous view objects turn replies into list changes, toasts or a payment
 * screen. Row actions from the adapter go to the VIP presenter, after the row position or order
 * fields they concern have been stored in fields for those callbacks.
 */
package com.main.partner.order.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base.BaseFragment;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.partner.order.adapter.OrderActionListener;
import com.main.partner.order.adapter.OrderListAdapter;
import com.main.partner.order.mvp.contract.OrderListPresenter;
import com.main.partner.order.mvp.contract.OrderListView;
import com.main.partner.order.mvp.contract.OrderListViewImpl;
import com.main.partner.order.mvp.presenter.OrderListPresenterImpl;
import com.main.partner.order.mvp.repository.CompositeOrderRepository;
import com.main.partner.order.mvp.repository.NetworkOrderRepository;
import com.main.partner.order.mvp.repository.StubOrderRepository;
import com.main.partner.order.mvp.model.OrderCancelModel;
import com.main.partner.order.mvp.model.OrderDetailsModel;
import com.main.partner.order.mvp.model.OrderListModel;
import com.main.partner.vip.vip.activity.VipPayActivity;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.helper.VipNotifyEvent;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

public class OrderListFragment extends BaseFragment implements LoadNextListener,
        OrderActionListener, PullRefreshListener {
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.lv_list_view)
    ListViewExtensionFooter lvListView;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;

    /**
     * Set only at the end of onActivityCreated; onResume and setUserVisibleHint check it so they
     * never refresh before the adapter, views and presenters exist.
     */
    private boolean activityCreated;

    /**
     * Rows asked for per load; whether the footer offers more is decided from the server's total
     * count, not from this size.
     */
    private final int pageSize = 20;

    /**
     * 订单状态，-2 为搜索
     */
    private int status = -2;

    /**
     * 搜索进来的
     */
    private String keyword = "";

    OrderListAdapter adapter;
    /**
     * Index at which showOrders inserts the next reply's rows; 0 marks a first page, which makes
     * showOrders clear the adapter before adding.
     */
    int offset = 0;
    /**
     * Code, type and key of the order passed to payOrder, kept so showOrderDetails can hand them
     * to VipPayActivity.launchOrder.
     */
    String orderCode = "";
    String orderKey;
    int orderType = -1;
    /**
     * Row of the order whose cancel was confirmed, or -1 for none; a successful showOrderCancel
     * removes that row and resets this to -1.
     */
    int position = -1;

    /**
     * Assigned only in orderListView.attachPresenter, so it stays null until the presenter
     * attaches itself.
     */
    OrderListPresenter orderListPresenter;
    /**
     * Assigned only in vipOrderView.attachView; typed as VipView, and cancel and pay requests are
     * sent through it.
     */
    VipView vipOrderPresenter;

    /**
     * The status is read back in onActivityCreated; passing -2 gives the search list.
     */
    public static OrderListFragment newInstance(int status) {

        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        orderListFragment.setArguments(bundle);

        return orderListFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments status stays -2, so the fragment behaves as a search list.
        if (getArguments() != null) {
            status = getArguments().getInt("status", -2);
        }

        initViews();

        initPresenters();

        initListeners();

        showLoading();

        // In search mode nothing loads here; the first load comes from search() once a keyword is
        // known.
        if (-2 != status) {
            orderListPresenter.loadOrders(status, offset, pageSize, keyword);
        }

        // Set last, so visibility changes that arrive during setup do not start a second load.
        activityCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible fragment reloads from offset 0 each time it resumes.
        if (getUserVisibleHint() && activityCreated) {
            onRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && activityCreated) {
            // The search list is not reloaded on becoming visible, so its current results stay.
            if (-2 == status) {
                return;
            }
            onRefresh();
        }
    }

    private void initViews() {
        adapter = new OrderListAdapter(getContext());

        lvListView.setOnListViewLoadMoreListener(this);
        lvListView.updateFooter();
        lvListView.setAdapter(adapter);
        // The empty text is chosen once, from the status read before initViews runs.
        mEmptyView.setText(getString(status == -2 ? R.string.order_search_empty : R.string.order_list_empty));
    }

    private void initPresenters() {
        // Neither presenter is kept here; the fields are filled by the attach callbacks of
        // orderListView and vipOrderView.
        new OrderListPresenterImpl(orderListView, new CompositeOrderRepository(new NetworkOrderRepository(getContext()), new StubOrderRepository(getContext())));
        new VipOrderPresenter(vipOrderView, new VipDataSourceImpl(getContext()));
    }

    private void initListeners() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull on a finishing activity is ignored.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // With no adapter, or when offline, the pull animation is ended without loading,
                // so the spinner does not stay up.
                if (adapter != null) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        OrderListFragment.this.onRefresh();
                    } else {
                        swipeRefreshLayout.refreshComplete();
                        ToastUtils.showNetworkError(getContext());
                    }

                } else {
                    swipeRefreshLayout.refreshComplete();
                }
            }
        });

        // The adapter reports cancel and pay taps back to this fragment's cancelOrder and
        // payOrder.
        adapter.setListener(this);
    }

    OrderListView orderListView = new OrderListViewImpl() {
        @Override
        public void setPresenter(OrderListPresenter presenter) {
            // Delegates to attachPresenter, where the presenter is stored in the fragment field.
            attachPresenter((OrderListPresenter) presenter);
        }

        @Override
        public void attachPresenter(OrderListPresenter presenter) {
            super.attachPresenter(presenter);
            orderListPresenter = presenter;
        }

        // Rows are appended at the current offset. The first page clears the old rows, so it
        // replaces them instead of following them, also when two loads from offset 0 overlap.
        @Override
        public void showOrders(OrderListModel orderListModel) {
            super.showOrders(orderListModel);
            hideLoading();

            // Ends the pull animation when this reply answers a pull-to-refresh.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.refreshComplete();
            }
            if (offset == 0) {
                adapter.getData().clear();
            }

            if (orderListModel != null && orderListModel.getData() != null) {
                adapter.addItems(offset, orderListModel.getData().getRows());

                // The load-more footer stays active while fewer rows are shown than the total:
                // with 40 of 45 rows it resets for another page, at 45 of 45 it hides.
                if (adapter.getCount() < orderListModel.getData().getCount()) {
                    lvListView.setState(ListLoadState.RESET);
                } else {
                    lvListView.setState(ListLoadState.HIDE);
                }
            }

            // Runs even when the model or its data is null, so an empty reply still shows the
            // empty view.
            if (mEmptyView != null && adapter != null) {
                mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }
    };

    VipListView vipOrderView = new VipViewDelegate() {

        @Override
        public void setPresenter(VipView presenter) {
            attachView((VipView) presenter);
        }

        @Override
        public void attachView(VipView vipOrderPresenter) {
            OrderListFragment.this.vipOrderPresenter = vipOrderPresenter;
        }

        @Override
        public void showOrderCancel(OrderCancelModel orderCancelModel) {
            // On success the stored row is removed locally without reloading; on failure the
            // server message is shown and the whole list reloads.
            if (orderCancelModel.isState()) {
                ToastUtils.showResource(getContext(), R.string.cancel_order_success, 1);
                // A position of -1 means no confirmed cancel is pending, so nothing is removed.
                if (position >= 0 && adapter != null) {
                    adapter.removeItemAt(position);
                    position = -1;
                }
            } else {
                ToastUtils.show(getContext(), orderCancelModel.getMessage(), 2);
                onRefresh();
            }
        }

        @Override
        public void showOrderDetails(OrderDetailsModel orderDetailsModel) {
            super.showOrderDetails(orderDetailsModel);
            // Replies without data are ignored.
            if (orderDetailsModel.getData() == null) {
                return;
            }
            // Pay status "0" opens payment for the order stored by payOrder when online; "6" shows
            // a tip and reloads; any other status does nothing.
            if ("0".equals(orderDetailsModel.getData().getPay_status())) {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    VipPayActivity.launchOrder(getActivity(), orderType, orderCode, orderKey);
                } else {
                    ToastUtils.showNetworkError(getContext());
                }
            } else if ("6".equals(orderDetailsModel.getData().getPay_status())) {
                ToastUtils.showResource(getContext(), R.string.close_order_tip, 3);
                onRefresh();
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void cancelOrder(OrderListModel.DataBean.RowsBean item, int position) {
        // isRapidRepeat drops quick repeated taps so one tap opens at most one dialog.
        if (item == null || getContext() == null || AppUtils.isRapidRepeat()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        // Payment values "alipay" and "weixin" get one tip text; every other value gets the other.
        int tipRes = item.getPayment().equals("alipay") || item.getPayment().equals("weixin") ? R.string.cancel_order_discount_no_expired_tip : R.string.cancel_order_discount_expired_tip;
        // The dialog layout is inflated without a parent, and its root view becomes the dialog
        // content.
        TextView messageView = (TextView) getLayoutInflater().inflate(R.layout.alert_dialog_sample_content, null).findViewById(R.id.message);
        messageView.setText(tipRes);

        // The dialog cannot be dismissed by back or outside taps; only "yes" continues, to
        // onCancelConfirmed.
        new AlertDialog.Builder(getContext())
                .setView(messageView.getRootView())
                .setPositiveButton(R.string.file_yes, (dialog, which) -> onCancelConfirmed(position, item, dialog, which))
                .setNegativeButton(R.string.file_no, null)
                .setCancelable(false)
                .show();
    }

    /**
     * The position is stored before the request so that a successful showOrderCancel knows which
     * row to remove.
     */
    private void onCancelConfirmed(int position, OrderListModel.DataBean.RowsBean item, DialogInterface dialog, int which) {
        this.position = position;
        vipOrderPresenter.showMessage(item.getOrder_code());
    }

    @Override
    public void payOrder(String code, int type, String key, int position) {
        if (AppUtils.isRapidRepeat()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        // Stored before the request so showOrderDetails can launch payment for this order once its
        // details arrive.
        orderCode = code;
        orderType = type;
        orderKey = key;
        vipOrderPresenter.showNotice(orderCode);
    }

    @Override
    public void onLoadNext() {
        if (adapter == null) {
            return;
        }
        // The next page starts after the rows already shown: with 40 rows the offset is 40 and the
        // new rows are inserted at index 40.
        offset = adapter.getCount();
        lvListView.setState(ListLoadState.LOADING);

        orderListPresenter.loadOrders(status, offset, pageSize, keyword);
    }

    /**
     * Reloads from offset 0, also when the list is empty; before the views exist, or in search
     * mode before a keyword is given, it just ends the pull animation and returns.
     */
    @Override
    public void onRefresh() {
        if (adapter == null || adapter.getData() == null || (-2 == status && keyword.isEmpty())) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.refreshComplete();
            }
            return;
        }

        // The offset is reset and the rows cleared before loading, so showOrders treats the reply
        // as a first page and the old rows vanish at once.
        showLoading();

        offset = 0;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        orderListPresenter.loadOrders(status, offset, pageSize, keyword);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is released only if it attached, since either field can still be null.
        if (orderListPresenter != null) {
            orderListPresenter.release();
        }
        if (vipOrderPresenter != null) {
            vipOrderPresenter.release();
        }
    }

    /**
     * Must run after onActivityCreated, since adapter and presenter are used without checks; it
     * reloads from offset 0 with the new keyword, which onRefresh then reuses.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        offset = 0;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();

        orderListPresenter.loadOrders(status, offset, pageSize, keyword);
    }

    /**
     * Any VipNotifyEvent reloads the list from the start, with the same guards as a pull.
     */
    public void onEventMainThread(VipNotifyEvent vipNotifyEvent) {
        onRefresh();
    }
}
