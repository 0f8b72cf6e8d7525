/*
 * Shows the user's coin balance and a paged list of spending records under a collapsing app bar.
 * onCreate sets up the list and its scroll and offset listeners, then builds a VipOrderPresenter
 * whose results come back through viewCallback. showFengCoins refreshes the balance, and
 * showFengCoinsSpent fills or extends the adapter and stores the server total. Scrolling to the
 * last row while that total is larger than the loaded rows calls loadPage again, and a
 * VipUpdateEvent from EventBus reloads from page 0. The first balance shown comes from the launch
 * intent.
 */
package com.main.partner.vip.vip.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.main.partner.device.view.RecycleViewDivider;
import com.main.partner.vip.vip.adapter.VipCoinRecordAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.helper.VipUpdateEvent;
import com.main.partner.vip.vip.mvp.model.FengCoinsModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainProcessWebActivity;

public class VipCoinActivity extends VipBaseActivity {

    @BindView(R.id.appbar)

    AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(android.R.id.empty)
    View mEmptyView;
    @BindView(R.id.tv_coin_count)
    TextView mTvCoinCount;
    @BindView(R.id.tv_list_top)
    View mListTopTextView;
    @BindView(R.id.view_top_divider)
    View mListTopViewDivider;
    VipCoinRecordAdapter recordAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Record count reported by the latest response. It stays 0 until the first reply, so the
     * scroll listener cannot ask for more rows before then.
     */
    int totalCount;
    /**
     * Value last passed to loadPage: 0 for the first page, otherwise the number of rows already
     * loaded. Only 0 makes the next response replace the list instead of appending to it.
     */
    int currentPage;
    /**
     * 折叠状态：0 完全展开，1 完全折叠，2 中间位置
     */
    int listState = 0;
    private VipView presenter;
    private int coinCount;
    private VipListView viewCallback = new VipViewDelegate() {
        @Override
        public void showFengCoins(FengCoinsModel data) {
            super.showFengCoins(data);
            showCoinCount(data.getBalance_count());
        }

        @Override
        public void showFengCoinsSpent(FengCoinsModel data) {
            super.showFengCoinsSpent(data);
            // A response can arrive after the activity has begun finishing, and skipping it keeps
            // its views untouched then.
            if (isFinishing()) return;
            if (currentPage == 0) recordAdapter.setRecords(data.getList());
            else recordAdapter.addRecords(data.getList());
            totalCount = data.getCount();
            // Must run after the adapter update, because it picks visibility from the adapter's
            // new item count.
            updateEmptyState(data);
        }
    };

    @OnClick(R.id.btn_coin)
    void onBtnCoin() {
        MainProcessWebActivity.launch(this, "https://pay.example", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        // Colour 0 is fully transparent, so the app bar background shows through the toolbar.
        toolbar.setBackgroundColor(0);
        if (toolbarTitle != null) {
            toolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        // The key must match the one written by launch. The default of 0 stays on screen until
        // showFengCoins reports the balance.
        coinCount = getIntent().getIntExtra("vip_coin_count", 0);
        showCoinCount(coinCount);
        recordAdapter = new VipCoinRecordAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.vip_drawable_inset16));
        mRecyclerView.setAdapter(recordAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, the last adapter row is visible and
                // the server total is larger. Example: with 20 rows loaded, total 45 and last
                // visible position 19, 19 + 1 == 20 and 45 > 20, so loadPage(20) runs.
                if (recordAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == recordAdapter.getItemCount() && totalCount > recordAdapter.getItemCount()) {
                    onLoadNext();
                }
            }
        });
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded, an offset whose size reaches the total scroll
                // range means fully collapsed, and anything else is in between. Each branch acts
                // only when the state changes. Example: with range 300, offset -300 gives state 1
                // and shows the divider if records exist, while offset -120 gives state 2 and
                // touches no views.
                if (verticalOffset == 0) {
                    if (listState != 0) {
                        listState = 0;
                        mListTopViewDivider.setVisibility(View.GONE);
                    }

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (listState != 1) {
                        listState = 1;
                        if (recordAdapter != null && recordAdapter.getItemCount() > 0) {
                            mListTopViewDivider.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    if (listState != 2) {
                        listState = 2;
                    }
                }
            }
        });
        VipDataSourceImpl source = new VipDataSourceImpl(this);
        // The presenter must exist before loadPage and resetToolbarFocus below, since both call
        // into it.
        presenter = new VipOrderPresenter(viewCallback, source);
        loadPage(currentPage);
        resetToolbarFocus();
    }

    private void updateEmptyState(FengCoinsModel data) {
        if (recordAdapter != null && recordAdapter.getItemCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mListTopTextView.setVisibility(View.VISIBLE);
            mListTopViewDivider.setVisibility(View.VISIBLE);
        } else {
            mListTopTextView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mListTopViewDivider.setVisibility(View.GONE);
        }
    }

    private void showCoinCount(int count) {
        coinCount = count;
        mTvCoinCount.setText(getString(R.string.vip_has_coin_count, count));
    }

    /**
     * Only forwards to the presenter's clearList. It runs after the first load in onCreate and
     * before the reload in onEventMainThread.
     */
    private void resetToolbarFocus() {
        presenter.clearList();
    }

    private void loadPage(int page) {
        currentPage = page;
        presenter.showStatus(page);
    }

    @Override
    protected void setHomeIndicator() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.abc_ic_ab_back_mtrl_am_white);
        }
    }

    @Override
    protected int getColorOrDefault(int defaultColor) {
        // Ignores the default and always returns white, matching the toolbar title colour set in
        // onCreate.
        return ContextCompat.getColor(this, R.color.white);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Both this call and setDarkText(false) ask for non-dark status bar icons.
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);
        applyTranslucentStatus2();
        StatusBarHelper.setDarkText(getWindow(), false);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyTranslucentStatus2() {
        setDarkStatusIcon(false);
        setStatusPaddingTop(0);

        // On Lollipop and later the status bar is made translucent with a transparent colour, so
        // content draws beneath it.
        if (isLollipopOrOver()) {
            setTranslucentStatus(true);
            getWindow().setStatusBarColor(0);
        }

        // When the status bar may overlap content, the toolbar's top margin becomes the status bar
        // height; otherwise it is set to 0. The cast needs the toolbar's layout params to be
        // MarginLayoutParams.
        int statusPaddingTop = 0;
        if (isAllowTranslucentStatusOrNavigation() || isLollipopOrOver()) {
            statusPaddingTop += this.getSystemBarConfig().getStatusBarHeight();
        }
        ((ViewGroup.MarginLayoutParams) toolbar.getLayoutParams()).topMargin = statusPaddingTop;
    }

    public static void launch(Context context, int coinCount) {
        Intent intent = new Intent(context, VipCoinActivity.class);
        // Uses the same key that onCreate reads.
        intent.putExtra("vip_coin_count", coinCount);
        context.startActivity(intent);
    }

    public void onLoadNext() {
        // Passes the current item count rather than a page index. The request starts after the
        // rows already shown, and because currentPage is then nonzero, the response is appended.
        loadPage(recordAdapter.getItemCount());
    }


    /**
     * Called by EventBus while registered, from onCreate to onDestroy. An update clears the
     * presenter's list and reloads page 0, so the response replaces the adapter contents.
     */
    public void onEventMainThread(VipUpdateEvent event) {
        if (null != event && !isFinishing()) {
            Logger.log("接收到：" + event);
            resetToolbarFocus();
            loadPage(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerIfAbsent in onCreate, so no events reach a destroyed activity.
        EventBusUtils.unregisterIfRegistered(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.vip_activity_corn;
    }
}
