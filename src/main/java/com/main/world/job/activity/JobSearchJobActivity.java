/*
 * Shows a searchable, paged job list with four filters: city, experience, education and salary. A
 * search, a filter choice or a pull-to-refresh clears the adapter, resets pageIndex and calls
 * presenter.submitResumeEvaluation with the current keyword and filter codes, and scrolling to the
 * end requests the next page's offset. Results and errors come back through the RecruitViewAdapter
 * callbacks, which also deliver the presenter itself and the filter data that the popups need.
 * City choice goes through a separate screen and returns as a CityListEvent on the event bus, with
 * the selection kept in MemoryCache under keys that onDestroy clears.
 */
package com.main.world.job.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidwheelview.dusunboy.github.com.library.data.SearchCity;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.cache.MemoryCache;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.YYWSearchView;
import com.main.world.circle.activity.ResumeFindJobCityFilterActivity;
import com.main.world.circle.event.CityListEvent;
import com.main.world.job.adapter.JobConditionAdapter;
import com.main.world.job.adapter.JobListAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.JobListFilterData;
import com.main.world.job.bean.JobListModel;
import com.main.world.job.fragment.DoubleChoicePickFragment;
import com.main.world.job.fragment.ItemActionListener;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.job.utils.RvLoadMoreListener;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;
import com.melverel.view.ptr.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索工作列表
 */
public class JobSearchJobActivity extends BaseActivity {

    @BindView(R.id.absFindJobSearch_view)
    YYWSearchView absFindJobSearchView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_filter_1st)
    TextView tvLocation;
    @BindView(R.id.tv_filter_2nd)
    TextView tvExperience;
    @BindView(R.id.tv_filter_3rd)
    TextView tvEducation;
    @BindView(R.id.tv_filter_4th)
    TextView tvSalary;
    @BindView(R.id.rv_job_list)
    RecyclerView rvJobList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    JobListAdapter adapter;
    RecruitPresenter presenter;

    /*筛选弹窗类型*/
    private final int experienceRequestCode = 10;
    private final int educationRequestCode = 11;
    private final int salaryRequestCode = 12;

    String keyword;
    /**
     * Counts the pages already requested; load-more sends pageIndex * pageSize as the offset, so
     * after two load-more calls pageIndex is 2 and that request starts at 20 with 10 rows.
     */
    int pageIndex = 0;
    private final int pageSize = 10;
    /**
     * -1 means no experience or education has been chosen yet; the value is passed to the popup
     * adapter as its current position.
     */
    private int experienceIndex = -1;
    private int educationIndex = -1;
    /**
     * Filter codes sent with every request. cityCode and salaryCode stay null until chosen, and
     * cityCode becomes empty when the city event carries no cities; the int codes start at 0.
     */
    String cityCode;
    int educationCode;
    String salaryCode;
    int experienceCode;
    /**
     * Filled by showJobListFilter; until it arrives, taps on experience, education and salary
     * return without showing anything.
     */
    JobListFilterData filterData;
    private List<SearchCity> cityList = new ArrayList<>();
    DoubleChoicePickFragment<JobListFilterData.FilterBean> salaryPicker;
    /**
     * Rows and labels of the salary picker's second column, rebuilt by updateSalaryFilters for the
     * chosen lower bound.
     */
    List<JobListFilterData.FilterBean> salaryFilters = new ArrayList<>();
    List<String> salaryNames = new ArrayList<>();

    private JobView2 presenterView = new RecruitViewAdapter() {

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((RecruitPresenter) presenter);
        }

        @Override
        public void showError(int code, String message) {
            // Undoes the pageIndex++ of a failed load-more so the next scroll asks for the same
            // offset again; a first-page error leaves pageIndex at 0.
            if (pageIndex > 0) {
                pageIndex--;
            }
            adapter.setHasMore(true);
            ToastUtils.show(JobSearchJobActivity.this, message, 2);
        }

        @Override
        public void showFlag(boolean flag) {
            // Only the finished signal is handled; resetToolbarFocus shows the loading dialog
            // directly, so a true flag needs no action here.
            if (!flag) {
                hideProgressLoading();
                refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            JobSearchJobActivity.this.presenter = presenter;
        }

        @Override
        public void showJobList(JobListModel o) {
            refreshLayout.setRefreshing(false);
            // The second argument is true when the page came back empty or without a list.
            if (o.getData().getList() != null) {
                adapter.addItems(o.getData().getList(), o.getData().getList().size() == 0);
            } else {
                adapter.addItems(o.getData().getList(), true);
            }
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void showJobListFilter(JobListFilterData jobListFilterData) {
            filterData = jobListFilterData;
            refreshLayout.setRefreshing(false);
        }


    };

    public static void launch(Context context) {
        Intent intent = new Intent(context, JobSearchJobActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.registerIfAbsent(this);
        resetToolbarFocus();
        initViews();
    }

    /**
     * 初始化适配器、薪资选择器和presenter，并加载第一页
     */
    private void resetToolbarFocus() {
        adapter = new JobListAdapter(this);
        salaryPicker = new DoubleChoicePickFragment<>();
        new JobPresenter2(presenterView, new JobApiDelegator(
                new JobApiImpl(this),
                new UnsupportedJobApi(this)));
        // presenter is assigned only in bindPresenter, so this first-page request needs that
        // callback to have run during the construction above; otherwise it fails on a null
        // presenter.
        presenter.submitResumeEvaluation(pageIndex, pageSize, keyword, experienceCode,
                educationCode, salaryCode, cityCode);
        presenter.clearCache();
        showProgressLoading();
    }

    private void initViews() {

        rvJobList.setLayoutManager(new LinearLayoutManager(this));
        rvJobList.setAdapter(adapter);

        tvLocation.setText("全国");
        tvExperience.setText("经验");
        tvEducation.setText("学历");
        tvSalary.setText("薪资");
        // Pull-to-refresh reuses refreshJobs, which restarts at page 0 with the current keyword
        // and filters.
        refreshLayout.setOnRefreshListener(() -> refreshJobs());
        adapter.setOnItemClickListener((view, position, jobs) -> openJobDetail(view, position, jobs));
        rvJobList.addOnScrollListener(new RvLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                // Only this path sends a computed offset; the other request paths send pageIndex
                // right after resetting it, which is always 0.
                presenter.submitResumeEvaluation(pageIndex * pageSize, pageSize, keyword,
                        experienceCode, educationCode, salaryCode, cityCode);
            }
        });
        absFindJobSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Without a network, both the keyword and the current list stay untouched.
                if(!NetworkUtils.isNetworkAvailable(JobSearchJobActivity.this)) {
                    ToastUtils.showNetworkError(JobSearchJobActivity.this);
                    return false;
                }
                keyword = query;
                pageIndex = 0;
                adapter.clearItems();
                hideSearchViewInput();
                adapter.setKeyword(keyword);
                presenter.submitResumeEvaluation(pageIndex, pageSize, query, experienceCode,
                        educationCode, salaryCode, cityCode);
                // Returning false lets SearchView run its default submit handling as well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // 当内容被清空时
                if (TextUtils.isEmpty(query)) {
                    // Only clearing the text sends a request, which reloads the list without a
                    // keyword; other edits wait for submit.
                    keyword = query;
                    pageIndex = 0;
                    adapter.clearItems();
                    adapter.setKeyword(keyword);
                    presenter.submitResumeEvaluation(pageIndex, pageSize, query, experienceCode,
                            educationCode, salaryCode, cityCode);
                }
                return false;
            }
        });
        // throttleFirst passes the first tap and drops further taps on the same filter for one
        // second, so a double tap does not open two popups or screens.
        RxView.clicks(tvLocation).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onLocationClicked);

        RxView.clicks(tvEducation).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onEducationClicked);
        RxView.clicks(tvSalary).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onSalaryClicked);
        // onCloseClicked is the handler that opens the experience filter.
        RxView.clicks(tvExperience).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(this::onCloseClicked);
    }

    /**
     * The detail address starts with one of two base addresses, picked by a SettingUtil flag, and
     * then takes the item's gid and job_id; gid and job_id are also passed separately.
     */
    private void openJobDetail(View view, int pos, List<JobListModel.DataBean.ListBean> list) {
        JobDetailActivity.launch(this,
                (SettingUtil.getInstance2().isFeatureDisabledTwo() ? "http://job.staging.example/" : "https://job.example/") +
                (list.get(pos).getGid()) + "/position/detail?job_id=" + list.get(pos).getJob_id(),
                (list.get(pos).getGid()), list.get(pos).getJob_id());
    }

    private void onLocationClicked(Void aVoid) {
        // A list cached under resume_cach_city_list takes priority over cach_city_list when both
        // exist, and it is then removed so it applies to one launch only.
        if (MemoryCache.getInstance().get("cach_city_list") != null) {
            cityList = (List<SearchCity>) MemoryCache.getInstance().get("cach_city_list");
        }

        if (MemoryCache.getInstance().get("resume_cach_city_list") != null) {
            cityList = (List<SearchCity>) MemoryCache.getInstance().get("resume_cach_city_list");
        }

        MemoryCache.getInstance().remove("resume_cach_city_list");
        // The tag SearchJobsActivity comes back in CityListEvent.name and lets onEventMainThread
        // ignore events meant for other screens.
        ResumeFindJobCityFilterActivity.Companion.launch(this, "SearchJobsActivity", cityList, false);
    }

    private void onEducationClicked(Void aVoid) {
        if (filterData == null || filterData.getEducationValue().size() == 0) {
            return;
        }
        showFilterPopup(tvEducation, filterData.getEducationValue(), educationRequestCode, educationIndex);
    }

    private void onSalaryClicked(Void aVoid) {
        showSalaryPicker();
    }

    private void onCloseClicked(Void aVoid) {
        if (filterData == null || filterData.getExperienceValue().size() == 0) {
            return;
        }
        showFilterPopup(tvExperience, filterData.getExperienceValue(), experienceRequestCode, experienceIndex);
    }

    /**
     * 隐藏查询输入框
     */
    public void hideSearchViewInput() {
        if (absFindJobSearchView != null) {
            absFindJobSearchView.postDelayed(this::clearSearchFocus, 100);
        }
    }

    /**
     * 清除查询输入框焦点并隐藏键盘
     */
    private void clearSearchFocus() {
        absFindJobSearchView.clearFocus();
        // 隐藏输入框
        hideInput(absFindJobSearchView.getEditText());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focusing the search field once creation finishes lets the user start typing right away.
        absFindJobSearchView.requestEditTextFocus();
    }

    /**
     * 薪资 双选 pick
     */
    private void showSalaryPicker() {
        if (filterData == null || filterData.getSalaryValue().size() == 0) {
            return;
        }
        // The first column is filled only on the first show, when neither second-column rows nor
        // result rows exist yet; later shows keep the picker's state from the previous choice.
        if (salaryPicker.getSecondItems().size() == 0 && salaryPicker.getResultItems().size() == 0) {
            salaryPicker.setFirstItems(filterData.getSalaryValue());
        }
        if (salaryPicker.getSecondItems().size() == 0) {
            salaryPicker.setSecondItems(filterData.getSalaryValue());
        }
        salaryPicker.setPickListener(new ItemActionListener<JobListFilterData.FilterBean>() {
            @Override
            public void onItemSelected(int pos) {
                // Choosing a lower bound at pos rebuilds the second column from pos to the end.
                // With six salary values and pos 2, it holds values 2 to 5, and an unlimited entry
                // with code 0000 is then put in front unless one is already first.
                updateSalaryFilters(pos);
                if (hasSalaryLimit()) {
                    JobListFilterData.FilterBean filterBean = new JobListFilterData.FilterBean("0000", getString(R.string.unlimited));
                    salaryFilters.add(0, filterBean);
                    salaryNames.add(0, getString(R.string.unlimited));
                }
                salaryPicker.updateSecondItems(salaryNames);
                // The second column goes back to its first entry, while the first column keeps the
                // chosen pos.
                salaryPicker.setInitialIndex2(0);
                salaryPicker.setInitialIndex1(pos);
                salaryPicker.setResultItems(salaryFilters);
                salaryPicker.refreshData();
            }

            @Override
            public void onItemRangeChanged(int leftPos, int rightPos) {
                salaryPicker.setInitialIndex2(rightPos);
            }

            @Override
            public void onItemsUpdated(int leftPos, int rightPos, List<JobListFilterData.FilterBean> filterBeans) {
                // Whether filterBeans is empty decides where the upper bound comes from: when it
                // is empty, rightPos indexes the full salary list; otherwise rightPos indexes
                // filterBeans, the shorter second column.
                salaryFilters = filterBeans;
                if (filterBeans.size() == 0) {
                    // With rightPos -1 only the lower code is sent, and the label and highlight
                    // stay as they were.
                    if (rightPos == -1) {
                        salaryCode = filterData.getmSalary().get(leftPos).getCode();
                        refreshJobs();
                        return;
                    }
                    // The code joins both bounds with a comma. left holds the value at rightPos
                    // and right holds the value at leftPos, so the labels below read the lower
                    // bound first.
                    salaryCode = filterData.getmSalary().get(leftPos).getCode() + "," + filterData.getmSalary().get(rightPos).getCode();
                    String left = filterData.getmSalary().get(rightPos).getValue();
                    String right = filterData.getmSalary().get(leftPos).getValue();
                    // When the lower index is 0 and an upper bound is set, the label is the upper
                    // value plus 以下; when both are 0, it is unlimited. An upper index of 0 gives
                    // the lower value plus 以上, an upper index of 1 gives the lower value alone,
                    // and anything else gives lower...upper.
                    if (leftPos == 0 && rightPos != 0) {
                        tvSalary.setText(left + "以下");
                    } else if (leftPos == 0) {
                        tvSalary.setText(getString(R.string.unlimited));
                    } else if (rightPos == 0) {
                        tvSalary.setText(right + "以上");
                    } else if (rightPos == 1) {
                        tvSalary.setText(right);
                    } else {
                        tvSalary.setText(right + "..." + left);
                    }
                } else {
                    if (rightPos == -1) {
                        salaryCode = filterData.getmSalary().get(leftPos).getCode();
                        refreshJobs();
                        return;
                    }
                    // Example: leftPos 2 and rightPos 3 send getmSalary's code at 2, a comma and
                    // filterBeans' code at 3, and the label reads value 2...filterBeans value 3.
                    salaryCode = filterData.getmSalary().get(leftPos).getCode() + "," + filterBeans.get(rightPos).getCode();
                    if (leftPos == 0 && rightPos != 0) {
                        tvSalary.setText(filterBeans.get(rightPos).getValue() + "以下");
                    } else if (leftPos == 0) {
                        tvSalary.setText(getString(R.string.unlimited));
                    } else if (rightPos == 0) {
                        tvSalary.setText(filterData.getmSalary().get(leftPos).getValue() + "以上");
                    } else if (rightPos == 1) {
                        tvSalary.setText(filterData.getmSalary().get(leftPos).getValue());
                    } else {
                        tvSalary.setText(filterData.getmSalary().get(leftPos).getValue() + "..." + filterBeans.get(rightPos).getValue());
                    }
                }
                refreshJobs();
                // Index 3 marks the salary tab as the active filter.
                highlightText(3);
            }
        });
        salaryPicker.show(getSupportFragmentManager(), "salary");
    }

    private void updateSalaryFilters(int leftPos) {
        // rightPos is the list size and serves as the exclusive end of both sublists. A leftPos
        // equal to it moves back two so the sublist keeps the last two entries; for example, size
        // 6 and leftPos 6 give entries 4 and 5.
        int rightPos = filterData.getSalaryValue().size();
        if (leftPos == rightPos) {
            leftPos -= 2;
        }
        if (salaryFilters.size() != 0) {
            salaryFilters.clear();
        }
        if (salaryNames.size() != 0) {
            salaryNames.clear();
        }
        // Both lists are cleared and refilled instead of replaced, so anything else holding these
        // same list objects sees the new content.
        salaryFilters.addAll(filterData.getmSalary().subList(leftPos, rightPos));
        salaryNames.addAll(filterData.getSalaryValue().subList(leftPos, rightPos));
    }

    final boolean hasSalaryLimit() {
        // True when the first row of the second column is not already the unlimited entry, checked
        // by both code 0000 and label.
        return salaryFilters != null
                && !salaryFilters.get(0).getCode().equals("0000")
                && !salaryNames.get(0).equals(getString(R.string.unlimited));
    }

    /**
     * 设置经验学历等popupwindow
     */
    private void showFilterPopup(TextView tv, List<String> list, int requestCode, int currentPosition) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_job_condition,
                null);
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is what lets setOutsideTouchable dismiss the popup on outside
        // touches on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        RecyclerView rvContent = (RecyclerView) contentView.findViewById(R.id.rv_content);
        // currentPosition is the index chosen last time for this filter, or -1 before any choice.
        JobConditionAdapter pwdAdapter = new JobConditionAdapter(this, currentPosition);
        rvContent.setLayoutManager(new GridLayoutManager(this, 3));
        rvContent.setAdapter(pwdAdapter);
        pwdAdapter.setItems(list);
        pwdAdapter.setOnItemClickListener((view, position, options) -> onFilterSelected(requestCode, popupWindow, view, position, options));
        popupWindow.showAsDropDown(tv);
    }

    private void onFilterSelected(int requestCode, PopupWindow popupWindow, View view, int position, List<String> list) {
        switch (requestCode) {
            case experienceRequestCode:
                experienceIndex = position;
                // The code is parsed as an int, so experience and education codes must be numeric;
                // the popup position also indexes getmExperience, so that list must line up with
                // getExperienceValue.
                experienceCode = Integer.valueOf(filterData.getmExperience().get(position).getCode());
                tvExperience.setText(list.get(position));
                highlightText(1);
                break;
            case educationRequestCode:
                educationIndex = position;
                educationCode = Integer.valueOf(filterData.getmEducation().get(position).getCode());
                tvEducation.setText(list.get(position));
                highlightText(2);
                break;
            default:
                break;
        }
        // Every choice, including a request code with no case, reloads from page 0 and closes the
        // popup.
        refreshJobs();
        hideSearchViewInput();
        popupWindow.dismiss();
    }

    public void onEventMainThread(CityListEvent cityListEvent) {
        if (cityListEvent.name.equals("SearchJobsActivity")) {
            cityList = cityListEvent.cities;
            //缓存当前选择的城市
            MemoryCache.getInstance().put("cach_city_list", cityList);
            // Only the first city sets the label and the code sent with requests; an empty list
            // returns the label to nationwide with an empty code.
            if (cityList.size() > 0) {
                tvLocation.setText(cityList.get(0).name);
                cityCode = cityList.get(0).code;
            } else {
                tvLocation.setText("全国");
                cityCode = "";
            }
            highlightText(0);
            refreshJobs();
        }
    }

    final void refreshJobs() {
        // Without a network the spinner stops, and the current list and page stay as they are.
        if(!NetworkUtils.isNetworkAvailable(JobSearchJobActivity.this)) {
            ToastUtils.showNetworkError(JobSearchJobActivity.this);
            refreshLayout.setRefreshing(false);
            return;
        }
        adapter.clearItems();
        pageIndex = 0;
        presenter.submitResumeEvaluation(pageIndex, pageSize, keyword, experienceCode, educationCode,
                salaryCode, cityCode);
    }

    public void highlightText(int selectedIndex) {
        // Indexes 0 to 3 map to location, experience, education and salary. The chosen tab gets
        // color_1A2734 and the others get color_8C9399, so any other index sets all four to the
        // second color.
        tvLocation.setTextColor(ContextCompat.getColor(this, selectedIndex == 0 ? R.color.color_1A2734 : R.color.color_8C9399));
        tvExperience.setTextColor(ContextCompat.getColor(this, selectedIndex == 1 ? R.color.color_1A2734 : R.color.color_8C9399));
        tvEducation.setTextColor(ContextCompat.getColor(this, selectedIndex == 2 ? R.color.color_1A2734 : R.color.color_8C9399));
        tvSalary.setTextColor(ContextCompat.getColor(this, selectedIndex == 3 ? R.color.color_1A2734 : R.color.color_8C9399));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.release();
        }

        // Both city cache keys are dropped, so a later instance starts with no selection.
        if (MemoryCache.getInstance().get("cach_city_list") != null) {
            MemoryCache.getInstance().remove("cach_city_list");
        }

        if (MemoryCache.getInstance().get("resume_cach_city_list") != null) {
            MemoryCache.getInstance().remove("resume_cach_city_list");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_search_job;
    }
}
