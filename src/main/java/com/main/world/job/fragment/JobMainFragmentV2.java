/*
 * Runs the job screen. It has a row of shortcut views that open the resume, delivery,
 * followed-company, starred-job and job-intention screens, and a tabbed ViewPager whose third tab,
 * for invitations, is added only once something triggers it. onActivityCreated first registers for
 * events, then builds the presenter, then wires the views. The presenter reports back through
 * viewListener, which stores it in the presenter field and updates the intention line and the
 * invitation tab. An unread-invitation count above zero posts a JobLoginEvent, and this fragment
 * receives that event itself to add the invitation tab and badge it. A double tap on a tab, or
 * onHide, refreshes whichever tab is selected.
 */
package com.main.world.job.fragment;

import rx.Observable;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseFragment;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.PagerSlidingTabStripWithRedDot;
import com.main.common.view.RedDotTabItem;
import com.main.world.job.activity.CloudResumeListActivity;
import com.main.world.job.activity.FocusCompanyActivity;
import com.main.world.job.activity.JobIntentionActivity;
import com.main.world.job.activity.MyDeliveryPageActivity;
import com.main.world.job.activity.StarJobListActivity;
import com.main.world.job.adapter.FindJobFragmentPagerAdapter;
import com.main.world.job.api.JobApiDelegator;
import com.main.world.job.api.JobApiImpl;
import com.main.world.job.api.UnsupportedJobApi;
import com.main.world.job.bean.GetUnReadInvititationNoticeModel;
import com.main.world.job.bean.InvitationListModel;
import com.main.world.job.bean.JobIntentionModel;
import com.main.world.job.event.JobDeleteEvent;
import com.main.world.job.event.JobLoginEvent;
import com.main.world.job.event.JobTitleEvent;
import com.main.world.job.presenter.JobPresenter2;
import com.main.world.job.presenter.JobView2;
import com.main.world.job.presenter.RecruitPresenter;
import com.main.world.job.presenter.RecruitViewAdapter;
import com.main.world.legend.menu.LoadCallback;
import com.main.world.legend.model.ApiResult;
import com.main.world.message.model.DoubleTapListener;
import com.oblefen.androidclient.R;

import java.util.concurrent.TimeUnit;

public class JobMainFragmentV2 extends BaseFragment implements LoadCallback {

    /**
     * Becomes true once, in ensureInitialized, and is never reset in this class; it stops the
     * invitation tab from being added to the adapter twice.
     */
    public boolean initialized = false;
    @BindView(R.id.job_resume)
    View jobResume;
    @BindView(R.id.job_deliver)
    View jobDeliver;
    @BindView(R.id.job_company)
    View jobCompany;
    @BindView(R.id.job_favorite)
    View jobFavorite;
    @BindView(R.id.page_indicator)
    PagerSlidingTabStripWithRedDot pagerIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.rl_job_intention)
    RelativeLayout rlJobIntention;
    @BindView(R.id.tv_job_intention)
    TextView tvJobIntention;
    @BindView(R.id.iv_intention_red_dot)
    ImageView ivIntentionRedDot;

    FindJobFragmentPagerAdapter pagerAdapter;

    /**
     * Set by viewListener.bindPresenter while JobPresenter2 is being constructed, not by an
     * assignment here. refreshCurrentTab and ensureInitialized use it without a null check.
     */
    RecruitPresenter presenter;
    /**
     * Holds the tab item last read from the indicator; onPageSelected and updateTabBadge overwrite
     * it, so it keeps no meaning between calls.
     */
    RedDotTabItem tabBadge;

    public static JobMainFragmentV2 newInstance() {
        JobMainFragmentV2 fragment = new JobMainFragmentV2();
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_job_main_v2;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before the presenter exists, so a JobLoginEvent posted from a
        // presenter callback reaches this fragment.
        EventBusUtils.registerIfAbsent(this);
        // initPresenter must run before initViews: the double-tap listeners bound at the end of
        // initViews call refreshCurrentTab, which uses presenter.
        initPresenter();
        initViews();
    }

    private void initPresenter() {
        // The presenter hands itself to viewListener through setPresenter
        new JobPresenter2(viewListener, new JobApiDelegator(new JobApiImpl(getContext()), new UnsupportedJobApi(getContext())));
        // Works only if the constructor above has already set presenter; otherwise this line
        // throws NullPointerException.
        presenter.removeFavorite(0, 10);
        presenter.onRefreshEnd();
    }

    private void initViews() {
        JobMainFragmentV2 self=this;
        // throttleFirst passes only the first click in each one-second window, so a quick double
        // tap opens the screen once.
        RxView.clicks(jobResume).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> self.openCloudResume(aVoid));
        RxView.clicks(jobDeliver).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> self.openDelivery(aVoid));
        RxView.clicks(jobCompany).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> self.openFocusCompany(aVoid));
        RxView.clicks(jobFavorite).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> self.openStarJobs(aVoid));
        RxView.clicks(rlJobIntention).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> self.openJobIntention(aVoid));

        // The adapter starts with the list pages only (job list at 0, company list at 1, as
        // refreshCurrentTab uses them); ensureInitialized appends the invitation page later.
        pagerAdapter = new FindJobFragmentPagerAdapter(getChildFragmentManager(), getContext(), false);
        pagerAdapter.addListFragments();
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one created, so refreshCurrentTab
        // can reach into the views of pages that are not showing.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages that implement LoadCallback are told when they become the selected page.
                if (pagerAdapter.getItem(i) instanceof LoadCallback) {
                    ((LoadCallback) pagerAdapter.getItem(i)).onShow();
                }
                // Index 2 is the invitation tab; selecting it while its red point is showing
                // refreshes the invitation list.
                if (i == 2) {
                    tabBadge = pagerIndicator.getTabItem(i);
                    if (tabBadge.isShowRedPoint()) {
                        refreshInvitationTab();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        pagerIndicator.setViewPager(viewPager);
        bindTabTouchListeners();
    }

    /**
     * Each open handler ignores the Void that RxView.clicks emits; with no network it shows a
     * toast and launches nothing.
     */
    private void openCloudResume(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        CloudResumeListActivity.launch(getContext());
    }

    private void openDelivery(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        MyDeliveryPageActivity.launch(getContext());
    }

    private void openFocusCompany(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        FocusCompanyActivity.launch(getContext());

    }

    private void openStarJobs(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        StarJobListActivity.launch(getContext());

    }

    private void openJobIntention(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        ActivityLauncher.startActivity(getContext(), JobIntentionActivity.class);
    }

    // Adds the invitation tab only once
    final void ensureInitialized() {
        // Order matters: the page must be in the adapter before notifyDataSetChanged builds its
        // tab item, and that item must exist before bindTabTouchListeners can attach a listener to
        // tab 2.
        if (!initialized) {
            initialized = true;
            pagerAdapter.addInvitationTab();
            pagerIndicator.notifyDataSetChanged();
            presenter.onLoadingStart();
            bindTabTouchListeners();
        }
    }

    /**
     * Makes sure the invitation tab exists, then sets the badge only when isForce is true. For
     * example, (1, 2, true) shows count 1 with the red point, and (0, 2, true) sets 0 and hides
     * the point. With isForce false, the only effect is creating the tab if needed.
     */
    private void updateTabBadge(int count, int index, boolean isForce) {
        if (!initialized) {
            ensureInitialized();
        }
        if (isForce) {
            tabBadge = pagerIndicator.getTabItem(index);
            tabBadge.setCount(count);
            tabBadge.updateRedPoint(count > 0);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTabTouchListeners() {
        // With no network, no listeners are bound at all and a toast appears; since
        // ensureInitialized also calls this, that path can show the toast too.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Each tab is null-checked, so this can run before the third tab exists; calling it again
        // after the tab is added gives tab 2 its listener.
        View tab0 = pagerIndicator.getTabItem(0);
        View tab1 = pagerIndicator.getTabItem(1);
        View tab2 = pagerIndicator.getTabItem(2);
        if (tab0 != null) {
            // A double tap on any of these tabs refreshes the currently selected tab, not
            // necessarily the tab that was tapped; a single tap does nothing extra.
            tab0.setOnTouchListener(new DoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    refreshCurrentTab();
                }

                @Override
                public void onSingleTap() {
                }
            });
        }

        if (null != tab1) {
            tab1.setOnTouchListener(new DoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    refreshCurrentTab();
                }

                @Override
                public void onSingleTap() {
                }
            });
        }

        if (tab2 != null) {
            tab2.setOnTouchListener(new DoubleTapListener() {
                @Override
                public void onDoubleTap() {
                    refreshCurrentTab();
                }

                @Override
                public void onSingleTap() {
                }
            });
        }
    }

    /**
     * Also fired by showUnreadInvitationNotice; the event is ignored while presenter is still
     * null.
     */
    public void onEventMainThread(JobLoginEvent event) {
        if (event != null && presenter != null) {
            if (!initialized) {
                ensureInitialized();
            }
            // Puts a fixed count of 1 on the invitation tab, not the actual unread number.
            updateTabBadge(1, 2, true);
        }
    }

    /**
     * Sets the invitation badge to 0, creating the tab first if it is not there yet.
     */
    public void onEventMainThread(JobDeleteEvent event) {
        if (event != null) {
            updateTabBadge(0, 2, true);
        }
    }

    /**
     * Presenter callbacks land here; setPresenter casts its argument, so the object passed must be
     * a RecruitPresenter.
     */
    private JobView2 viewListener = new RecruitViewAdapter() {
        @Override
        public void setPresenter(Object o) {
            bindPresenter((RecruitPresenter) o);
        }

        @Override
        public void bindPresenter(RecruitPresenter presenter) {
            JobMainFragmentV2.this.presenter = presenter;
        }


        @Override
        public void showError(int code, String errMsg) {
            ToastUtils.show(getContext(), errMsg);
        }

        @Override
        public void showInvitationList(InvitationListModel data) {
            // A non-empty invitation list is another trigger for adding the invitation tab; null
            // data or an empty list leaves the tab absent.
            if (data != null && data.getData() != null && data.getData().getList().size() != 0 &&
                    !initialized) {
                ensureInitialized();
            }
        }

        @Override
        public void showReportResult(ApiResult reportResult) {
            // Any report result resets the invitation badge to 0.
            updateTabBadge(0, 2, true);
        }

        @Override
        public void showUnreadInvitationNotice(GetUnReadInvititationNoticeModel invitationNumResponse) {
            // Any positive count posts a JobLoginEvent, which this fragment's own handler turns
            // into a count-1 badge on tab 2.
            if (invitationNumResponse.getData().getNum() > 0) {
                JobLoginEvent.post();
            }
        }

        @Override
        public void showJobIntention(JobIntentionModel jobIntentionModel) {
            // Shows the saved intention name only when state is true and the name is non-empty;
            // otherwise it shows the completion tip text with the red dot visible.
            if (jobIntentionModel.isState() && !TextUtils.isEmpty(jobIntentionModel.getJobTypeName()))
            {
                tvJobIntention.setText(jobIntentionModel.getJobTypeName());
                ivIntentionRedDot.setVisibility(View.GONE);
            } else
            {
                tvJobIntention.setText(R.string.job_intention_complete_tip);
                ivIntentionRedDot.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A non-empty title replaces the intention text and hides the red dot, the same result as the
     * filled-in branch of showJobIntention.
     */
    public void onEventMainThread(JobTitleEvent event) {
        if (event != null && !TextUtils.isEmpty(event.getTitle())) {
            tvJobIntention.setText(event.getTitle());
            ivIntentionRedDot.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated, so no events arrive after destruction.
        EventBusUtils.unregisterIfRegistered(this);
        if (presenter != null) {
            presenter.release();
        }
    }

    public int getCurrentTabIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onHide() {
        // Hiding this screen also refreshes the selected tab, through the same path as a double
        // tap.
        refreshCurrentTab();
    }

    public void refreshCurrentTab() {
        // Tabs 0 and 1 are scrolled to the top and their refresh indicators shown; the null checks
        // cover fragments or views that are not created yet.
        int currentItem = viewPager.getCurrentItem();
        switch (currentItem) {
            case 0:
                JobListFragment fragment = pagerAdapter.getJobListFragment();
                if (fragment != null) {
                    if (fragment.rvJobList != null) {
                        fragment.rvJobList.scrollToPosition(0);
                    }
                    if (fragment.refreshLayout != null) {
                        fragment.refreshLayout.setRefreshing(true);
                    }
                }
                break;
            case 1:
                CompanyListFragment companyFragment = pagerAdapter.getCompanyListFragment();
                if (companyFragment != null) {
                    if (companyFragment.rvCompanyList != null) {
                        companyFragment.rvCompanyList.scrollToPosition(0);
                    }
                    if (companyFragment.refreshLayout != null) {
                        companyFragment.refreshLayout.setRefreshing(true);
                    }
                }
                break;
            case 2:
                refreshInvitationTab();
                break;
            default:
                break;
        }
        // Runs for every index, including those that fall to default.
        presenter.removeFavorite(0, 10);
    }

    @Override
    public void onShow() {
        if (getCurrentListFragment() != null) {
            getCurrentListFragment().onShow();
        }
    }

    /**
     * Returns the job-list fragment whichever tab is selected, so onShow always goes to that
     * fragment.
     */
    public JobListFragment getCurrentListFragment() {
        return pagerAdapter.getJobListFragment();
    }

    final void refreshInvitationTab() {
        // The cast assumes page 2 is an InvitationListFragment, so this should run only after
        // ensureInitialized has added that page.
        InvitationListFragment fragment = (InvitationListFragment) pagerAdapter.getItem(2);
        if (fragment != null) {
            fragment.invitationList.scrollToPosition(0);
            fragment.refresh();
            presenter.onDestroyView();
        }
    }
}
