/*
 * Drives the home screen. It has three entry points (club, legend, job), a sign-in view, a search
 * action and a floating menu, and each one opens another activity. onViewCreated runs initView,
 * initTopView, initListeners and initData in that order, and initData registers for events and
 * starts the home presenter's subscription. Icon clicks play a short bounce and navigate only when
 * it ends, while face-view clicks navigate at once; both pass a fast-click gate and then a network
 * check. The currentPage flag comes from tab selection, survives recreation and decides whether
 * onResume refreshes; the presenter is set active in onResume and inactive in onStop and
 * onDestroyView.
 */
package com.main.world.legend.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseFragment;
import com.oblefen.androidclient.utils.ClickUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.FragmentUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.MainTopView;
import com.main.common.view.arcmenu.FloatingActionButtonMenu;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.UpdateListener;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.disk.file.file.activity.FileEntrySource;
import com.main.disk.file.file.activity.MainOptActivity;
import com.main.partner.job.activity.FindJobActivity;
import com.oblefen.androidclient.circle.activity.CircleMainActivity;
import com.main.world.legend.activity.HomeSearchActivity;
import com.main.world.legend.activity.LegendMainActivity;
import com.main.world.legend.data.LegendDataSource;
import com.main.world.legend.event.LegendStateEvent;
import com.main.world.legend.home.view.NoOpHomeTopicView;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.util.LegendUtils;
import com.main.world.legend.view.LegendHomeFaceView;
import com.main.world.legend.view.ShowSignView;
import com.main.world.message.event.MessageRefreshEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.network.SettingUtil;

import rx.Subscription;

/**
 * 基友圈首页
 */
public class LegendHomeFragment extends BaseFragment implements LazyLoadable, TabClickListener {

    @BindView(R.id.mtv_top)
    MainTopView mtvTop;
    @BindView(R.id.iv_club)
    ImageView ivClub;
    @BindView(R.id.iv_legend)
    ImageView ivLegend;
    @BindView(R.id.iv_job)
    ImageView ivJob;
    @BindView(R.id.lhf_club)
    LegendHomeFaceView lhfClub;
    @BindView(R.id.lhf_job)
    LegendHomeFaceView lhfJob;
    @BindView(R.id.lhf_legend)
    LegendHomeFaceView lhfLegend;
    @BindView(R.id.ssv_sign)
    ShowSignView ssvSign;
    @BindView(R.id.floating_menu_button)
    FloatingActionButtonMenu floatingActionButton;
    /**
     * Created in initData and toggled by onResume, onStop and onDestroyView, which all check it
     * for null before use.
     */
    private com.main.world.legend.mvp.presenter.LegendHomePresenter homePresenter;
    /**
     * Held so it can be cancelled before a new subscription is taken and again in onDestroy.
     */
    private Subscription subscription;
    /**
     * True while the tab at index 2 is selected. It is saved under "current_page" and gates the
     * refresh in onResume.
     */
    private boolean currentPage;

    /**
     * Target of refreshData and refreshFaceState; both calls are skipped while it is null.
     */
    private com.main.world.legend.mvp.LegendContract.LegendView legendView;

    com.main.world.legend.mvp.LegendContract.LegendModel legendModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: the top view is configured before listeners are attached to it, and
        // data loading comes last.
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState, getArguments());
        initTopView();
        initListeners();
        initData(savedInstanceState);
    }

    /**
     * Empty hook for subclasses; it receives the saved state and the fragment arguments.
     */
    protected void initView(Bundle savedInstanceState, Bundle extendBudle) {

    }

    protected void initListeners() {
        mtvTop.setOnMainTopRightClickListener(new UpdateListener() {
            @Override
            public void onUpdate() {
                openSearch();
            }
        });
        com.main.common.utils.click.ClickHelper.setOnClick(ssvSign, view -> {
            // With no network, only the error toast is shown; nothing is tracked and no page is
            // launched.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                String post = "https://portal.example/?ct=sign";
                // When SettingUtil reports the rc environment, the host is swapped for its rc
                // counterpart, so the sign-in page follows that environment.
                if (SettingUtil.getInstance().isRcEnvironment()) {
                    post = post.replace("portal.example", "portal-rc.example");
                }
                com.tracking.event.EventTracker.onEvent(getActivity(), "sign_in_click", com.main.common.stats.StatsParams.build("VIP", com.main.common.stats.StatsParams.getVipState()));
                SignInWebActivity.launch(getActivity(), post);
            } else {
                ToastUtils.showNetworkError(getActivity());
            }
        });
        setupFloatingMenu();
    }

    protected void setupFloatingMenu() {
        // Nothing is wired when the menu view is null.
        if (floatingActionButton != null) {
            floatingActionButton.setClosedOnTouchOutside(true);//点击的时候是否关闭悬浮 菜单
            floatingActionButton.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Logs the click with VIP state and page name, then launches MainOptActivity with
            // FileEntrySource.LEGEND and the activity's tag from FragmentUtils.
            floatingActionButton.setOnMenuButtonClickListener(view -> {
                com.tracking.event.EventTracker.onEvent(getActivity(), "home_floating_action_button_click", com.main.common.stats.StatsParams.build("VIP", com.main.common.stats.StatsParams.getVipState(), "当前所在页面", "江湖首页"));
                MainOptActivity.launch(getActivity(), FileEntrySource.LEGEND, FragmentUtils.tagOf(getActivity()));
            });
            // Open/closed changes are forwarded only when the host is a MainBossActivity; any
            // other host ignores them.
            floatingActionButton.setOnMenuToggleListener(opened -> {
                if (getActivity() instanceof MainBossActivity) {
                    ((MainBossActivity) getActivity()).onFABMenuOpened(opened);
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_legend_home;
    }

    protected void initTopView() {
        // Clears the background and refreshes the view before the fixed border colour is applied.
        mtvTop.setBackground(R.color.transparent);
        mtvTop.refresh();
        mtvTop.setBorderColor(Color.rgb(116, 187, 237));
    }

    protected void initData(Bundle savedInstanceState) {
        // registerIfAbsent keeps a repeated initData from registering this fragment twice;
        // onDestroy unregisters it.
        EventBusUtils.registerIfAbsent(this);
        // The repository wraps a data source bound to the current activity and is passed with
        // legendModel to a new LegendPresenter.
        com.main.world.legend.data.LegendRepository repository = new com.main.world.legend.data.LegendRepository(new LegendDataSource(getActivity()));
        new com.main.world.legend.mvp.LegendPresenter(legendModel, repository);
        // Overrides getFirstTid so the home view takes the newest tid this user has seen.
        homePresenter = new com.main.world.legend.mvp.presenter.LegendHomePresenter(new NoOpHomeTopicView(getActivity()) {
            @Override
            public String getFirstTid() {
                return UserSettingPrefs.getHomeLastTid(getActivity());
            }
        });
        // The earlier subscription is cancelled first, so repeated view creation leaves only one
        // live subscription.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = homePresenter.subscribe();
        // Restores the flag written by onSaveInstanceState; on a first start it keeps its default
        // of false.
        if (savedInstanceState != null) {
            currentPage = savedInstanceState.getBoolean("current_page", false);
        }
    }

    @OnClick({R.id.iv_club, R.id.iv_legend, R.id.iv_job, R.id.lhf_club, R.id.lhf_legend, R.id.lhf_job})
    void onClick(View view) {
        // Face views navigate immediately, while icon views first run animateClick, which
        // navigates when the animation ends. Every case drops a click that
        // ClickUtils.isFastClick(1000) reports as too quick.
        switch (view.getId()) {
            case R.id.lhf_club:
                if (!ClickUtils.isFastClick(1000)) {
                    openCommunity();
                }
                break;
            case R.id.iv_club:

                if (!ClickUtils.isFastClick(1000)) {
                    animateClick(ivClub);
                }
                break;
            case R.id.lhf_legend:
                if (!ClickUtils.isFastClick(1000)) {
                    openLegend();
                }
                break;
            case R.id.iv_legend:

                if (!ClickUtils.isFastClick(1000)) {
                    animateClick(ivLegend);
                }
                break;
            case R.id.lhf_job:
                if (!ClickUtils.isFastClick(1000)) {
                    openFindJob();
                }
                break;
            case R.id.iv_job:

                if (!ClickUtils.isFastClick(1000)) {
                    animateClick(ivJob);
                }
                break;
        }
    }

    /**
     * Scales the view on both axes together from 1.0 to 1.1 and back over 200 ms with
     * deceleration, then opens the screen that matches the view's id. An id other than the three
     * icons only animates.
     */
    private void animateClick(final View targetView) {
        // 放大动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 1.0f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 1.0f, 1.1f, 1.0f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);

        // Navigation waits for onAnimationEnd so the bounce finishes before the new activity
        // starts.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后跳转
                switch (targetView.getId()) {
                    case R.id.iv_club:
                        openCommunity();
                        break;
                    case R.id.iv_legend:
                        openLegend();
                        break;
                    case R.id.iv_job:
                        openFindJob();
                        break;
                }
            }
        });

        animatorSet.start();
    }

    /**
     * Works like openLegend and openCommunity: with network it logs the click with VIP state and
     * launches the screen, and without network it shows the error toast and launches nothing.
     */
    private void openFindJob() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            com.tracking.event.EventTracker.onEvent(getActivity(), "home_find_job_click", com.main.common.stats.StatsParams.build("VIP", com.main.common.stats.StatsParams.getVipState()));
            FindJobActivity.launch(getActivity());
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    private void openLegend() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            com.tracking.event.EventTracker.onEvent(getActivity(), "home_legend_click", com.main.common.stats.StatsParams.build("VIP", com.main.common.stats.StatsParams.getVipState()));
            LegendMainActivity.launch(getActivity());
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    private void openCommunity() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            com.tracking.event.EventTracker.onEvent(getActivity(), "home_community_click", com.main.common.stats.StatsParams.build("VIP", com.main.common.stats.StatsParams.getVipState()));
            CircleMainActivity.launch(getActivity());
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the club and legend face animations while the fragment is paused.
        lhfClub.setAnimating(false);
        lhfLegend.setAnimating(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with setActive(true) in onResume, so the presenter stays inactive while the
        // fragment is stopped.
        if (homePresenter != null) {
            homePresenter.setActive(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (homePresenter != null) {
            homePresenter.setActive(false);
        }
    }

    @Override
    public void onDestroy() {
        // The null checks let release run even after unbind has cleared the bound fields.
        if (mtvTop != null) {
            mtvTop.release();
        }
        if (lhfJob != null) {
            lhfJob.release();
        }
        if (lhfLegend != null) {
            lhfLegend.release();
        }
        if (lhfClub != null) {
            lhfClub.release();
        }
        super.onDestroy();
        // Pairs with the registration and subscription taken in initData.
        EventBusUtils.unregister(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads back.
        outState.putBoolean("current_page", currentPage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the selected page refreshes on resume; the presenter is set active in either case.
        if (currentPage) {
            refreshData();
        }
        if (homePresenter != null) {
            homePresenter.setActive(true);
        }
    }

    private void refreshData() {
        if (legendView != null) {
            legendView.refresh();
        }
    }

    private void openSearch() {
        HomeSearchActivity.launch(getActivity());
    }

    /**
     * Handles a LegendStateEvent received while registered by re-reading the face state.
     */
    public void onEventMainThread(LegendStateEvent event) {
        refreshFaceState();
    }

    public void onEventMainThread(MessageRefreshEvent event) {
        // Refreshes only for a non-null event whose shouldRefresh returns true.
        if (event != null && event.shouldRefresh()) {
            refreshData();
        }
    }

    private void refreshFaceState() {
        // The state is read from LegendUtils on each call; the event itself carries nothing used
        // here.
        int state = LegendUtils.getState(getActivity());
        if (legendView != null) {
            legendView.updateState(state);
        }
    }

    @Override
    public void onTabSelected(int currentIndex) {
        // Example: selecting index 2 sets currentPage to true, and selecting 0 or 1 sets it to
        // false. The value set here decides whether the next onResume refreshes.
        currentPage = (currentIndex == 2);
    }

    @Override
    public void onTabClick(TabItemView tabItem, int position) {
    }

    @Override
    public void onTabDoubleClick(TabItemView tabItem, int position) {
    }
}
