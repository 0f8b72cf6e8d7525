/*
 * Shows a paged list of job postings with four filter tabs (sort order, city, salary range and an
 * advanced panel for experience, education and posting time) and reloads the list whenever a
 * filter changes. Every filter lives in fields on the fragment; loadJobs resets paging and sends
 * all of them to the presenter, and scrolling past the end asks for the next page with the same
 * fields. Results come back through the viewCallback object, which also receives the filter
 * options that the salary and advanced panels need before they can open. In search mode a history
 * panel is shown instead of results while every filter is at its default and the keyword is empty.
 */
package com.main.world.job.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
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
import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.TedPermission.TedPermissionChecker;
import com.main.common.component.base.BaseFragment;
import com.main.common.component.search.fragment.RecordSearchFragment;
import com.main.common.cache.MemoryCache;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.life.diary.util.DiaryUtils;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.job.activity.JobDetailActivity;
import com.main.world.job.adapter.JobConditionAdapter;
import com.main.world.job.adapter.JobListAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.JobListFilterData;
import com.main.world.job.bean.JobListModel;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.LocationHelper;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Attach this fragment from an activity that implements HideInputListener if the advanced filter
 * should close the keyboard; otherwise callback stays null and that step is skipped.
 */
public class JobListFragment extends BaseFragment implements View.OnClickListener, LoadCallback {

    @BindView(R.id.rv_job_list)
    RecyclerView rvJobList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.history_container)
    FrameLayout historyContainer;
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
    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout mScrollBackLayout;

    /**
     * Labels for the sort popup. They are built in showSortMenu and also read by onLocationResult,
     * which can only run after a location request started from that popup.
     */
    private List<String> sortNames;
    /**
     * Built once and reused, so its adapter keeps the current selection between openings.
     */
    private PopupWindow sortPopup;
    private PopupWindow advancedFilterPopup;
    /**
     * The pending indices track taps inside the open advanced popup; they are copied into
     * experienceIndex and educationIndex only on confirm, so cancelling or dismissing discards
     * them.
     */
    private int pendingEducationIndex;
    private int pendingExperienceIndex;
    /**
     * Committed posting-time range as yyyyMMdd strings, restored into startDate and endDate each
     * time the advanced popup opens.
     */
    private String savedStartDate;
    private String savedEndDate;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    private final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    /**
     * Working copies edited by the presets and date pickers while the popup is open; empty means
     * no bound on that side.
     */
    private String startDate;
    private String endDate;
    private CheckedTextView startTimeView, endTimeView;
    private CheckedTextView timeUnlimitedView, thisWeekView, lastWeekView, thisMonthView, lastMonthView;

    /**
     * Assigned by viewCallback.setPresenter while JobPresenter2 is being built in initData, not by
     * this class directly.
     */
    RecruitPresenter presenter;
    private RecordSearchFragment searchHistoryFragment;
    private HideInputListener callback;
    boolean isRefreshing;
    /**
     * Zero-based page counter; the request offset is pageIndex * 10, which matches pageSize.
     */
    int pageIndex = 0;
    /**
     * Both stay 0 until a location fix arrives, and onSortItemClick treats 0/0 as having no
     * coordinates yet.
     */
    double latitude = 0.0D;
    double longitude = 0.0D;
    private final int pageSize = 10;
    JobListAdapter listAdapter;
    JobConditionAdapter conditionAdapter;
    JobListFilterData filterData;
    LocationHelper locationHelper;
    /**
     * Sort value sent to the presenter: 98 for the first sort entry, 0 for the second and 99 for
     * the third. The empty-filter checks treat only 98 as the default.
     */
    int sortType = 98;
    private int experienceIndex = 0;
    private int educationIndex = 0;
    int sortIndex = 0;
    /**
     * Either a single code or "min,max" codes joined by a comma; "0000,0000" counts as no salary
     * filter.
     */
    String salaryCode;
    String cityCode;
    int experienceCode;
    int educationCode;
    String keyword;
    /**
     * Posting-time bounds in seconds since the epoch; 0 means unbounded.
     */
    long startTimestamp = 0;
    long endTimestamp = 0;
    private int savedTimeIndex = 0;
    /**
     * Selected time preset: 0 unlimited, 1 this week, 2 last week, 3 this month, 4 last month, and
     * -1 for a custom start or end date.
     */
    private int timeIndex = 0;
    List<SearchCity> cityList = new ArrayList<>();
    /**
     * Parallel lists of the upper-bound salary options currently offered by the picker: the beans
     * with codes and their display names, kept in the same order.
     */
    List<JobListFilterData.FilterBean> salaryFilters = new ArrayList<>();
    List<String> salaryNames = new ArrayList<>();
    DoubleChoicePickFragment<JobListFilterData.FilterBean> salaryPicker;
    boolean isSearchMode = false;
    /**
     * Separates the city cache entry and city events of the search instance from those of the
     * normal list instance.
     */
    private String listTag;

    /**
     * The flag is read back in onActivityCreated to choose search mode.
     */
    public static JobListFragment newInstance(boolean isSearch) {
        JobListFragment fragment = new JobListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_search_model", isSearch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_job_list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof HideInputListener) {
            callback = (HideInputListener) context;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so onEventMainThread receives the city chosen in the city filter activity.
        EventBusUtils.registerIfAbsent(this);
        if (getArguments() != null) {
            // Read before initData because initData decides on the history panel and listTag from
            // this flag.
            isSearchMode = getArguments().getBoolean("is_search_model");
        }
        // initData must run first: initViews attaches the adapters it creates and relies on
        // presenter being set.
        initData();
        initViews();
        initLocation();
    }

    private void initData() {
        listAdapter = new JobListAdapter(getContext());
        conditionAdapter = new JobConditionAdapter(getContext(), 0);
        salaryPicker = new DoubleChoicePickFragment<>();
        salaryPicker.setTitle(getString(R.string.work_pay));
        salaryPicker.setMiddleText("~");

        // The presenter hands itself to viewCallback through setPresenter.
        new JobPresenter2(viewCallback, new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        if (isSearchMode) {
            searchHistoryFragment = RecordSearchFragment.newRecordInstance(21);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.history_container, searchHistoryFragment, "search_history")
                    .commit();
            historyContainer.setVisibility(View.VISIBLE);
        }

        // Calls presenter, which is only set because the JobPresenter2 constructor above has
        // already handed itself to viewCallback.
        presenter.clearCache();
        listTag = isSearchMode ? "search_job_list_tag" : "job_list_tag";
    }

    private void initLocation() {
        locationHelper = new LocationHelper();
        locationHelper.setLocationCallback(this::onLocationResult);
    }

    /**
     * Called by LocationHelper with the fix. A global fix switches the sort tab to the third entry
     * and reloads with the new coordinates; any other type only shows a failure toast. Location
     * updates are stopped in both cases.
     */
    private void onLocationResult(int locationType, double longitude, double latitude, AMapLocation aMapLocation) {
        // Clears the indicator shown when onSortItemClick started the location request.
        stopLoadingIndicator();
        if (locationType == LocationHelper.locationTypeGlobal) {
            sortType = 99;
            tvFilter1st.setText(sortNames.get(2));
            sortIndex = 2;
            conditionAdapter.setSelectedPosition(sortIndex);
            this.latitude = latitude;
            this.longitude = longitude;
            loadJobs();
        } else {
            ToastUtils.showResource(getContext(), R.string.get_location_fail, 2);
        }
        locationHelper.stopLocation();
    }

    private void initViews() {
        rvJobList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvJobList.setAdapter(listAdapter);

        // Keeps the scroll-back button clear of the floating bar at the bottom of the home screen.
        mScrollBackLayout.setMarginBottom(getResources().getDimensionPixelOffset(R.dimen.home_floating_back_height));
        mScrollBackLayout.reset();

        tvFilter1st.setText(R.string.recommend_filtter);
        tvFilter2nd.setText(getString(R.string.entire_country));
        tvFilter3rd.setText(getString(R.string.work_pay));
        tvFilter4th.setText(getString(R.string.demand));

        // Only the sort tab starts highlighted; the other tabs are highlighted when their filter
        // leaves its default label.
        setFilterHighlight(tvFilter1st, true);

        refreshLayout.setOnRefreshListener(this::loadJobs);
        listAdapter.setOnItemClickListener(this::openJobDetail);
        // Each load-more step requests the next page with the current filters. For example after
        // two extra pages pageIndex is 2 and the offset sent is 20. isRefreshing is left false so
        // the new items are appended.
        rvJobList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                presenter.saveJobPosition(sortType, latitude, longitude, pageIndex * 10, pageSize, keyword,
                        experienceCode, educationCode, salaryCode, cityCode, startTimestamp, endTimestamp);
            }
        });

        // throttleFirst lets one tap per second through, so a double tap cannot open a popup or
        // activity twice.
        RxView.clicks(tvFilter1st).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::showSortMenu);
        RxView.clicks(tvFilter2nd).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::showCityPicker);
        RxView.clicks(tvFilter3rd).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onSalaryClick);
        RxView.clicks(tvFilter4th).throttleFirst(1L, TimeUnit.SECONDS).subscribe(this::onAdvancedClick);
    }

    /**
     * Opens the detail screen for the tapped posting. The page address is built from the posting's
     * gid and job_id on a host chosen by the test-server setting, and nothing opens without a
     * network.
     */
    private void openJobDetail(View view, int position, List<JobListModel.DataBean.ListBean> list) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        String url = (SettingUtil.getInstance().isTestServer() ? "http://job.staging.example/" : "https://job.example/") +
                list.get(position).getGid() + "/position/detail?job_id=" + list.get(position).getJob_id();
        JobDetailActivity.launch(getContext(), url, list.get(position).getGid(), list.get(position).getJob_id());
    }

    /**
     * The list is rebuilt on every tap, but showSortPopup only uses it the first time it creates
     * the popup.
     */
    private void showSortMenu(Void unused) {
        sortNames = new ArrayList<>();
        sortNames.add(getString(R.string.recommend_filtter));
        sortNames.add(getString(R.string.file_filter_sort_new));
        sortNames.add(getString(R.string.vicinity));
        showSortPopup(sortNames, sortIndex);
    }

    /**
     * Uses the last list chosen in the city activity if one is cached under listTag. The cache
     * entry is removed here and put back by onEventMainThread when a choice arrives.
     */
    private void showCityPicker(Void unused) {
        if (MemoryCache.getInstance().get(listTag) != null) {
            cityList = (List<SearchCity>) MemoryCache.getInstance().get(listTag);
        }
        MemoryCache.getInstance().remove(listTag);
        ResumeFindJobCityFilterActivity.Companion.launch(getContext(), listTag, cityList, false);
    }

    /**
     * filterData arrives through showJobListFilter; until then the salary tab ignores taps.
     */
    private void onSalaryClick(Void unused) {
        if (filterData == null) {
            return;
        }
        showSalaryPicker();
    }

    /**
     * Opens only when filter options have arrived and both the experience and education lists are
     * non-empty, since the popup lists and confirm step index into them.
     */
    private void onAdvancedClick(Void unused) {
        if (filterData == null || filterData.getEducationValue().size() == 0 || filterData.getExperienceValue().size() == 0) {
            return;
        }
        if (callback != null) {
            callback.onHideInput();
        }
        showAdvancedPopup(filterData.getExperienceValue(), filterData.getEducationValue());
    }

    /**
     * Builds a new popup on every opening, unlike the sort popup. The tab is disabled while it is
     * open and re-enabled 50 ms after dismissal. The working dates, time preset and pending
     * indices are reset from the committed values, so only confirm keeps changes.
     */
    private void showAdvancedPopup(List<String> experiences, List<String> educations) {
        tvFilter4th.setEnabled(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_job_condition_require, null);
        advancedFilterPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        advancedFilterPopup.setBackgroundDrawable(new BitmapDrawable());
        advancedFilterPopup.setOutsideTouchable(true);
        advancedFilterPopup.setTouchable(true);

        RecyclerView rvExperience = view.findViewById(R.id.rv_experience);
        // The adapter starts with the committed index selected; taps move only the pending index.
        JobConditionAdapter experienceAdapter = new JobConditionAdapter(getContext(), experienceIndex);
        rvExperience.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvExperience.setAdapter(experienceAdapter);
        experienceAdapter.setOnItemClickListener((itemView, position, list) ->
                onExperienceSelected(experienceAdapter, itemView, position, list));
        experienceAdapter.setItems(experiences);

        RecyclerView rvEducation = view.findViewById(R.id.rv_education);
        JobConditionAdapter educationAdapter = new JobConditionAdapter(getContext(), educationIndex);
        rvEducation.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvEducation.setAdapter(educationAdapter);
        educationAdapter.setItems(educations);
        educationAdapter.setOnItemClickListener((itemView, position, list) ->
                onEducationSelected(educationAdapter, itemView, position, list));

        timeUnlimitedView = (CheckedTextView) view.findViewById(R.id.time_unlimited);
        timeUnlimitedView.setOnClickListener(this);
        thisWeekView = (CheckedTextView) view.findViewById(R.id.time_thisweek);
        thisWeekView.setOnClickListener(this);
        lastWeekView = (CheckedTextView) view.findViewById(R.id.time_lastweek);
        lastWeekView.setOnClickListener(this);
        thisMonthView = (CheckedTextView) view.findViewById(R.id.time_thismonth);
        thisMonthView.setOnClickListener(this);
        lastMonthView = (CheckedTextView) view.findViewById(R.id.time_lastmonth);
        lastMonthView.setOnClickListener(this);
        startTimeView = (CheckedTextView) view.findViewById(R.id.time_start);
        startTimeView.setOnClickListener(this);
        endTimeView = (CheckedTextView) view.findViewById(R.id.time_end);
        endTimeView.setOnClickListener(this);

        // Must come before updateTimeFilterUi, which labels the date views and checks a preset
        // from these fields.
        startDate = savedStartDate;
        endDate = savedEndDate;
        timeIndex = savedTimeIndex;
        pendingExperienceIndex = experienceIndex;
        pendingEducationIndex = educationIndex;
        updateTimeFilterUi();

        TextView cancelView = view.findViewById(R.id.cancel);
        TextView confirmView = view.findViewById(R.id.comfirm);
        cancelView.setOnClickListener(this::onCancelFilter);
        confirmView.setOnClickListener(this::onConfirmFilter);
        advancedFilterPopup.setOnDismissListener(this::scheduleEnableFilter4th);
        advancedFilterPopup.showAsDropDown(filterLayout);
    }

    private void onExperienceSelected(JobConditionAdapter adapter, View view, int position, List<String> list) {
        pendingExperienceIndex = position;
        adapter.setSelectedPosition(position);
    }

    private void onEducationSelected(JobConditionAdapter adapter, View view, int position, List<String> list) {
        pendingEducationIndex = position;
        adapter.setSelectedPosition(position);
    }

    private void onCancelFilter(View view) {
        advancedFilterPopup.dismiss();
    }

    /**
     * Commits the advanced filter. Date strings are compared as numbers, which follows calendar
     * order because yyyyMMdd puts year, month and day in fixed width with the most significant
     * first. The start becomes midnight of its day and the end 23:59:59 of its day, both in
     * seconds, so the end day is included. A parse failure clears both bounds.
     */
    private void onConfirmFilter(View view) {
        try {
            if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)
                    && Long.valueOf(startDate) > Long.valueOf(endDate)) {
                ToastUtils.show(getActivity(), getActivity().getString(R.string.job_filter_time_error));
                return;
            }
            if (!TextUtils.isEmpty(startDate)) {
                startTimestamp = (dateFormat.parse(startDate).getTime()) / 1000;
            } else {
                startTimestamp = 0;
            }
            if (!TextUtils.isEmpty(endDate)) {
                endTimestamp = dateTimeFormat.parse(endDate + " 23:59:59").getTime() / 1000;
            } else {
                endTimestamp = 0;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
            startTimestamp = 0;
            endTimestamp = 0;
        }
        // Experience and education indices and their codes take effect only on confirm. Codes are
        // parsed as integers. A code of 0 counts as "no condition" in the empty-filter checks.
        if (pendingExperienceIndex != experienceIndex) {
            // Looked up only when the index changed, so an unchanged selection keeps the code it
            // already had.
            experienceCode = Integer.valueOf(filterData.getmExperience().get(pendingExperienceIndex).getCode());
        }
        if (pendingEducationIndex != educationIndex) {
            educationCode = Integer.valueOf(filterData.getmEducation().get(pendingEducationIndex).getCode());
        }
        experienceIndex = pendingExperienceIndex;
        educationIndex = pendingEducationIndex;
        savedStartDate = startDate;
        savedEndDate = endDate;
        savedTimeIndex = timeIndex;
        // The tab is highlighted if any advanced condition is set.
        setFilterHighlight(tvFilter4th, educationIndex != 0 || experienceIndex != 0 || startTimestamp != 0 || endTimestamp != 0);
        advancedFilterPopup.dismiss();
        loadJobs();
    }

    /**
     * The 50 ms delay keeps the tab disabled until the dismissing touch has passed, so that tap
     * does not reopen the popup at once.
     */
    private void scheduleEnableFilter4th() {
        rx.Observable.timer(50L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::enableFilter4th, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    /**
     * The null check covers the timer firing when the bound view field no longer holds a view.
     */
    private void enableFilter4th(Long delay) {
        if (tvFilter4th != null) {
            tvFilter4th.setEnabled(true);
        }
    }

    /**
     * Labels the start and end views from the working dates, or with placeholders when empty, then
     * checks the chip that matches timeIndex. A checked preset goes through selectTimeFilter,
     * which recomputes its dates and paints it blue; a timeIndex of -1 checks nothing, so custom
     * dates are left as they are.
     */
    private void updateTimeFilterUi() {
        try {
            if (TextUtils.isEmpty(startDate)) {
                startTimeView.setText(getActivity().getString(R.string.apply_start_time));
            } else {
                startTimeView.setText(DiaryUtils.formatDateLabel(getContext(),
                        dateFormat.parse(startDate)));
            }
            if (TextUtils.isEmpty(endDate)) {
                endTimeView.setText(getActivity().getString(R.string.apply_finish_time));
            } else {
                endTimeView.setText(DiaryUtils.formatDateLabel(getContext(),
                        dateFormat.parse(endDate)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        timeUnlimitedView.setChecked(timeIndex == 0);
        thisWeekView.setChecked(timeIndex == 1);
        lastWeekView.setChecked(timeIndex == 2);
        thisMonthView.setChecked(timeIndex == 3);
        lastMonthView.setChecked(timeIndex == 4);

        if (!timeUnlimitedView.isChecked()) {
            applyUnselectedStyle(timeUnlimitedView);
        } else {
            selectTimeFilter(0);
        }
        if (!thisWeekView.isChecked()) {
            applyUnselectedStyle(thisWeekView);
        } else {
            selectTimeFilter(1);
        }
        if (!lastWeekView.isChecked()) {
            applyUnselectedStyle(lastWeekView);
        } else {
            selectTimeFilter(2);
        }
        if (!thisMonthView.isChecked()) {
            applyUnselectedStyle(thisMonthView);
        } else {
            selectTimeFilter(3);
        }
        if (!lastMonthView.isChecked()) {
            applyUnselectedStyle(lastMonthView);
        } else {
            selectTimeFilter(4);
        }
    }

    public void applyUnselectedStyle(TextView textView) {
        textView.setBackgroundResource(R.drawable.find_job_press_white);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.job_filter_text_color));
    }

    /**
     * Initial date for the picker: the stored yyyyMMdd value, or the current time when it is empty
     * or fails to parse.
     */
    private Date parseDate(String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                return dateFormat.parse(text);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Sets timeIndex and, for presets 1 to 4, fills startDate and endDate from the current date
     * before painting that chip as selected. Index 0 clears both dates, so no time bounds are sent
     * after confirm. Unselected chips are painted by updateTimeFilterUi.
     */
    private void selectTimeFilter(int index) {
        timeIndex = index;
        switch (index) {
            case 0:
                startDate = "";
                endDate = "";
                timeUnlimitedView.setBackgroundResource(R.drawable.job_filter_bg_blue);
                timeUnlimitedView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 1:
                selectThisWeek();
                thisWeekView.setBackgroundResource(R.drawable.job_filter_bg_blue);
                thisWeekView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 2:
                selectLastWeek();
                lastWeekView.setBackgroundResource(R.drawable.job_filter_bg_blue);
                lastWeekView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 3:
                selectThisMonth();
                thisMonthView.setBackgroundResource(R.drawable.job_filter_bg_blue);
                thisMonthView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            case 4:
                selectLastMonth();
                lastMonthView.setBackgroundResource(R.drawable.job_filter_bg_blue);
                lastMonthView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }

    /**
     * Index 0 edits the start date and any other value edits the end date; onTimePicked uses the
     * same rule.
     */
    private void showTimePicker(CheckedTextView textView, Date date, int index) {
        com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment timePickFragment =
                com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment.showDialog(
                        getActivity().getSupportFragmentManager(), date, false,
                        false, true, true, true);
        timePickFragment.setListener((int[] dateValues, boolean isNow) -> {
            onTimePicked(textView, index, timePickFragment, dateValues, isNow);
        });
    }

    private void onTimePicked(CheckedTextView textView, int index,
                              com.melverel.ohdroid.timepickerlibrary.newlib.view.TwoChoiceTimePickFragment timePickFragment, int[] dateValues, boolean isNow) {
        Date timeSelected = com.melverel.ohdroid.timepickerlibrary.view.TimePickFragment.toDateTime(dateValues, isNow);
        textView.setText(DiaryUtils.formatDateLabel(getContext(), timeSelected));
        if (index == 0) {
            startDate = dateFormat.format(timeSelected);
        } else {
            endDate = dateFormat.format(timeSelected);
        }
        // Setting -1 clears all preset chips and stops updateTimeFilterUi from overwriting the
        // picked date with a preset range.
        timeIndex = -1;
        updateTimeFilterUi();
        timePickFragment.dismiss();
    }

    /**
     * Starts over from the first page with every current filter. isRefreshing makes showJobList
     * drop the old items before adding the new page. Without a network it stops the refresh
     * animation and leaves the list unchanged.
     */
    final void loadJobs() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            refreshLayout.finishRefresh();
            return;
        }
        isRefreshing = true;
        pageIndex = 0;
        // Done only while filter options have not arrived yet.
        if (filterData == null) {
            presenter.clearCache();
        }

        if (isSearchMode) {
            // All filters at their defaults with no keyword brings back the history panel; any
            // active filter hides it. The same test appears in onSearch.
            if (sortType == 98 && TextUtils.isEmpty(keyword)
                    && experienceCode == 0
                    && educationCode == 0
                    && (TextUtils.isEmpty(salaryCode) || "0000,0000".equals(salaryCode))
                    && TextUtils.isEmpty(cityCode)
                    && startTimestamp == 0
                    && endTimestamp == 0) {
                setHistoryVisible(true);
            } else {
                setHistoryVisible(false);
            }
        }
        presenter.saveJobPosition(sortType, latitude, longitude, pageIndex * 10, pageSize, keyword,
                experienceCode, educationCode, salaryCode, cityCode, startTimestamp, endTimestamp);
    }

    /**
     * Creates the sort popup once and reuses it later, so the index argument only sets the first
     * selection. conditionAdapter is replaced here, and later sort and location code update this
     * popup's adapter.
     */
    private void showSortPopup(List<String> list, int index) {
        tvFilter1st.setEnabled(false);
        if (sortPopup != null) {
            sortPopup.showAsDropDown(filterLayout);
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_job_condition, null);
        sortPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setOutsideTouchable(true);
        sortPopup.setTouchable(true);

        RecyclerView recyclerView = view.findViewById(R.id.rv_content);
        conditionAdapter = new JobConditionAdapter(getContext(), index);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(conditionAdapter);
        conditionAdapter.setItems(list);
        conditionAdapter.setOnItemClickListener(this::onSortItemClick);
        sortPopup.setOnDismissListener(this::scheduleEnableFilter1st);
        sortPopup.showAsDropDown(filterLayout);
    }

    private void onSortItemClick(View view, int position, List<String> list) {
        // Tapping the current entry only closes the popup, with no reload.
        if (sortIndex == position) {
            sortPopup.dismiss();
            return;
        }
        switch (position) {
            case 0:
                sortType = 98;
                sortIndex = position;
                tvFilter1st.setText(list.get(position));
                conditionAdapter.setSelectedPosition(sortIndex);
                loadJobs();
                sortPopup.dismiss();
                break;
            case 1:
                sortType = 0;
                sortIndex = position;
                tvFilter1st.setText(list.get(position));
                conditionAdapter.setSelectedPosition(sortIndex);
                loadJobs();
                sortPopup.dismiss();
                break;
            case 2:
                // sortType, sortIndex and the tab label switch only once coordinates exist. When
                // coordinates are missing, onLocationResult makes the switch after a fix arrives.
                if (TedPermissionChecker.check(getActivity(), false)) {
                    requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_message, new PermissionListener() {
                        @Override
                        public boolean onPermissionGranted(PermissionRequest permissionRequest,
                                                           String[] permissions, int requestCode, int resultCode, boolean showRationale) {
                            // With known coordinates the sort switches at once. Otherwise a
                            // location request starts, the loading indicator shows and
                            // onLocationResult finishes the switch.
                            if (locationHelper != null) {
                                if (latitude != 0 && longitude != 0) {
                                    sortType = 99;
                                    sortIndex = position;
                                    conditionAdapter.setSelectedPosition(sortIndex);
                                    tvFilter1st.setText(list.get(position));
                                    loadJobs();
                                } else {
                                    locationHelper.startLocation();
                                    showLoadingIndicator();
                                }
                            }
                            return false;
                        }

                        @Override
                        public boolean onPermissionDenied(PermissionRequest permissionRequest, String[] permissions, int requestCode, int failCount) {
                            return false;
                        }
                    });
                }
                sortPopup.dismiss();
                break;
            default:
                sortType = 98;
                break;
        }
    }

    private void scheduleEnableFilter1st() {
        rx.Observable.timer(50L, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::enableFilter1st, (rx.functions.Action1<Throwable>) Throwable::printStackTrace);
    }

    private void enableFilter1st(Long delay) {
        if (tvFilter1st != null) {
            tvFilter1st.setEnabled(true);
        }
    }

    /**
     * The salary picker has two columns: a lower bound and upper bounds that narrow to options at
     * or after the chosen lower bound, with an unlimited entry in front.
     */
    private void showSalaryPicker() {
        if (filterData.getSalaryValue().size() == 0) {
            return;
        }

        // The full salary list is given to the picker only when it has no items yet, so later
        // openings keep what the listener has built.
        if (salaryPicker.getFirstItems().size() == 0 && salaryPicker.getSecondItems().size() == 0) {
            salaryPicker.setFirstItems(filterData.getSalaryValue());
        }

        if (salaryPicker.getFirstItems().size() == 0) {
            salaryPicker.setSecondItems(filterData.getSalaryValue());
        }

        salaryPicker.setPickListener(new ItemActionListener<JobListFilterData.FilterBean>() {
            @Override
            public void onItemSelected(int index) {
                updateSalaryOptions(index);

                if (needsUnlimitedSalary()) {
                    JobListFilterData.FilterBean unlimited = new JobListFilterData.FilterBean("0000", getString(R.string.unlimited));
                    salaryFilters.add(0, unlimited);
                    salaryNames.add(0, getString(R.string.unlimited));
                }
                salaryPicker.updateSecondItems(salaryNames);
                salaryPicker.setInitialIndex2(0);
                salaryPicker.setInitialIndex1(index);
                salaryPicker.setResultItems(salaryFilters);
                salaryPicker.resetData();
            }

            @Override
            public void onItemRangeChanged(int firstIndex, int secondIndex) {
                salaryPicker.setInitialIndex2(secondIndex);
            }

            @Override
            public void onItemsUpdated(int firstIndex, int secondIndex, List<JobListFilterData.FilterBean> salaryList) {
                salaryFilters = salaryList;
                onSalaryPicked(firstIndex, secondIndex);
            }
        });

        salaryPicker.show(getChildFragmentManager(), "salary");
    }

    /**
     * Builds salaryCode and the tab label from the chosen indices. When salaryFilters is empty the
     * upper index points into the full salary list, otherwise into the narrowed list. For example
     * lower index 0 with upper index 0 in the narrowed list gives the code of entry 0 plus ",0000"
     * and the default label. A second index of -1 sends one code and leaves the label as it was.
     */
    private void onSalaryPicked(int firstIndex, int secondIndex) {
        if (salaryFilters.size() == 0) {
            if (secondIndex == -1) {
                salaryCode = filterData.getmSalary().get(firstIndex).getCode();
                loadJobs();
                return;
            }
            salaryCode = filterData.getmSalary().get(firstIndex).getCode() + "," + filterData.getmSalary().get(secondIndex).getCode();
            String maxSalary = filterData.getmSalary().get(secondIndex).getValue();
            String minSalary = filterData.getmSalary().get(firstIndex).getValue();
            // Label rules: no lower bound with an upper bound shows the maximum plus a fixed
            // suffix; no bounds shows the default label; an unlimited upper bound shows the
            // minimum plus a suffix; upper index 1 shows the minimum alone; anything else shows
            // "min...max".
            if (firstIndex == 0 && secondIndex != 0) {
                tvFilter3rd.setText(maxSalary + "以下");
            } else if (firstIndex == 0) {
                tvFilter3rd.setText(getString(R.string.work_pay));
            } else if (secondIndex == 0) {
                tvFilter3rd.setText(minSalary + "以上");
            } else if (secondIndex == 1) {
                tvFilter3rd.setText(minSalary);
            } else {
                tvFilter3rd.setText(minSalary + "..." + maxSalary);
            }
        } else {
            if (secondIndex == -1) {
                salaryCode = filterData.getmSalary().get(firstIndex).getCode();
                loadJobs();
                return;
            }
            salaryCode = filterData.getmSalary().get(firstIndex).getCode() + "," + salaryFilters.get(secondIndex).getCode();
            if (firstIndex == 0 && secondIndex != 0) {
                tvFilter3rd.setText(String.valueOf(salaryFilters.get(secondIndex).getValue()) + "以下");
            } else if (firstIndex == 0) {
                tvFilter3rd.setText(getString(R.string.work_pay));
            } else if (secondIndex == 0) {
                tvFilter3rd.setText(filterData.getmSalary().get(firstIndex).getValue() + "以上");
            } else if (secondIndex == 1) {
                tvFilter3rd.setText(filterData.getmSalary().get(firstIndex).getValue());
            } else {
                tvFilter3rd.setText(filterData.getmSalary().get(firstIndex).getValue() + "..." + salaryFilters.get(secondIndex).getValue());
            }
        }
        // Highlight follows the label, so it turns off exactly when the default label came back.
        setFilterHighlight(tvFilter3rd, !getString(R.string.work_pay).equals(tvFilter3rd.getText().toString()));
        loadJobs();
    }

    /**
     * Fills salaryFilters and salaryNames with the salary options from firstIndex to the end. An
     * index equal to the list size is moved back two, so a lower bound past the last entry still
     * leaves two options; with 8 entries, index 8 becomes 6 and the lists hold entries 6 and 7.
     */
    private void updateSalaryOptions(int firstIndex) {
        int size = filterData.getSalaryValue().size();
        if (firstIndex == size) {
            firstIndex -= 2;
        }
        // The lists are cleared and refilled in place rather than replaced.
        if (salaryFilters.size() != 0) {
            salaryFilters.clear();
        }
        if (salaryNames.size() != 0) {
            salaryNames.clear();
        }
        salaryFilters.addAll(filterData.getmSalary().subList(firstIndex, size));
        salaryNames.addAll(filterData.getSalaryValue().subList(firstIndex, size));
    }

    // True when the upper-bound options do not yet start with the "unlimited" entry.
    final boolean needsUnlimitedSalary() {
        return salaryFilters != null && !salaryFilters.get(0).getCode().equals("0000") && !salaryNames.get(0).equals(getString(R.string.unlimited));
    }

    /**
     * Receives the city activity's result; events whose name is another listTag are ignored. Only
     * the first chosen city sets cityCode, and an empty choice means the whole country. The list
     * is cached for the next time the picker opens.
     */
    public void onEventMainThread(CityListEvent event) {
        if (event.name.equals(listTag)) {
            cityList = event.cities;
            MemoryCache.getInstance().put(listTag, cityList);
            if (cityList.size() > 0) {
                tvFilter2nd.setText(cityList.get(0).name);
                this.cityCode = cityList.get(0).code;
            } else {
                tvFilter2nd.setText(getString(R.string.entire_country));
                this.cityCode = "";
            }
            setFilterHighlight(tvFilter2nd, !getString(R.string.entire_country).equals(tvFilter2nd.getText().toString()));
            loadJobs();
        }
    }

    /**
     * searchHistoryFragment only exists in search mode, so this may be called only on a
     * search-mode instance.
     */
    public void setHistoryVisible(boolean isVisible) {
        historyContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        searchHistoryFragment.refresh();
    }

    public void setFilterHighlight(TextView textView, boolean isHighlighted) {
        textView.setTextColor(ContextCompat.getColor(getContext(), isHighlighted ? R.color.color_1A2734 : R.color.color_8C9399));
    }

    /**
     * Runs a keyword search: the list is emptied first and the keyword is passed to the adapter.
     * With no keyword and default filters only the history panel is shown and nothing is
     * requested. The page argument goes to the presenter as the offset unchanged.
     */
    public void onSearch(int page, String keyWord) {
        listAdapter.clearItems();
        listAdapter.setHasMore(false);
        listAdapter.setKeyword(keyWord);
        keyword = keyWord;
        pageIndex = page;
        if (sortType == 98 && TextUtils.isEmpty(keyword)
                && experienceCode == 0
                && educationCode == 0
                && (TextUtils.isEmpty(salaryCode) || "0000,0000".equals(salaryCode))
                && TextUtils.isEmpty(cityCode)
                && startTimestamp == 0
                && endTimestamp == 0) {
            setHistoryVisible(true);
        } else {
            setHistoryVisible(false);
            presenter.saveJobPosition(sortType, latitude, longitude, page, pageSize, keyWord,
                    experienceCode, educationCode, salaryCode, cityCode, startTimestamp, endTimestamp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
        MemoryCache.getInstance().remove(listTag);
        if (locationHelper != null) {
            locationHelper.stopLocation();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.time_unlimited:
                selectTimeFilter(0);
                break;
            case R.id.time_thisweek:
                selectTimeFilter(1);
                break;
            case R.id.time_lastweek:
                selectTimeFilter(2);
                break;
            case R.id.time_thismonth:
                selectTimeFilter(3);
                break;
            case R.id.time_lastmonth:
                selectTimeFilter(4);
                break;
            case R.id.time_start:
                showTimePicker(startTimeView, parseDate(startDate), 0);
                break;
            case R.id.time_end:
                showTimePicker(endTimeView, parseDate(endDate), 1);
                break;
        }
        updateTimeFilterUi();
    }

    /**
     * Range from the first to the last day of the current month; getActualMaximum handles months
     * of 28 to 31 days.
     */
    public void selectThisMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        startDate = dateFormat.format(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        endDate = dateFormat.format(cal.getTime());
    }

    /**
     * Day 0 rolls back to the last day of the previous month on the lenient Calendar, which
     * becomes the end. Day 1 of that same month becomes the start. Adding 0 months leaves the date
     * unchanged.
     */
    public void selectLastMonth() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 0);
        endDate = dateFormat.format(cal.getTime());
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        startDate = dateFormat.format(cal.getTime());
    }

    /**
     * Calendar gives Sunday 1 and Monday 2. Adding 2 - day moves back to Monday, so a Wednesday
     * (4) moves back 2 days. Sunday is treated as 8 so it moves back 6 days to the Monday before.
     * The end is six days after that Monday.
     */
    public void selectThisWeek() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        if (day == 1) {
            day += 7;
        }
        cal.add(Calendar.DATE, 2 - day);
        startDate = dateFormat.format(cal.getTime());
        cal.setTime(cal.getTime());
        cal.add(Calendar.DAY_OF_WEEK, 6);
        endDate = dateFormat.format(cal.getTime());
    }

    /**
     * The end is the Sunday that set(DAY_OF_WEEK, SUNDAY) picks for the calendar's week, stepping
     * back one week first when today is Sunday, and the start is six days before that end.
     */
    public void selectLastWeek() {
        Calendar cal = Calendar.getInstance();
        if (cal.get(Calendar.DAY_OF_WEEK) - 1 == 0) {
            cal.add(Calendar.WEEK_OF_YEAR, -1);
            cal.set(Calendar.DAY_OF_WEEK, 1);
            endDate = dateFormat.format(cal.getTime());
            cal.add(Calendar.DAY_OF_WEEK, -6);
            startDate = dateFormat.format(cal.getTime());
        } else {
            cal.set(Calendar.DAY_OF_WEEK, 1);
            endDate = dateFormat.format(cal.getTime());
            cal.add(Calendar.DAY_OF_WEEK, -6);
            startDate = dateFormat.format(cal.getTime());
        }
    }

    @Override
    public void onLoadStart() {}

    @Override
    public void onLoadFinish() {}

    /**
     * Created in the field initializer, so it already exists when initData passes it to
     * JobPresenter2, which calls setPresenter from its constructor.
     */
    private final JobView2 viewCallback = new RecruitViewAdapter() {
        @Override
        public void setPresenter(RecruitPresenter recruitPresenter) {
            presenter = recruitPresenter;
        }

        @Override
        public void showError(int errorCode, String errorMessage) {
            ToastUtils.show(getContext(), errorMessage, 2);
        }

        // Receives one page of results. A first page that is not empty and is flagged as not
        // matching the user's expectations triggers a tip toast. After a refresh the old items are
        // cleared first. Outside search mode a page shorter than pageSize gets an extra item built
        // with true added after it.
        @Override
        public void showJobList(JobListModel jobListModel) {
            List<JobListModel.DataBean.ListBean> jobList = jobListModel.getData().getList();
            if (jobListModel.getData().getList_not_user_expect() == 1 && !jobListModel.getData().getList().isEmpty() && pageIndex == 0) {
                ToastUtils.show(getContext(), getString(R.string.not_job_tip));
            }

            if (isRefreshing) {
                listAdapter.clearItems();
                isRefreshing = false;
            }

            if (jobList != null) {
                listAdapter.addItems(jobList, jobList.size() == 0);
                if (jobList.size() < pageSize && !isSearchMode) {
                    listAdapter.addItem(new JobListModel.DataBean.ListBean(true));
                }
            }
            refreshLayout.finishRefresh();
        }

        @Override
        public void showFlag(boolean richResumeFlag) {

        }

        @Override
        public void showJobListFilter(JobListFilterData data) {
            filterData = data;
            if (isSearchMode) {
                return;
            }
            JobListFilterData.ResumeExpect resumeExpect = filterData.getResumeExpect();
            if (resumeExpect != null) {
                // The city is applied only when both a non-zero code and a name are present; it
                // becomes the single entry in cityList.
                if (resumeExpect.getExpectCityCode() != 0 && !TextUtils.isEmpty(resumeExpect.getExpectCityName())) {
                    cityCode = String.valueOf(resumeExpect.getExpectCityCode());
                    tvFilter2nd.setText(resumeExpect.getExpectCityName());
                    cityList.clear();
                    SearchCity city = new SearchCity();
                    city.code = cityCode;
                    city.name = resumeExpect.getExpectCityName();
                    cityList.add(city);
                }
                if (!TextUtils.isEmpty(resumeExpect.getWorkPayMin()) && !TextUtils.isEmpty(resumeExpect.getWorkPayMax())) {
                    salaryCode = resumeExpect.getWorkPayMin() + "," + resumeExpect.getWorkPayMax();
                    int minIndex = 0;
                    int maxIndex = 0;
                    for (JobListFilterData.FilterBean filterBean : filterData.getmSalary()) {
                        if (filterBean.getCode().equals(resumeExpect.getWorkPayMin())) {
                            minIndex = filterData.getmSalary().indexOf(filterBean);
                            salaryPicker.setSavedIndex1(minIndex);
                        }
                    }
                    for (JobListFilterData.FilterBean filterBean : filterData.getmSalary()) {
                        if (filterBean.getCode().equals(resumeExpect.getWorkPayMax())) {
                            maxIndex = filterData.getmSalary().indexOf(filterBean);
                            salaryPicker.setSavedIndex2(maxIndex);
                        }
                    }
                    onSalaryPicked(minIndex, maxIndex);
                }
            }
            // Highlight follows whichever labels the expectations set; tabs left on their default
            // labels stay unhighlighted.
            setFilterHighlight(tvFilter2nd, !getString(R.string.entire_country).equals(tvFilter2nd.getText().toString()));
            setFilterHighlight(tvFilter3rd, !getString(R.string.work_pay).equals(tvFilter3rd.getText().toString()));
        }
    };

}
