/*
 * Lets the user search companies by keyword and narrow the list with four filters: location, type,
 * scale and industry. Every list request goes through the RecruitPresenter stored in initData.
 * That presenter talks back through an anonymous view that updates this activity's filter data and
 * its progress and refresh indicators. Keyword, page and filter codes are kept in fields. A
 * submitted search, a pull-to-refresh, a chosen filter and a returned city list each reset page to
 * 0 and issue the same submitInterviewEvaluation call, while scrolling to the end advances page.
 * City choices come back as an EventBus event and are kept in MemoryCache for the next time the
 * picker opens.
 */
package com.main.world.job.activity;

import com.jakewharton.rxbinding.view.RxView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.job.adapter.CompanyAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.CompanyListFilterData;
import com.main.world.job.bean.NewCompanyListModel;
import com.main.world.job.bean.RecommendCompanyListModel;
import com.main.world.job.fragment.FilterChoiceFragment;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CompanySearchActivity extends BaseActivity {
    @BindView(R.id.absFindJobSearch_view)
    YYWSearchView absFindJobSearchView;
    @BindView(R.id.tv_filter_1st)
    TextView tvLocation;
    @BindView(R.id.tv_filter_2nd)
    TextView tvType;
    @BindView(R.id.tv_filter_3rd)
    TextView tvScale;
    @BindView(R.id.tv_filter_4th)
    TextView tvTrade;
    @BindView(R.id.rv_company_list)
    RecyclerView rvCompanyList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    /**
     * Request codes tell applyFilter which filter dialog answered. They are final so they can
     * serve as switch case labels, and they must stay distinct.
     */
    private final int typeRequestCode = 10, scaleRequestCode = 11, industryRequestCode = 12;
    /**
     * Positions last chosen in each filter dialog, passed back as the initial index so a dialog
     * reopens on the current choice; all start at 0.
     */
    private int typeIndex, scaleIndex, industryIndex;
    /**
     * Cities last picked: loaded from MemoryCache before the picker opens and replaced by each
     * CityListEvent for this screen.
     */
    private List<SearchCity> cities = new ArrayList<>();
    private CompanyAdapter adapter;
    private boolean isAdmin;
    private JobView2 view;
    private RecruitPresenter presenter;
    /**
     * page counts pages from 0, and the request's first argument is page * pageSize, so the second
     * page asks from offset 10. typeCode and scaleCode start at 0 and industryCode starts at -1;
     * each is replaced by the code of the chosen filter item.
     */
    int page = 0, typeCode, scaleCode, industryCode = -1;
    private final int pageSize = 10;
    /**
     * Both stay null until the first search or city choice. cityCode becomes an empty string when
     * the city list comes back empty.
     */
    String keyword, cityCode;
    /**
     * Filter options delivered through showCompanyListFilter; while this is null, the scale,
     * industry and type dialogs do not open.
     */
    CompanyListFilterData filterData;

    /**
     * Puts the admin flag under the admin_tag extra, which initData reads back with false as the
     * default.
     */
    public static void launch(Context context, boolean isAdmin) {
        Intent i = new Intent(context, CompanySearchActivity.class);
        i.putExtra("admin_tag", isAdmin);
        context.startActivity(i);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_company;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without this registration onEventMainThread
        // never receives city choices.
        EventBus.getDefault().register(this);
        // initData must run before initViews, because initViews hands the adapter to the
        // RecyclerView and calls the presenter from its listeners.
        initData();
        initViews();
    }

    private void initData() {
        isAdmin = getIntent().getBooleanExtra("admin_tag", false);
        adapter = new CompanyAdapter(this);

        // Errors stop every loading indicator and show the adapter's empty text. Filter data is
        // kept for the filter dialogs. bindPresenter stores the presenter used by every later
        // request.
        view = new RecruitViewAdapter() {
            @Override
            public void setPresenter(Object presenter) {
                bindPresenter((RecruitPresenter) presenter);
            }

            @Override
            public void bindPresenter(RecruitPresenter p) {
                presenter = p;
            }

            @Override
            public void showError(int errorCode, String errorMsg) {
                ToastUtils.show(CompanySearchActivity.this, errorMsg, 2);
                hideProgressLoading();
                refreshLayout.stopRefreshing();
                adapter.setEmptyTextVisible(true);
            }

            @Override
            public void showCompanyListFilter(CompanyListFilterData filterData) {
                CompanySearchActivity.this.filterData = filterData;
            }

            @Override
            public void showRecommendCompanyList(RecommendCompanyListModel result) {
                refreshLayout.stopRefreshing();
                hideProgressLoading();
            }
        };
        // presenter is assigned only inside bindPresenter, so the calls below need it set by the
        // time this construction returns, or they throw NullPointerException.
        new JobPresenter2(view, new JobApiDelegator(new JobApiImpl(this),
                new UnsupportedJobApi(this)));
        // Runs with page 0 and cityCode still null, since no city has been chosen yet.
        presenter.replyInvitation(page, pageSize, cityCode);

        presenter.hideEmpty();
        // 显示进度弹窗
        showProgressLoading();
    }

    private void initViews() {
        // 设置地区标题
        tvLocation.setText("\u5168\u56fd");
        rvCompanyList.setLayoutManager(new LinearLayoutManager(this));
        rvCompanyList.setAdapter(adapter);
        // openJobDetail receives the tapped position and the adapter's list, and casts each item
        // to NewCompanyListModel.DataBean.ListBean.
        adapter.setClickListener(CompanySearchActivity::openJobDetail);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // page is advanced before the call, so successive offsets are 10, 20, 30 while keyword and
        // filters stay as last set.
        rvCompanyList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                presenter.submitInterviewEvaluation(page * pageSize, pageSize, keyword,
                        typeCode, scaleCode, industryCode, cityCode);
            }
        });
        absFindJobSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // With no network the submit is dropped, and the previous keyword and list stay as
                // they were.
                if (!NetworkUtils.isNetworkAvailable(CompanySearchActivity.this)) {
                    ToastUtils.showNetworkError(CompanySearchActivity.this);
                    return false;
                }
                // Keyword, page and list are reset together so the new query's results are not
                // appended to the old ones.
                keyword = query;
                page = 0;
                adapter.setSearchKeyword(keyword);
                adapter.clearCompanies();
                hideSearchViewInput();
                presenter.submitInterviewEvaluation(page, pageSize, query, typeCode, scaleCode, industryCode, cityCode);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box reloads, from page 0 with the empty keyword; typed text
                // waits for submit.
                if (TextUtils.isEmpty(newText)) {
                    keyword = newText;
                    page = 0;
                    adapter.setSearchKeyword(keyword);
                    adapter.clearCompanies();
                    presenter.submitInterviewEvaluation(page, pageSize, newText, typeCode, scaleCode, industryCode, cityCode);
                }
                return false;
            }
        });
        // throttleFirst lets the first tap through and drops further taps on the same label for
        // one second, so a double tap opens one picker or dialog. The type label is routed to
        // onCloseClicked.
        RxView.clicks(tvLocation).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onLocationClick);
        RxView.clicks(tvScale).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onScaleClick);
        RxView.clicks(tvTrade).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onIndustryClick);
        RxView.clicks(tvType).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onCloseClicked);
    }

    /**
     * Builds the company detail address from the tapped item's gid, choosing the host by the
     * SettingUtil flag.
     */
    private static void openJobDetail(View view, int position, List datas) {
        // 公司详情页地址
        String url = (SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://recruit-test.example/" : "https://recruit.example/")
                + "m/" + ((NewCompanyListModel.DataBean.ListBean) datas.get(position)).getGid() + "/jobdetail";
    }

    private void onRefresh() {
        // The indicator is switched off at once and loadCompanyList does the reload. When offline,
        // its network check stops refreshing again.
        refreshLayout.setRefreshing(false);
        loadCompanyList();
    }

    // 筛选条件点击事件
    private void onLocationClick(Void aVoid) {
        // The resume list is read second, so when present it wins over this screen's cached list.
        // It is then removed, so it is used only once.
        if (MemoryCache.getInstance().get("cach_city_list") != null) {
            cities = (List<SearchCity>) MemoryCache.getInstance().get("cach_city_list");
        }
        if (MemoryCache.getInstance().get("resume_cach_city_list") != null) {
            cities = (List<SearchCity>) MemoryCache.getInstance().get("resume_cach_city_list");
        }
        MemoryCache.getInstance().remove("resume_cach_city_list");
        // This tag must match the name checked in onEventMainThread, or the picked cities are
        // ignored.
        ResumeFindJobCityFilterActivity.Companion.launch(this, "SearchJobsActivity", cities, false);
    }

    private void onScaleClick(Void aVoid) {
        // No dialog opens until filter data has arrived with at least one option; the two handlers
        // below use the same guard.
        if (filterData == null || filterData.getScaleValue().size() == 0)
            return;
        showFilterDialog(filterData.getScaleValue(), scaleIndex, R.string.circle_create_info_scale, scaleRequestCode);
    }

    private void onIndustryClick(Void aVoid) {
        if (filterData == null || filterData.getIndustryValue().size() == 0)
            return;
        showFilterDialog(filterData.getIndustryValue(), industryIndex, R.string.job_search_company_dialog_trade_title, industryRequestCode);
    }

    /**
     * Bound to the type label in initViews; opens the type filter dialog at the last chosen index.
     */
    private void onCloseClicked(Void aVoid) {
        if (filterData == null || filterData.getTypeValue().size() == 0)
            return;
        showFilterDialog(filterData.getTypeValue(), typeIndex, R.string.job_search_company_dialog_type_title, typeRequestCode);
    }

    public void hideSearchViewInput() {
        if (absFindJobSearchView != null) {
            // Focus is cleared and the keyboard hidden 100 ms later on the view's handler. The
            // null check skips this once the view field has been cleared.
            absFindJobSearchView.postDelayed(this::clearSearchFocus, 100);
        }
    }

    private void clearSearchFocus() {
        absFindJobSearchView.clearFocus();
        hideInput(absFindJobSearchView.getEditText());
    }

    /**
     * Shared reload for refresh, filter changes and city choices. It checks the network, clears
     * the list and asks for the first page with all current criteria.
     */
    private void loadCompanyList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            refreshLayout.stopRefreshing();
            return;
        }
        adapter.clearCompanies();
        page = 0;
        presenter.submitInterviewEvaluation(page, pageSize, keyword, typeCode, scaleCode, industryCode, cityCode);
    }

    /**
     * The listener forwards the chosen position together with the request code, so applyFilter
     * knows which filter it belongs to; title is a string resource id.
     */
    private void showFilterDialog(List<String> data, int index, int title, int requestCode) {
        FilterChoiceFragment fragment = new FilterChoiceFragment();
        fragment.setDateTextRes(title)
                .setInitialIndex(index)
                .enableCancel(true)
                .setItems(data)
                .setConfirmTextRes(R.string.ok)
                .setCancelOnTouchOutside(true)
                .setListener(index1 -> applyFilter(requestCode, index1))
                .show(getSupportFragmentManager(), "");
    }

    /**
     * index comes from a dialog list (getTypeValue, getScaleValue or getIndustryValue) but reads
     * getmType, getmScale or getmIndustry, so each pair must share its order. The code string is
     * parsed by Integer.valueOf, which throws NumberFormatException if it is not numeric. An
     * unmatched request code changes no field but still reloads.
     */
    private void applyFilter(int requestCode, int index) {
        switch (requestCode) {
            case typeRequestCode:
                typeIndex = index;
                typeCode = Integer.valueOf(filterData.getmType().get(index).getCode());
                highlightText(1);
                tvType.setText(filterData.getmType().get(index).getValue());
                break;
            case scaleRequestCode:
                scaleIndex = index;
                scaleCode = Integer.valueOf(filterData.getmScale().get(index).getCode());
                highlightText(2);
                tvScale.setText(filterData.getmScale().get(index).getValue());
                break;
            case industryRequestCode:
                industryIndex = index;
                industryCode = Integer.valueOf(filterData.getmIndustry().get(index).getCode());
                highlightText(3);
                tvTrade.setText(filterData.getmIndustry().get(index).getValue());
                break;
        }
        // Every selection reloads from page 0 with the new code, then hides the keyboard.
        loadCompanyList();
        hideSearchViewInput();
    }

    /**
     * index 0 to 3 marks location, type, scale or trade as active; any other value leaves all four
     * in the inactive color. For example, highlightText(2) darkens scale and dims the other three.
     */
    public void highlightText(int index) {
        tvLocation.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.color_1A2734 : R.color.color_8C9399));
        tvType.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.color_1A2734 : R.color.color_8C9399));
        tvScale.setTextColor(ContextCompat.getColor(this, index == 2 ? R.color.color_1A2734 : R.color.color_8C9399));
        tvTrade.setTextColor(ContextCompat.getColor(this, index == 3 ? R.color.color_1A2734 : R.color.color_8C9399));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and both city cache keys are dropped, so the next visit starts
        // with no cached choice.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
        }
        if (MemoryCache.getInstance().get("cach_city_list") != null) {
            MemoryCache.getInstance().remove("cach_city_list");
        }
        if (MemoryCache.getInstance().get("resume_cach_city_list") != null) {
            MemoryCache.getInstance().remove("resume_cach_city_list");
        }
    }

    // 位置选择回调
    public void onEventMainThread(CityListEvent event) {
        // Only events from the picker opened with this screen's tag are handled. The list is
        // cached under cach_city_list for the next onLocationClick. The first city sets the label
        // and cityCode; an empty list resets them to the default label and an empty code.
        if (event.name.equals("SearchJobsActivity")) {
            cities = event.cities;
            MemoryCache.getInstance().put("cach_city_list", cities);
            if (cities.size() > 0) {
                tvLocation.setText(cities.get(0).name);
                cityCode = cities.get(0).code;
            } else {
                tvLocation.setText("\u5168\u56fd");
                cityCode = "";
            }
            highlightText(0);
            loadCompanyList();
        }
    }
}
