/*
 * Runs the login screen, which collects an account and password (with an optional dial-code prefix
 * picked from a country list), checks them locally and hands NormalLoginParameters to a
 * LoginPresenter. The presenter reports back through authCallback, which turns its events into
 * progress dialogs, toasts, dialogs and navigation to the bind-mobile, two-step and SMS screens.
 * The same presenter serves the "wechat" third-party login, the no-password login, and a
 * browser-auth code that arrives by EventBus after officeAuth opens an external app with a
 * nonce-bearing state. The screen switches between a saved-user view (avatar and name from
 * UserCache) and an input view, driven by the shared fields userCache, countryCode,
 * hasCountryCodeFromIntent and showingSavedUser. The submitting flag is set and cleared by the
 * presenter and blocks repeat submissions.
 */
package com.main.partner.user2.activity;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.main.common.component.activity.ActivityBuilder;
import com.main.common.component.activity.BaseActivity;
import com.main.common.component.base.ActivityMessageHandler;
import com.main.common.component.webview.CustomWebView;
import com.main.common.utils.AppUtils;
import com.main.common.utils.ColorUtils2;
import com.main.common.utils.ConnectionUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.LayoutUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.tracker.Tracker;
import com.main.common.view.PrefixedEditText;
import com.main.common.view.XButton;
import com.main.common.view.XMultiSizeEditText;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.partner.settings.model.SettingsModel;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.browserauth.BrowserAuthHelper;
import com.main.partner.user2.browserauth.event.BrowserAuthEvent;
import com.main.partner.user2.cache.UserCache;
import com.main.partner.user2.data.AccountDelegate;
import com.main.partner.user2.data.SessionDelegate;
import com.main.partner.user2.data.ThirdPartyDelegate;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserRepository;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.event.ExitEvent;
import com.main.partner.user2.login.LoginContract;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user2.model.LoginErrorInfo;
import com.main.partner.user2.model.LoginResultInfo;
import com.main.partner.user2.model.NeedVerifyInfo;
import com.main.partner.user2.model.RegisterInfo;
import com.main.partner.user2.model.ThirdAccountBoundInfo;
import com.main.partner.user2.model.ThirdAuthInfo;
import com.main.partner.user2.model.ThirdBindInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user2.model.TwoStepInfo;
import com.main.partner.user2.model.UnbindInfo;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user2.parameters.BrowserAuthParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user2.register.captcha.CaptchaDialogFactory;
import com.main.partner.user.view.AccountExceptionDialog;
import com.main.partner.user2.view.QuickClearAndPasswordLayout;
import com.main.partner.user2.wechat.WechatInstallChecker;
import com.main.world.dynamic.init.DynamicInit;
import com.main.world.legend.image.AvatarLoader;
import com.main.world.legend.init.LegendInit;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.CaptchaDialog;
import com.oblefen.androidclient.domain.DomainCallback;
import com.oblefen.androidclient.service.ActivityChecker;
import com.oblefen.androidclient.service.PushHelper;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Func1;

/**
 * 登录界面
 *
 */
public class LoginActivity extends BaseActivity
        implements TextView.OnEditorActionListener {

    /**
     * Routes each message to handleMessage with the held object cast to the activity;
     * handleMessage does nothing, so in this class the handler is only used to post and remove
     * touchRunnable.
     */
    private static class LoginHandler extends ActivityMessageHandler {

        public LoginHandler(LoginActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object object) {
            handleMessage(msg, (LoginActivity) object);
        }

        public void handleMessage(Message msg, LoginActivity activity) {
        }
    }

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_change_account)
    TextView tvChangeAccount;
    @BindView(R.id.content_layout)
    LinearLayout llContent;
    @BindView(R.id.bottom_layout)
    View bottomLayout;

    @BindView(R.id.login_account_layout)
    QuickClearAndPasswordLayout mAccountLayout;

    @BindView(R.id.login_account)
    PrefixedEditText mAccountEt;

    @BindView(R.id.login_password_layout)
    QuickClearAndPasswordLayout mPasswordLayout;

    @BindView(R.id.login_password)
    XMultiSizeEditText mPasswordEt;

    @BindView(R.id.login_normal_submit)
    XButton mLoginSubmit;

    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    @BindView(R.id.login_logo)
    ImageView mUserFaceIv;

    @BindView(R.id.login_logo_system)
    View mSystemLogoIv;

    @BindView(R.id.login_user_name)
    TextView mUserNameTv;

    @BindView(R.id.login_root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.login_wx)
    View mWeChatBtn;

    /**
     * Posts touchRunnable 3000 ms after a finger goes down on either logo; LongPressTouchListener
     * removes it on release.
     */
    private Handler handler = new LoginHandler(this);
    /**
     * True from ACTION_DOWN on a logo until ACTION_UP or ACTION_CANCEL, or until touchRunnable
     * runs after 3 seconds.
     */
    private boolean touching;
    /**
     * Last signed-in user loaded by restoreLastUser; null means there is no saved user, and
     * hasSavedUser tests only this.
     */
    private UserCache userCache;
    /**
     * Set and cleared by the presenter through startSubmitting and stopSubmitting; login and
     * startWeChatAuth return early while it is true, and onResume resets it after a pending wechat
     * auth step.
     */
    private AtomicBoolean submitting = new AtomicBoolean(false);
    private CaptchaDialog captchaDialog;
    /**
     * Comes from the intent extra or from the country picker result; login sends it only while the
     * account field also shows a prefix.
     */
    private CountryCodes.CountryCode countryCode;
    /**
     * Records which view updateLoginView last chose; refreshLoginState flips it, and the keyboard
     * listener resizes the layout only while it is false.
     */
    private boolean showingSavedUser;
    /**
     * True only when the launching intent carried a country code; it selects the phone-login
     * variant of the buttons in updateLoginView and changeAccountClick.
     */
    private boolean hasCountryCodeFromIntent;

    /**
     * True while the wechat auth-code step shows its progress dialog, so that onResume can clear
     * the dialog and the submitting flag.
     */
    private boolean wechatAuthLoading;

    /**
     * Assigned only through attachPresenter on authCallback; initPresenter keeps no reference of
     * its own.
     */
    private LoginContract.Presenter presenter;
    /**
     * Random hash made by officeAuth, kept across recreation through onSaveInstanceState, and sent
     * back with the returned auth code in BrowserAuthParameters.
     */
    private String authNonce;

    /**
     * Runs 3 seconds after a touch-down on a logo and clears touching, so a held finger ends the
     * touching state without a release.
     */
    private Runnable touchRunnable = new Runnable() {
        @Override
        public void run() {
            if (touching) {
            }
            touching = false;
        }
    };

    /**
     * Tapping either logo toggles between the saved-user and input views, but only when a saved
     * user exists.
     */
    @OnClick({R.id.login_logo_system, R.id.login_logo})
    public void logoClick() {
        if (hasSavedUser()) {
            refreshLoginState();
        }
    }

    @OnClick(R.id.tv_register)
    public void gotoRegister() {
        new BaseUserActivity.BaseIntentBuilder(this)
                .setTarget(RegisterActivity.class)
                .start();
    }

    @OnClick(R.id.tv_forget_pwd)
    public void gotoFindPwd() {
        ForgetPasswordActivity.launch(this);
    }

    /**
     * Flips the current view by passing !showingSavedUser; it does nothing while a country code is
     * set, and changeAccountClick handles that mode.
     */
    private void refreshLoginState() {
        if (countryCode == null) {
            updateLoginView(!showingSavedUser);
        }
    }

    /**
     * View adapter handed to the LoginPresenter; each callback maps a presenter event onto this
     * activity's UI.
     */
    private LoginContract.View authCallback = new LoginContract.ViewAdapter() {

        @Override
        public void setPresenter(LoginContract.Presenter presenter) {
            attachPresenter(presenter);
        }

        @Override
        public void showLoginLoading(boolean loading) {
            if (loading) {
                showUnCancelableProgress(R.string.login_loading);
            } else {
                dismissProgress();
            }
        }

        @Override
        public void showAccountMetadataError() {
            ToastUtils.show(LoginActivity.this,
                    getString(R.string.account_metadata_error), 2);
        }

        @Override
        public void showGetWeChatAuthCodeLoading(boolean loading, boolean nextIsLoading) {
            System.out.println("LoginActivieyt showGetWeChatAuthCodeLoading->" + loading + " " + nextIsLoading + " " + Thread.currentThread());
            if (loading) {
                wechatAuthLoading = true;
                showUnCancelableProgress(R.string.authorize_in_process);
            } else {
                wechatAuthLoading = false;
                if (!nextIsLoading) {
                    dismissProgress();
                }
            }
        }

        @Override
        public void showGetThirdAuthInfoLoading(boolean loading, boolean nextIsLoading) {
            System.out.println("LoginActivieyt showGetThirdAuthInfoLoading->" + loading + " " + nextIsLoading + " " + Thread.currentThread());
            if (loading) {
                showUnCancelableProgress(R.string.authorize_in_process);
            } else {
                if (!nextIsLoading) {
                    dismissProgress();
                }
            }
        }

        @Override
        public void showCheckThirdBindLoading(boolean loading, boolean nextIsLoading) {
            System.out.println("LoginActivieyt showCheckThirdBindLoading->" + loading + " " + nextIsLoading + " " + Thread.currentThread());
            if (loading) {
                showUnCancelableProgress(R.string.check_bind_in_process);
            } else {
                if (!nextIsLoading) {
                    dismissProgress();
                }
            }

        }

        @Override
        public void showGetThirdUserInfoLoading(boolean loading) {
            System.out.println("LoginActivieyt showGetThirdUserInfoLoading->" + loading + " " + Thread.currentThread());
            if (loading) {
                showUnCancelableProgress(R.string.get_third_user_info_in_process);
            } else {
                dismissProgress();
            }
        }

        @Override
        public void bindMobileForThird(ThirdAuthInfo authInfo, ThirdUserInfo userInfo) {
            ThirdBindParameters parameters = new ThirdBindParameters(authInfo, userInfo, true);
            BindMobileParameters parameters1 = new BindMobileParameters();
            parameters1.setThirdBindParameters(parameters);
            new BindMobileTransitionActivity.LaunchBuilder(LoginActivity.this).setParameters(parameters1)
                    .setTarget(BindMobileTransitionActivity.class).start();
        }

        @Override
        public void showError(int errno, String errMsg, RegisterInfo registerInfo) {
            ToastUtils.show(LoginActivity.this, errMsg);
        }

        @Override
        public void showError(int errno, String errMsg, UnbindInfo unbindInfo) {
            ToastUtils.show(LoginActivity.this, errMsg);
        }

        @Override
        public void showError(int errno, String errMsg, ThirdAccountBoundInfo boundInfo) {
            ToastUtils.show(LoginActivity.this, errMsg);
        }

        @Override
        public void showError(int errno, String errMsg, ThirdBindInfo boundInfo) {
            ToastUtils.show(LoginActivity.this, errMsg);
        }

        @Override
        public void showError(int errno, String errMsg, NeedVerifyInfo verifyInfo) {
            ToastUtils.show(LoginActivity.this, errMsg);
        }

        @Override
        public void showLoginError(int errno, String errMsg, TwoStepInfo twoStepInfo) {
            if (40101049 == errno) {
                showErrorDialog(errMsg);
            } else if (errno == 504) {
                ToastUtils.show(LoginActivity.this, "请求超时", 2);
            } else {
                ToastUtils.show(LoginActivity.this, errMsg, 2);
            }
        }

        @Override
        public void showAccountExceptionDialog() {
            new AccountExceptionDialog(LoginActivity.this,
                    getString(R.string.user_account_exception),
                    mAccountEt.getText().toString().trim(),
                    getString(R.string.user_account_agreement));
        }

        @Override
        public void showAccountExceptionDialogWithQuery() {
            new AccountExceptionDialog(LoginActivity.this,
                    getString(R.string.user_account_exception1),
                    mAccountEt.getText().toString().trim(),
                    getString(R.string.user_account_agreement), getString(R.string.user_account_query));
        }

        @Override
        public void bindMobile(TwoStepInfo info, NormalLoginParameters parameters) {
            BindMobileParameters bindMobileParameters = new BindMobileParameters(info.getUserId());
            bindMobileParameters.setLoginParameters(parameters);

            new BindMobileTransitionActivity.LaunchBuilder(LoginActivity.this).setParameters(bindMobileParameters)
                    .setTarget(BindMobileTransitionActivity.class).start();
        }

        @Override
        public void bindMobile(TwoStepInfo info, ThirdLoginParameters parameters) {

        }

        @Override
        public void showTwoStepVerify(TwoStepInfo info, NormalLoginParameters parameters) {
            TwoStepVerifyLoginActivity.LoginBuilder builder = new TwoStepVerifyLoginActivity.LoginBuilder(LoginActivity.this);
            builder.setMobile(info.getMobile())
                    .setAccount(parameters.getAccount());
            builder.setCountryCode(parameters.getCountryCode())
                    .setThirdLogin(false)
                    .setToken(info.getToken())
                    .setTarget(TwoStepVerifyLoginActivity.class).start();
        }

        @Override
        public void showTwoStepVerify(TwoStepInfo info, ThirdLoginParameters parameters) {
            TwoStepVerifyLoginActivity.LoginBuilder builder = new TwoStepVerifyLoginActivity.LoginBuilder(LoginActivity.this);
            builder.setMobile(info.getMobile());
            builder.setAccount(parameters.getAccount())
                    .setThirdLogin(true)
                    .setToken(info.getToken())
                    .setTarget(TwoStepVerifyLoginActivity.class).start();
        }

        @Override
        public void showError(int errorcode, String msg, LoginErrorInfo loginErrorInfo) {
            ToastUtils.show(LoginActivity.this, msg, 2);
        }

        @Override
        public void showError(int errorcode, String msg, SettingsModel loginErrorInfo) {
            ToastUtils.show(LoginActivity.this, msg, 2);
        }

        @Override
        public void onCaptchaRequired() {
            showCaptchaDialog();
        }

        @Override
        public void handleAuthResult(AuthResultModel authResult) {
            if (authResult.result != 0
                    && authResult.result != -899404
                    && authResult.result != -7002) {
                gotoSmsLogin();
            }
        }

        @Override
        public void handleLoginResult(LoginResultInfo result) {
            switch (result.getCode()) {
                case "102121":
                    break;
                default:
                    gotoSmsLogin();
            }
        }

        @Override
        public void onDomainEvent(DomainCallback callback) {
        }

        @Override
        public void startSubmitting() {
            submitting.set(true);
        }

        @Override
        public void stopSubmitting() {
            submitting.set(false);
        }

        @Override
        public void attachPresenter(LoginContract.Presenter p) {
            presenter = p;
        }
    };

    /**
     * Builds the launch intent for this screen; applyExtras writes the country code and logout
     * message under the keys that readIntent and showLogoutMessage read back.
     */
    public static class LoginIntentBuilder extends ActivityBuilder {
        private String logoutMsg;

        private CountryCodes.CountryCode countryCode;

        public LoginIntentBuilder setLogoutMessage(String msg) {
            logoutMsg = msg;
            return this;
        }

        public LoginIntentBuilder setCountryCode(CountryCodes.CountryCode countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public LoginIntentBuilder(Context context) {
            super(context);
        }

        @Override
        protected void applyExtras(Intent intent) {
            intent.putExtra("account_country_code_entity", countryCode);
            intent.putExtra("logoutMsg", logoutMsg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityChecker.check(LoginActivity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps this screen out of the app lock that isCanLock controls.
        isCanLock = false;
        // Registered here and unregistered in onDestroy; the registration delivers ExitEvent and
        // BrowserAuthEvent to the onEventMainThread methods.
        EventBus.getDefault().register(this);
        Tracker tracker = Tracker.get(this);
        if (tracker.isEnabled()) {
            tracker.append("进入登录页面").appendTime().commit();
        }
        LegendInit.init();
        // WebView cookies are wiped every time this screen sets up its data.
        clearCookies();
        DynamicInit.getInstance().init();

        // Restores the nonce saved by onSaveInstanceState, so a browser-auth result that arrives
        // after recreation still carries it.
        if (savedInstanceState != null) {
            authNonce = savedInstanceState.getString("authNonce");
        }

        // The cast picks the overload that takes a DomainCallback and clears the application's
        // callback.
        DiskApplication.getInstance().setDomainCallback((DomainCallback) null);

        // initPresenter wires the presenter into authCallback; restoreLastUser then fills
        // userCache, which the view setup and the first-layout listener read.
        initPresenter();
        restoreLastUser();
    }

    @Override
    protected void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setSwipeBackEnable(false);

        refreshLogo();
        // Shows "Disk V" followed by the application's version name, e.g. "Disk V" plus "3.1"
        // gives "Disk V3.1".
        tv_app_version.setText(String.valueOf("Disk V").concat(DiskApplication.getInstance().getVersionName()));

        // The wechat login button appears only when WechatInstallChecker reports the app as
        // installed.
        if (new WechatInstallChecker(this).isInstalled()) {
            mWeChatBtn.setVisibility(View.VISIBLE);
        } else {
            mWeChatBtn.setVisibility(View.GONE);
        }

        mAccountEt.setPrefixTextColor(ColorUtils2.getThemeColor(this));

        updateCountryPrefix();
    }

    @Override
    protected void initListeners() {
        // The office-auth entry is shown only when isYYWOfficeInstalledAndCanAuth returns true.
        boolean openWangDaoBussnessOfficeSwitch = isYYWOfficeInstalledAndCanAuth(this);
        findViewById(R.id.login_115_plus).setVisibility(openWangDaoBussnessOfficeSwitch ? View.VISIBLE : View.GONE);

        // Returns false for every change; an empty account only leads into an empty check.
        mAccountLayout.setXQuickTextChangeListener((title, start, before, count) -> {
            if (title == null || title.length() == 0) {
                boolean inputPwd = mAccountEt.hasPrefix();
                if (!inputPwd) {
                }
            }
            return false;
        });

        // Fires once on the first layout, removes itself, then shows the saved user unless a
        // country code is set, in which case it shows the input view.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                updateLoginView(countryCode == null);
            }
        });

        // A DONE action on the password keyboard runs normalLogin, so the same debounce and checks
        // apply as for the submit button.
        Func1<Integer, Boolean> isEnterKey = keyCode -> keyCode == EditorInfo.IME_ACTION_DONE;

        rx.functions.Action1<Integer> submitAction = v -> normalLogin();
        com.jakewharton.rxbinding.widget.RxTextView.editorActions(mPasswordEt, isEnterKey).subscribe(submitAction);

        setTouchListeners();

        // Tapping the dial-code prefix opens the country picker with request code 1, which
        // onActivityResult handles.
        mAccountEt.setOnPrefixClickListener(view -> CountryCodeSelectActivity.launchForResult(LoginActivity.this, 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK && data != null) {
                    countryCode = CountryCodes.CountryCode.fromIntent(data);
                    updateCountryPrefix();
                }
                break;
        }
    }

    /**
     * Writes "+" and the dial code as the account prefix, e.g. dial code 86 gives "+86"; a null
     * countryCode leaves the prefix as it is.
     */
    private void updateCountryPrefix() {
        if (countryCode != null) {
            String countryCodeText = "+" + countryCode.getDialCode();
            mAccountEt.setPrefix(countryCodeText);
        }
    }

    @Override
    protected void readIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            showLogoutMessage();
        }

        // A non-null extra switches the screen into the country-code mode that updateLoginView and
        // changeAccountClick check.
        countryCode = intent.getParcelableExtra("account_country_code_entity");
        if (countryCode != null) {
            hasCountryCodeFromIntent = true;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    private void initPresenter() {
        // Builds both repositories around delegates bound to this activity and passes authCallback
        // to the presenter; the new presenter is not stored here.
        UserDataManager accountRepository = new UserDataManager(new UserViewDelegate(this), new AccountDelegate(this));
        UserRepository userRepository = new UserRepository(new ThirdPartyDelegate(this),
                new SessionDelegate(this));
        new LoginPresenter(authCallback, accountRepository, userRepository);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * 显示错误信息
     */
    private void showLogoutMessage() {
        // A non-empty logoutMsg extra opens a dialog that can't be cancelled by back or outside
        // taps; its only button just dismisses it.
        String msg = getIntent().getStringExtra("logoutMsg");
        if (!TextUtils.isEmpty(msg)) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(msg)
                    .setPositiveButton(R.string.yes, (dialog12, which) -> {
                    })
                    .create();

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance; any exception is printed and
     * swallowed so the screen still opens.
     */
    private void clearCookies() {
        try {
            CookieSyncManager.createInstance(DiskApplication.getInstance());
            CookieManager cm = CookieManager.getInstance();
            cm.removeAllCookie();
            cm.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the avatar and name when a saved user exists, then registers a keyboard listener that
     * compacts the input view.
     */
    private void refreshLogo() {
        if (hasSavedUser()) {
            AvatarLoader.load(userCache.getAvatar(), mUserFaceIv, R.drawable.login_default_avatar_shape);
            mUserNameTv.setText(userCache.getAccount());
        }

        LayoutUtils.addKeyboardListener(this, show -> {
            // Only the input view is resized: with the keyboard up the margins use 10 and 20 and
            // the logo 70 by 70 (each passed through b_2.a); with it down the margins use 40 and
            // 28 and the logo wraps its content.
            if (!showingSavedUser) {
                RelativeLayout.LayoutParams logoLp = (RelativeLayout.LayoutParams) mSystemLogoIv.getLayoutParams();
                RelativeLayout.LayoutParams bottomLp = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAccountLayout.getLayoutParams();
                if (show) {
                    bottomLp.topMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 10.0F);
                    layoutParams.topMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 20.0F);
                    logoLp.width = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 70.0F);
                    logoLp.height = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 70.0F);
                } else {
                    layoutParams.topMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 40.0F);
                    bottomLp.topMargin = androidwheelview.dusunboy.github.com.library.d.b_2.a(this, 28.0F);
                    logoLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    logoLp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                // Only the logo's params are set again here; the two margin params are changed in
                // place.
                mSystemLogoIv.setLayoutParams(logoLp);
            }
        });
    }

    @OnClick({R.id.tv_change_account, R.id.tv_cancel})
    void changeAccountClick(View view) {
        if (hasCountryCodeFromIntent) {
            switch (view.getId()) {
                case R.id.tv_cancel:
                    updateCountryPrefix();
                    updateLoginView(false);
                    break;
                case R.id.tv_change_account:
                    if (tvChangeAccount.getText().toString().equals(getString(R.string.login_exchange_account))) {
                        hasCountryCodeFromIntent = false;
                        countryCode = null;
                        updateLoginView(false);
                    } else {
                        mAccountEt.setPrefix("");
                        updateLoginView(true);
                    }
                    break;
            }
        } else {
            refreshLoginState();
        }
    }

    /**
     * UserCache.load returning null means no saved user; otherwise its account is handed to
     * PushHelper.
     */
    private void restoreLastUser() {
        userCache = UserCache.load(LoginActivity.this);
        if (userCache != null) {
            PushHelper.setAccount(userCache.getAccount());
        }
    }

    /**
     * The saved-user view needs both a cached user and showSavedUser; every other case becomes the
     * input view, whose buttons and hint depend on hasCountryCodeFromIntent. applyAccountUi then
     * applies the final showingSavedUser.
     */
    private void updateLoginView(boolean showSavedUser) {
        if (hasSavedUser() && showSavedUser) {
            showingSavedUser = true;
            if (hasCountryCodeFromIntent) {
                tvChangeAccount.setVisibility(View.VISIBLE);
                tvChangeAccount.setText(R.string.login_exchange_account);
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvChangeAccount.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }

            AvatarLoader.load(userCache.getAvatar(), mUserFaceIv, R.drawable.login_default_avatar_shape);
            mUserNameTv.setText(userCache.getAccount());
        } else {
            showingSavedUser = false;
            // Cancel is offered on the input view when a saved user exists and no country code is
            // set, giving a way back to that user.
            if (hasSavedUser() && countryCode == null) {
                tvCancel.setVisibility(View.VISIBLE);
            }
            if (hasCountryCodeFromIntent) {
                // Reached in country-code mode with no cached user: the input view takes the email
                // hint and offers cancel to go back to phone input.
                if (showSavedUser) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvChangeAccount.setVisibility(View.GONE);
                    mAccountEt.setHint(R.string.login_email_account_hint);
                } else {
                    tvCancel.setVisibility(View.GONE);
                    tvChangeAccount.setVisibility(View.VISIBLE);
                    tvChangeAccount.setText(R.string.account_login);
                    mAccountEt.setHint(R.string.phone);
                }
            } else {
                mAccountEt.setHint(R.string.login_email_account_hint);
                tvChangeAccount.setVisibility(View.GONE);
                tvChangeAccount.setText(R.string.login_exchange_account);
            }
        }
        applyAccountUi(showingSavedUser);
    }

    /**
     * The saved-user view puts the cached account into the hidden account field, so normalLogin
     * submits it even though the field is GONE. The input view empties the field and focuses it,
     * and the avatar turns INVISIBLE while the system logo shows.
     */
    private void applyAccountUi(boolean showExistedAccount) {
        if (showExistedAccount) {
            mAccountEt.setText(userCache.getAccount());
            mAccountLayout.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.VISIBLE);
            mUserFaceIv.setVisibility(View.VISIBLE);
            mSystemLogoIv.setVisibility(View.GONE);
        } else {
            mUserNameTv.setVisibility(View.GONE);
            mUserFaceIv.setVisibility(View.INVISIBLE);
            mSystemLogoIv.setVisibility(View.VISIBLE);
            mAccountLayout.setVisibility(View.VISIBLE);
            mPasswordEt.clearFocus();
            mAccountEt.setText(null);
            mAccountEt.requestFocus();
            mAccountEt.setSelection(mAccountEt.length());
        }
    }

    private boolean hasSavedUser() {
        return userCache != null;
    }

    @OnClick(R.id.login_normal_submit)
    void normalLogin() {
        String accountText = mAccountEt.getText().toString().trim();
        String passText = mPasswordEt.getText().toString().trim();
        hideInput();
        if (!AppUtils.isFastClick(1000L)) {
            doLogin(accountText, passText);
        }
    }

    /**
     * First attempt, so the captcha code and token are empty strings; showCaptchaDialog later
     * calls login with real values.
     */
    private void doLogin(String accountInput, String input) {
        login(accountInput, input, "", "");
    }

    /**
     * Checks run in order: an active submission returns silently; an empty account shows the
     * mobile or username tip depending on the prefix; an empty password, then a lack of network,
     * each show a toast. Only then are the parameters built. The country code and region are added
     * only when a code is set and the field still shows a prefix, e.g. after the prefix is cleared
     * to "" no country is sent.
     */
    private void login(String account, String pwd,
                       String captchaCode, String captchaToken) {
        if (submitting.get()) {
            return;
        }

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            ToastUtils.show(LoginActivity.this,
                    getString(hasCountryPrefix() ? R.string.please_input_mobile
                            : R.string.username_empty_tip), 3);
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(LoginActivity.this, getString(R.string.password_empty_tip),
                    3);
        } else if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            NormalLoginParameters params = new NormalLoginParameters(
                    account.trim(), pwd);
            if (countryCode != null && hasCountryPrefix()) {
                params.setCountryCode(countryCode);
                params.setRegion(countryCode.region);
            }
            params.setCaptchaToken(captchaToken);
            params.setCaptchaCode(captchaCode);
            presenter.login(params);
        }
    }

    private boolean hasCountryPrefix() {
        return mAccountEt.hasPrefix();
    }

    /**
     * Back finishes the screen and the search key shows a toast; returning true for every key
     * means no key event reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            ToastUtils.show(LoginActivity.this, getString(R.string.login_search));
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        rootLayout = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mLoginSubmit.performClick();
            return true;
        }
        return false;
    }

    /**
     * An ExitEvent finishes this screen unless it is already finishing.
     */
    public void onEventMainThread(ExitEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 打开微信登录页面
     */
    @OnClick(R.id.wechat_login_btn)
    public void startWeChatAuth() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showNetworkError(this);
        } else if (!submitting.get()) {
            ThirdLoginParameters parameters = new ThirdLoginParameters(
                    "wechat");
            presenter.login(parameters);
        }
    }

    /**
     * Not started while this screen is finishing, since the auth and login callbacks may arrive
     * late.
     */
    private void gotoSmsLogin() {
        if (!isFinishing()) {
            new BaseUserActivity.BaseIntentBuilder(this).setTarget(SmsLoginActivity.class)
                    .start();
        }
    }

    /**
     * 打开短信登录
     */
    @OnClick(R.id.sms_login_btn)
    public void startSmsLogin() {
        gotoSmsLogin();
    }

    /**
     * A successful event sends its auth code with the saved nonce to the presenter; a failed one
     * toasts its message; a null event is ignored.
     */
    public void onEventMainThread(BrowserAuthEvent event) {
        if (event != null) {
            if (event.isSuccess()) {
                BrowserAuthParameters parameters = new BrowserAuthParameters(event.getAuthCode());
                parameters.setNonce(authNonce);
                presenter.login(parameters);
            } else {
                ToastUtils.show(this, event.getMessage());
            }
        }
    }

    /**
     * 打开免密登录
     */
    @OnClick(R.id.auth_login_btn)
    public void startNoPwd() {
        if (AppUtils.isFastClick(1200L)) {
            return;
        }
        try {
            new CustomWebView(this).clearCache();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        presenter.noPasswordLogin();
    }

    /**
     * Asks the office app to authorize this login through its URL scheme.
     */
    @OnClick(R.id.auth_common_ypw)
    public void officeAuth() {
        // The nonce is a hash of a SecureRandom long, kept so onEventMainThread(BrowserAuthEvent)
        // can send it back; the state joins it with the client id. Any exception, such as no app
        // handling the link, is printed and swallowed.
        try {
            authNonce = HashUtils.hash(String.valueOf(new SecureRandom().nextLong()));
            String stateStr = BrowserAuthHelper.buildState(ConnectionUtils
                    .getClientId(getApplicationContext()), authNonce);

            String url = "oof.office://diskauth/" + stateStr;
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both logos get their own listener instance; the listeners share touching and touchRunnable.
     */
    private void setTouchListeners() {
        mSystemLogoIv.setOnTouchListener(new LongPressTouchListener());
        mUserFaceIv.setOnTouchListener(new LongPressTouchListener());
    }

    @Override
    protected void onResume() {
        // If the wechat auth-code step was still loading when the user left, returning clears
        // submitting and the dialog so the screen is not stuck.
        super.onResume();
        if (wechatAuthLoading) {
            submitting.set(false);
            dismissProgress();
        }
    }

    /**
     * Consumes every touch, so the logos' click binding fires only through the performClick made
     * on release or cancel; touch-down starts the 3-second timer again, removing any pending run
     * first.
     */
    private class LongPressTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touching = true;
                    handler.removeCallbacks(touchRunnable);
                    handler.postDelayed(touchRunnable, 3000);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touching = false;
                    handler.removeCallbacks(touchRunnable);
                    v.performClick();
                    break;
            }
            return true;
        }
    }

    public boolean isYYWOfficeInstalledAndCanAuth(Context context) {
        // Asks AppUtils.isInstalled about one fixed package with the minimum value 536.
        return AppUtils.isInstalled(this, "com.melverel.cloudoffice", 536);
    }

    /**
     * Dismisses any earlier dialog first so only one is held; the callback re-reads both fields
     * and resubmits through login, so the same guards apply again.
     */
    private void showCaptchaDialog() {
        dismissCaptchaDialog();

        captchaDialog = CaptchaDialogFactory.show(LoginActivity.this,
                (captchaCode, captchaToken) -> login(mAccountEt.getText().toString().trim(),
                        mPasswordEt.getText().toString().trim(), captchaCode, captchaToken));
    }

    /**
     * Dismisses only a dialog that is showing, and always drops the reference.
     */
    private void dismissCaptchaDialog() {
        if (captchaDialog != null) {
            if (captchaDialog.isShowing()) {
                captchaDialog.dismiss();
            }
            captchaDialog = null;
        }
    }

    /**
     * An empty message shows no dialog; the button only closes it.
     */
    private void showErrorDialog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            new AlertDialog.Builder(this).setMessage(msg)
                    .setPositiveButton(R.string.i_know, null).setCancelable(true)
                    .show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the browser-auth nonce that initData restores on recreation.
        super.onSaveInstanceState(outState);
        outState.putString("authNonce", authNonce);
    }
}
