/*
 * Builds the account page that shows the user's profile, VIP level card, storage bar, service
 * cards, balance and sign-in state, a banner, job shortcuts and menu entries. restoreState creates
 * one presenter per area and hands each an anonymous listener; those listeners write results back
 * into the bound views. onResume and several event-bus handlers request the data again. Taps on
 * paid service cards record clickType, then run a safe-key chain: old-password check, safe-key
 * version lookup, getVersionResult, SafePwdChecker with messageHandler, handleMessage,
 * checkSafeKeyStatus and the fingerprint dialog. The chain ends in openVipPage, which picks the
 * destination from clickType. userModel, the card counts, clickType and the two safe-key flags are
 * shared state read across these steps.
 */
package com.main.world.legend.fragment;

import com.jakewharton.rxbinding.view.RxView;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.library.banner.BannerLayout;
import com.main.common.component.base1.BaseCommonFragment;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.AppUtils;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.NumberFormatUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.main.common.view.MainTopViewV10;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.TabClickListener;
import com.main.common.view.TabItemView;
import com.main.common.view.ViewCallback;
import com.main.common.view.circleimage.CircleImageView;
import com.main.common.view.lazyviewpager.LazyLoadable;
import com.main.disk.file.file.activity.FileSearchBuilder;
import com.main.disk.file.file.event.StatusEvent;
import com.main.disk.file.file.model.FileSpaceModel;
import com.main.disk.file.file.presenter.FilePresenter;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.file.view2.FileActionCallback;
import com.main.disk.file.file.view2.FileActionForwarder;
import com.main.disk.file.uidisk.event.ViewModeEvent;
import com.main.disk.file.uidisk.model.AuthToken;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.message.entity.MsgPic;
import com.main.partner.settings.activity.CustomServiceActivity;
import com.main.partner.settings.activity.UserInfoActivityV3;
import com.main.partner.settings.activity.UserReportH5Activity;
import com.main.partner.settings.event.FolderEvent;
import com.main.partner.settings.event.SyncEvent;
import com.main.partner.settings.event.TextEvent;
import com.main.partner.settings.event.ValueEvent;
import com.main.partner.settings.model.ApiResultBase;
import com.main.partner.settings.mvp.PrivacyDataSourceImpl;
import com.main.partner.settings.mvp.PrivacyPresenterView;
import com.main.partner.settings.mvp.PrivacyTogglePresentation;
import com.main.partner.settings.mvp.PrivacyTogglePresenter;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user2.activity.ForeverVipActivity;
import com.main.partner.user.activity.SafeAndPrivacyActivity;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.activity.UpdateSecretKeyValidateActivity;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.activity.MobileBindValidateActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.settings.ExpiringValue;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.vip.vip.activity.ActivitiesCenterBrowserActivity;
import com.main.partner.vip.vip.activity.UnionWebBrowserActivity;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.main.partner.vip.vip.activity.VipCoinActivity;
import com.main.partner.vip.vip.activity.VipCouponActivity;
import com.main.partner.vip.vip.activity.VipCouponPackageActivity;
import com.main.partner.vip.vip.activity.VipMainActivity;
import com.main.partner.vip.vip.activity.VipSettingActivity;
import com.main.partner.vip.vip.adapter.VipServiceCardAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.helper.VipEventStub;
import com.main.partner.vip.vip.helper.VipSyncEvent;
import com.main.partner.vip.vip.helper.VipUpdateEvent;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.circle.event.ClearCacheEvent;
import com.main.world.equity.activity.EquityCenterActivity;
import com.main.world.equity.bean.NewSignInModel;
import com.main.world.equity.bean.UserBalanceModel;
import com.main.world.equity.contract.EquityPresenter;
import com.main.world.equity.contract.EquityPresenterImpl;
import com.main.world.equity.contract.EquityViewStub;
import com.main.world.equity.repository.FallbackEquityRepository;
import com.main.world.equity.repository.RemoteEquityRepository;
import com.main.world.equity.repository.UnsupportedEquityRepository;
import com.main.world.job.activity.CloudResumeListActivity;
import com.main.world.job.activity.FocusCompanyActivity;
import com.main.world.job.activity.MyDeliveryPageActivity;
import com.main.world.job.activity.StarJobListActivity;
import com.main.world.legend.activity.AssetsVipActivity;
import com.main.world.legend.activity.CircleCodeActivity;
import com.main.world.legend.activity.JobFindActivity;
import com.main.world.legend.adapter.ActionBannerAdapter;
import com.main.world.legend.datasource.ContextLegendSource;
import com.main.world.legend.datasource.DelegatingLegendSource;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.menu.UserSettingPrefs;
import com.main.world.legend.model.HomeBaseModel;
import com.main.world.legend.model.XdListModel;
import com.main.world.legend.ui.LegendPagePresenter;
import com.main.world.legend.ui.LegendPresenterStub;
import com.main.world.legend.ui.LegendView;
import com.main.world.legend.view.ShowSignView;
import com.main.world.message.activity.MsgPictureBrowserActivity;
import com.main.world.message.event.FlagEvent;
import com.main.world.message.event.KeywordEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.TextCodeEvent;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 我的
 */
public class TogetherFragmentV2 extends BaseCommonFragment implements TabClickListener, LazyLoadable, VersionView {

    //0.空间购买，1.优惠券包，2.永久会员购买，3.圈子验证码,4.联盟邀请
    private int clickType = 0;
    /**
     * Holds the dialog made by the latest createSafeKeyDialog call, so that call can clear the
     * previous one before replacing it.
     */
    private FingerprintDialog safeKeyDialogPresenter;
    /**
     * Copied from getVersionResult's hasVersionKey and later passed to startVerification in
     * checkSafeKeyStatus.
     */
    private boolean hasSafeKey;
    /**
     * Copied from getVersionResult's hasCheckPwd and passed along with hasSafeKey when
     * verification starts.
     */
    private boolean hasSafeKeyCheck;
    /**
     * Banner items currently shown; the banner click handler indexes into this field at click
     * time, and a non-null value tells onLegendSelected that an earlier list is being replaced.
     */
    List<HomeBaseModel> bannerList;

    @BindView(R.id.job_resume)
    LinearLayout mJobResume;
    @BindView(R.id.iv_vip_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_vip_logo_center)
    ImageView iv_vip_logo_center;
    @BindView(R.id.league_layout)
    View leagueLayout;
    @BindView(R.id.user_card_bg)
    RelativeLayout mUserCardBg;
    @BindView(R.id.tv_edit_user_info)
    TextView mEditUserInfo;                //我的Tab 编辑用户资料
    @BindView(R.id.tv_vip_count)
    TextView mVipCount;                    //我的VIP数量
    @BindView(R.id.rl_vip_bg)
    RelativeLayout rlCardBg;                // 卡片背景
    @BindView(R.id.btn_open_vip)
    RoundedButton mBtnVip;                 //开通vip
    @BindView(R.id.iv_vip_arrow_right)
    ImageView iv_vip_arrow_right;
    @BindView(R.id.ex_cap_vip_expire)
    TextView mVipExpireTv;                 //vip过期时间
    @BindView(R.id.tv_user_name)
    TextView mUserName;                    //我的Tab 会员名称
    @BindView(R.id.user_riv_face)
    CircleImageView mUserRivFace;          //头像
    @BindView(R.id.tv_user_id)
    TextView mUserId;                      //当前VIP的ID
    /**
     * Filled by cardAdapter, which is attached in restoreState with a horizontal
     * LinearLayoutManager.
     */
    @BindView(R.id.recycler_property_view)
    RecyclerView mRecyclerView;            //权益卡
    @BindView(R.id.file_bar)
    ProgressBar mFileBar;                  //进度条
    @BindView(R.id.tv_space_number)
    TextView mSpaceNumber;                 //当前VIP的空间使用数
    @BindView(R.id.layout_data_click)
    RelativeLayout mLayoutDataClick;       //用户报告
    @BindView(R.id.layout_safe_click)
    RelativeLayout mLayoutSafeClick;       //安全中心
    @BindView(R.id.layout_service_click)
    RelativeLayout mLayoutServiceClick;   //客服中心
    @BindView(R.id.layout_setting_click)
    RelativeLayout mLayoutSettingClick;   //设置中心
    @BindView(R.id.tv_vip_type)
    TextView mTvVipType;                  //当前VIP类型
    @BindView(R.id.mtv_top)
    MainTopViewV10 mtvTop;
    @BindView(R.id.rl_property_bg)
    RelativeLayout rl_property_bg;
    @BindView(R.id.ll_forever_layout)
    LinearLayout llForeverLayout;

    @BindView(R.id.tv_job_into)
    TextView mJobInto;          //我的页面_职场开启精彩
    @BindView(R.id.job_company)
    LinearLayout mJobCompany;                //我的页面_关注公司
    @BindView(R.id.job_favorite)
    LinearLayout mJobFavorite;               //我的页面_我的收藏
    @BindView(R.id.job_deliver)
    LinearLayout mJobDeliver;                //我的页面_我的投递
    @BindView(R.id.rl_activities_center)
    View rlActivitiesCenter;                              //活动中心
    @BindView(R.id.rl_equity)
    RelativeLayout rlEquity;
    @BindView(R.id.task_count)
    TextView taskCount;
    @BindView(R.id.task_count_total)
    TextView taskCountTotal;
    @BindView(R.id.tv_month_money)
    TextView tvMonthMoney;
    @BindView(R.id.tv_month_sale)
    TextView tvMonthSale;
    @BindView(R.id.tv_property_diamond_title)
    TextView tvTitle;
    @BindView(R.id.bannerLayout)
    BannerLayout bannerLayout;
    @BindView(R.id.nsv_content)
    NestedScrollView mScrollViewContent;
    /**
     * Marked signed by SyncEvent; showSignGuide measures its screen position to place the
     * highlight.
     */
    @BindView(R.id.ssv_sign)
    ShowSignView signView;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_equity_into)
    TextView tvEquityInto;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.maple_leaf_count)
    TextView mapleLeafCount;
    /**
     * Filled by vipListener.showServiceCards; foreverVipCount is set only from forever-subtype
     * cards and resetCounts does not clear it, while the other seven are zeroed on each non-empty
     * card list.
     */
    int foreverVipCount,spaceVipCount,silverCount,diamondCount,bronzeCount,platinumCount,goldCount,foreverCount;
    /**
     * Starts at -1 and holds the level last applied by refreshStatusBar, which returns early when
     * the account's level equals it.
     */
    private int lastVipLevel = -1;
    /**
     * Passed as the level argument by both VIP card taps when launching VipMainActivity.
     */
    private int vipLevelType = -1;
    /**
     * Account snapshot taken in onResume and re-read in openCircleCode and openUnionInvite;
     * refreshVipView and refreshStatusBar return early while it is null.
     */
    private Account2 userModel;
    private FilePresenter filePresenter;
    private SafePwdChecker safeKeyPresenter;
    /**
     * Built with a reference to this fragment and handed to SafePwdChecker in restoreState, so the
     * checker's results come back on the main thread.
     */
    private Handler messageHandler = new TogetherFragmentHandler(this);
    EquityPresenter equityPresenter;
    LegendView legendPresenter;
    /**
     * equityPresenter is assigned only through bindPresenter here; loadSignState and loadBalance
     * dereference it, so they depend on the presenter having registered itself through this
     * listener during restoreState.
     */
    EquityViewStub equityListener = new EquityViewStub() {
        @Override
        public void setPresenter(Object presenter) { bindPresenter((EquityPresenter) presenter); }

        @Override
        public void bindPresenter(EquityPresenter presenter) { equityPresenter = presenter; }

        @Override
        public void showUserBalance(UserBalanceModel userBalanceModel) {
            // Balance goes through NumberFormatUtils, while task progress is split into two views;
            // for example, complete 3 of total 5 shows "3" and "/5" side by side.
            UserBalanceModel.DataBean dataBean = userBalanceModel.getData();
            mapleLeafCount.setText(NumberFormatUtils.format(dataBean.getBalance()));
            taskCount.setText(dataBean.getComplete_task().getComplete() + "");
            taskCountTotal.setText("/" + dataBean.getComplete_task().getTotal());
        }

        @Override
        public void showSignIn(NewSignInModel signInModel) {
            // A failed response changes nothing; on success the top bar's sign icon is on only
            // when is_sign_today equals 1.
            if (signInModel.isState()) {
                mtvTop.setSignState(signInModel.getData().getIs_sign_today() == 1);

                // Posting defers the guide check to a later pass of the message queue, so the
                // fragment may already be detached or its activity finishing; hence the guard
                // before touching views.
                mtvTop.post(() -> {
                    if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                        return;
                    }
                    if (shouldShowGuide()) {
                        showSignGuide();
                    }
                });
            }
        }
    };

    /**
     * Receives the legend presenter through bindPresenter; loadLegendData and onDestroy use the
     * stored reference.
     */
    LegendPresenterStub legendListener = new LegendPresenterStub() {
        @Override
        public void bindPresenter(LegendView presenter) {
            legendPresenter = presenter;
        }

        @Override
        public void setPresenter(Object presenter) {
            bindPresenter((LegendView) presenter);
        }

        @Override
        public void onLegendSelected(XdListModel model) {
            // Three outcomes: a successful empty list hides both the banner and the
            // activity-center entry. A successful, non-forever, non-empty list shows the banner.
            // Anything else, including a failed state or a forever flag, shows the activity-center
            // entry instead.
            if (model.getState() && model.getItems().isEmpty()) {
                bannerLayout.setVisibility(View.GONE);
                rlActivitiesCenter.setVisibility(View.GONE);
            } else if (model.getState() && (!model.isForever()) && model.getItems().size() > 0) {
                if (model.getItems().size()==0)return;
                List<HomeBaseModel> list = model.getItems();
                ActionBannerAdapter actionBannerAdapter = new ActionBannerAdapter(getActivity(),list);
                bannerLayout.setAdapter(actionBannerAdapter);
                // getTitle is used as the address to open; an empty title makes the tap do
                // nothing, and the position indexes bannerList, which is set to this same list a
                // few lines below.
                actionBannerAdapter.setOnItemClickListener((pos) -> {
                    String url = bannerList.get(pos).getTitle();
                    if (!TextUtils.isEmpty(url)) {
                        WebViewUtils.openUrl(getContext(), url);
                    }

                });
                // Runs only when an earlier list was already shown, before bannerList is replaced.
                if (bannerList!=null){
                    bannerLayout.a();
                }
                bannerList = list;
                // Dots appear only for two or more items; a single banner shows none.
                bannerLayout.setShowIndicator(bannerList.size()>1);
                bannerLayout.setVisibility(View.VISIBLE);
                rlActivitiesCenter.setVisibility(View.GONE);
            } else {
                bannerLayout.setVisibility(View.GONE);
                rlActivitiesCenter.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Calls the forwarder's default handling first, then redraws the storage bar from the loaded
     * space model.
     */
    private FileActionCallback fileListener = new FileActionForwarder() {
        @Override
        public void onSpaceInfoLoaded(FileSpaceModel spaceModel) {
            super.onSpaceInfoLoaded(spaceModel);
            updateSpaceBar(spaceModel);
        }
    };

    private PrivacyTogglePresentation settingsPresenter;
    /**
     * A successful toggle result refreshes the VIP card; a failure shows its message only when the
     * server sent a non-empty one.
     */
    private PrivacyPresenterView settingsListener = new PrivacyTogglePresenter() {
        @Override
        public void onSettingsLoaded(final ApiResultBase result) {
            super.onSettingsLoaded(result);
            if (result.isState()) {
                refreshVipView();
            } else if (!TextUtils.isEmpty(result.getMessage())) {
                ToastUtils.show(getActivity(), result.getMessage());
            }
        }
    };

    /**
     * Clears the privacy presenter's loading flag; the null check covers calls made before
     * restoreState has created it.
     */
    private void showSecurityState() {
        if (settingsPresenter != null) {
            settingsPresenter.setLoading(false);
        }
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_together_v2;
    }

    @Override
    protected void parseArguments(Bundle arguments, Bundle savedInstanceState) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Registration happens before any presenter is built, so events posted while the page is
        // being set up reach the onEventMainThread handlers.
        EventBusUtils.registerIfAbsent(this);
        PrivacyDataSourceImpl dataSource = new PrivacyDataSourceImpl(getActivity());
        settingsPresenter = new PrivacyTogglePresentation(
                settingsListener, dataSource);
        // The presenter object is not stored here; the fragment reaches it only through
        // equityPresenter, which equityListener fills.
        new EquityPresenterImpl(equityListener,
                new FallbackEquityRepository(
                        new RemoteEquityRepository(getContext()),
                        new UnsupportedEquityRepository(getContext())));
        // Likewise not stored; legendPresenter is filled through legendListener.bindPresenter.
        new LegendPagePresenter(legendListener, new DelegatingLegendSource(new ContextLegendSource(getActivity())));
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(getContext()));
        // Gets messageHandler so its results return as messages that handleMessage dispatches by
        // code.
        safeKeyPresenter = new SafePwdChecker(getContext(), messageHandler);
        userPresenter = new SafeKeyPresenterImpl(userListener, userApi);
        // Passes this fragment as the VersionView, so safe-key version results arrive in
        // getVersionResult.
        configPresenter = new SafeKeySettingPresenter(getContext(), this);
        filePresenter = new FilePresenter(fileListener, new FileRemoteRepository(getActivity()));

        // mRecyclerView is dereferenced here, so view binding must already have run before
        // restoreState.
        cardAdapter = new VipServiceCardAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(cardAdapter);
        // Card taps go to onServiceCardClick, which maps each card type to an open action.
        cardAdapter.setOnCardClickListener(model -> onServiceCardClick(model));
        // The app-wide ExpiringValue is created only when absent, so a repeated restoreState keeps
        // the existing instance.
        if (DiskApplication.getInstance().getExpiringValue() == null) {
            DiskApplication.getInstance().setExpiringValue(new ExpiringValue());
        }
        VipDataSourceImpl dataSource1 = new VipDataSourceImpl(getActivity());
        // Created last; refreshVipCards and onDestroy null-check it, which covers calls made
        // before this point.
        vipPresenter = new VipOrderPresenter(vipListener,dataSource1);
        showSecurityState();
    }

    private void onServiceCardClick(VipServiceCardModel model) {
        // Types without a case, such as 16, are ignored. Types 4 and 128 check the network here,
        // while the other handled types leave that check to their open method.
        switch (model.getType()) {
            case 1:
                openCouponVip();
                break;
            case 2:
                openSpaceVip();
                break;
            case 4:// 彩币
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showNetworkError(getContext());
                    return;
                }
                VipCoinActivity.launch(getContext(), 0);
                break;
            case 8:// 永久会员
                openForeverVip();
                break;
            case 32:// 圈子验证码
                openCircleCode();
                break;
            case 64:// 联盟邀请
                openUnionInvite();
                break;
            case 128:  //优惠券
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.showNetworkError(getContext());
                    return;
                }
                VipCouponActivity.launch(getContext());
                break;
        }
    }

    @Override
    protected void initView() {
        // Initial action-icon visibility comes from the application object; StatusEvent updates it
        // later.
        mtvTop.setActionVisible(DiskApplication.getInstance().isFirstActionVisible(), DiskApplication.getInstance().isSecondActionVisible());
        loadUserInfo();
        bindUserClicks();
        bindJobClicks();
        bindMenuClicks();
    }

    @Override
    protected void initData() {
        // The right-side callback opens file search on dismiss and shows the overflow menu
        // anchored to the tapped view on action.
        mtvTop.setOnMainTopRightClickListener(new ViewCallback() {
            @Override
            public void onDismiss() {
                new FileSearchBuilder(getActivity())
                        .start();
            }

            @Override
            public void onViewAction(View view) {
                mtvTop.showMoreMenu(view);
            }
        });

        // The equity entry uses a plain click listener, so unlike the Rx-bound views its taps are
        // not throttled.
        rlEquity.setOnClickListener(view -> onEquityClick(view));
    }

    private void onEquityClick(View view) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            EquityCenterActivity.launch(getContext());
        } else {
            ToastUtils.showNetworkError(getContext());
        }
    }

    /**
     * Each stream drops repeat taps within the throttle window after the first; the VIP card uses
     * a one-second window, the rest 800 ms.
     */
    @SuppressLint("CheckResult")
    private void bindUserClicks() {
        //头像
        RxView.clicks(mUserRivFace).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onAvatarClick(click));
        //编辑
        RxView.clicks(mEditUserInfo).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onUserInfoClick(click));
        //点击VIP
        RxView.clicks(rlCardBg).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(click -> onVipCardClick(click));
        //开通VIP
        RxView.clicks(mBtnVip).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onOpenVipClick(click));
        //联盟
        RxView.clicks(leagueLayout).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onLeagueClick(click));
        //资产
        RxView.clicks(rl_property_bg).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onAssetsClick(click));
        //永久vip
        RxView.clicks(llForeverLayout).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onForeverClick(click));
        //活动中心
        RxView.clicks(rlActivitiesCenter).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onActivitiesClick(click));
    }

    /**
     * Requires the network and an account; the avatar is opened as a one-item picture list
     * starting at index 0, with an empty local path.
     */
    private void onAvatarClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        Account2 model = DiskApplication.getInstance().getAccount();
        if (model == null) {
            return;
        }
        //头像跳转
        ArrayList<MsgPic> arrayList = new ArrayList<>();
        // Built from the account's face URL and user name.
        MsgPic picItem = MsgPic.create(model.getFaceUrl(), model.getUserName());
        picItem.setLocalPath("");
        arrayList.add(picItem);
        MsgPictureBrowserActivity.launch(getActivity(), arrayList, 0);
    }

    private void onUserInfoClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        UserInfoActivityV3.launch(getActivity());
    }

    /**
     * Unlike the open-VIP button, this first requires AccountManager2 to report the account ready,
     * and returns silently otherwise.
     */
    private void onVipCardClick(Void unused) {
        if (!AccountManager2.isAccountReady()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        VipMainActivity.launch(getActivity(), "Android_vip", vipLevelType);
    }

    private void onOpenVipClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        VipMainActivity.launch(getActivity(), "Android_vip", vipLevelType);
    }

    private void onLeagueClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        UnionWebBrowserActivity.launch(getActivity(), UrlUtils2.buildUrl("https://union.portal.example"), true);
    }

    private void onAssetsClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        // Counts come from the latest showServiceCards pass; any type that had no card in that
        // list is 0 after resetCounts.
        AssetsVipActivity.launch(getActivity(), foreverCount,spaceVipCount,silverCount,diamondCount,platinumCount,bronzeCount,goldCount);
    }

    private void onForeverClick(Void unused) {
        // 仅做网络检查
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
    }

    private void onActivitiesClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        ActivitiesCenterBrowserActivity.launch(getActivity(), UrlUtils2.buildUrl("http://vip.portal.example/?ac=activity_center"));
    }

    /**
     * Same 800 ms throttling as the user card, applied to the job shortcuts.
     */
    @SuppressLint("CheckResult")
    private void bindJobClicks() {
        //职场点击
        RxView.clicks(mJobInto).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onJobFindClick(click));
        //关注公司
        RxView.clicks(mJobCompany).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onCompanyClick(click));
        //我的收藏
        RxView.clicks(mJobFavorite).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onFavoriteClick(click));
        //我的简历
        RxView.clicks(mJobResume).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onResumeClick(click));
        //我的投递
        RxView.clicks(mJobDeliver).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onDeliverClick(click));
    }

    private void onJobFindClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        JobFindActivity.launch(getActivity());
    }

    private void onCompanyClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        FocusCompanyActivity.launch(getContext());
    }

    private void onFavoriteClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        StarJobListActivity.launch(getContext());
    }

    private void onResumeClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        CloudResumeListActivity.launch(getContext());
    }

    private void onDeliverClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        MyDeliveryPageActivity.launch(getContext());
    }


    /**
     * userModel is re-read first because refreshStatusBar and refreshVipView read it; the rest
     * then request storage, sign-in, legend and balance data, whose results arrive through the
     * listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        userModel = DiskApplication.getInstance().getAccount();
        refreshStatusBar();
        refreshVipCards();
        refreshVipView();
        loadSignState();
        refreshSpaceInfo();
        showSecurityState();
        loadLegendData();
        loadBalance();
    }

    /**
     * Repeats onResume's refreshes except re-reading the account and the legend call, so
     * refreshVipView works from the snapshot taken at the last onResume.
     */
    public void onEventMainThread(FlagEvent event) {
        if (event.isChanged()) {
            refreshStatusBar();
            refreshVipCards();
            refreshVipView();
            loadSignState();
            refreshSpaceInfo();
            showSecurityState();
            loadBalance();
        }
    }
    /**
     * Uses equityPresenter directly; the sign-in result comes back through
     * equityListener.showSignIn.
     */
    private void loadSignState() {
        equityPresenter.makeUpSignIn();
    }

    private void loadBalance(){
        // The balance result comes back through equityListener.showUserBalance.
        equityPresenter.loadUserBalance();
    }

    private void loadLegendData() {
        legendPresenter.hideLoading();
    }

    /**
     * Same 800 ms throttling as the other bound views, applied to the four menu rows.
     */
    @SuppressLint("CheckResult")
    private void bindMenuClicks() {
        RxView.clicks(mLayoutSafeClick).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onSafeClick(click));
        RxView.clicks(mLayoutDataClick).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onDataClick(click));
        RxView.clicks(mLayoutServiceClick).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onServiceClick(click));
        RxView.clicks(mLayoutSettingClick).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(click -> onSettingClick(click));
    }

    private void onSafeClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        startActivity(new Intent(getActivity(), SafeAndPrivacyActivity.class));
    }

    private void onDataClick(Void unused) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            UserReportH5Activity.launch(getActivity());
        } else {
            ToastUtils.showNetworkError(getActivity());
        }
    }

    private void onServiceClick(Void unused) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showNetworkError(getActivity());
            return;
        }
        CustomServiceActivity.launch(getActivity());
    }

    /**
     * The only menu entry that opens without a network check.
     */
    private void onSettingClick(Void unused) {
        VipSettingActivity.launch(getActivity());
    }

    /*****************************************************************************************************************************************************************
     *************************************************************************************************************************************************************
     *                                                                                          event                                                            *
     *************************************************************************************************************************************************************
     *************************************************************************************************************************************************************/
    public void onEventMainThread(VipEventStub vipUpdateEvent) {
        if (vipUpdateEvent != null) {
            refreshVipView();
        }
    }

    /**
     * Marks the sign view as signed right away, then reloads the balance so it shows the updated
     * figures.
     */
    public void onEventMainThread(SyncEvent syncEvent) {
        if (syncEvent != null) {
            signView.setSignState(true);
            loadBalance();
        }
    }

    public void onEventMainThread(VipSyncEvent vipUpdateEvent) {
        if (vipUpdateEvent != null) {
            refreshVipView();
        }
    }

    public void onEventMainThread(KeywordEvent event) {
        if (event != null) {
            refreshAvatar();
        }
    }

    /**
     * Null or empty messages are skipped, so handleMessage can pass message objects straight
     * through.
     */
    private void showMessage(final String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(getActivity(), message, 2);
        }
    }

    // 刷新vip卡片显示内容
    final void refreshVipView() {
        // Stops when the activity is gone or no account snapshot exists; visibility is reset below
        // before the switch so that each level starts from the same state.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (userModel == null) return;
        String vipTypeHint = null;
        String expireHint = null;
        int btnTextId = R.string.vip_continue_open_text_change;
        llForeverLayout.setVisibility(View.GONE);
        mBtnVip.setVisibility(View.VISIBLE);
        iv_vip_arrow_right.setVisibility(View.GONE);
        iv_vip_logo_center.setVisibility(View.GONE);
        // Every branch sets the expiry and type texts and calls applyVipStyle and resetSpaceStyle;
        // levels 5, 7 and 15 take the expiry from getExpireDateText, the others from
        // getExpireFormat.
        switch (userModel.getVipLevel()) {
            case 1: //白银
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireFormat());
                vipTypeHint = getString(R.string.vip_level_silver_vip);
                applyVipStyle(R.color.color_356592, R.mipmap.vip_icon_baiyin, R.mipmap.vip_bg_baiyin, R.color.color_ff_F0F7FF);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_silver, ContextCompat.getColor(getActivity(), R.color.color_253B50));
                break;
            case 2:
            case 4://钻石
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireFormat());
                vipTypeHint = getString(R.string.vip_level_diamond_vip);
                applyVipStyle(R.color.white, R.mipmap.vip_icon_zuanshi, R.mipmap.vip_bg_zuanshi, R.color.color_AB7A3D);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_platinum, ContextCompat.getColor(getActivity(), R.color.white));
                break;
            case 3:
            case 8:
            case 1048575://永久vip
                // Permanent levels show a fixed "forever" expiry text instead of a formatted date.
                expireHint = getString(R.string.vip_expire_time_forever);
                vipTypeHint = getString(R.string.vip_level_crown_vip);
                if (foreverVipCount>0){
                    mBtnVip.setVisibility(View.INVISIBLE);
                    llForeverLayout.setVisibility(View.GONE);
                }else {
                    mBtnVip.setVisibility(View.INVISIBLE);
                    llForeverLayout.setVisibility(View.GONE);
                }
                iv_vip_arrow_right.setVisibility(View.VISIBLE);
                iv_vip_logo_center.setVisibility(View.VISIBLE);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_diamonds, ContextCompat.getColor(getActivity(), R.color.color_FFF1D4));
                // Passing 0 as the button colour makes applyVipStyle leave the button INVISIBLE
                // and skip setColors.
                applyVipStyle(R.color.color_FDDAA6, R.mipmap.vip_icon_huangguan, R.mipmap.vip_bg_huangguan, 0);
                // The VIP count text is written only in this branch, using foreverVipCount from
                // the last card list.
                mVipCount.setText(String.valueOf(foreverVipCount));
                break;
            case 5:
            case 7://黑铁
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireDateText());
                vipTypeHint = getString(R.string.vip_level_iro_vip);
                applyVipStyle(R.color.color_3C5063, R.mipmap.vip_icon_heitie, R.mipmap.vip_bg_heitie, R.color.color_FEE0CC);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_bronze, ContextCompat.getColor(getActivity(), R.color.color_503422));
                break;
            case 15://青铜
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireDateText());
                vipTypeHint = getString(R.string.vip_level_bronze_vip2);
                applyVipStyle(R.color.color_A25E30, R.mipmap.vip_icon_qintong, R.mipmap.vip_bg_qintong, R.color.color_FEE0CC);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_bronze, ContextCompat.getColor(getActivity(), R.color.color_503422));
                break;
            case 16: //铂金
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireFormat());
                vipTypeHint = getString(R.string.vip_level_platinum_vip);
                applyVipStyle(R.color.white, R.mipmap.vip_icon_bojin, R.mipmap.vip_bg_bojin, R.color.color_6F68C0);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_platinum, ContextCompat.getColor(getActivity(), R.color.white));
                break;
            case 32: //黄金
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireFormat());
                vipTypeHint = getString(R.string.vip_level_gold_vip);
                applyVipStyle(R.color.color_966B2C, R.mipmap.vip_icon_huangjin, R.mipmap.vip_bg_huangjin, R.color.color_FFEDD3);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_gold, ContextCompat.getColor(getActivity(), R.color.color_4B3E29));
                break;
            case 64://黑铁
                expireHint = getString(R.string.vip_expire_time, userModel.getExpireFormat());
                vipTypeHint = getString(R.string.vip_level_iro_vip);
                applyVipStyle(R.color.color_3C5063, R.mipmap.vip_icon_heitie, R.mipmap.vip_bg_heitie, R.color.white);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_bronze, ContextCompat.getColor(getActivity(), R.color.color_503422));
                break;
            // Covers 0 and any level not listed above; only this branch switches the button text
            // to the open-now string.
            default://未开通
                btnTextId = R.string.vip_open_now;
                applyVipStyle(R.color.white, R.mipmap.vip_icon_yuanshi, R.mipmap.vip_bg_yuanshi, R.color.color_247AFF);
                vipTypeHint = getString(R.string.me_no_vip_hint);
                expireHint = getString(R.string.open_vip_content);
                resetSpaceStyle(R.drawable.progress_main_vip_space_bar_no_vip, ContextCompat.getColor(getActivity(), R.color.white));
                break;
        }
        mBtnVip.setText(btnTextId);
        mVipExpireTv.setText(expireHint);
        mTvVipType.setText(vipTypeHint);
    }

    /**
     * The result arrives asynchronously through fileListener and is drawn by updateSpaceBar.
     */
    private void refreshSpaceInfo() {
        if (filePresenter != null) {
            filePresenter.loadTrashModel();
        }
    }

    private void resetSpaceStyle(final int progressBackgroundId, final int textColor) {
        // Every refreshVipView branch calls this, so each VIP refresh also asks for storage data
        // again.
        refreshSpaceInfo();
        mSpaceNumber.setTextColor(getResources().getColor(R.color.color_b3_1a2734));
    }

    /**
     * colorId tints both texts and is the first button colour; a colorBtnId of 0 hides the button
     * instead of recolouring it.
     */
    private void applyVipStyle(final int colorId, final int logoId, final int bgId, final int colorBtnId) {
        mTvVipType.setTextColor(ContextCompat.getColor(getActivity(), colorId));
        mVipExpireTv.setTextColor(ContextCompat.getColor(getActivity(), colorId));
        if (colorBtnId == 0) {
            mBtnVip.setVisibility(View.INVISIBLE);
        } else {
            mBtnVip.setVisibility(View.VISIBLE);
            mBtnVip.setColors(ContextCompat.getColor(getActivity(), colorId), ContextCompat.getColor(getActivity(), colorBtnId));
        }
        rlCardBg.setBackgroundResource(bgId);
        ivLogo.setImageResource(logoId);
    }

    /**
     * Fills name, ID and avatar once from the application's account; returns with the views
     * unchanged when there is no account.
     */
    private void loadUserInfo() {
        Account2 model = DiskApplication.getInstance().getAccount();
        if (model == null) {
            return;
        }
        mUserName.setText(model.getUserName());
        mUserId.setText(getString(R.string.me_vip_id_hint, model.getUserId()));
        ImageLoader.load(getActivity(), model.getFaceUrl(), mUserRivFace, R.drawable.face_default, 5);
    }

    public void onEventMainThread(TextEvent textEvent) {
        if (textEvent != null) {
            refreshAvatar();
        }
    }

    private void refreshAvatar() {
        Account2 model = DiskApplication.getInstance().getAccount();
        if (model == null) {
            return;
        }
        // Reloads the avatar from the account's current face URL, so KeywordEvent and TextEvent
        // show a changed picture.
        ImageLoader.reload(getActivity(), model.getFaceUrl(), mUserRivFace);
    }

    public void onEventMainThread(FolderEvent folderEvent) {
        if (folderEvent != null) {
            Account2 accountInfo = DiskApplication.getInstance().getAccount();
            if (accountInfo != null) {
                mUserName.setText(accountInfo.getUserName());
            }
        }
    }

    /**
     * Takes the new name from the event itself rather than from the account.
     */
    public void onEventMainThread(ValueEvent valueEvent) {
        if (valueEvent != null) {
            mUserName.setText(valueEvent.getValue());
        }
    }

    public void onEventMainThread(ViewModeEvent modeEvent) {
        // mUserName is used as the view to post on, so the handler returns when it is not bound.
        if (getActivity() == null || getActivity().isFinishing() || mUserName == null) {
            return;
        }
        // The launch runs 300 ms later, so the activity is checked again inside the runnable; the
        // event's icon code becomes the level argument.
        mUserName.postDelayed(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            VipMainActivity.launch(getActivity(), "Android_vip", modeEvent.getIconCode());
        }, 300L);
    }

    /**
     * Needs a live activity; a missing model or missing total or used size hides the bar and
     * leaves the text as it was.
     */
    private void updateSpaceBar(FileSpaceModel dataModel) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (dataModel == null || dataModel.getAllTotal() == null || dataModel.getAllUse() == null) {
            if (mFileBar != null) {
                mFileBar.setVisibility(View.GONE);
            }
            return;
        }
        if (mFileBar == null) return;
        mFileBar.setVisibility(View.VISIBLE);
        mFileBar.setProgressDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.progress_main_vip_space_bar_no_vip));
        // The size text is written before the total is checked, so it still shows when the bar is
        // hidden below.
        mSpaceNumber.setText(getString(R.string.vip_user_space_hint, dataModel.getAllUse().getSizeText(), dataModel.getAllTotal().getSizeText()));
        if (dataModel.getAllTotal().getSize() > 0) {
            // Percent used, truncated by the int cast; for example, 2.5 GB used of 10 GB gives
            // 0.25 × 100 = 25, and 1 of 3 gives 33.3, shown as 33.
            mFileBar.setProgress((int) (((double) dataModel.getAllUse().getSize() / (double) dataModel.getAllTotal().getSize()) * 100));
        } else {
            // A total of 0 hides the bar instead of computing a ratio.
            mFileBar.setVisibility(View.GONE);
        }
    }
    /************************************************************************** 新手引导 **************************************************************************/

    final void showSignGuide() {
        // The overlay draws its highlight with drawGuideRect.
        com.app.hubert.guide.c.d_2 overlay = new com.app.hubert.guide.c.e_2()
                .a((canvas, rectF) -> drawGuideRect(canvas, rectF))
                .a();
        int[] location = new int[2];
        signView.getLocationOnScreen(location);
        // The highlight is signView's screen rectangle shifted up by the status bar height and
        // padded by 6 px on the left and 5 px on the other sides; for example, left 40, right 200,
        // top 500 on screen, height 60 and status bar 24 give (34, 471, 205, 541).
        RectF rectF = new RectF(signView.getLeft() - 6, location[1] - AppUtils.getStatusBarHeight(getContext()) - 5, signView.getRight() + 5,
                location[1] + signView.getHeight() - AppUtils.getStatusBarHeight(getContext()) + 5);
        // The guide is tagged "guideSign", uses the dialog_guide_sign layout with btn_mask_ok, and
        // places the highlight as a rounded rectangle.
        com.app.hubert.guide.a_2.a(getActivity()).a("guideSign").a(true)
                .a(com.app.hubert.guide.c.a_2.a().a(rectF, com.app.hubert.guide.c.c_2.ROUND_RECTANGLE, 65, overlay).a(R.layout.dialog_guide_sign, new int[]{R.id.btn_mask_ok}))
                .a();
        if (getActivity() != null){
            // Recording that the guide was shown makes shouldShowGuide false from then on.
            UserSettingPrefs.setSignGuideShown(getActivity(),true);
        }
    }

    private static void drawGuideRect(Canvas canvas, RectF rect) {
        // A new Paint is built on every draw call: white stroke 5 px wide, dashes of 11 on and 11
        // off, with corners of radius 50.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setPathEffect(new DashPathEffect(new float[]{11, 11}, 0));
        canvas.drawRoundRect(rect, 50, 50, paint);
    }

    final boolean shouldShowGuide() {
        // The guide is shown only when the page is visible to the user and the preference says it
        // was not shown before.
        boolean visible = UserSettingPrefs.isSignGuideShown(getContext());
        return getUserVisibleHint() && !visible;
    }

    /************************************************************************** VIP卡片 **************************************************************************/

    VipServiceCardAdapter cardAdapter;
    private VipView vipPresenter;
    private VipListView vipListener = new VipViewDelegate() {
        @Override
        public void showServiceCards(List<VipServiceCardModel> cards) {
            // A non-empty list rebuilds the counts and adapter contents. An empty list leaves both
            // as they were, but refreshVipView still runs at the end.
            super.showServiceCards(cards);
            if (!cards.isEmpty()) {
                resetCounts();
                List<VipServiceCardModel> filtered = new ArrayList<>();
                // Regular cards keep their order. A forever-subtype card is kept only if its type
                // is 8, and it then moves to the front. Every forever-subtype card overwrites
                // foreverVipCount, so the last one in the list wins.
                for (VipServiceCardModel card : cards) {
                    if (!card.isForeverSubType()) {
                        filtered.add(card);
                    } else {
                        if (card.getType() == 8) {
                            filtered.add(0, card);
                        }
                        foreverVipCount = card.getCount();
                    }
                    // The per-type counts are set independently of the filter; for example, [type
                    // 2 count 1, forever type 8 count 3, type 128 count 2] gives the order 8, 2,
                    // 128, silverCount 1, foreverCount and foreverVipCount 3, and goldCount 2.
                    if (card.getType() == 1){//空间卡
                        spaceVipCount = card.getCount();
                    }else if (card.getType() == 2){//白银卡
                        silverCount = card.getCount();
                    }else if (card.getType() == 4){//钻石卡
                        diamondCount = card.getCount();
                    }else if (card.getType() == 32){//青铜
                        bronzeCount = card.getCount();
                    }else if (card.getType() == 64){//铂金
                        platinumCount = card.getCount();
                    }else if (card.getType() == 8){//永久vip
                        foreverCount = card.getCount();
                    }else if (card.getType() == 128){//黄金
                        goldCount = card.getCount();
                    }
                }
                cardAdapter.setCards(filtered);
            }
            refreshVipView();
        }
    };

    /**
     * Zeroes the seven per-type counts before a new card list is tallied; foreverVipCount is not
     * among them.
     */
    final void resetCounts() {
        spaceVipCount = 0;
        silverCount = 0;
        diamondCount = 0;
        bronzeCount = 0;
        platinumCount = 0;
        foreverCount = 0;
        goldCount = 0;
    }

    /************************************************************************** 状态栏 **************************************************************************/

    private void refreshVipCards() {
        // The null check covers event handlers that can fire before restoreState creates
        // vipPresenter; card results reach the fragment through vipListener.
        if (this.vipPresenter != null) {
            this.vipPresenter.showSuccess();
        }
    }

    public void onEventMainThread(TextCodeEvent event) {
        // Ignores events that arrive once the activity is gone or finishing.
        if (event == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshVipCards();
    }

    public void onEventMainThread(VipUpdateEvent updateEvent) {
        if (updateEvent == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshVipCards();
    }

    public void refreshStatusBar() {
        if (userModel == null) return;
        // Skips work when the level has not changed since the last call; level 0 passes true to
        // setStatusBarMode, and any other level passes false.
        if (lastVipLevel == userModel.getVipLevel()) return;
        lastVipLevel = userModel.getVipLevel();
        StatusBarHelper.setStatusBarMode(getActivity().getWindow(), lastVipLevel == 0);
        // Rebuilds the options menu after the status bar mode changes.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        // The top view is released before super.onDestroy; the presenters and the event-bus
        // registration are released after it.
        if (mtvTop != null) {
            mtvTop.release();
        }
        super.onDestroy();
        if (equityPresenter != null) {
            equityPresenter.release();
        }
        if (legendPresenter != null) {
            legendPresenter.release();
        }
        if (settingsPresenter != null) {
            settingsPresenter.release();
        }
        EventBusUtils.unregisterIfRegistered(this);
        if (vipPresenter != null) {
            vipPresenter.release();
        }
        if (filePresenter != null) {
            filePresenter.release();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onEventMainThread(ToggleEvent toggleEvent) {
        // Only a toggle marked as changed refreshes the card.
        if (toggleEvent != null && toggleEvent.changed) {
            refreshVipView();
        }
    }

    public void onEventMainThread(StatusEvent statusEvent) {
        // Applies the event's action-icon visibility only while the fragment is attached to a live
        // activity.
        if (isAdded() && getActivity() != null && !getActivity().isFinishing() && mtvTop != null) {
            mtvTop.setActionVisible(statusEvent.isFirstActionVisible(), statusEvent.isSecondActionVisible());
        }
    }

    public void onEventMainThread(ClearCacheEvent clearCacheEvent) {
        refreshVipCards();
    }

    @Override
    public void onTabClick(TabItemView tabItem, int position) {

    }

    @Override
    public void onTabDoubleClick(TabItemView tabItem, int position) {

    }

    @Override
    public void onTabSelected(int position) {

    }


    /************************************************************************** 开通VIP **************************************************************************/
    private SafeKeyPresenter userListener = new SafeKeyViewWrapper() {
        @Override
        public void showOldPasswordResult(CheckOldPasswordModel checkOldPasswordModel) {
            // A finished old-password check continues the chain to the safe-key version lookup,
            // which reports back in getVersionResult.
            configPresenter.loadSafeKeyVersion();
        }

        @Override
        public void showMessageWithCode(String msg, int errorCode) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // These two codes only show a toast; any other code opens a dialog offering a
            // password-reset path.
            if (errorCode == 40101032
                    || errorCode == Integer.MAX_VALUE) {
                ToastUtils.show(getContext(), msg, 2);
            } else {
                new AlertDialog.Builder(getActivity())
                        .setMessage(msg)
                        .setPositiveButton(getString(R.string.safe_pwd_forget), (d, w) -> {
                            // With a known mobile number, the reset goes through validation before
                            // UpdateSecretKeyValidateActivity; otherwise openSecretKeyUpdate
                            // decides.
                            if (!TextUtils.isEmpty(AccountManager2.getMobile())) {
                                new EmptyBaseBuilder(getActivity())
                                        .setMobile(AccountManager2.getMobile())
                                        .setValidateMode(true)
                                        .setCountryCode(AccountManager2.getMobileCountryCode())
                                        .setTarget(UpdateSecretKeyValidateActivity.class)
                                        .start();
                            } else {
                                openSecretKeyUpdate();
                            }
                        })
                        .setCancelable(true)
                        .setNegativeButton(getString(R.string.cancel), (d, w) -> d.dismiss())
                        .setCancelable(true)
                        .create()
                        .show();
            }
        }

        @Override
        public void showLoading(boolean isLoading) {
            // Maps the presenter's loading flag onto the fragment's own show and hide loading
            // calls.
            if (isLoading) {
                TogetherFragmentV2.this.showLoading12();
            } else {
                TogetherFragmentV2.this.hideLoading();
            }
        }
    };
    private SafeKeyPresenterImpl userPresenter;
    SafeKeySettingPresenter configPresenter;

    public void openCouponVip() {
        // clickType is set before any check so that openVipPage, reached later through the
        // safe-key chain, knows to open the coupon package.
        clickType = 1;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        // Permanent-VIP accounts skip the old-password check and go straight to the version
        // lookup; the account is read from the application here, not from userModel.
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showLoading12();
            configPresenter.loadSafeKeyVersion();
            return;
        }
        if (userModel == null)
            return;
        showLoading12();
        userPresenter.checkOldPassword();
    }

    public void openSpaceVip() {
        // clickType 0 sends openVipPage to the space card list; the flow is otherwise the same as
        // openCouponVip.
        clickType = 0;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showLoading12();
            configPresenter.loadSafeKeyVersion();
            return;
        }
        if (userModel == null)
            return;

        showLoading12();
        userPresenter.checkOldPassword();
    }

    public void openForeverVip() {
        // clickType 2 sends openVipPage to the permanent-VIP page.
        clickType = 2;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showLoading12();
            configPresenter.loadSafeKeyVersion();
            return;
        }
        if (userModel == null)
            return;

        // A non-permanent account without a mobile number is sent to phone binding; with one, it
        // goes straight to the version lookup without the old-password check.
        if (TextUtils.isEmpty(userModel.getMobile())) {
            startPhoneBind();
            return;
        }
        showLoading12();
        configPresenter.loadSafeKeyVersion();
    }

    public void openCircleCode() {
        clickType = 3;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // Refreshes the account snapshot before deciding, so a change since the last onResume is
        // taken into account.
        userModel = DiskApplication.getInstance().getAccount();
        if (userModel == null) return;
         if (userModel.isForeverVip()) {
             showLoading12();
             configPresenter.loadSafeKeyVersion();
        } else {
             showLoading12();
             userPresenter.checkOldPassword();
        }
    }

    private void openUnionInvite() {
        clickType = 4;
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        // Same flow as openCircleCode; clickType 4 sends openVipPage to the invite list.
        userModel = DiskApplication.getInstance().getAccount();
        if (userModel == null) return;
        if (userModel.isForeverVip()) {
            showLoading12();
            configPresenter.loadSafeKeyVersion();
        } else {
            showLoading12();
            userPresenter.checkOldPassword();
        }
    }


    private void openSecretKeyUpdate() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Permanent-VIP accounts go directly to the key update screen; the others are asked to
        // bind a phone first.
        if (DiskApplication.getInstance().getAccount().isForeverVip()){
            UpdateSecretKeyActivity.launch(getContext(), true);
        }else {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), (d, w) -> launchBindMobile())
                    .setNegativeButton(getString(R.string.cancel), (d, w) -> d.dismiss()).setCancelable(true)
                    .create()
                    .show();
        }
    }

    private void launchBindMobile() {
        new BindMobileNextBuilder(getContext())
                .setTarget(BindMobileTransitionActivity.class)
                .start();
    }


    private void startPhoneBind() {
        // The mobile number falls back to an empty string when there is no account or no number on
        // it.
        String mobile = "";
        if (userModel != null) {
            mobile = TextUtils.isEmpty(userModel.getMobile()) ? "" : userModel.getMobile();
        }

        // Without a number the user sees a toast and the bind flow; with one, the number is sent
        // to validation.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getContext(), getString(R.string.dynamic_password_bind_first));
            new BindMobileNextBuilder(getContext())
                    .setTarget(BindMobileTransitionActivity.class)
                    .start();
        } else {
            openMobileValidate(mobile);
        }
    }

    private void openMobileValidate(String mobile) {
        CountryCodes.CountryCode codeModel = CommonUtils.getCurrentCountryCode();
        // Only non-"CN" country codes are reformatted before validation.
        if (!"CN".equals(codeModel.ios2)) {
            mobile = DeviceUtils.formatMobile(codeModel, mobile);
        }
        Intent intent = new Intent(getContext(), MobileBindValidateActivity.class);
        // Validation type 3, the mobile number and the country code go as extras; the result
        // returns to this fragment under request code 1.
        intent.putExtra("valid_type", 3);
        intent.putExtra("mobile", mobile);
        intent.putExtra("key_code", codeModel);
        startActivityForResult(intent, 1);
    }

    @Override
    public void getVersionResult(boolean runStatus, boolean hasVersionKey, boolean hasCheckPwd) {
        // The flags are stored before any early return, so checkSafeKeyStatus later sees the
        // values from the latest lookup.
        hasSafeKey = hasVersionKey;
        hasSafeKeyCheck = hasCheckPwd;
        hideLoading();
        // Four outcomes: a failed call shows a network error. No check password shows a tip
        // dialog. A check password without a version key opens SafePasswordActivity. Both flags
        // true starts safeKeyPresenter.check.
        if (!runStatus) {
            ToastUtils.showNetworkError(getContext());
            return;
        }
        if (!hasCheckPwd) {
            SafeKeyHelper.getInstance().showMessageDialog(getActivity(), getString(R.string.vip_set_safe_key_tip));
            return;
        }
        if (!hasVersionKey) {
            SafePasswordActivity.launch(getContext(), hasVersionKey, hasCheckPwd, null, DiskApplication.getInstance().getAccount().getMobile());
        } else {
            com.common.log.Logger.c("getVersionResult: " + hasVersionKey + " " + hasSafeKeyCheck);
            safeKeyPresenter.check();
        }
    }

    public void handleMessage(Message msg) {
        // Messages that arrive after the activity is gone are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Each code maps to one action: 3009 checks the safe-key status, 3010 and 3012 show the
        // text in obj, and 3011 takes the token from an AuthToken and opens the VIP page; any
        // other code is ignored.
        switch (msg.what) {
            case 3009:  // 获取安全锁版本
                checkSafeKeyStatus();
                break;
            case 3010:
                showMessage((String) msg.obj);
                break;
            case 3011:
                AuthToken authToken = (AuthToken) msg.obj;
                String token = authToken.getToken();
                openVipPage(token);
                break;
            case 3012:
                showMessage((String) msg.obj);
                break;
        }

    }

    private void checkSafeKeyStatus() {
        com.common.log.Logger.c("checkSafeKeyOpenStatus====");
        try {
            // Requests key info for "vip_service"; a failed state shows a network error, and
            // exceptions raised while making the request are only printed.
            SafeKeyHelper.getInstance().requestKeyInfo(getContext(), "vip_service")
                    .d(safeKeyOpenStatus -> {
                        com.common.log.Logger.c("CheckSecurityKeyUtils====" + safeKeyOpenStatus.isState() + " safeKeyOpenStatus.isNeedPwd():" + safeKeyOpenStatus.getNotifyOnLogin());
                        if (safeKeyOpenStatus.isState()) {
                            // On success, the lock-enabled flag goes to AppLockManager before the
                            // user is routed.
                            AppLockManager.getInstance().requestAccess(safeKeyOpenStatus.getLockEnabled());
                            if (safeKeyOpenStatus.getNotifyOnLogin()) {  //需要验证
                                // When verification is required, a new fingerprint dialog starts
                                // with the flags stored by getVersionResult; otherwise the stored
                                // general token opens the page directly.
                                createSafeKeyDialog().startVerification(hasSafeKey, hasSafeKeyCheck);
                            } else {  //不需要验证
                                openVipPage(SettingUtil.getInstance2().getGeneralToken());
                            }
                        } else {
                            ToastUtils.showNetworkError(getContext());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FingerprintDialog createSafeKeyDialog() {
        if (safeKeyDialogPresenter != null) {
            // Clears the previous dialog so only the newest one holds callbacks.
            safeKeyDialogPresenter.clear();
        }
        safeKeyDialogPresenter = new FingerprintDialog(getContext(), new FingerprintCallback() {
            @Override
            public void onError(int errorCode, String msg) {
            }

            @Override
            public void onFallback() {
            }

            @Override
            public void onCancel() {
                // Cancelling the fingerprint prompt switches to secret-key validation in mode 5
                // with the account's mobile, and the page opens only if that yields a token.
                try {
                    ValidateSecretLauncher launcher;
                    launcher = new ValidateSecretLauncher(getContext())
                            .setSelfMobile(DiskApplication.getInstance().getAccount().getMobile())
                            .setModel(5)
                            .setGetGeneralTokenListener((result, msg, token) -> {
                                if (result) {
                                    openVipPage(token);
                                }
                            });
                    launcher.launch(ValidateSecretKeyActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String generalToken) {
                // A successful fingerprint check passes its general token straight to openVipPage.
                openVipPage(generalToken);
            }
        });
        return safeKeyDialogPresenter;
    }

    public void openVipPage(String token) {
        // Returns when the fragment is detached or its activity is finishing, since this can be
        // reached from delayed callbacks.
        if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
            return;
        }
        // clickType picks the destination: 0 the space card list, 1 the coupon package, 2 the
        // permanent-VIP web page with the token appended as a query parameter, 3 the circle code
        // screen and 4 the invite list; any other value opens nothing. Types 3 and 4 do not use
        // the token.
        if (clickType == 0) {
            VipCardListActivity.launch(getActivity(), "space", token, true);
        } else if(clickType == 1) {
            VipCouponPackageActivity.launch(getActivity(), token, true);
        } else if(clickType == 2) {
            String url = "https://vip.portal.example/forever/info/?token=" + token;
            Intent intent = new Intent(getContext(), ForeverVipActivity.class);
            intent.putExtra("show_share", false);
            intent.setData(Uri.parse(url));
            // The permanent-VIP page is started in a new task with sharing turned off.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if(clickType == 3) {
            CircleCodeActivity.launch(getContext());
        } else if (clickType == 4) {
            UnionWebBrowserActivity.launch(getContext(), UrlUtils2.buildUrl("https://union.portal.example/?ac=invite_code_list"), true);
        }
    }
}
