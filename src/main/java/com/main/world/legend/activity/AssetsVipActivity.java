/*
 * Shows the signed-in user's VIP asset counts (tickets, space cards, coins, forever cards,
 * invitation and circle codes, coupons) and opens the matching page once the user passes a
 * security-key check. Counts arrive first from launch extras and are then replaced by the
 * service-card list that vipPresenter delivers to vipListener on resume and on refresh events.
 * Each protected tile stores its target in pendingType and then runs one chain: an old-password
 * check through safeKeyPresenter for non-forever users, a safe-key version lookup through
 * cardPresenter, a refresh through configPresenter whose handler message starts the key-status
 * query, and finally fingerprint or password verification. The token produced at the end goes to
 * gotoPage, which reads pendingType to pick the destination, so pendingType must be set before any
 * step of the chain starts.
 */
package com.main.world.legend.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.log.Logger;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.CommonUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.DiskFileUtils;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.disk.file.uidisk.model.AuthToken;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.life.diary.util.SafeKeyHelper;
import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.main.partner.user.activity.EmptyBaseBuilder;
import com.main.partner.user2.activity.ForeverVipActivity;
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
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.userinfo.FingerprintCallback;
import com.main.partner.user.userinfo.FingerprintDialog;
import com.main.partner.user.login.AppLockManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.CheckOldPasswordModel;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.SafeKeyViewWrapper;
import com.main.partner.vip.vip.activity.UnionWebBrowserActivity;
import com.oblefen.androidclient.uidisk.VipCardListActivity;
import com.main.partner.vip.vip.activity.VipCoinActivity;
import com.main.partner.vip.vip.activity.VipCouponActivity;
import com.main.partner.vip.vip.activity.VipCouponPackageActivity;
import com.main.partner.vip.vip.api.VipDataSourceImpl;
import com.main.partner.vip.vip.contract.VipListView;
import com.main.partner.vip.vip.contract.VipViewDelegate;
import com.main.partner.vip.vip.fragment.OnMoreClickListener;
import com.main.partner.vip.vip.helper.VipUpdateEvent;
import com.main.partner.vip.vip.mvp.model.ProductListModel;
import com.main.partner.vip.vip.mvp.model.VipServiceCardModel;
import com.main.partner.vip.vip.mvp.presenter.VipOrderPresenter;
import com.main.world.circle.event.ClearCacheEvent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SignInWebActivity;
import com.oblefen.androidclient.UI.event.TextCodeEvent;
import com.oblefen.androidclient.network.SettingUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetsVipActivity extends BaseActivity implements VersionView, OnMoreClickListener {
    /**
     * Target codes shared by pendingType, dispatchTypeClick and gotoPage; the click handlers that
     * write literal 0, 1 and 2 into pendingType rely on these exact values.
     */
    public static final int VIP_SPACE_CARD = 0;
    public final static int VIP_TICKET = 1;
    public final static int VIP_FOREVER = 2;
    public final static int SQCODE = 3;
    public final static int INVITE_CODE = 4;
    public static final String SQCODE_URL = "http://q.vendor.example/mapp/?c=payment&m=main";
    @BindView(R.id.coin_layout)
    LinearLayout coinLayout;
    @BindView(R.id.forever_layout)
    LinearLayout foreverLayout;
    @BindView(R.id.space_layout)
    LinearLayout spaceLayout;
    @BindView(R.id.ticket_layout)
    LinearLayout ticketLayout;
    @BindView(R.id.invitation_layout)
    LinearLayout invitationLayout;
    @BindView(R.id.coupon_layout)
    LinearLayout coupinLayout;
    @BindView(R.id.circle_layout)
    LinearLayout circleLayout;
    @BindView(R.id.coin_num)
    TextView coinNum;
    @BindView(R.id.forever_num)
    TextView foreverNum;
    @BindView(R.id.space_num)
    TextView spaceNum;
    @BindView(R.id.ticket_num)
    TextView ticketNum;
    @BindView(R.id.invitation_num)
    TextView invitationNum;
    @BindView(R.id.circle_num)
    TextView circleNum;
    @BindView(R.id.coupon_num)
    TextView couponNum;
    /**
     * Account captured in loadIntentData; onSqCodeClick and onInviteCodeClick overwrite it with
     * the current account before use.
     */
    private Account2 userModel;
    private int userVipLevel;
    /**
     * Defaults to VIP_SPACE_CARD, so a token reaching gotoPage before any click opens the space
     * card list.
     */
    int pendingType = 0;
    private String payFrom;
    private int payType;
    /**
     * Created with this activity at construction, before onCreate, so it exists when
     * SafePwdChecker receives it in resetToolbarFocus.
     */
    private Handler handler = new AssetsVipMessageHandler(this);
    private SafePwdChecker configPresenter;
    /**
     * Counts shown by updateNumbers; from launch extras they default to -1 (coupon to 0), and
     * showServiceCards resets them all to 0 before filling in the types it receives.
     */
    int vipNumber, spaceNumber, mapleNumber, diamondNumber, invitationNumber, circleNumber, couponNumber;
    /**
     * Written in getVersionResult and read later by the fingerprint dialog's startVerification, so
     * the version lookup must finish before verification starts.
     */
    private boolean hasSafeKey;
    private boolean needSafeKeyPwd;
    private VipOrderPresenter vipPresenter;
    SafeKeySettingPresenter cardPresenter;

    FingerprintDialog safeKeyHelper;
    public static final String INVITE_URL = "https://union.vendor.example/?ac=invite_code_list";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_assets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a network the activity closes before EventBus registration or any presenter is
        // built; onDestroy's null and registration checks cover this early exit.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            finish();
            return;
        }
        EventBusUtils.registerIfAbsent(this);
        resetToolbarFocus();
        // Must come after resetToolbarFocus, because dispatchTypeClick inside loadIntentData can
        // already call cardPresenter.
        loadIntentData(savedInstanceState);
        // privilegeUrl is picked only here and is read later by onMoreClick.
        if (SettingUtil.getInstance().isTestServer()) {
            privilegeUrl = "http://vip.vendor-rc.example/?ct=index&ac=privilege";
        } else {
            privilegeUrl = "https://vip.vendor.example/?ct=index&ac=privilege";
        }
    }

    private String privilegeUrl;

    /**
     * Despite its name, it sets the title and builds every presenter the click chains use; the
     * SafeKeyPresenterImpl instance is not kept, and safeKeyPresenter is assigned only in
     * safeKeyListener.bindView.
     */
    private void resetToolbarFocus() {
        setTitle(getString(R.string.assets));
        /**
         * Initialize pwd config presenter {@link SafePwdChecker}
         **/
        configPresenter = new SafePwdChecker(this, handler);
        cardPresenter = new SafeKeySettingPresenter(this);
        VipDataSourceImpl dataSource = new VipDataSourceImpl(this);
        ForwardingUserApi userForwarding = new ForwardingUserApi(new UserApiImpl(this));
        new SafeKeyPresenterImpl(safeKeyListener, userForwarding);
        vipPresenter = new VipOrderPresenter(vipListener, dataSource);
    }

    /**
     * Reads the account level and the launch extras, runs any preselected action from
     * "openKeyDialog", then paints the counts; launch never puts "openKeyDialog", so its default
     * -1 matches no case and nothing opens automatically.
     */
    private void loadIntentData(Bundle savedInstanceState) {
        userModel = DiskApplication.getInstance().getAccount();
        if (userModel != null) {
            userVipLevel = userModel.getVipLevel();
        }
        payFrom = getIntent().getStringExtra("pay_from");
        payType = getIntent().getIntExtra("pay_type", 1);
        diamondNumber = getIntent().getIntExtra("diamond_number", -1);
        vipNumber = getIntent().getIntExtra("vip_number", -1);
        spaceNumber = getIntent().getIntExtra("space_number", -1);
        mapleNumber = getIntent().getIntExtra("maple_number", -1);
        invitationNumber = getIntent().getIntExtra("invitation_number", -1);
        circleNumber = getIntent().getIntExtra("circle_number", -1);

        couponNumber = getIntent().getIntExtra("coupon_number", 0);
        dispatchTypeClick(getIntent().getIntExtra("openKeyDialog", -1));
        updateNumbers();

    }

    /**
     * Counts above 9999 go through DiskFileUtils.formatCount and smaller ones are shown as plain
     * decimals, e.g. 42 shows "42"; forever, invitation and circle rows are hidden when their
     * count is exactly 0, while ticket, space, coin and coupon rows always show their number.
     */
    final void updateNumbers() {
        if (vipNumber > 9999) {
            ticketNum.setText(DiskFileUtils.formatCount(vipNumber));
        } else {
            ticketNum.setText(vipNumber + "");
        }
        if (spaceNumber > 9999) {
            spaceNum.setText(DiskFileUtils.formatCount(spaceNumber));

        } else {
            spaceNum.setText(spaceNumber + "");
        }
        if (mapleNumber > 9999) {
            coinNum.setText(DiskFileUtils.formatCount(mapleNumber));

        } else {
            coinNum.setText(mapleNumber + "");
        }
        if (diamondNumber == 0) {
            foreverLayout.setVisibility(View.GONE);
        } else {
            if (diamondNumber > 9999) {
                foreverNum.setText(DiskFileUtils.formatCount(diamondNumber));
            } else {
                foreverNum.setText(diamondNumber + "");
            }
            foreverLayout.setVisibility(View.VISIBLE);
        }

        if (invitationNumber == 0) {
            invitationLayout.setVisibility(View.GONE);
        } else {
            invitationLayout.setVisibility(View.VISIBLE);
            if (invitationNumber > 9999) {
                invitationNum.setText(DiskFileUtils.formatCount(invitationNumber));
            } else {
                invitationNum.setText(invitationNumber + "");
            }
        }
        if (circleNumber == 0) {
            circleLayout.setVisibility(View.GONE);
        } else {
            if (circleNumber > 9999) {
                circleNum.setText(DiskFileUtils.formatCount(circleNumber));
            } else {
                circleNum.setText(circleNumber + "");
            }
            circleLayout.setVisibility(View.VISIBLE);
        }

        if (couponNumber > 9999) {
            couponNum.setText(DiskFileUtils.formatCount(couponNumber));
        } else {
            couponNum.setText(couponNumber + "");
        }

    }

    /**
     * when user select vip type at previous activity,current activity will excute this method.
     *
     * @param type {@link AssetsVipActivity#VIP_TICKET}... etc
     */
    private void dispatchTypeClick(int type) {
        // Values other than 0, 1, 3 and 4, including -1, fall through and trigger nothing.
        switch (type) {
            case VIP_SPACE_CARD:
                onVipCardClick();
                break;
            case VIP_TICKET:
                onVipTicketClick();
                break;
            case SQCODE:
                onSqCodeClick();
                break;
            case INVITE_CODE:
                onInviteCodeClick();
                break;
        }
    }

    @OnClick(R.id.coin_layout)
    void onClickCoin() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        VipCoinActivity.launch(this, 0);

    }

    /**
     * Non-forever users go through the old-password check first, and its result
     * (showOldPasswordResult) then runs the same version lookup that forever users start directly.
     */
    public void onVipCardClick() {
        pendingType = 0;
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        Account2 user = DiskApplication.getInstance().getAccount();
        if (user == null) {
            return;
        }
        if (user.isForeverVip()) {
            showProgressLoading();
            cardPresenter.loadSafeKeyVersion();
            return;
        }
        if (userModel == null) {
            return;
        }
        showProgressLoading();
        // safeKeyPresenter is filled only once bindView has run on safeKeyListener.
        safeKeyPresenter.checkOldPassword();
    }

    public void onVipTicketClick() {
        pendingType = 1;
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        Account2 user = DiskApplication.getInstance().getAccount();
        if (user == null) {
            return;
        }
        if (user.isForeverVip()) {
            showProgressLoading();
            cardPresenter.loadSafeKeyVersion();
            return;
        }
        if (userModel == null) {
            return;
        }
        showProgressLoading();
        safeKeyPresenter.checkOldPassword();

    }

    /**
     * Unlike the other tiles, non-forever users here skip the old-password check and need a bound
     * mobile instead: without one the bind flow starts, with one the safe-key version is loaded.
     */
    public void onVipForeverClick() {
        pendingType = 2;
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        Account2 user = DiskApplication.getInstance().getAccount();
        if (user == null) {
            return;
        }
        if (user.isForeverVip()) {
            showProgressLoading();
            cardPresenter.loadSafeKeyVersion();
            return;
        }

        if (userModel == null) {
            return;
        }

        if (TextUtils.isEmpty(userModel.getMobile())) {
            checkMobileBinding();
        } else {
            showProgressLoading();
            cardPresenter.loadSafeKeyVersion();
        }
    }

    /**
     * With an empty mobile it shows a hint and opens the bind-mobile transition screen; with a
     * mobile it starts SMS validation instead.
     */
    private void checkMobileBinding() {
        String phoneNum = "";
        if (userModel != null && !TextUtils.isEmpty(userModel.getMobile())) {
            phoneNum = userModel.getMobile();
        }
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.show(this, getString(R.string.dynamic_password_bind_first));
            new BindMobileNextBuilder(this)
                    .setTargetClass(BindMobileTransitionActivity.class)
                    .launch();
        } else {
            startMobileValidation(phoneNum);
        }
    }

    private void startMobileValidation(String phoneNum) {
        CountryCodes.CountryCode countryCode = CommonUtils.getDefaultCountryCode();
        // Numbers under the "CN" country code are passed unchanged; for any other default country
        // DeviceUtils.parseCountryCode merges the code into the number.
        String mobileStr = "CN".equals(countryCode.ios2) ? phoneNum : DeviceUtils.parseCountryCode(countryCode, phoneNum);
        Intent intent = new Intent(this, MobileBindValidateActivity.class);
        intent.putExtra("valid_type", 3);
        intent.putExtra("mobile", mobileStr);
        intent.putExtra("key_code", countryCode);
        // Request code 1 and valid_type 3 are handed to MobileBindValidateActivity together with
        // the selected country code.
        startActivityForResult(intent, 1);
    }

    @Override
    public void getVersionResult(boolean result, boolean hasPwd, boolean inputPwd) {
        // Stored before the error check so later verification sees the latest flags even after a
        // failed lookup.
        hasSafeKey = hasPwd;
        needSafeKeyPwd = inputPwd;
        hideProgressLoading();
        if (!result) {// network is error
            ToastUtils.showNetworkError(this);
            return;
        }
        if (!inputPwd) {
            SafeKeyHelper.getInstance().showMessageDialog(this, getString(R.string.vip_set_safe_key_tip));
        } else {
            if (!hasPwd) {
                SafePasswordActivity.launch(this, hasPwd, inputPwd, null, DiskApplication.getInstance().getAccount().getMobile());
            } else {
                Logger.info("getVersionResult: " + hasPwd + " " + needSafeKeyPwd);
                configPresenter.refresh();
            }
        }
    }

    @Override
    public void onMoreClick() {
        SignInWebActivity.launch(this, privilegeUrl);
    }


    /**
     * Dispatches messages from handler by their what code; nothing happens once the activity is
     * finishing, because every branch shows a toast or opens a page. 3009 starts the key-status
     * query, 3011 carries an AuthToken whose token goes straight to gotoPage, and 3010 and 3012
     * carry an error string.
     */
    public void handleMessage(Message msg) {
        if (!isFinishing()) {
            switch (msg.what) {
                case 3009:
                    checkSafeKeyStatus();
                    break;
                case 3010:
                    showErrorMessage((String) msg.obj);
                    break;
                case 3011:
                    AuthToken model = (AuthToken) msg.obj;
                    gotoPage(model.getToken());
                    break;
                case 3012:
                    showErrorMessage((String) msg.obj);
                    break;
            }
        }
    }

    /**
     * Null or empty errors are dropped silently; the 2 is the duration argument passed to
     * ToastUtils.show.
     */
    private void showErrorMessage(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(this, error, 2);
        }
    }

    private void checkSafeKeyStatus() {
        Logger.info("checkSafeKeyOpenStatus====");
        try {
            // The query uses the "vip_service" scope; the try only covers building the
            // subscription, and the result arrives in onSafeKeyStatus.
            SafeKeyHelper.getInstance().requestKeyInfo(this, "vip_service").subscribe(permissionSettings -> {
                onSafeKeyStatus(permissionSettings);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void onSafeKeyStatus(PermissionSettings safeKeyOpenStatus) {
        Logger.info("CheckSecurityKeyUtils====" + safeKeyOpenStatus.isState() + " safeKeyOpenStatus.getNotifyOnLogin():" + safeKeyOpenStatus.getNotifyOnLogin());
        // A false state is shown as a network error. When true, the lock flag is stored, then either
        // fingerprint or password verification runs or the stored general token is used directly.
        if (safeKeyOpenStatus.isState()) {
            AppLockManager.getInstance().setLockEnabled(safeKeyOpenStatus.getLockEnabled());
            if (safeKeyOpenStatus.getNotifyOnLogin()) {
                FingerprintDialog helper = getSafeKeyHelper();
                helper.startVerification(hasSafeKey, needSafeKeyPwd);
            } else {
                gotoPage(SettingUtil.getInstance().getGeneralToken());
            }
        } else {
            ToastUtils.showNetworkError(this);
        }
    }

    //goto target page
    public void gotoPage(String token) {
        if (pendingType == VIP_SPACE_CARD) {
            VipCardListActivity.launch(this, "space", token, true);
        } else if (pendingType == VIP_TICKET) {
            VipCouponPackageActivity.launch(this, token, true);
        } else if (pendingType == VIP_FOREVER) {
            String url = "https://vip.vendor.example/forever/info/?token=" + token;
            Intent intent = new Intent(AssetsVipActivity.this, ForeverVipActivity.class);
            intent.putExtra("show_share", false);
            intent.setData(Uri.parse(url));
            // The forever page opens in a new task with sharing hidden.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else if (pendingType == SQCODE) {
            CircleCodeActivity.launch(this);
        }else if (pendingType==INVITE_CODE){
            // The invite URL goes through UrlUtils2.encodeUrl before the union browser opens it.
            UnionWebBrowserActivity.launch(this, UrlUtils2.encodeUrl(INVITE_URL),true);
        }
    }

    /**
     * Clears the previous dialog before replacing it, so only one fingerprint verification is held
     * at a time; onDestroy clears the last one.
     */
    private FingerprintDialog getSafeKeyHelper() {
        if (safeKeyHelper != null) {
            safeKeyHelper.clear();
        }
        safeKeyHelper = new FingerprintDialog(this, new FingerprintCallback() {
            @Override
            public void onFallback() {
                try {
                    // Fallback verification opens ValidateSecretKeyActivity with model 5 and the
                    // account's mobile; only a successful result continues to gotoPage.
                    new ValidateSecretLauncher(AssetsVipActivity.this)
                            .setSelfMobile(DiskApplication.getInstance().getAccount().getMobile())
                            .setModel(5)
                            .setGetGeneralTokenListener((success, generalToken, errorMessage) -> {
                                // The third argument carries the token (ValidateSecretKeyActivity.notifyTokenListener).
                                if (success) {
                                    gotoPage(errorMessage);
                                }
                            })
                            .launch(ValidateSecretKeyActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String generalToken) {
                gotoPage(generalToken);
            }

            // Errors and cancellation are ignored, so the pending navigation is dropped and the
            // user stays on this screen.
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onCancel() {

            }
        });
        return safeKeyHelper;
    }

    /**
     * Set only through safeKeyListener.bindView; the click handlers call checkOldPassword on it.
     */
    SafeKeyView safeKeyPresenter;

    /**
     * View side of the old-password check: a passing check continues to the safe-key version
     * lookup, and failures end up in showMessageWithCode.
     */
    private SafeKeyPresenter safeKeyListener = new SafeKeyViewWrapper() {
        @Override
        public void showOldPasswordResult(CheckOldPasswordModel model) {
            cardPresenter.loadSafeKeyVersion();
        }

        @Override
        public void showMessageWithCode(String message, int code) {
            if (isFinishing()) {
                return;
            }
            // These two codes only show the message as a toast; any other code gets the
            // forget-password dialog.
            if (code == 40101032 || Integer.MAX_VALUE == code) {
                ToastUtils.show(AssetsVipActivity.this, message, 2);
                return;
            }

            // forget password

            new AlertDialog.Builder(AssetsVipActivity.this).setMessage(message)
                    .setPositiveButton(getString(R.string.safe_pwd_forget), (dialog, which) -> {
                        // With a display name the user goes to key-reset validation with
                        // verification required; without one, showSafeKeyDialog decides between
                        // resetting the key and binding a mobile.
                        if (!TextUtils.isEmpty(AccountManager2.getUserDisplayName())) {
                            new EmptyBaseBuilder(AssetsVipActivity.this)
                                    .setDisplayName(AccountManager2.getUserDisplayName())
                                    .setNeedVerify(true)
                                    .setUserId(AccountManager2.getUserId())
                                    .setTargetClass(UpdateSecretKeyValidateActivity.class)
                                    .launch();
                        } else {
                            showSafeKeyDialog();
                        }

                    })
                    .setCancelable(true)
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .setCancelable(true)
                    .create().show();
        }

        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void bindView(SafeKeyView view) {
            safeKeyPresenter = view;
        }

    };

    /**
     * Forever VIPs go straight to key update; other users are asked to bind a mobile first and can
     * cancel.
     */
    final void showSafeKeyDialog() {
        Account2 user = DiskApplication.getInstance().getAccount();
        if (user.isForeverVip()) {
            UpdateSecretKeyActivity.launch(this, true);
            return;
        }
        new AlertDialog.Builder(this).setMessage(getString(R.string.safe_bind_phone_hint)).setPositiveButton(getString(R.string.ok),
                (dialog, which) -> {
                    goBindMobile();
                }).setNegativeButton(getString(R.string.cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                }).setCancelable(true).create().show();
    }

    private void goBindMobile() {
        new BindMobileNextBuilder(this)
                .setTargetClass(BindMobileTransitionActivity.class)
                .launch();
    }

    /**
     * Receives the presenter's results; showServiceCards rebuilds every count from the card list
     * and showProducts only reports server errors.
     */
    private VipListView vipListener = new VipViewDelegate() {

        @Override
        public void showServiceCards(List<VipServiceCardModel> list) {
            super.showServiceCards(list);
            // An empty list leaves the previous counts on screen; a non-empty one zeroes all
            // counts first, so any type missing from the list ends at 0 and its optional row
            // hides.
            if (!list.isEmpty()) {
                resetCounts();
                List<VipServiceCardModel> displayedCards = new ArrayList<>();
                for (VipServiceCardModel card : list) {
                    // Forever-subtype cards are kept only when their type is 8, and then placed at
                    // the front; all other cards keep their order.
                    if (card.isForeverSubType()) {
                        if (card.getType() == 8) {
                            displayedCards.add(0, card);
                        }
                    } else {
                        displayedCards.add(card);
                    }
                    // Card type to count: 1 tickets, 2 space, 4 coins, 32 circle, 64 invitation, 8
                    // forever, 128 coupons; other types change nothing. For example, cards (2,
                    // count 5) and (8, count 0) give spaceNumber 5 and diamondNumber 0, hiding the
                    // forever row.
                    if (card.getType() == 1) {
                        vipNumber = card.getCount();
                    }
                    else if (card.getType() == 2) {
                        spaceNumber = card.getCount();
                    }
                    else if (card.getType() == 4) {
                        mapleNumber = card.getCount();
                    }else if (card.getType()==32){
                        circleNumber=card.getCount();
                    }else if (card.getType()==64){
                        invitationNumber=card.getCount();
                    }else if (card.getType()==8){
                        diamondNumber=card.getCount();
                    }else if (card.getType()==128){
                        couponNumber=card.getCount();
                    }
                    // Runs after every card, so the screen shows the partial counts while the list
                    // is being walked.
                    updateNumbers();

                }
            }
        }

        @Override
        public void showProducts(ProductListModel model) {
            super.showProducts(model);
            hideProgressLoading();

            // A failed state shows the server message, or the generic load-failure text when the
            // message is empty.
            if (!model.isState()) {//server is error
                String error = TextUtils.isEmpty(model.getMessage()) ? getString(R.string.get_data_fail) : model.getMessage();
                showErrorMessage(error);
                return;
            }

        }
    };

    @OnClick(R.id.ticket_layout)
    void onClickVip() {
        onVipTicketClick();
    }

    @OnClick(R.id.space_layout)
    void onClickSpace() {
        onVipCardClick();
    }

    @OnClick(R.id.forever_layout)
    void onClickLookVip() {
        onVipForeverClick();
    }

    @OnClick(R.id.invitation_layout)
    void onClickInvite() {
        onInviteCodeClick();
    }

    /**
     * Coupons need only a network connection; no security-key check applies.
     */
    @OnClick(R.id.coupon_layout)
    void onClickCoupon() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        VipCouponActivity.launch(this);
    }

    @OnClick(R.id.circle_layout)
    void onCLickCircle() {
        onSqCodeClick();
    }

    /**
     * Same chain as the ticket and space tiles, but it rereads the current account into userModel
     * first, so a stale or null snapshot from loadIntentData is replaced.
     */
    public void onSqCodeClick() {
        pendingType = SQCODE;
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        userModel = DiskApplication.getInstance().getAccount();
        if (userModel == null) {
            return;
        }

        if (userModel.isForeverVip()) {
            showProgressLoading();
            cardPresenter.loadSafeKeyVersion();
            return;
        }
        showProgressLoading();
        safeKeyPresenter.checkOldPassword();
    }
    private void onInviteCodeClick() {
        pendingType = INVITE_CODE;
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        userModel = DiskApplication.getInstance().getAccount();
        if (userModel == null) {
            return;
        }

        if (userModel.isForeverVip()) {
            showProgressLoading();
            cardPresenter.loadSafeKeyVersion();
            return;
        }
        showProgressLoading();
        safeKeyPresenter.checkOldPassword();
    }
    /**
     * Only the seven counts are put into the intent; pay_from, pay_type and openKeyDialog fall
     * back to their defaults in loadIntentData.
     */
    public static void launch(Context context, int diamondNumber, int vipNumber, int spaceNumber, int mapleNumber, int invitationNumber, int circleNumber, int couponNumber) {
        Intent intent = new Intent(context, AssetsVipActivity.class);
        intent.putExtra("diamond_number", diamondNumber);
        intent.putExtra("vip_number", vipNumber);
        intent.putExtra("space_number", spaceNumber);
        intent.putExtra("maple_number", mapleNumber);
        intent.putExtra("invitation_number", invitationNumber);
        intent.putExtra("circle_number", circleNumber);
        intent.putExtra("coupon_number", couponNumber);
        context.startActivity(intent);
    }

    /*Refresh assets*/
    private void refreshAssets() {
        if (vipPresenter != null) {
            vipPresenter.showSuccess();
        }
    }

    final void resetCounts() {
        vipNumber=0;
        spaceNumber=0;
        mapleNumber=0;
        circleNumber=0;
        invitationNumber=0;
        diamondNumber=0;
        couponNumber=0;
    }

    /**
     * Text-code, VIP update and cache-clear events all just reload the assets; only the VIP update
     * handler skips a finishing activity.
     */
    public void onEventMainThread(TextCodeEvent event) {
        if (event != null) {
            refreshAssets();
        }
    }

    public void onEventMainThread(VipUpdateEvent event) {
        if (event == null || isFinishing()) {
            return;
        }
        refreshAssets();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so counts changed on pages opened from here show
        // up when the user comes back.
        refreshAssets();
    }


    @Override
    protected void onDestroy() {
        if (vipPresenter != null) {
            vipPresenter.release();
        }
        if (safeKeyHelper != null) {
            safeKeyHelper.clear();
        }
        if (handler != null) {
            // Drops pending handler messages so no key-status query or navigation runs after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
        EventBusUtils.unregisterIfRegistered(this);
        super.onDestroy();
    }

    public void onEventMainThread(ClearCacheEvent event) {
        refreshAssets();
    }
}
