/*
 * Shows the signed-in user's membership card, storage usage, service cards and settings list, and
 * routes purchase entries through a safe-key check before opening the chosen page. onCreate builds
 * the presenters, adapters and listeners. Helper classes in this package receive presenter
 * results, write into package-private fields such as foreverCount, renewModel and adUrl, and
 * redraw through refreshVipView. A purchase click records purchaseType, then asks verifyPresenter
 * for the safe-key version or securityPresenter to check the old password. The answers come back
 * through getVersionResult, handler messages and onSafeKeyStatus, and gotoPage uses purchaseType
 * to pick the destination.
 */
package com.main.partner.vip.vip.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;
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
import butterknife.OnClick;

import com.common.log.Logger;
import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.main.common.labels.SourceLabels;
import com.main.common.utils.AppUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.WebViewUtils;
import com.main.common.utils.statusbar.StatusBarHelper;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.circleimage.CircleImageView;
import com.main.disk.file.file.model.FileSpaceModel;
import com.main.disk.file.file.presenter.FileApi;
import com.main.disk.file.file.presenter.FileRemoteRepository;
import com.main.disk.file.uidisk.event.ViewModeEvent;
import com.main.disk.file.uidisk.model.AuthToken;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.settings.activity.CustomServiceActivity;
import com.main.partner.settings.activity.UserInfoActivityV3;
import com.main.partner.settings.activity.UserReportH5Activity;
import com.main.partner.settings.event.FolderEvent;
import com.main.partner.settings.event.TextEvent;
import com.main.partner.settings.event.ValueEvent;
import com.main.partner.settings.mvp.PrivacyDataSourceImpl;
import com.main.partner.settings.mvp.PrivacyPresenterView;
import com.main.partner.settings.mvp.PrivacyToggleView;
import com.main.partner.settings.mvp.PrivacyTogglePresentation;
import com.main.partner.settings.helper.AccountSecurityManager;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user2.activity.ForeverVipActivity;
import com.main.partner.user.activity.SafeAndPrivacyActivity;
import com.main.partner.user.activity.UpdateSecretKeyActivity;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.activity.MobileBindValidateActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.api.SafePwdChecker;
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.configration.settings.ExpiringValue;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.event.SwitchEvent;
import com.main.partner.user.event.ToggleEvent;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.vip.vip.adapter.VipServiceCardAdapter;
import com.main.partner.vip.vip.adapter.VipSettingAdapter;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipView;
import com.oblefen.androidclient.uidisk.fragment.ExpandServiceDialogFragment;
import com.main.partner.vip.vip.fragment.OnMoreClickListener;
import com.main.partner.vip.vip.helper.VipResponse;
import com.main.partner.vip.vip.helper.VipUpdateEvent;
import com.main.partner.vip.vip.mvp.model.MonthlyRenewModel;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.main.partner.vip.vip.mvp.model.VipSettingModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.circle.activity.CreateCircleWebActivity;
import com.main.world.legend.menu.ImageLoader;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.UI.event.TextCodeEvent;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VipMainActivity extends BaseActivity implements VersionView, OnMoreClickListener {


    /**
     * Purchase kinds stored in purchaseType and read by gotoPage. VIP_CARD, VIP_TICKET and SQCODE
     * are also accepted as the openKeyDialog extra, while VIP_FOREVER is set only by
     * onVipForeverClick.
     */
    public static final int VIP_CARD = 0;
    public static final int VIP_TICKET = 1;
    public static final int VIP_FOREVER = 2;
    public static final int SQCODE = 3;

    /**
     * Base page for the SQCODE purchase. gotoPage appends the token and swaps the host when the
     * setting flag is on.
     */
    public static final String SQCODE_URL = "https://q.vendor.example/mapp/?c=payment&m=main";

    /**
     * Views injected by ButterKnife from the layout returned by getLayoutResource. They are
     * package-private, so VipDataCallback can change ivAd and paymentContinue.
     */
    @BindView(R.id.btn_open_vip)
    RoundedButton mBtnVip;
    @BindView(R.id.ex_cap_vip_expire)
    TextView mVipExpireTv;
    @BindView(R.id.tv_vip_type)
    TextView mTvVipType;
    @BindView(R.id.riv_face)
    CircleImageView mUserIcon;
    @BindView(R.id.tv_user_name)
    TextView mUserNameTextView;
    @BindView(R.id.tv_user_id)
    TextView mUserIdTextView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycler_setting)
    RecyclerView rlSettingView;

    @BindView(R.id.rl_card_bg)
    RelativeLayout rlCardBg;
    /**
     * Renewal-management link. Its visibility follows renewModel.getRenewMember() and is set both
     * by VipDataCallback.showMonthlyRenew and by onCreateOptionsMenu.
     */
    @BindView(R.id.payment_continue)
    TextView paymentContinue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.nsv_content)
    NestedScrollView nsvContent;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_vip_count)
    TextView mVipCount;
    @BindView(R.id.rb_konw_power)
    TextView rbKonwPower;
    @BindView(R.id.ll_forever_layout)
    LinearLayout llForeverLayout;
    @BindView(R.id.my_power)
    TextView mMyPower;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.file_bar)
    ProgressBar fileBar;

    /**
     * Package-private so VipDataCallback can hand it the card list. refreshVipView also pushes the
     * tier colour into it.
     */
    VipServiceCardAdapter serviceCardAdapter;
    /**
     * Latest renewal state from VipDataCallback.showMonthlyRenew. While it is null,
     * onContinueClick does nothing and showExpireDialog leaves renewal off.
     */
    MonthlyRenewModel renewModel;
    private FileApi spaceLoader;
    private ExpandServiceDialogFragment serviceDialog;

    private int payType;
    /**
     * Level last applied to the status bar; -1 until initFromIntent copies the current level.
     * isUpdateStatus acts only when the account level differs from it.
     */
    private int lastStatus = -1;
    private VipView vipPresenter;
    /**
     * Privilege page opened by the card, power and more clicks; built in onCreate.
     */
    private String vipUrl;
    /**
     * Source label from the pay_from extra, handed on to the expire dialog.
     */
    private String payFrom;
    /**
     * Account snapshot, re-read in onResume and onSqCodeClick. Between those points it can differ
     * from the application's current account.
     */
    private Account2 userInfo;

    /**
     * VipMainHandler built around this activity. It is also given to SafePwdChecker, and its queue
     * is emptied in onDestroy.
     */
    private Handler handler = new VipMainHandler(this);


    /**
     * mBtnVip also receives setOnClickListener in initFromIntent. A View keeps only one click
     * listener, so whichever is set last handles the tap.
     */
    @OnClick(R.id.btn_open_vip)
    void onClickLookVip() {
        onVipForeverClick();
    }

    /**
     * Any of the three power views opens the privilege page when a network is present; otherwise a
     * network error is shown.
     */
    @OnClick({R.id.rl_power, R.id.tv_look_power, R.id.l1_see_power})
    void onClickPower() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            SignInWebActivity.launch(this, vipUrl);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    private PrivacyToggleView settingsPresenter;

    /**
     * Tracks the toolbar's animated state, so the scroll listener starts each hide or show
     * animation once instead of on every scroll step.
     */
    private boolean toolbarVisible = true;
    private VipListView vipCallback = new VipDataCallback(this);

    /**
     * Target that gotoPage completes. Each purchase click sets it before its network check, so a
     * token arriving later goes to the most recent choice.
     */
    int purchaseType = 0;
    /**
     * Count of forever service cards, written by VipDataCallback.showServiceCards and shown by
     * refreshVipView for forever levels.
     */
    int foreverCount;

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    BroadcastReceiver usernameReceiver = new UserInfoChangedReceiver(this);


    @Override
    public int getLayoutResource() {
        return R.layout.activity_expand_vip_service;
    }

    /**
     * Result of verifyPresenter.loadSafeKeyVersion; the two flags are kept for onSafeKeyStatus,
     * which passes them to the fingerprint dialog. The checks run in order. Without an open safe
     * key, a message dialog ends the flow. Without a password, the password setup screen opens.
     * Only with both does checkPresenter.refresh continue the check.
     */
    @Override
    public void getVersionResult(boolean success, boolean isPwdExists, boolean isOpen) {
        this.hasPassword = isPwdExists;
        this.hasSafeKey = isOpen;
        hideProgressLoading();
        if (success) {
            if (!isOpen) {
                SafeKeyHelper.getInstance().showMessageDialog(this, getString(R.string.vip_set_safe_key_tip));
                return;
            }
            if (!isPwdExists) {
                SafePasswordActivity.launch(this, isPwdExists, isOpen, null, DiskApplication.getInstance().getAccount().getMobile());
                return;
            }
            Logger.log("getVersionResult: " + isPwdExists + " " + hasSafeKey);
            checkPresenter.refresh();
        } else {
            ToastUtils.showNetworkError(this);
        }
    }


    @Override
    public void onMoreClick() {
        SignInWebActivity.launch(this, vipUrl);
    }

    /**
     * Acts only when the account level differs from lastStatus. For example, a change from 0 to 16
     * stores 16, switches the status bar to light text and rebuilds the options menu, which
     * re-syncs paymentContinue in onCreateOptionsMenu. A null account leaves everything as it is.
     */
    public void isUpdateStatus() {
        if (userInfo == null || lastStatus == userInfo.getVipLevel()) {
            return;
        }
        lastStatus = userInfo.getVipLevel();
        // 修改通知栏及Toobar文字以及图片颜色
        StatusBarHelper.setDarkText(getWindow(), lastStatus == 0);
        supportInvalidateOptionsMenu();
    }

    /**
     * Ignores messages once the activity is finishing, since each case touches the UI or starts a
     * screen. what 3009 starts the safe-key status check, 3011 carries an AuthToken whose token
     * goes to gotoPage, and 3010 and 3012 carry text to toast. Other values are dropped.
     */
    public void handleMessage(Message msg) {
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 3009:
                checkSafeKeyOpenStatus();
                break;
            case 3010:
                showToast((String) msg.obj);
                break;
            case 3011:
                gotoPage(((AuthToken) msg.obj).getToken());
                break;
            case 3012:
                showToast((String) msg.obj);
                break;
        }
    }

    /**
     * Skips null or empty text, so callers can pass raw server messages.
     */
    void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg, 2);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network the screen finishes before registering anything. This is why onDestroy
        // has to tolerate a receiver that was never registered.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            finish();
            return;
        }
        EventBusUtils.registerIfAbsent(this);
        // The setting flag picks which host serves the privilege page.
        vipUrl = (SettingUtil.getInstance2().isFeatureDisabledTwo()) ? "http://vip.vendor-rc.example/?ct=index&ac=privilege" : "https://vip.vendor.example/?ct=index&ac=privilege";
        // Order matters. initViews creates verifyPresenter, vipPresenter and the adapters, which
        // initFromIntent may already use through handleOpenKeyDialog. The spinner shown after
        // these calls is hidden by VipDataCallback.showProducts.
        initViews();
        initFromIntent(savedInstanceState);
        initListeners();
        showLoading();
        vipPresenter.showError("");
    }


    private SafePwdChecker checkPresenter;

    /**
     * Creates every presenter this screen calls later. They must exist before any purchase click,
     * including one fired from initFromIntent.
     */
    private void initViews() {
        checkPresenter = new SafePwdChecker(this, handler);
        PrivacyDataSourceImpl settingRemote = new PrivacyDataSourceImpl(this);
        settingsPresenter = new PrivacyTogglePresentation(settingsCallback, settingRemote);
        IntentFilter filter = new IntentFilter("com.melverel.androidclient.username.pic.gender.changed");
        registerReceiver(usernameReceiver, filter);
        spaceLoader = new FileRemoteRepository(this);
        serviceCardAdapter = new VipServiceCardAdapter(this);
        ForwardingUserApi userRepository = new ForwardingUserApi(new UserApiImpl(this));
        // The instance is not stored here. securityPresenter is filled only through
        // VipSafeKeyCallback.bindView.
        new SafeKeyPresenterImpl(passwordView, userRepository);
        serviceCardAdapter.setOnCardClickListener(this::onServiceCardClick);


        VipSettingAdapter adapter = new VipSettingAdapter(this, true);
        adapter.setListener(this::onSettingClick);


        // Service cards scroll horizontally; the settings list is vertical.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlSettingView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(serviceCardAdapter);
        rlSettingView.setAdapter(adapter);
        // Installs an ExpiringValue on the application if none is set yet, so a shared value
        // exists from here on.
        if (DiskApplication.getInstance().getExpiringValue() == null) {
            DiskApplication.getInstance().setExpiringValue(new ExpiringValue());
        }
        if (userInfo != null && userInfo.isForeverVip()) {
            vipUrl = vipUrl + "&is_forever=1";
        }
        VipDataSourceImpl vipDataSource = new VipDataSourceImpl(this);
        vipPresenter = new VipOrderPresenter(vipCallback, vipDataSource);
        verifyPresenter = new SafeKeySettingPresenter(this);
        vipPresenter.refreshView();
    }

    /**
     * Dispatches on the server's card type. AppUtils.isRapidRepeat drops a tap that follows the
     * previous one too closely. Type 2 enters the card flow, 1 the ticket flow, 4 the coin screen
     * and 16 the card's own URL. Other types do nothing.
     */
    private void onServiceCardClick(VipServiceCardModel model) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        }

        if (AppUtils.isRapidRepeat()) {
            return;
        }
        switch (model.getType()) {
            case 2:
                onVipCardClick();
                break;
            case 1:
                onVipTicketClick();
                break;
            case 4:
                VipCoinActivity.launch(this, 0);
                break;
            case 16:
                WebViewUtils.openUrl(this, model.getJumpUrl(), false);
                break;
        }
    }

    /**
     * Rows are told apart by their icon resource, so changing a row's icon changes which screen it
     * opens. An icon not listed here does nothing.
     */
    private void onSettingClick(VipSettingModel model) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        switch (model.getDrawableRes()) {
            case R.mipmap.me_setting:
                VipSettingActivity.launch(this);
                break;
            case R.mipmap.me_safe:
                startActivity(new Intent(this, SafeAndPrivacyActivity.class));
                break;
            case R.mipmap.me_kf:
                CustomServiceActivity.launch(this);
                break;
            case R.mipmap.me_sj:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    UserReportH5Activity.launch(this);
                } else {
                    ToastUtils.showNetworkError(this);
                }
                break;
            case R.mipmap.me_mine:
                UserInfoActivityV3.launch(this);
                break;
        }
    }

    /**
     * Fetches storage totals on the io scheduler and applies them on the main thread. res is the
     * tier's progress drawable chosen in refreshVipView, and each redraw starts a new request.
     */
    private void loadSpaceInfo(int res) {
        spaceLoader.loadTrashModel().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileSpaceModel -> updateSpace(res, fileSpaceModel));
    }

    private void updateSpace(int res, FileSpaceModel model) {
        showSpaceProgress(model, res);
    }

    /**
     * Hides the bar if the model, either size or the bar itself is missing. Progress is used over
     * total times 100, truncated: 2.5 GB of 10 GB gives 0.25 × 100 = 25. A total of zero or less
     * hides the bar instead of dividing, after the size text is already set.
     */
    private void showSpaceProgress(FileSpaceModel fileSpaceModel, int progressRes) {
        if (isFinishing()) {
            return;
        }
        if (fileSpaceModel == null || fileSpaceModel.getAllTotal() == null ||
                fileSpaceModel.getAllUse() == null || fileBar == null) {
            if (fileBar != null) {
                fileBar.setVisibility(View.GONE);
            }
            return;
        }
        fileBar.setVisibility(View.VISIBLE);
        fileBar.setProgressDrawable(ContextCompat.getDrawable(this, progressRes));
        tvSpace.setText(getString(R.string.vip_user_space_hint, fileSpaceModel.getAllUse().getSizeFormat(), fileSpaceModel.getAllTotal().getSizeFormat()));
        if (fileSpaceModel.getAllTotal().getSize() > 0) {
            fileBar.setProgress((int) ((double) fileSpaceModel.getAllUse().getSize() / (double) fileSpaceModel.getAllTotal().getSize() * 100));
        } else {
            fileBar.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        ViewConfiguration.get(this).getScaledTouchSlop();

        nsvContent.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {

            // A positive delta means the content scrolled down, so the toolbar slides up by its
            // own height. A negative delta brings it back to 0.
            int delta = scrollY - oldScrollY;

            if (delta > 0 && toolbarVisible) {
                toolbarVisible = false;
                toolbar.animate().translationY(-toolbar.getHeight());
            } else if (delta < 0 && !toolbarVisible) {
                toolbarVisible = true;
                toolbar.animate().translationY(0);
            }


        });
        if (toolbarClose != null)
            toolbarClose.setTextColor(ContextCompat.getColor(this, R.color.black));
        setTitle(" ");
        refreshUserInfo();

        // throttleFirst passes the first click and drops the others within one second, so a double
        // tap opens one screen.
        RxView.clicks(this.rlCardBg).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> onCardBgClick(aVoid));

        RxView.clicks(this.paymentContinue).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> onContinueClick(aVoid));

        RxView.clicks(this.ivAd).throttleFirst(1L, TimeUnit.SECONDS).subscribe(aVoid -> onCloseClicked(aVoid));
    }

    private void onCardBgClick(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            SignInWebActivity.launch(this, vipUrl);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Needs both an account and renewModel. Before showMonthlyRenew has answered, the tap is
     * ignored.
     */
    private void onContinueClick(Void aVoid) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (userInfo == null || renewModel == null) {
                return;
            }
            ContinuousManageActivity.Companion.launch(this, renewModel);
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * adUrl comes from VipDataCallback.showActivity. While it is unset or empty, a banner tap does
     * nothing.
     */
    private void onCloseClicked(Void aVoid) {
        if (!TextUtils.isEmpty(adUrl)) {
            WebViewUtils.openUrl(this, adUrl, false);
        }
    }

    /**
     * Banner click target, written by VipDataCallback.showActivity.
     */
    String adUrl;

    /**
     * Fills the name, id and rounded face from the current account. A null account leaves the
     * layout defaults in place.
     */
    private void refreshUserInfo() {
        Account2 model = DiskApplication.getInstance().getAccount();
        if (model != null) {
            mUserNameTextView.setText(model.getUserName());
            mUserIdTextView.setText(getString(R.string.me_vip_id_hint, model.getUserId()));
            ImageLoader.loadRounded(this, model.getFaceUrl(), mUserIcon, R.drawable.face_default, 5);
        }
    }

    /**
     * Event handler registered through EventBusUtils in onCreate; it shows the event value as the
     * user name.
     */
    public void onEventMainThread(ValueEvent event) {
        if (event != null) {
            mUserNameTextView.setText(event.getValue());
        }
    }

    /**
     * Reads the account and four extras. lastStatus starts at the current level, so the first
     * isUpdateStatus in onResume changes nothing unless the level moved. pay_type defaults to 1.
     * show_prompt opens the expire dialog only on a fresh start, not after recreation with saved
     * state. openKeyDialog defaults to -1, which matches no case.
     */
    private void initFromIntent(Bundle savedInstanceState) {
        userInfo = DiskApplication.getInstance().getAccount();
        if (userInfo != null) {
            lastStatus = userInfo.getVipLevel();
        }

        payFrom = getIntent().getStringExtra("pay_from");
        mBtnVip.setOnClickListener(this::onHomeClicked);
        payType = getIntent().getIntExtra("pay_type", 1);
        boolean autoShow = getIntent().getBooleanExtra("show_prompt", false);
        if (autoShow && savedInstanceState == null) {
            showExpireDialog();
        }
        handleOpenKeyDialog(getIntent().getIntExtra("openKeyDialog", -1));
    }

    /**
     * Opens payment with the pay_type extra and a fixed source label.
     */
    private void onHomeClicked(View v) {
        VipPayActivity.launch(this, payType, "Android_vip");
    }


    /**
     * Null-safe because vipPresenter exists only once initViews has run.
     */
    private void refreshVipStatus() {
        if (vipPresenter != null) {
            vipPresenter.showSuccess();
        }
    }


    // True when more than 30 days of membership remain.
    private boolean isNearExpire() {
        // 30 * 24 * 60 * 60 * 1000L is 2,592,000,000 ms. The trailing L makes the last
        // multiplication long, because that value would overflow int.
        return userInfo != null && userInfo.getExpire() - System.currentTimeMillis() > 30 * 24 * 60 * 60 * 1000L;
    }


    /**
     * Null-safe for the same reason as refreshVipStatus.
     */
    private void loadVipData() {
        if (vipPresenter != null) {
            vipPresenter.onFinish();
        }
    }

    /**
     * Runs only with a network and a live activity. The try keeps a failing show, such as one
     * after the state was saved, from crashing the screen.
     */
    private void showExpireDialog() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (isFinishing()) {
            return;
        }

        checkPayFrom();

        boolean isRenew = false;
        if (renewModel != null) {
            isRenew = renewModel.getRenewMember();
        }
        if (isNearExpire()) {
            isRenew = true;
        }
        // isRenew is not passed yet: the dialog copy named here has no renewal (continue) row.
        serviceDialog = ExpandServiceDialogFragment.newInstance(payFrom, payType);
        try {
            serviceDialog.show(getFragmentManager(), "dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkPayFrom() {
        TextUtils.isEmpty(SourceLabels.getSourceLabel(payFrom));
    }

    /**
     * Any TextEvent reloads the face image from the account.
     */
    public void onEventMainThread(TextEvent event) {
        if (event != null) {
            refreshUserIcon();
        }
    }

    private void refreshUserIcon() {
        Account2 userInfo = DiskApplication.getInstance().getAccount();
        if (userInfo != null) {
            ImageLoader.loadFaceImage(this, userInfo.getFaceUrl(), mUserIcon);
        }
    }

    /**
     * Reloads the user name from the account.
     */
    public void onEventMainThread(FolderEvent event) {
        if (event != null) {
            Account2 userInfo = DiskApplication.getInstance().getAccount();
            if (userInfo != null) {
                mUserNameTextView.setText(userInfo.getUserName());
            }
        }
    }

    /**
     * Reopens this screen after 300 ms, with the event's icon code as payType. isFinishing is
     * checked again when the delay ends, because the activity may have closed in the meantime.
     */
    public void onEventMainThread(ViewModeEvent event) {
        if (!isFinishing() && mUserNameTextView != null)
            mUserNameTextView.postDelayed(() -> {
                if (isFinishing()) {
                    return;
                }
                VipMainActivity.launch(this, "Android_vip", event.getIconCode());
            }, 300);
    }

    /**
     * Keeps paymentContinue in step with renewModel whenever the menu is rebuilt, for example
     * after isUpdateStatus. With renewModel null the view is left untouched.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.paymentContinue != null && renewModel != null) {
            this.paymentContinue.setVisibility((renewModel == null || !renewModel.getRenewMember()) ? View.INVISIBLE : View.VISIBLE);
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showLoading() {
        showProgressLoading();
    }

    /**
     * Package-private so VipDataCallback can end the spinner started in onCreate.
     */
    final void hideLoading() {
        hideProgressLoading();
    }

    /**
     * Re-reads the account whenever the screen returns, for example from a purchase screen. The
     * status bar, presenter state, card and data are then updated in that order, so refreshVipView
     * draws the fresh level.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userInfo = DiskApplication.getInstance().getAccount();
        isUpdateStatus();
        refreshVipStatus();
        refreshVipView();
        loadVipData();
    }

    /**
     * Releases the presenters and the fingerprint dialog and drops queued handler messages, so
     * none run on a destroyed screen. It then unregisters events and the receiver. The receiver
     * call is wrapped because onCreate returns before registering it when offline, and
     * unregistering an unknown receiver throws IllegalArgumentException.
     */
    @Override
    protected void onDestroy() {
        if (vipPresenter != null)
            vipPresenter.release();
        if (secretKeyPresenter != null) {
            secretKeyPresenter.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBusUtils.unregisterIfRegistered(this);
        try {
            unregisterReceiver(usernameReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AccountSecurityManager.getInstance().release();
        super.onDestroy();
    }


    /**
     * Redraws the card for userInfo's level and does nothing while finishing or without an
     * account. Each branch picks the expire text, tier name, card background, logo, text colour
     * (newBgColor) and button fill (newMBtn). Each branch also starts a space load with the tier's
     * progress drawable. Levels 3, 8 and 1048575 share a branch with the forever expire text and
     * no open button, and they show llForeverLayout and the count only when foreverCount is above
     * 0. Any level not listed, including 0, gets the non-member look and the vip_open label.
     */
    final void refreshVipView() {
        if (isFinishing() || userInfo == null) {
            return;
        }
        String mExpireTime = "";
        String mVipType = "";
        int mBtnText = R.string.vip_continue_open_text;
        int newBgColor;
        int newBgRes;
        int newLogoRes;
        int newMBtn;
        int vipLevel = userInfo.getVipLevel();
        // Reset first, so an earlier forever-level draw does not leave its layout or a hidden
        // button behind.
        llForeverLayout.setVisibility(View.GONE);
        mBtnVip.setVisibility(View.VISIBLE);
        switch (vipLevel) {
            case 1:
//                银卡会员
                mExpireTime = getString(R.string.vip_expire_time, userInfo.getExpireFormat());
                mVipType = getString(R.string.vip_level_silver_vip);
                newBgRes = R.mipmap.byv_card;
                newLogoRes = R.mipmap.logo_by;
                newBgColor = R.color.color_253B50;
                newMBtn = R.color.white;
                mMyPower.setVisibility(View.VISIBLE);
                rbKonwPower.setVisibility(View.GONE);
                mBtnText = R.string.vip_continue_open_text;
                loadSpaceInfo(R.drawable.progress_main_vip_space_bar_silver);
                tvSpace.setTextColor(ContextCompat.getColor(this, R.color.color_253B50));
                ContextCompat.getDrawable(this, R.drawable.selector_common_btn_white);
                ContextCompat.getColor(this, R.color.vip_btn_month_text_color);
                break;
            case 2:
            case 4:
//                钻石会员
                mExpireTime = getString(R.string.vip_expire_time, userInfo.getExpireFormat());
                mVipType = getString(R.string.vip_level_diamond_vip);
                mBtnText = R.string.vip_continue_open_text;
                mMyPower.setVisibility(View.VISIBLE);
                rbKonwPower.setVisibility(View.GONE);
                newBgRes = R.mipmap.bjv_card;
                newLogoRes = R.mipmap.logo_bj;
                newBgColor = R.color.white;
                newMBtn = R.color.color_263052;
                ContextCompat.getDrawable(this, R.drawable.selector_common_btn_white);
                ContextCompat.getColor(this, R.color.vip_btn_super_text_color);
                loadSpaceInfo(R.drawable.progress_main_vip_space_bar_platinum);
                tvSpace.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 3:
            case 8:
            case 1048575:
//                永久会员
                mExpireTime = getString(R.string.vip_expire_time_forever);
                mVipType = getString(R.string.vip_level_crown_vip);
                ContextCompat.getDrawable(this, R.drawable.selector_common_btn_white);
                ContextCompat.getColor(this, R.color.vip_btn_super_text_color);
                mBtnText = R.string.vip_continue_open_text;
                if (foreverCount > 0) {
                    mBtnVip.setVisibility(View.INVISIBLE);
                    llForeverLayout.setVisibility(View.VISIBLE);
                } else {
                    mBtnVip.setVisibility(View.INVISIBLE);
                    llForeverLayout.setVisibility(View.GONE);
                }
                loadSpaceInfo(R.drawable.progress_main_vip_space_bar_diamonds);
                tvSpace.setTextColor(ContextCompat.getColor(this, R.color.color_FFF1D4));
                newBgRes = R.mipmap.zv_card;
                newLogoRes = R.mipmap.logo_zs;
                newBgColor = R.color.color_FFF1D4;
                // 0 marks the tier without an open button; the check after the switch hides
                // mBtnVip for it.
                newMBtn = 0;
                mMyPower.setVisibility(View.VISIBLE);
                rbKonwPower.setVisibility(View.GONE);
                mVipCount.setText(String.valueOf(foreverCount));
                break;
            case 16:
            case 32:
//                金卡会员
                mExpireTime = getString(R.string.vip_expire_time, userInfo.getExpireFormat());
                mVipType = getString(R.string.vip_level_gold_vip);
                newBgRes = R.mipmap.hv_card;
                newLogoRes = R.mipmap.logo_hj;
                newBgColor = R.color.color_4B3E29;
                newMBtn = R.color.color_FFF2DF;
                mMyPower.setVisibility(View.VISIBLE);
                rbKonwPower.setVisibility(View.GONE);
                mBtnText = R.string.vip_continue_open_text;
                ContextCompat.getDrawable(this, R.drawable.selector_common_btn_white);
                ContextCompat.getColor(this, R.color.vip_btn_year_text_color);
                loadSpaceInfo(R.drawable.progress_main_vip_space_bar_gold);
                tvSpace.setTextColor(ContextCompat.getColor(this, R.color.color_4B3E29));
                break;
            case 64:
//                铜卡会员
                mExpireTime = getString(R.string.vip_expire_time, userInfo.getExpireFormat());
                mVipType = getString(R.string.vip_level_bronze_vip);
                newBgRes = R.mipmap.qv_card;
                newLogoRes = R.mipmap.logo_qt;
                newBgColor = R.color.color_503422;
                newMBtn = R.color.color_FEE0CC;
                mMyPower.setVisibility(View.VISIBLE);
                rbKonwPower.setVisibility(View.GONE);
                mBtnText = R.string.vip_continue_open_text;
                loadSpaceInfo(R.drawable.progress_main_vip_space_bar_bronze);
                tvSpace.setTextColor(ContextCompat.getColor(this, R.color.color_503422));
                break;
            default:
                mExpireTime = getString(R.string.me_no_vip_expire_time);
                mVipType = getString(R.string.me_no_vip_hint);
                newBgRes = R.mipmap.pt_card;
                newLogoRes = R.mipmap.logo_pt;
                newBgColor = R.color.white;
                newMBtn = R.color.color_1C54A0;
                ContextCompat.getDrawable(this, R.drawable.selector_common_circularbtn_orange);
                ContextCompat.getColor(this, R.color.vip_btn_no_vip_text_color);
                mBtnText = R.string.vip_open;
                mMyPower.setVisibility(View.VISIBLE);
                rbKonwPower.setVisibility(View.GONE);
                loadSpaceInfo(R.drawable.progress_main_vip_space_bar_no_vip);
                tvSpace.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
        mBtnVip.setText(mBtnText);
        mVipExpireTv.setText(mExpireTime);
        mTvVipType.setText(mVipType);

        mUserNameTextView.setTextColor(ContextCompat.getColor(this, newBgColor));
        mUserIdTextView.setTextColor(ContextCompat.getColor(this, newBgColor));
        mTvVipType.setTextColor(ContextCompat.getColor(this, newBgColor));
        mVipExpireTv.setTextColor(ContextCompat.getColor(this, newBgColor));
        // For other tiers the button shows, with the text colour when pressed and newMBtn
        // otherwise.
        if (newMBtn == 0) {
            mBtnVip.setVisibility(View.INVISIBLE);
        } else {
            mBtnVip.setVisibility(View.VISIBLE);
            int pressColor = ContextCompat.getColor(this, newBgColor);
            int normalColor = ContextCompat.getColor(this, newMBtn);
            mBtnVip.applyColors(pressColor, normalColor);
        }
        rlCardBg.setBackgroundResource(newBgRes);
        ivLogo.setImageResource(newLogoRes);
        // The adapter receives the colour resource id, not a resolved colour.
        serviceCardAdapter.setBgColor(newBgColor);

        mVipCount.setTextColor(ContextCompat.getColor(this, newBgColor));
        tvTitle.setTextColor(ContextCompat.getColor(this, newBgColor));
    }

    /**
     * Lets launch(Context, int) open a purchase flow at once. VIP_FOREVER and the default -1 match
     * no case and do nothing.
     */
    private void handleOpenKeyDialog(int openKeyDialog) {
        switch (openKeyDialog) {
            case VIP_CARD:
                onVipCardClick();
                break;
            case VIP_TICKET:
                onVipTicketClick();
                break;
            case SQCODE:
                onSqCodeClick();
                break;
        }
    }

    /**
     * Forever members go straight to the safe-key version check. Others first have their old
     * password checked by securityPresenter, and VipSafeKeyCallback turns that result into the
     * same version check. Either way the spinner shows until getVersionResult or
     * VipSafeKeyCallback.showLoading hides it.
     */
    public void onVipCardClick() {
        purchaseType = VIP_CARD;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgressLoading();
            verifyPresenter.loadSafeKeyVersion();
            return;
        }

        if (userInfo == null) {
            return;
        }
        showProgressLoading();
        securityPresenter.checkOldPassword();
    }

    /**
     * Same flow as onVipCardClick, with VIP_TICKET as the target.
     */
    public void onVipTicketClick() {
        purchaseType = VIP_TICKET;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgressLoading();
            verifyPresenter.loadSafeKeyVersion();
            return;
        }

        if (userInfo == null) {
            return;
        }
        showProgressLoading();
        securityPresenter.checkOldPassword();
    }

    /**
     * Like onVipCardClick, but it reloads the account first and tests isForeverVip on that fresh
     * copy after the null check.
     */
    public void onSqCodeClick() {
        purchaseType = SQCODE;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        userInfo = DiskApplication.getInstance().getAccount();
        if (userInfo == null) {
            return;
        }
        if (userInfo.isForeverVip()) {
            showProgressLoading();
            verifyPresenter.loadSafeKeyVersion();
            return;
        }
        showProgressLoading();
        securityPresenter.checkOldPassword();
    }

    /**
     * Forever members go to the version check. Other members without a mobile number go to
     * verifyAndGoto, which starts binding one. Those with a number also get the version check,
     * without the old-password step the other flows use.
     */
    public void onVipForeverClick() {
        purchaseType = VIP_FOREVER;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            showProgressLoading();
            verifyPresenter.loadSafeKeyVersion();
            return;
        }

        if (userInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfo.getMobile())) {
            verifyAndGoto();
        } else {
            showProgressLoading();
            verifyPresenter.loadSafeKeyVersion();
        }
    }


    /**
     * Opens the destination for purchaseType with the token from the verification step. Forever
     * opens ForeverVipActivity in a new task, with the token in its URL and sharing off. SQCODE
     * appends the token to SQCODE_URL after the host swap. A purchaseType matching none of the
     * four opens nothing.
     */
    public void gotoPage(String token) {
        if (purchaseType == VIP_CARD) {
            VipCardListActivity.launch(this, "space", token, true);
        } else if (purchaseType == VIP_TICKET) {
            VipCouponPackageActivity.launch(this, token, true);
        } else if (purchaseType == VIP_FOREVER) {
            String foreverUrl = "https://vip.vendor.example/forever/info/?token=" + token;
            Intent intent = new Intent(this, ForeverVipActivity.class);
            intent.putExtra("show_share", false);
            intent.setData(Uri.parse(foreverUrl));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (purchaseType == SQCODE) {
            String url = SettingUtil.getInstance2().isFeatureDisabledTwo() ? SQCODE_URL.replaceAll("vendor.example", "vendor-rc.example") : SQCODE_URL;
            CreateCircleWebActivity.launch(this, url + "&token=" + token, 1);
        }
    }

    /**
     * Set only by VipSafeKeyCallback.bindView; the non-forever purchase clicks call
     * checkOldPassword on it.
     */
    SafeKeyView securityPresenter;

    /**
     * Opens the coupon screen from outside without a token, passing false where gotoPage passes
     * true.
     */
    public static void goVipTickets(Activity activity, String from) {
        VipCouponPackageActivity.launch(activity, from, false);
    }

    /**
     * Field initialisers run at construction, before onCreate, so initViews can hand this to
     * SafeKeyPresenterImpl.
     */
    private SafeKeyPresenter passwordView = new VipSafeKeyCallback(this);

    /**
     * Reached from the forget-password path in VipSafeKeyCallback when no display name is known.
     * Forever members go to update their secret key; others are asked to bind a phone first.
     */
    final void showSafeKeyDialog() {
        if (DiskApplication.getInstance().getAccount().isForeverVip()) {
            UpdateSecretKeyActivity.launch(VipMainActivity.this, true);
        } else {
            new AlertDialog.Builder(VipMainActivity.this)
                    .setMessage(getString(R.string.safe_bind_phone_hint))
                    .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                        gotoBindMobile();
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
                    .setCancelable(true)
                    .create().show();
        }
    }

    private void gotoBindMobile() {
        new BindMobileNextBuilder(this)
                .setTargetClass(BindMobileTransitionActivity.class).start();
    }

    /**
     * Requests the safe-key settings under the vip_service label; the answer goes to
     * onSafeKeyStatus.
     */
    private void checkSafeKeyOpenStatus() {
        Logger.log("checkSafeKeyOpenStatus====");
        try {
            SafeKeyHelper.getInstance().requestKeyInfo(this, "vip_service").subscribe(this::onSafeKeyStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Current fingerprint dialog. createSecretKeyPresenter replaces it, onPause stops it and
     * onDestroy clears it.
     */
    FingerprintDialog secretKeyPresenter;
    /**
     * Both flags are copied from getVersionResult and passed to startVerification in
     * onSafeKeyStatus.
     */
    private boolean hasSafeKey;
    private boolean hasPassword;

    /**
     * A successful answer first applies the lock setting. If it asks for verification, a new
     * fingerprint dialog runs and VipFingerprintCallback ends in gotoPage. Otherwise the stored
     * general token goes to gotoPage directly. A failed answer shows the network error.
     */
    private void onSafeKeyStatus(PermissionSettings safeKeyOpenStatus) {
        Logger.log("CheckSecurityKeyUtils====" + safeKeyOpenStatus.isState() + " safeKeyOpenStatus.isNeedPwd():" + safeKeyOpenStatus.getNotifyOnLogin());
        if (safeKeyOpenStatus.isState()) {
            AppLockManager.getInstance().setLockEnabled(safeKeyOpenStatus.getLockEnabled());
            if (safeKeyOpenStatus.getNotifyOnLogin()) {
                createSecretKeyPresenter().startVerification(hasPassword, hasSafeKey);
            } else {
                String token = SettingUtil.getInstance2().getGeneralToken();
                gotoPage(token);
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    /**
     * Set in initViews; its loadSafeKeyVersion answers through getVersionResult.
     */
    SafeKeyInteractor verifyPresenter;

    /**
     * Clears the previous dialog before creating a new one, so only the newest is kept.
     */
    private FingerprintDialog createSecretKeyPresenter() {
        if (secretKeyPresenter != null) {
            secretKeyPresenter.clear();
        }
        secretKeyPresenter = new FingerprintDialog(this, new VipFingerprintCallback(this));
        return secretKeyPresenter;
    }

    /**
     * Stops the fingerprint dialog whenever the screen loses the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.logTag("Finger", this.getClass().getSimpleName() + " onPause cancel");
        if (secretKeyPresenter != null) {
            secretKeyPresenter.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; other results are ignored. Request 1 is the mobile validation
        // started by goValidateMobile, after which gotoPage runs with an empty token. Request 0
        // runs verifyAndGoto again.
        if (resultCode == -1) {
            switch (requestCode) {
                case 1:
                    gotoPage("");
                    break;
                case 0:
                    verifyAndGoto();
            }
        }
    }

    /**
     * Uses the account's mobile if it has one. Without one, the user is told to bind first and the
     * bind-mobile flow starts. Otherwise the number goes to validation.
     */
    private void verifyAndGoto() {
        String phone = userInfo != null && !TextUtils.isEmpty(userInfo.getMobile()) ? userInfo.getMobile() : "";
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, getString(R.string.dynamic_password_bind_first));
            new BindMobileNextBuilder(this).setTargetClass(BindMobileTransitionActivity.class).start();
        } else {
            goValidateMobile(phone);
        }
    }

    /**
     * Country defaults come from resetToolbarFocus. For non-CN accounts, a dash prefix on the
     * number is split off into the code. The result comes back to onActivityResult as request 1.
     */
    private void goValidateMobile(String mobile) {
        CountryCodes.CountryCode code = resetToolbarFocus();
        String myMobile = mobile;
        if (!"CN".equals(code.ios2)) {
            myMobile = stripCountryCode(code, myMobile);
        }
        Intent validateMobile = new Intent(this, MobileBindValidateActivity.class);
        validateMobile.putExtra("valid_type", 3);
        validateMobile.putExtra("mobile", myMobile);
        validateMobile.putExtra("key_code", code);
        startActivityForResult(validateMobile, 1);
    }

    /**
     * Builds a country code from the account, and an empty country becomes CN. Only CN gets code
     * 86; other countries keep the code the constructor gave, for stripCountryCode to fill.
     */
    protected CountryCodes.CountryCode resetToolbarFocus() {
        CountryCodes.CountryCode code = new CountryCodes.CountryCode();
        String myCountryAbbr = DiskApplication.getInstance().getAccount().getCountry();
        if (TextUtils.isEmpty(myCountryAbbr)) {
            myCountryAbbr = "CN";
        }
        code.ios2 = myCountryAbbr;
        if ("CN".equals(code.ios2)) {
            code.code = 86;
        }
        return code;
    }

    /**
     * Splits at the first dash: 852-12345678 sets code.code to 852 and returns 12345678. A number
     * without a dash is returned unchanged and leaves the code alone. The part before the dash
     * must parse as an int.
     */
    private String stripCountryCode(CountryCodes.CountryCode code, String mobile) {
        if (mobile.contains("-")) {
            int index = mobile.indexOf("-");
            code.code = Integer.parseInt(mobile.substring(0, index));
            return mobile.substring(index + 1);
        } else {
            return mobile;
        }
    }


    /**
     * Refreshes presenter state on any TextCodeEvent.
     */
    public void onEventMainThread(TextCodeEvent event) {
        if (event != null) {
            refreshVipStatus();
        }
    }


    /**
     * Only enabled toggles redraw the card.
     */
    public void onEventMainThread(ToggleEvent event) {
        if (event != null && event.enabled) {
            refreshVipView();
        }
    }

    public void onEventMainThread(SwitchEvent event) {
        refreshSettings();
    }


    /**
     * Sends public flag false through the privacy presenter. VipPrivacyToggleCallback receives the
     * reply.
     */
    private void refreshSettings() {
        if (settingsPresenter != null) {
            settingsPresenter.setPublicFlag(false);
        }
    }

    /**
     * Refreshes the privacy setting and the VIP data together.
     */
    public void onEventMainThread(VipResponse event) {
        if (event != null) {
            refreshSettings();
            loadVipData();
        }
    }

    /**
     * Skipped while finishing, since the refresh leads to UI updates.
     */
    public void onEventMainThread(VipUpdateEvent event) {
        if (event != null) {
            if (!isFinishing()) {
                refreshVipStatus();
            }
        }
    }

    /**
     * Initialised at construction, so initViews can pass it to PrivacyTogglePresentation.
     */
    private PrivacyPresenterView settingsCallback = new VipPrivacyToggleCallback(this);


    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. An empty source
     * becomes Android_vip.
     */
    public static void launch(Context context, String from) {
        Intent i = new Intent(context, VipMainActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("pay_from", TextUtils.isEmpty(from) ? "Android_vip" : from);
        context.startActivity(i);
    }

    /**
     * Opens the VIP screen for a purchase from the given source; payType picks the kind of
     * membership offered first (1 when in doubt).
     */
    public static void launch(Context context, String from, int payType) {
        Intent i = new Intent(context, VipMainActivity.class);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        i.putExtra("pay_from", TextUtils.isEmpty(from) ? "Android_vip" : from);
        i.putExtra("pay_type", payType);
        context.startActivity(i);
    }

    /**
     * Opens the screen with a purchase flow preselected through handleOpenKeyDialog, and with the
     * expire prompt off.
     */
    public static void launch(Context mContext, int openKeyDialog) {
        Intent intent = new Intent(mContext, VipMainActivity.class);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("openKeyDialog", openKeyDialog);
        intent.putExtra("pay_from", "Android_vip");
        intent.putExtra("show_prompt", false);
        mContext.startActivity(intent);
    }


    @OnClick(R.id.tv_exit)
    public void clickExit() {
        // The manager used here is released in onDestroy.
        AccountSecurityManager.getInstance().showSecurityOptions(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Fills userInfo if it is still null after onCreate.
        if (userInfo == null) {
            userInfo = DiskApplication.getInstance().getAccount();
        }
    }
}
