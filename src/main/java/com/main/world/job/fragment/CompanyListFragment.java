/*
 * Shows a paged list of companies under four filters (sort order, city, industry and scale). When
 * created in search mode, it also serves as the result list for a company search. The current
 * query lives in plain fields. Filter changes, swipe-to-refresh and a location fix call
 * reloadCompanies, which resets paging and asks the presenter for the first page. The presenter
 * answers through viewCallback, whose showNewCompanyList replaces the rows after a reload and
 * appends them otherwise. presenter is only set through viewCallback during initData, so initData
 * must run before anything touches presenter.
 */
package com.main.world.job.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.Manifest;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.main.common.TedPermission.PermissionChecker;
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.fragment.RecordSearchFragment;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.job.activity.JobWebActivity;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.job.adapter.CompanyAdapter;
import com.main.world.job.adapter.JobConditionAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.CompanyListFilterData;
import com.main.world.job.bean.NewCompanyListModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitView;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.LocationHelper;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CompanyListFragment extends BaseFragment implements LoadCallback {

    @BindView(R.id.filter_layout)
    View filterLayout;

    @BindView(R.id.tv_filter_1st)
    TextView tvFilter1st;

    @BindView(R.id.tv_filter_2nd)
    TextView tvFilter2nd;

    @BindView(R.id.tv_filter_3rd)
    TextView tvFilter3rd;

    @BindView(R.id.tv_filter_4th)
    TextView tvFilter4th;

    @BindView(R.id.rv_company_list)
    RecyclerView rvCompanyList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.history_container)
    FrameLayout historyContainer;
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;
    /**
     * Cities last picked in the city filter, passed back to the city picker when it opens again.
     */
    private List<SearchCity> cities = new ArrayList<>();

    /**
     * Incremented by load-more and reset to 0 by reloadCompanies. Load-more sends pageIndex *
     * pageSize as the offset, so the second load-more (pageIndex 2) asks for offset 20.
     */
    int pageIndex = 0;
    private final int pageSize = 10;

    /**
     * Both codes are compile-time constants so they can serve as case labels in onChoiceSelected,
     * which uses them to tell which dialog answered.
     */
    private final int scaleRequestCode = 11;
    private final int industryRequestCode = 12;

    /**
     * Size of the first page, and also the threshold below which showNewCompanyList treats a page
     * as the last one.
     */
    private final int defaultPageSize = 10;
    /**
     * Set in initData. Serves both as the MemoryCache key for chosen cities and as the name that
     * CityListEvent must carry to be accepted.
     */
    private String cacheKey;
    /**
     * Rebuilt on each tap of the first filter. Index 2 is also read by onLocationResult.
     */
    private List<String> firstFilterItems;
    JobConditionAdapter conditionAdapter;
    private PopupWindow filterPopup;
    CompanyListFilterData filterData;
    CompanyAdapter adapter;
    RecruitPresenter presenter;
    /**
     * Set by reloadCompanies so that the next page delivered to showNewCompanyList clears the old
     * rows first.
     */
    boolean refreshing;
    boolean isSearchMode;
    private RecordSearchFragment historyFragment;

    /**
     * 0 means sortType 1, 1 means sortType 2 and 2 means sortType 99, following
     * onFilterItemSelected.
     */
    int firstFilterIndex;
    private int industryIndex;
    private int scaleIndex;

    LocationHelper locationHelper;

    /**
     * Together these describe the current query. sortType 1, empty keyword and city, scaleCode 0
     * and industryCode -1 form the "no filter" combination that search mode answers with the
     * history view.
     */
    String keyword; // search param
    String cityCode; // search param
    int industryCode = -1; // search param
    int scaleCode ;// search param
    int sortType = 1;// search param

    /**
     * Zero on both means no location fix yet; the nearby option checks this before sorting by
     * distance.
     */
    double longitude = 0;
    double latitude = 0;

    /**
     * The flag is read back from the arguments in onActivityCreated.
     */
    public static CompanyListFragment newInstance(boolean isSearchMode) {
        CompanyListFragment f = new CompanyListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_search_model", isSearchMode);
        f.setArguments(args);
        return f;
    }

    /**
     * Keeps onShow from issuing its first-page request more than once.
     */
    private boolean dataLoaded = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bus registration must be in place before a city is picked, since the choice comes
        // back as a CityListEvent.
        EventBusUtils.registerIfAbsent(this);

        if (getArguments() != null) {
            isSearchMode = getArguments().getBoolean("is_search_model");
        }
        // initData creates the adapters and presenter that initViews then attaches. startLocation
        // only prepares the helper; locating begins later from the nearby filter option.
        initData();
        initViews();
        startLocation();
    }

    private void initData() {
        adapter = new CompanyAdapter(getContext());
        conditionAdapter = new JobConditionAdapter(getContext(), 0);
        // the presenter hands itself back through viewCallback.setPresenter
        new JobPresenter2(viewCallback,
                new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        // In search mode the history fragment is shown in place of results, pull-to-refresh is
        // disabled and the empty view is hidden. This needs presenter to be set already.
        if (isSearchMode) {
            historyFragment = RecordSearchFragment.newRecordInstance(21);
            getChildFragmentManager().beginTransaction().add(R.id.history_container, historyFragment, "search_history").commit();
            refreshLayout.setEnabled(false);
            historyContainer.setVisibility(View.VISIBLE);
            presenter.hideEmpty();
        }
        cacheKey = "company_list_tag";
    }

    private void startLocation() {
        locationHelper = new LocationHelper();
        locationHelper.setOnLocationListener((type, lat, lon,location) -> onLocationResult(type, lat, lon,location));
    }

    /**
     * A global fix switches to distance sorting, selects the third first-filter item, stores the
     * coordinates and reloads. Any other type only shows a failure toast. Location is stopped in
     * both cases, so each request yields at most one result.
     */
    private void onLocationResult(int type, double lat, double lon, AMapLocation location) {
        hideLoading();
        if (type == LocationHelper.locationTypeGlobal) {
            sortType = 99;
            tvFilter1st.setText(firstFilterItems.get(2));
            firstFilterIndex = 2;
            conditionAdapter.setSelectedPosition(firstFilterIndex);
            longitude = lon;
            latitude = lat;
            reloadCompanies();
        } else {
            ToastUtils.showResource(getContext(), R.string.get_location_fail, 2);
        }
        locationHelper.stopLocation();
    }

    private void initViews() {
        tvFilter1st.setText(getString(R.string.hot_recruitment));
        tvFilter2nd.setText(getString(R.string.entire_country));
        tvFilter3rd.setText(getString(R.string.industry));
        tvFilter4th.setText(getString(R.string.scale));

        tvFilter1st.setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A2734));

        rvCompanyList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCompanyList.setAdapter(adapter);
        // Offsets the scroll-back control upward by the floating-back height before setting it up.
        mScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.home_floating_back_height));
        mScrollBackLayout.setup();

        adapter.setOnItemClickListener((view, pos, bean) -> onCompanyClicked(view, pos, bean));
        refreshLayout.setOnRefreshListener(() -> reloadCompanies());
        // Each time the list is scrolled to its end, the next page is requested with the current
        // filters. showNewCompanyList appends it because refreshing is false.
        rvCompanyList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                presenter.saveJobIntention(sortType, longitude, latitude, pageIndex * pageSize,
                        pageSize, keyword, cityCode, scaleCode, industryCode);
            }
        });

        // throttleFirst drops repeat taps on the same filter within one second of the first.
        RxView.clicks(tvFilter1st).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onFirstFilterClicked(v));
        RxView.clicks(tvFilter2nd).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onCityFilterClicked(v));
        RxView.clicks(tvFilter3rd).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onIndustryFilterClicked(v));
        RxView.clicks(tvFilter4th).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> onScaleFilterClicked(v));
    }

    private void onCompanyClicked(View v, int position, List<NewCompanyListModel.DataBean.ListBean> companies) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        String uri;
        String appendUri;
        appendUri = SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job-test.example/" : "https://job.example/";
        appendUri += ("m/" + companies.get(position).getGid()) + "/" + "jobdetail";
        uri = appendUri;
        NewCompanyListModel.DataBean.ListBean bean = companies.get(position);

        JobWebActivity.launch(getContext(), uri, bean.getGid(),bean.getAvatar());
    }

    /**
     * The order of these labels matters. Position maps to sortType in onFilterItemSelected, and
     * position 2 is the nearby option used by onLocationResult.
     */
    private void onFirstFilterClicked(Void v) {
        firstFilterItems = new ArrayList<>();
        firstFilterItems.add(getString(R.string.hot_recruitment));
        firstFilterItems.add(getString(R.string.hot_review));
        firstFilterItems.add(getString(R.string.vicinity));
        showFilterPopup(firstFilterItems, firstFilterIndex);
    }

    /**
     * The cached list is taken and then removed before the picker opens. onEventMainThread puts
     * the new choice back under the same key.
     */
    private void onCityFilterClicked(Void v) {
        if (MemoryCache.getInstance().get(cacheKey) != null) {
            cities = (List<SearchCity>) MemoryCache.getInstance().get(cacheKey);
        }
        MemoryCache.getInstance().remove(cacheKey);
        ResumeFindJobCityFilterActivity.Companion.launch(getContext(), cacheKey, cities, false);
    }

    /**
     * Does nothing until the presenter has delivered filter data through showCompanyListFilter, or
     * when that data has no industries.
     */
    private void onIndustryFilterClicked(Void v) {
        if (filterData == null || filterData.getIndustryValue().size() == 0) {
            return;
        }
        showChoiceDialog(
                filterData.getIndustryValue(),
                industryIndex,
                R.string.job_search_company_dialog_trade_title,
                industryRequestCode);
    }

    private void onScaleFilterClicked(Void v) {
        if (filterData == null || filterData.getScaleValue().size() == 0) {
            return;
        }
        showChoiceDialog(filterData.getScaleValue(), scaleIndex, R.string.circle_create_info_scale, scaleRequestCode);
    }

    /**
     * Offline, it ends the refresh spinner and returns without a request or any state change.
     * Otherwise it marks a refresh, returns to page 0 and asks for defaultPageSize rows from
     * offset 0. In search mode, the history view shows only when every parameter is still at its
     * default.
     */
    final void reloadCompanies() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            refreshLayout.refreshComplete();
            return;
        }
        refreshing = true;
        pageIndex = 0;
        if (isSearchMode) {
            if (sortType == 1 && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(cityCode) && scaleCode == 0 && industryCode == -1) {
                showHistory(true);
            } else {
                showHistory(false);
            }
        }
        presenter.saveJobIntention(sortType,longitude,latitude, pageIndex,defaultPageSize,keyword,cityCode,scaleCode,industryCode);
    }

    /**
     * The presenter reports results and errors to the fragment through this object only.
     */
    private RecruitView viewCallback = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object o) {
            bindPresenter((RecruitPresenter) o);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            CompanyListFragment.this.presenter = presenter;
        }

        // Errors show the server message and stop the refresh spinner. The list itself is left as
        // it was.
        @Override
        public void showError(int errorCode, String msg) {
            ToastUtils.show(getContext(), msg, 2);
            refreshLayout.refreshComplete();
        }

        @Override
        public void showCompanyListFilter(CompanyListFilterData filterData) {
            CompanyListFragment.this.filterData = filterData;
        }

        // A null list still stops the spinner but leaves the rows untouched. A page shorter than
        // defaultPageSize counts as the last one. For example, 7 rows are appended and, outside
        // search mode, a marker row built with ListBean(true) follows them, while a full page of
        // 10 adds no marker.
        @Override
        public void showNewCompanyList(NewCompanyListModel data) {
            refreshLayout.refreshComplete();
            if (refreshing) {
                adapter.clearCompanies();
                refreshing = false;
            }
            if (data.getData().getList() != null) {
                // The second argument is true only when the page came back empty.
                adapter.appendCompanies(data.getData().getList(),data.getData()
                        .getList().size() == 0);
                if (data.getData().getList().size() < defaultPageSize) {
                    if (!isSearchMode) {
                        adapter.addCompany(new NewCompanyListModel.DataBean.ListBean(true));
                    }
                }
            }
        }

        @Override
        public void showFlag(boolean isSuccess) {

        }
    };


    /**
     * Disables the first filter while the popup is open. The popup is built once; later calls only
     * show it again below filterLayout, with the adapter still holding the items from the first
     * call.
     */
    private void showFilterPopup(List<String> items, int selectedIndex) {
        tvFilter1st.setEnabled(false);
        if (filterPopup != null) {
            filterPopup.showAsDropDown(filterLayout);
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_job_condition, null);
        filterPopup = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // A background is set along with outside-touchable so that a tap outside the popup
        // dismisses it.
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        filterPopup.setOutsideTouchable(true);
        filterPopup.setTouchable(true);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(conditionAdapter);
        conditionAdapter.setItems(items);
        conditionAdapter.setOnItemClickListener((view, position1, items1) -> onFilterItemSelected(view, position1, items1));
        filterPopup.setOnDismissListener(() -> onFilterPopupDismissed());
        filterPopup.showAsDropDown(filterLayout);
    }

    /**
     * Tapping the item that is already selected only closes the popup. Positions 0 and 1 change
     * the sort, the label and the selection, then reload. The nearby position checks the location
     * service, asks for fine location permission and then either reloads straight away with a
     * stored fix or starts locating and waits for onLocationResult.
     */
    private void onFilterItemSelected(View view, int position, List items) {
        if (firstFilterIndex == position) {
            filterPopup.dismiss();
            return;
        }
        switch (position) {
            case 0:
                sortType = 1;
                firstFilterIndex = position;
                conditionAdapter.setSelectedPosition(firstFilterIndex);
                tvFilter1st.setText((CharSequence) items.get(position));
                reloadCompanies();
                break;
            case 1:
                sortType = 2;
                firstFilterIndex = position;
                conditionAdapter.setSelectedPosition(firstFilterIndex);
                tvFilter1st.setText((CharSequence) items.get(position));
                reloadCompanies();
                break;
            case 2:
                // The popup is dismissed below even while the permission request or location fix
                // is still pending. The filter keeps its old selection until one succeeds.
                if (PermissionChecker.checkLocationService(getActivity(), false)) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionListener() {
                        @Override
                        public boolean onPermissionGranted(PermissionRequest request, String[] grantedPermissions, int requestCode, int grantedCount, boolean allGranted) {
                            if (locationHelper != null) {
                                if (longitude != 0 && latitude != 0) {
                                    sortType = 99; // 表示按距离排序
                                    firstFilterIndex = position;
                                    conditionAdapter.setSelectedPosition(firstFilterIndex);
                                    tvFilter1st.setText((CharSequence) items.get(position));
                                    reloadCompanies();
                                } else {
                                    locationHelper.startLocation();
                                    showLoading12();
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onPermissionDenied(PermissionRequest request, String[] deniedPermissions, int targetSdkVersion, int deniedCount) {
                            return false;
                        }
                    });

                }
                break;
            default:
                sortType = 1;
        }
        filterPopup.dismiss();
    }

    /**
     * The first filter is re-enabled 50 ms after the popup closes, on the main thread. Any error
     * from the timer is only printed.
     */
    private void onFilterPopupDismissed() {
        rx.Observable.timer(50, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(l -> enableFirstFilter(l), (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * The view may already be unbound by the time the timer fires, hence the null check.
     */
    private void enableFirstFilter(Long ignored) {
        if (tvFilter1st != null) {
            tvFilter1st.setEnabled(true);
        }
    }

    /**
     * requestCode is captured in the listener, so onChoiceSelected knows which filter the chosen
     * index belongs to.
     */
    private void showChoiceDialog(List<String> items, int defaultIndex, int title, int requestCode) {
        new FilterChoiceFragment()
                .setDateTextRes(title)
                .setInitialIndex(defaultIndex)
                .enableCancel(true)
                .setItems(items)
                .setConfirmTextRes(R.string.ok)
                .setCancelOnTouchOutside(true)
                .setListener(choice -> onChoiceSelected(requestCode, choice))
                .show(getChildFragmentManager(), "");
    }

    /**
     * The dialog index is used directly into getmScale or getmIndustry, so those lists must line
     * up with the value lists shown. Index 0 restores the default label and grey colour but still
     * reads its code from the list. Index 3 on scale, for instance, sets scaleCode from the fourth
     * entry's code and shows its value in dark text. Every branch ends in a reload.
     */
    private void onChoiceSelected(int requestCode, int index) {
        switch(requestCode) {
            case scaleRequestCode:
                scaleIndex = index;
                scaleCode = Integer.valueOf(filterData.getmScale().get(scaleIndex).getCode());
                tvFilter4th.setText(index == 0?getString(R.string.scale):filterData.getmScale().get(index).getValue());
                setFilterTextColor(tvFilter4th, index != 0 ? true : false);
                break;
            case industryRequestCode:
                industryIndex = index;
                industryCode = Integer.valueOf(filterData.getmIndustry().get(industryIndex).getCode());
                tvFilter3rd.setText(index == 0?getString(R.string.industry):filterData.getmIndustry().get(index).getValue());
                setFilterTextColor(tvFilter3rd, index != 0 ? true : false);
                break;
            default:
                break;
        }
        reloadCompanies();
    }

    /**
     * 城市筛选值返回于此
     */
    public void onEventMainThread(CityListEvent event) {
        // Only events named with this fragment's cacheKey are handled. The list is cached for the
        // next picker launch, and only its first city sets the label and cityCode. An empty list
        // returns to the whole-country label with an empty cityCode.
        if (event.name.equals(cacheKey)) {
            cities = event.cities;
            MemoryCache.getInstance().put(cacheKey, cities);
            if (cities.size() > 0) {
                tvFilter2nd.setText(cities.get(0).name);
                cityCode = cities.get(0).code;
                setFilterTextColor(tvFilter2nd, true);
            } else {
                tvFilter2nd.setText(getString(R.string.entire_country));
                cityCode = "";
                setFilterTextColor(tvFilter2nd, false);
            }
            reloadCompanies();
        }
    }

    public void setFilterTextColor(TextView textView, boolean isSelected) {
        textView.setTextColor(ContextCompat.getColor(getContext(),
                isSelected ? R.color.color_1A2734 : R.color.color_8C9399));
    }

    /**
     * Needs historyFragment, which initData creates only in search mode. The history is refreshed
     * whether it is being shown or hidden.
     */
    public void showHistory(boolean show) {
        historyContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        historyFragment.refreshHistory();
    }

    /**
     * Clears the rows at once and uses index directly as the request offset. It does not set
     * refreshing, so the results are appended to the emptied list. With every parameter at its
     * default, it shows history instead of sending a request.
     */
    public void searchCompanies(int index, String keyword) {
        adapter.clearCompanies();
        adapter.setEmptyTextVisible(false);
        adapter.setSearchKeyword(keyword);
        this.keyword = keyword;
        this.pageIndex = index;
            if (sortType == 1 && TextUtils.isEmpty(keyword) && TextUtils.isEmpty(cityCode) && scaleCode == 0 && industryCode == -1) {
                showHistory(true);
            } else {
                showHistory(false);
                presenter.saveJobIntention(sortType,longitude,latitude, index, pageSize, keyword, cityCode,
                        scaleCode, industryCode);
            }

    }

    /**
     * Unregisters from the bus, detaches the presenter, drops the cached cities and stops any
     * location in progress.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.detach();
        }
        MemoryCache.getInstance().remove(cacheKey);
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_company_list;
    }

    @Override
    public void onHide() {}

    /**
     * Loads the first page the first time the fragment is shown after the presenter exists.
     * dataLoaded is set before the request, so later shows never fetch again.
     */
    @Override
    public void onShow() {
        if (dataLoaded || (presenter == null)) {
            return;
        }
        dataLoaded = true;
        presenter.hideEmpty();
        presenter.saveJobIntention(sortType,longitude,latitude, pageIndex,defaultPageSize,keyword,cityCode,scaleCode,industryCode);
    }
}
