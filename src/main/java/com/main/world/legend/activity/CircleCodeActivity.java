/*
 * Shows a paged list of the user's coupons, a count of unused ones, pull-to-refresh and load-more.
 * onCreate creates a presenter around the anonymous LegendListView callback, sets up the adapter
 * and asks for the first page. requestCoupons sends an offset and a page size to the presenter.
 * The presenter answers through showResult, which either replaces the list or appends to it and
 * sets the footer state. A ClearCacheEvent from EventBus reloads the first page, and onDestroy
 * unregisters from EventBus and detaches the presenter.
 */
package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.ListLoadState;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.circle.event.ClearCacheEvent;
import com.main.world.legend.adapter.CouponAdapter;
import com.main.world.legend.datasource.ContextFeedSource;
import com.main.world.legend.datasource.DelegatingFeedSource;
import com.main.world.legend.model.CouponListModel;
import com.main.world.legend.contract.AbstractLegendPresenter;
import com.main.world.legend.contract.LegendListView;
import com.main.world.legend.presenter.LegendSearchPresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.net.model.RequestParams;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

public class CircleCodeActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListViewExtensionFooter listview;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    private LegendSearchPresenter searchPresenter;
    /**
     * Page size sent as the "l" parameter on every request.
     */
    private int pageSize = 20;
    @BindView(R.id.pullToRefreshLayout)
    SwipeRefreshLayout pullToRefreshLayout;
    @BindView(R.id.circle_code_number)
    TextView circleCodeNumber;
    CouponAdapter adapter;
    public static final String SQCODE_URL = "http://q.portal.example/mapp/?c=payment&m=main";
    /**
     * The presenter calls these methods with its results. Each one first stops the pull-to-refresh
     * spinner, so the spinner ends on success, on error and on an empty page.
     */
    LegendListView legendListView = new AbstractLegendPresenter() {
        @Override
        public void showResult(CouponListModel model, boolean isLoadMore) {
            closeRefreshing();
            if (model.getCoupons() != null && model.getCoupons().size() > 0) {
                if (!isLoadMore) {
                    adapter.replaceItems(model.getCoupons());
                } else {
                    adapter.addItems(model.getCoupons());
                }
                // The footer stays ready for more while the server's total exceeds what is shown.
                // For example, a total of 45 with 40 loaded gives RESET, and a total of 40 gives
                // HIDE.
                if (model.getCount() > adapter.getCount()) {
                    listview.setState(ListLoadState.RESET);
                } else {
                    listview.setState(ListLoadState.HIDE);
                }
                // The unused count is set in a colored font between two string resources. It is
                // updated only when the page is not empty.
                circleCodeNumber.setText(Html.fromHtml(getResources().getString(R.string.circle_coin_surplus) + "<font color='#2777F8'>" + model.getUnusedCount() + "</font>" + getResources().getString(R.string.circle_coin_number)));
            } else {
                // An empty refresh clears the list, while an empty load-more keeps what is already
                // shown.
                if (!isLoadMore)
                    adapter.clear();
                listview.setState(ListLoadState.HIDE);
            }
        }

        @Override
        public void showError(int code, String msg) {
            closeRefreshing();
            ToastUtils.show(CircleCodeActivity.this, msg);
        }

        // Left empty: empty pages are handled inside showResult.
        @Override
        public void showEmpty() {
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_circle_code;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.circle_coin));
        // Registration happens before the first request, so a ClearCacheEvent is received from now
        // until onDestroy.
        EventBus.getDefault().register(this);

        DelegatingFeedSource source = new DelegatingFeedSource(new ContextFeedSource(this));
        // The presenter and adapter must exist before requestCoupons runs, because the request
        // goes through the presenter and its results are written into the adapter.
        searchPresenter = new LegendSearchPresenter(legendListView, source);
        adapter = new CouponAdapter(this);
        listview.setAdapter(adapter);
        requestCoupons(false);
        listview.setOnListViewLoadMoreListener(this::loadMore);
        pullToRefreshLayout.setPtrHandler(new PtrRefreshHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without a network connection, no request is made; a toast is shown and the
                // spinner is stopped at once.
                if (NetworkUtils.isNetworkAvailable(CircleCodeActivity.this)) {
                    requestCoupons(false);
                } else {
                    ToastUtils.showNetworkError(CircleCodeActivity.this);
                    closeRefreshing();
                }
            }
        });
        autoScrollBackLayout.init();
    }

    private void loadMore() {
        refreshCoupons();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (searchPresenter != null) {
            searchPresenter.detachView();
            searchPresenter = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.circle_code_menu, menu);
        // throttleFirst lets through only the first click in each 500 ms window, so repeated taps
        // open one page.
        RxMenuItem.clicks(menu.findItem(R.id.create_circle)).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCreateCircleClick);
        return super.onCreateOptionsMenu(menu);
    }

    private void onCreateCircleClick(Void aVoid) {
        String url;
        // When this setting flag is set, a host substring in the URL is swapped for a different
        // one. Either way "&show_code=0" is appended, and the page is launched with request code
        // 0.
        if (SettingUtil.getInstance2().isFeatureDisabledTwo()) {
            url = SQCODE_URL.replaceAll("portal.example", "portal-rc.example");
        } else {
            url = SQCODE_URL;
        }
        CreateCircleWebActivity.launch(this, url + "&show_code=0", 0);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, CircleCodeActivity.class);
        context.startActivity(intent);
    }

    private void refreshCoupons() {
        requestCoupons(true);
    }

    /**
     * On load-more the offset "s" is the number of items already in the adapter, otherwise 0. For
     * example, with 20 items loaded, the next request is s=20, l=20.
     */
    private void requestCoupons(boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.put("s", isLoadMore ? adapter.getCount() : 0);
        params.put("l", pageSize);
        searchPresenter.loadFeed(params, isLoadMore);
    }

    /**
     * Checks for null and for an active refresh, so it can be called from any callback, even when
     * no refresh is running.
     */
    public void closeRefreshing() {
        if (pullToRefreshLayout != null && pullToRefreshLayout.isRefreshing()) {
            pullToRefreshLayout.refreshComplete();
        }
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so the reload may touch views
     * directly.
     */
    public void onEventMainThread(ClearCacheEvent event) {
        requestCoupons(false);
    }
}
