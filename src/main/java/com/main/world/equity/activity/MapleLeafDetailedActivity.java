/*
 * Lists one month of maple leaf records in a paged list, with pull-to-refresh, a month picker and
 * a filter menu. Creation picks the current month, sets up the adapter and listeners, builds the
 * presenter and asks it for the first page. Each request sends the shared filterType, yearMonth,
 * offset and pageSize fields. The refresh, month and filter paths reset offset to zero and clear
 * the adapter before asking again, while load-more sets offset to the current item count. Results
 * come back through the anonymous view object, which fills the income and consume totals, places
 * the rows and decides whether the footer offers more.
 */
package com.main.world.equity.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxMenuItem;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.DateTimeUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.ListLoadState;
import com.main.common.view.ListViewExtensionFooter;
import com.main.common.view.LoadNextListener;
import com.main.life.calendar.util.IntParser;
import com.main.life.calendar.view.CommonEmptyView;
import com.main.world.equity.adapter.MapleLeafDetailedAdapter;
import com.main.world.equity.bean.MapleLeafDetailedModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityView;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.equity.fragment.DetailedFilterDialogFragment;
import com.main.world.equity.fragment.OrderFilterType;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.melverel.ohdroid.timepickerlibrary.newlib.view.YearMonthInclusivePickerFragment;
import com.melverel.view.ptr.PtrFrameLayout;
import com.melverel.view.ptr.PtrRefreshHandler;
import com.melverel.view.ptr.PullRefreshListener;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MapleLeafDetailedActivity extends BaseActivity implements LoadNextListener, PullRefreshListener {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_select_month_btn)
    TextView tvSelectMonthBtn;
    @BindView(R.id.tv_income_num)
    TextView tvIncomeNum;
    @BindView(R.id.tv_consume_num)
    TextView tvConsumeNum;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout scrollBackLayout;
    @BindView(R.id.lv_list_view)
    ListViewExtensionFooter lvListView;
    @BindView(R.id.empty_view)
    CommonEmptyView mEmptyView;
    /**
     * Filter code sent with every request; it stays 0 until a filter is chosen, then holds the
     * code of the picked OrderFilterType.
     */
    private int filterType = 0;
    /**
     * Year and month last chosen in the picker, passed back to it as its starting selection; both
     * stay 0 until a month is first picked.
     */
    private int selectedYear;
    private int selectedMonth;
    private MapleLeafDetailedAdapter adapter;
    private MenuItem filterMenuItem;
    private Calendar calendar;
    /**
     * Month requested from the server as a yyyyMM integer; resetToolbarFocus replaces this value
     * with the current month before the first request.
     */
    private int yearMonth = 202001;


    /**
     * Assigned only through the view object's bindPresenter, not by initPresenter itself;
     * onDestroy releases it when set.
     */
    EquityPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetToolbarFocus();
        initPresenter();
        initListeners();
        showProgressLoading();
        // Order matters: resetToolbarFocus creates the adapter and sets yearMonth, and
        // initPresenter must have filled presenter before this first request.
        getMapleLeafDetailedData();
    }


    public void getMapleLeafDetailedData() {
        presenter.getMapleLeafDetail(filterType, yearMonth, offset, pageSize);
    }


    /**
     * Receives the presenter's callbacks; showMapleLeafDetail is the one that updates the list,
     * while showError adds a toast on top of the stub's own handling.
     */
    EquityView view = new EquityViewStub() {
        @Override
        public void setPresenter(EquityPresenter o) {
            bindPresenter((EquityPresenter) o);
        }

        @Override
        public void bindPresenter(EquityPresenter presenter) {
            MapleLeafDetailedActivity.this.presenter = presenter;
        }

        @Override
        public void setLoading(boolean loading) {
            super.setLoading(loading);

        }

        @Override
        public void showError(int code, String error) {
            super.showError(code, error);
            ToastUtils.show(getBaseContext(), error);
        }


        @Override
        public void showMapleLeafDetail(MapleLeafDetailedModel mapleLeafDetailedModel) {
            super.showMapleLeafDetail(mapleLeafDetailedModel);
            // Each result stops both the pull-to-refresh spinner and the full-screen progress,
            // whichever of them started the request.
            swipeRefreshLayout.setRefreshing(false);
            hideProgressLoading();
            // Both totals go through NumberFormatUtils.formatWan with 2 decimals before being
            // placed into their format strings.
            tvIncomeNum.setText(String.format(getString(R.string.maple_leaf_income_num), NumberFormatUtils.formatWan(mapleLeafDetailedModel.getIncome(), false, 2)));
            tvConsumeNum.setText(String.format(getString(R.string.maple_leaf_consume_num), NumberFormatUtils.formatWan(mapleLeafDetailedModel.getConsume(), false, 2)));
            // Rows are placed at the offset this request was made with, so offset must still hold
            // that value when the result arrives.
            adapter.setData(offset, mapleLeafDetailedModel.getList());
            // The model's count is the total number of records; the footer stays loadable while
            // fewer rows are shown. With 45 in total and pages of 20, showing 20 and then 40
            // leaves it RESET, and once all 45 are shown it is hidden.
            if (adapter.getCount() < mapleLeafDetailedModel.getCount()) {
                int size = 0;
                if (mapleLeafDetailedModel.getList() != null) {
                    size = mapleLeafDetailedModel.getList().size();
                }

                lvListView.setState(ListLoadState.RESET);
            } else {
                lvListView.setState(ListLoadState.HIDE);
            }
            mEmptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);


        }

    };
    public static void launch(Context context) {
        Intent intent = new Intent(context, MapleLeafDetailedActivity.class);
        // A context that is not an activity cannot start an activity into its own task, so the
        // new-task flag is added.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_maple_leaf_detailed_layout;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        filterMenuItem = menu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.filter));
        filterMenuItem.setTitle(getString(R.string.filter));
        filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Taps within one second of an accepted tap are dropped, so a double tap does not open the
        // filter dialog twice.
        RxMenuItem.clicks(filterMenuItem)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onFilterClick);
        return super.onCreateOptionsMenu(menu);
    }

    private void onFilterClick(Void aVoid) {
        showFilterDialog();
    }

    private void resetToolbarFocus() {
        calendar = Calendar.getInstance();
        // The current month is shown as yyyy-MM on the month button and, with the dash removed,
        // parsed into the yyyyMM request value.
        String formatYearMonth = DateTimeUtils.formatWithPattern(System.currentTimeMillis(), "yyyy-MM");
        yearMonth = IntParser.parseIntSafely(formatYearMonth.replace("-", ""));
        tvSelectMonthBtn.setText(formatYearMonth);
        adapter = new MapleLeafDetailedAdapter(this);
        // The list calls onLoadNext when its footer is reached, which asks for the next page.
        lvListView.setOnListViewLoadMoreListener(this);
        lvListView.updateFooter();
        lvListView.setAdapter(adapter);
    }

    private void initListeners() {
        // Taps on the month button open the month picker, with repeats within 500 ms ignored.
        RxView.clicks(tvSelectMonthBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCloseClicked);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnRefreshHandler(new PtrRefreshHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // No refresh while the screen is closing; without an adapter or a network the
                // spinner is stopped at once, and offline a network error toast is also shown.
                if (isFinishing()) {
                    return;
                }
                if (adapter == null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                if (NetworkUtils.isNetworkConnected(getBaseContext())) {
                    MapleLeafDetailedActivity.this.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    ToastUtils.showNetworkError(getBaseContext());
                }

            }
        });
    }

    private void onCloseClicked(Void aVoid) {
        showMonthPicker();
    }

    private void initPresenter() {
        // The presenter built here is not stored by this expression; the presenter field is filled
        // through the view's setPresenter or bindPresenter callbacks.
        new EquityPresenterImpl(view, new FallbackEquityRepository(new RemoteEquityRepository(this),new UnsupportedEquityRepository(this)));

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Index of the first record to ask for: 0 for a fresh list, otherwise the number of rows
     * already loaded. Every request asks for pageSize records.
     */
    int offset = 0;
    private final int pageSize = 20;

    @Override
    public void onLoadNext() {
        if (adapter == null) {
            return;
        }
        // The rows already shown become the next offset, so after two full pages the next request
        // starts at 40.
        int offset = adapter.getCount();
        lvListView.setState(ListLoadState.LOADING);
        this.offset = offset;
        getMapleLeafDetailedData();

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current month and filter but restarts paging from an emptied
        // list.
        offset = 0;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        getMapleLeafDetailedData();

    }


    private void showMonthPicker() {
        // The picker runs from a fixed lower time bound up to the present moment and opens on the
        // last month chosen.
        YearMonthInclusivePickerFragment dialogFragment = YearMonthInclusivePickerFragment.showDialog(
                getSupportFragmentManager(),
                1577808001000L, System.currentTimeMillis(), selectedYear, selectedMonth);
        dialogFragment.setListener((year, month, selectedDate) ->
                onMonthSelected(dialogFragment, year, month, selectedDate));
    }

    private void onMonthSelected(YearMonthInclusivePickerFragment dialogFragment, int year, int month, String selectedDate) {
        // An empty selection returns before the dialog is dismissed, so the picker stays open.
        if (TextUtils.isEmpty(selectedDate)) {
            return;
        }
        // Offline, a toast is shown and the previous month, list and label stay as they were; the
        // dialog is dismissed on both paths.
        if (NetworkUtils.isNetworkConnected(this)) {
            String replaceGetData = selectedDate.replace("-", "");
            yearMonth = IntParser.parseIntSafely(replaceGetData);
            offset = 0;
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            showProgressLoading();
            getMapleLeafDetailedData();
            // The picker's year and month are saved only after a successful switch, so the next
            // picker opens on that month.
            selectedYear = year;
            selectedMonth = month;
            tvSelectMonthBtn.setText(selectedDate);
        } else {
            ToastUtils.showNetworkError(this);
        }
        dialogFragment.dismiss();
    }

    private void showFilterDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A filter dialog that is already added is shown again rather than added twice; it keeps
        // the listener it got when created, and only a newly created one has onFilterSelected
        // attached.
        Fragment fragment = fragmentManager.findFragmentByTag(DetailedFilterDialogFragment.class.getSimpleName());
        if (fragment instanceof DetailedFilterDialogFragment) {
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        } else {
            Fragment dialogFragment = DetailedFilterDialogFragment.newInstance();
            ((DetailedFilterDialogFragment) dialogFragment).setFilterListener(this::onFilterSelected);
            fragmentTransaction.add(dialogFragment, DetailedFilterDialogFragment.class.getSimpleName()).commit();
        }
    }

    private void onFilterSelected(OrderFilterType orderFilter) {
        // A null choice leaves the filter, list and menu title unchanged.
        if (orderFilter == null) {
            return;
        }
        this.filterType = orderFilter.getCode();
        offset = 0;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        if (filterMenuItem != null) {
            // The menu item's title switches to the chosen filter's label, so the active filter
            // stays visible.
            filterMenuItem.setTitle(getString(orderFilter.getLabelRes()));
        }
        showProgressLoading();
        getMapleLeafDetailedData();
    }
}
