/*
 * Runs a login screen that first finishes other registered activities, clears web cookies and the
 * current user account, loads a cached user record, and builds a LoginManager that reaches this
 * screen only through viewCallback. The screen switches between a remembered-account mode, which
 * shows the cached name and avatar, and a free-entry mode, driven by setAccountMode and by whether
 * countryCode is set. Password, third-party, SMS, no-password and external-app logins all go
 * through the presenter, which reports progress, errors and follow-up steps back through
 * viewCallback. loginInProgress is set and cleared by presenter callbacks and blocks new password
 * or third-party attempts while one runs. authNonce is kept across state saves so that an auth
 * code delivered later over EventBus is sent together with the nonce that produced its request.
 */
package com.melverel.user2.activity;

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

import androidwheelview.dusunboy.github.com.library.util.DensityUtils;

import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.LoadingDialog;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.domain.UserAccount;
import com.oblefen.androidclient.dynamic.manager.DynamicManager;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.oblefen.androidclient.service.ActivityRegistry;
import com.oblefen.androidclient.settings.model.SettingsResult;
import com.oblefen.androidclient.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.utils.ThemeUtils;
import com.main.common.utils.ActivityLauncher;
import com.oblefen.androidclient.utils.KeyboardUtils3;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.oblefen.androidclient.utils.NetworkUtils3;
import com.oblefen.androidclient.utils.EncodeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.ClickUtils;
import com.oblefen.androidclient.utils.perf.PerfTracker;
import com.oblefen.androidclient.view.PrefixedEditText;
import com.oblefen.androidclient.view.XButton;
import com.oblefen.androidclient.view.XMultiSizeEditText;
import com.oblefen.androidclient.yywHome.data.HomeDataInitializer;
import com.oblefen.androidclient.yywHome.image.HomeImageLoader;
import com.melverel.browserauth.AuthSigner;
import com.melverel.browserauth.event.AuthCodeHandler;
import com.melverel.passport.util.PassportChecker;
import com.melverel.passport.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.melverel.passport.model.NetworkError;
import com.melverel.passport.model.ApiError;
import com.melverel.passport.model.ServerError;
import com.melverel.passport.model.ValidationError;
import com.melverel.passport.model.PassportError;
import com.melverel.register.activity.RegisterByPhoneActivity;
import com.melverel.register.helper.RegisterErrorHelper;
import com.melverel.user2.base.BaseActivity;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.base.BaseIntentBuilder;
import com.melverel.user2.cache.UserCache;
import com.melverel.user2.data.ActivityNavigator;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.LocalDataSource;
import com.melverel.user2.data.LoginDataSource;
import com.melverel.user2.data.RemoteDataSource;
import com.melverel.user2.model.ApiResult;
import com.main.partner.user.model.LoginResult;
import com.melverel.user2.model.LoginError;
import com.melverel.user2.parameters.BindMobileParameters;
import com.melverel.user2.parameters.BrowserAuthParameters;
import com.melverel.user2.parameters.NormalLoginParameters;
import com.melverel.user2.parameters.ThirdBindParameters;
import com.melverel.user2.parameters.ThirdLoginParameters;
import com.melverel.user2.presenter.LoginContract;
import com.melverel.user2.presenter.LoginManager;
import com.melverel.user2.view.QuickClearAndPasswordLayout;
import com.melverel.user2.view.AccountWarningDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Also acts as an editor-action listener: a Done action performs a click on the submit button,
 * which reaches submitLogin through clickListener.
 */
public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
    public static final int REQUEST_FOR_FOREIGN_PHONE_LOGIN = 40006;
    @BindView(R.id.login_logo_system)
    View mSystemLogoIv;
    @BindView(R.id.login_logo)
    ImageView mUserFaceIv;
    @BindView(R.id.login_user_name)
    TextView mUserNameTv;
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
    @BindView(R.id.login_wx)
    View mWeChatBtn;
    @BindView(R.id.login_root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.content_layout)
    LinearLayout llContent;
    @BindView(R.id.login_register_submit)
    View register;
    @BindView(R.id.login_find_pwd)
    View findPassword;

    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_change_account)
    TextView tvChangeAccount;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    /**
     * True only while setAccountMode is showing the cached account; switchAccount flips it, and
     * the keyboard listener in refreshHeader changes margins only while it is false.
     */
    private boolean accountRemembered;
    /**
     * Set to true on touch-down on either logo view, and back to false on touch-up or cancel, or
     * by resetTouchTask 3 seconds after the press.
     */
    private boolean accountCountryCodeUnused;

    /**
     * A null value means there is no cached account; hasCachedAccount tests only this reference.
     */
    private UserCache accountCache;
    /**
     * Holds the captcha dialog returned by RegisterErrorHelper so that showCaptchaDialog can
     * dismiss the previous dialog before opening a new one.
     */
    private LoadingDialog loadingDialog;
    /**
     * Non-null means phone-number login. It is filled from the intent extra or the country picker
     * result, and cleared when the account field loses its prefix.
     */
    private CountryCodes.CountryCode countryCode;
    /**
     * Assigned only through viewCallback's attachPresenter and used by every login path; it stays
     * null until initPresenter has run.
     */
    private LoginContract.LoginPresenter presenter;
    /**
     * True between the presenter's show and hide callbacks for the auth-code request; onResume
     * uses it to unblock the screen when the user returns from the external authorization.
     */
    private boolean wechatAuthInProgress;
    /**
     * Encoded timestamp created in officeAuth, saved in onSaveInstanceState and restored in
     * initData, then attached to the BrowserAuthParameters when the auth code event arrives.
     */
    private String authNonce;
    /**
     * Used only to post and cancel resetTouchTask from LongPressTouchListener.
     */
    private Handler handler = new LoginHandler(this);

    /**
     * Set to true by onLoginStarted and back to false by onLoginFinished or onResume; doLogin and
     * startWeChatAuth return early while it is true.
     */
    private AtomicBoolean loginInProgress = new AtomicBoolean(false);

    /**
     * Shared click handler. A tap on either logo switches mode only when a cached account exists,
     * so with no cache the tap does nothing.
     */
    private View.OnClickListener clickListener = v -> {
        switch (v.getId()) {
            case R.id.login_logo_system:
            case R.id.login_logo:
                if(hasCachedAccount()){

                    switchAccount();
                }
                break;
            case R.id.login_normal_submit:
                submitLogin();
                break;
            case R.id.login_register_submit: // 注册新账号
                // Request code 400 is used for the registration screen; onActivityResult here acts
                // only on request code 1.
                ActivityLauncher.startForResult(this, RegisterByPhoneActivity.class, 400);
                break;
            case R.id.login_find_pwd:
                ActivityLauncher.startForResult(this, ForgetPasswordActivity.class, 505);
                break;
            case R.id.wechat_login_submit: // 微信登录
                startWeChatAuth();
                break;
        }
    };

    /**
     * Does nothing in phone mode (countryCode set). Otherwise it inverts the mode: with
     * accountRemembered true it calls setAccountMode(false), which empties the account field and
     * shows the entry layout.
     */
    private void switchAccount() {
        if (countryCode == null) {
            setAccountMode(!accountRemembered);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Finishes the other activities before super.onCreate runs this screen's setup.
        ActivityRegistry.finishAllExcept(LoginActivity.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.isCanLock = false;
        // Registration lets the two onEventMainThread methods receive close and auth-code events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        PerfTracker tracker = PerfTracker.get(this);
        // Records the entry event only when the tracker reports that it is enabled.
        if (tracker.isEnabled()) {
            tracker.record("进入登录页面").commit().flush();
        }

        HomeDataInitializer.init();
        // Together with the dynamic-manager reset and the null user account set below, this leaves
        // no previous session state while this screen is open.
        clearCookies();
        DynamicManager.getInstance().reset();
        if (savedInstanceState != null) {
            // Restoring the nonce means an auth code that arrives after the activity is recreated
            // can still be sent with the nonce used to sign its request.
            authNonce = savedInstanceState.getString("authNonce");
        }
        DiskApplication.getInstance().setUserAccount((UserAccount) null);

        // Must run before any click handler or event method calls presenter, since presenter stays
        // null until this call.
        initPresenter();

        // refreshHeader and setAccountMode decide what to show from this cache.
        initAccountCache();
    }

    @Override
    protected void initViews() {

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        setSwipeBackEnable(false);
        refreshHeader();
        // Label text is "Cloud V" followed by the application's version name.
        tv_app_version.setText(String.valueOf("Cloud V").concat(DiskApplication.getInstance().getVersionName()));
        // 微信登录不可用时隐藏入口
        PassportChecker checker = new PassportChecker(this);
        if (checker.isWeChatAvailable()) {
            mWeChatBtn.setVisibility(View.VISIBLE);
        } else {
            mWeChatBtn.setVisibility(View.GONE);
        }
        // Colors the prefix with the theme color, then applies any country code received through
        // the intent.
        mAccountEt.setPrefixTextColor(ThemeUtils.getThemeColor(this));
        updatePrefix();
    }


    @Override
    protected void initListeners() {
        mLoginSubmit.setOnClickListener(clickListener);
        register.setOnClickListener(clickListener);
        findPassword.setOnClickListener(clickListener);
        mAccountEt.setOnClickListener(clickListener);
        mPasswordEt.setOnClickListener(clickListener);
        mUserFaceIv.setOnClickListener(clickListener);
        mSystemLogoIv.setOnClickListener(clickListener);

        // The login_115_plus row is visible only when isYYWOfficeInstalledAndCanAuth returns true.
        boolean unInstalledAndCanAuth = isYYWOfficeInstalledAndCanAuth(this);
        findViewById(R.id.login_115_plus).setVisibility(unInstalledAndCanAuth ? View.VISIBLE : View.GONE);

        mAccountLayout.setXQuickTextChangeListener((s, start, before, count) -> {
            if (s == null || s.length() == 0) {
                if (mAccountEt.hasPrefix()) {
                    return false;
                }
            }
            return false;
        });

        // An empty prefix switches the field back to the email/account hint and drops countryCode,
        // so doLogin then sends no country and switchAccount works again.
        mAccountEt.setOnPrefixChangeListener((show, prefix) -> {
            if (TextUtils.isEmpty(prefix)) {
                mAccountEt.setHint(R.string.login_email_account_hint);
                countryCode = null;
            } else {
                mAccountEt.setHint(null);
            }
        });


        // One-shot listener that removes itself on the first layout pass and then chooses the
        // mode: with no country code it requests remembered mode, which setAccountMode grants only
        // when a cache exists; with a country code it always shows the entry layout.
        ViewTreeObserver observer = rootLayout.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                setAccountMode(countryCode == null);
            }
        });

        // Only IME_ACTION_DONE on the password field passes the filter. It then runs submitLogin,
        // the same path as the submit button, including its fast-click guard.
        rx.functions.Func1<Integer, Boolean> actionFilter = integer -> integer == EditorInfo.IME_ACTION_DONE;
        rx.functions.Action1<Integer> submitAction = integer -> submitLogin();
        com.jakewharton.rxbinding.widget.RxTextView.editorActions(mPasswordEt, actionFilter).subscribe(
                submitAction
        );

        bindTouchListeners();
        // A tap on the prefix opens the country picker with request code 1, whose result
        // onActivityResult handles.
        mAccountEt.setOnPrefixClickListener(v->{
            CountryCodeSelectActivity.launchForResult(this,1);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled picker or a missing intent leaves the current country code and
                // prefix unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    this.countryCode = CountryCodes.CountryCode.fromIntent(data);
                    updatePrefix();
                }
                break;
        }
    }

    /**
     * Updates the prefix only when a code is set. Code 86 shows an empty prefix and any other code
     * shows "+" and the code; for example, 44 becomes "+44". With a null countryCode the prefix is
     * left as it was.
     */
    private void updatePrefix() {
        if (this.countryCode != null) {
            if(this.countryCode.getCode()==86){
                this.mAccountEt.setPrefix("");
            }else {
                this.mAccountEt.setPrefix("+" + this.countryCode.getCode());
            }
        }
    }

    @Override
    protected void handleIntent(Intent intent, Bundle savedInstanceState) {

        // Shows the logout message only on a fresh start, so it is not repeated when the activity
        // is recreated from saved state.
        if (savedInstanceState == null) {
            showLogoutDialog();
        }
        // Reads the extra written by LoginIntentBuilder; without the extra countryCode is null,
        // which means account/email login.
        countryCode = intent.getParcelableExtra("account_country_code_entity");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * The LoginManager instance is not kept here; the presenter field is filled only when
     * viewCallback's setPresenter or attachPresenter is called.
     */
    private void initPresenter() {
        ContextProvider provider = new ContextProvider(this);
        ApiClient client = new ApiClient(provider, new ActivityNavigator(this));
        LoginDataSource dataSource = new LoginDataSource(new LocalDataSource(this), new RemoteDataSource(this));
        new LoginManager(viewCallback, client, dataSource);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }


    /**
     * 当登录信息无效时，弹出对话框提示用户
     */
    private void showLogoutDialog() {
        // Reads the message stored under the "logoutMsg" key by LoginIntentBuilder. The dialog
        // cannot be cancelled by back or by an outside tap, so only its positive button closes it.
        String logoutMsg = getIntent().getStringExtra("logoutMsg");
        if(!TextUtils.isEmpty(logoutMsg)){
            AlertDialog dialog=new AlertDialog.Builder(this).setMessage(logoutMsg)
                    .setPositiveButton(R.string.yes,(dialog12, which) -> {

                    }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    /**
     * createInstance is called before CookieSyncManager.getInstance. Any exception is printed and
     * swallowed, so the screen still opens if cookie clearing fails.
     */
    private void clearCookies() {

        try {
            CookieSyncManager.createInstance(DiskApplication.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills the header from the cache when one exists. In free-entry mode the keyboard listener
     * tightens the layout: with the keyboard shown it sets a 10dp content margin, a 20dp account
     * margin and a 70x70dp logo; with it hidden it sets 28dp, 40dp and a wrap-content logo.
     */
    private void refreshHeader() {
        if (hasCachedAccount()) {
            HomeImageLoader.loadCircleImage(accountCache.getFaceUrl(), mUserFaceIv, R.drawable.login_default_avatar_shape);
            mUserNameTv.setText(accountCache.getUserName());
        }

        KeyboardUtils3.setKeyboardListener(this, keyboardShown -> {
            if (!accountRemembered) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mSystemLogoIv.getLayoutParams();
                RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
                LinearLayout.LayoutParams accountParams = (LinearLayout.LayoutParams) mAccountLayout.getLayoutParams();
                if (keyboardShown) {
                    ll.topMargin = DensityUtils.dp2px(this, 10.0F);
                    accountParams.topMargin = DensityUtils.dp2px(this, 20.0F);
                    lp.height = lp.width = DensityUtils.dp2px(this, 70.0F);
                } else {
                    accountParams.topMargin = DensityUtils.dp2px(this, 40.0F);
                    ll.topMargin = DensityUtils.dp2px(this, 28.0F);
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both dimensions.
                    lp.width = -2;
                    lp.height = -2;
                }
                mSystemLogoIv.setLayoutParams(lp);
            }
        });
    }

    /**
     * Both the change-account and cancel labels call switchAccount, so each one inverts the
     * current mode.
     */
    @OnClick({R.id.tv_change_account, R.id.tv_cancel})
    void changeAccountClick() {
        switchAccount();
    }

    private void initAccountCache() {
        accountCache = UserCache.load(this);

    }


    /**
     * Remembered mode needs both a cache and a true argument. It writes the cached user name into
     * the account field even though that layout is hidden, so submitLogin then sends that name.
     */
    private void setAccountMode(boolean accountMode) {
        if (hasCachedAccount() && accountMode) {
            accountRemembered = true;
            mAccountEt.setText(accountCache.getUserName());
            mAccountLayout.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.VISIBLE);
            mUserFaceIv.setVisibility(View.VISIBLE);
            mSystemLogoIv.setVisibility(View.GONE);

            tvChangeAccount.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            HomeImageLoader.loadCircleImage(accountCache.getFaceUrl(), mUserFaceIv, R.drawable.login_default_avatar_shape);
            mUserNameTv.setText(accountCache.getUserName());
        } else {
            accountRemembered = false;
            // Cancel is offered only when a cached account exists and phone mode is off, which
            // lets the user switch back to the remembered account.
            if (hasCachedAccount() && countryCode == null) {
                tvCancel.setVisibility(View.VISIBLE);
            }
            tvChangeAccount.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.GONE);
            mUserFaceIv.setVisibility(View.INVISIBLE);
            mSystemLogoIv.setVisibility(View.VISIBLE);
            mAccountLayout.setVisibility(View.VISIBLE);
            mPasswordEt.clearFocus();
            // Clearing the field removes the cached user name that remembered mode put there, so
            // it is not submitted once the user switches.
            mAccountEt.setText(null);
            mAccountEt.requestFocus();
            mAccountEt.setSelection(mAccountEt.length());
        }
    }


    private boolean hasCachedAccount() {
        return accountCache != null;
    }


    /**
     * 提交登录信息
     */
    private void submitLogin() {
        // Both values are trimmed, so input made only of whitespace counts as empty in doLogin.
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        hideInput();
        // A call that ClickUtils reports as a fast click within 1000 ms is dropped; the keyboard
        // is hidden either way.
        if (!ClickUtils.isFastClick(1000L)) {
            login(account, password);
        }
    }


    private void login(String account, String password) {
        // The plain login sends empty captcha values; only the captcha dialog callback calls
        // doLogin with a real code and id.
        doLogin(account, password, "", "");
    }

    private void doLogin(String account, String password, String code, String code_id) {

        // Checks run in this order: login already in progress, empty account, empty password, then
        // network. The first check that fails ends the attempt without calling the presenter.
        if (loginInProgress.get()) {
            return;
        }
        boolean mPhoneCanUse = countryCode != null;

        if (TextUtils.isEmpty(account)) {
            // The empty-account message depends on phone mode: the mobile prompt when a country
            // code is set, otherwise the user name prompt.
            ToastUtils.show(this, getString(mPhoneCanUse ? R.string.please_input_mobile : R.string.username_empty_tip), 3);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.password_empty_tip), 3);
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(LoginActivity.this);
            return;
        }

        NormalLoginParameters parameters = new NormalLoginParameters(account, password);

        // Country code and prefix are added only in phone mode; account/email logins send neither.
        if (mPhoneCanUse) {
            parameters.setCountryCode(countryCode);
            parameters.setCountry(countryCode.prefix);
        }
        parameters.setCodeId(code_id);
        parameters.setCode(code);
        presenter.login(parameters);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key event reaches the superclass. Back finishes the
        // activity, and search shows a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            ToastUtils.show(this, getString(R.string.login_search));
        }
        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clickListener = null;
        rootLayout = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on presenter having been attached during initData.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any action other than Done returns false so the default handling still applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mLoginSubmit.performClick();
            return true;
        }
        return false;
    }

    // 微信登录
    @OnClick(R.id.login_wx)
    public void startWeChatAuth() {

        // Network is checked before the in-progress guard. The "wechat" type is passed to
        // thirdLogin, and progress comes back through showGetWeChatAuthCodeLoading.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        if (loginInProgress.get()) {
            return;
        }

        ThirdLoginParameters parameters = new ThirdLoginParameters("wechat");
        presenter.thirdLogin(parameters);
    }

    // Sms登录
    @OnClick(R.id.login_sms)
    public void startSmsLogin() {

        // startSmsLoginPage opens the SMS screen only while this activity is not finishing.
        startSmsLoginPage();
    }


    /**
     * Writes the two extras that handleIntent and showLogoutDialog read back; the keys must match
     * in both places. Fields that were never set are written as null extras.
     */
    public static class LoginIntentBuilder extends BaseIntentBuilder {

        private CountryCodes.CountryCode countryCode;

        private String logoutMessage;
        public LoginIntentBuilder setLogoutMessage(String logoutMessage){
            this.logoutMessage=logoutMessage;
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
        protected void populateIntent(Intent intent) {
            intent.putExtra("account_country_code_entity", countryCode);
            intent.putExtra("logoutMsg",logoutMessage);
        }
    }

    /**
     * Consumes every touch event by returning true, so the performClick on touch-up or cancel is
     * what delivers logo taps to clickListener.
     */
    private class LongPressTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    accountCountryCodeUnused = true;
                    // Removing before posting keeps at most one pending reset, even when presses
                    // repeat quickly.
                    handler.removeCallbacks(resetTouchTask);
                    handler.postDelayed(resetTouchTask, 3000);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    accountCountryCodeUnused = false;
                    handler.removeCallbacks(resetTouchTask);
                    v.performClick();
                    break;
            }

            return true;
        }
    }

    // 按下 3 秒后清除按下状态
    private Runnable resetTouchTask = new Runnable() {
        @Override
        public void run() {
            if (accountCountryCodeUnused) {
            }
            accountCountryCodeUnused = false;
        }
    };

    private void bindTouchListeners() {
        mSystemLogoIv.setOnTouchListener(new LongPressTouchListener());
        mUserFaceIv.setOnTouchListener(new LongPressTouchListener());
    }

    /**
     * Initialised when the activity is constructed, before onCreate, so it already exists when
     * initPresenter passes it to LoginManager.
     */
    private LoginContract.LoginView viewCallback = new LoginContract.LoginViewAdapter() {
        @Override
        public void setPresenter(Object o) {
            // Casts the Object argument to LoginPresenter; any other type throws
            // ClassCastException.
            attachPresenter((LoginContract.LoginPresenter) o);
        }

        @Override
        public void showLoginLoading(boolean show) {
            if (show) {
                // The progress dialog cannot be cancelled, so the user waits until the presenter
                // sends show(false).
                showUnCancelableProgress(R.string.login_loading);
            } else {
                dismissProgress();
            }
        }

        @Override
        public void showAccountMetadataError() {
            ToastUtils.show(LoginActivity.this, getString(R.string.account_metadata_error), 2);
        }

        @Override
        public void showGetWeChatAuthCodeLoading(boolean show, boolean error) {
            // Logs the show and error flags and the current thread to standard output.
            System.out.println("LoginActivieyt showGetWeChatAuthCodeLoading->" + show + " " + error+" "+Thread.currentThread());
            if (show) {
                wechatAuthInProgress = true;
                showUnCancelableProgress(R.string.authorize_in_process);
            } else {
                // The flag is always cleared on hide, but when error is true the progress dialog
                // is not dismissed here.
                wechatAuthInProgress = false;
                if (!error) {
                    dismissProgress();
                }
            }
        }

        @Override
        public void showGetThirdAuthInfoLoading(boolean show, boolean error) {
            System.out.println("LoginActivieyt showGetThirdAuthInfoLoading->" + show + " " + error+" "+Thread.currentThread());
            if (show) {
                showUnCancelableProgress(R.string.authorize_in_process);
            } else {
                // When error is true the dialog is left open, as in the auth-code callback above.
                if (!error) {
                    dismissProgress();
                }
            }
        }

        @Override
        public void showCheckThirdBindLoading(boolean show, boolean error) {
            System.out.println("LoginActivieyt showCheckThirdBindLoading->" + show + " " + error+" "+Thread.currentThread());
            if (show) {
                showUnCancelableProgress(R.string.check_bind_in_process);
            } else {
                if (!error) {
                    dismissProgress();
                }
            }
        }

        @Override
        public void showGetThirdUserInfoLoading(boolean show) {
            System.out.println("LoginActivieyt showGetThirdUserInfoLoading->" + show+" "+Thread.currentThread());
            if (show) {
                showUnCancelableProgress(R.string.get_third_user_info_in_process);
            } else {
                dismissProgress();
            }
        }

        @Override
        public void onThirdUserUnbound(ThirdAuthInfo thirdAuthInfo, ThirdUserInfo thirdUserInfo) {
            //跳转到用户绑定手机页面

            ThirdBindParameters thirdBindParameters = new ThirdBindParameters(thirdAuthInfo, thirdUserInfo, true);

            BindMobileParameters parameters = new BindMobileParameters();

            parameters.setThirdBindParameters(thirdBindParameters);
            new BindMobileTransitionActivity.Builder(LoginActivity.this).setParameters(parameters).setActivityClass(BindMobileTransitionActivity.class).start();

        }

        @Override
        public void onPassportError(int code, String message, PassportError error) {
            // Each of these five error callbacks shows the message as a toast and ignores the code
            // and error object.
            ToastUtils.show(LoginActivity.this, message);
        }

        @Override
        public void onApiError(int code, String message, ApiError error) {
            ToastUtils.show(LoginActivity.this, message);
        }

        @Override
        public void onServerError(int code, String message, ServerError error) {
            ToastUtils.show(LoginActivity.this, message);
        }

        @Override
        public void onValidationError(int code, String message, ValidationError error) {
            ToastUtils.show(LoginActivity.this, message);
        }

        @Override
        public void onNetworkError(int code, String message, NetworkError error) {
            ToastUtils.show(LoginActivity.this, message);
        }

        @Override
        public void onLoginFail(int code, String message, LoginResult result) {

            // Code 40101049 shows a dismissable dialog, which showErrorDialog skips for an empty
            // message. Code 504 shows a fixed timeout toast, and any other code shows the server
            // message.
            if (40101049 == code) {
                showErrorDialog(message);

            } else if (code == 504) {
                ToastUtils.show(LoginActivity.this, "请求超时", 2);
            } else {
                ToastUtils.show(LoginActivity.this, message, 2);
            }
        }

        @Override
        public void showAccountExceptionDialog() {
            // Passes the trimmed account text to the warning dialog together with the exception
            // and agreement strings.
            new AccountWarningDialog(LoginActivity.this, getString(R.string.user_account_exception), mAccountEt.getText().toString().trim(), getString(R.string.user_account_agreement));
        }

        @Override
        public void showAccountQueryDialog() {
            new AccountWarningDialog(LoginActivity.this, getString(R.string.user_account_exception1), mAccountEt.getText().toString().trim(), getString(R.string.user_account_agreement), getString(R.string.user_account_query));
        }

        @Override
        public void bindMobile(LoginResult loginResult, NormalLoginParameters parameters) {
            // Carries the user id from the result and the original login parameters to
            // BindMobileTransitionActivity.
            BindMobileParameters bindMobileParameters = new BindMobileParameters(loginResult.getUserId());
            bindMobileParameters.setNormalLoginParameters(parameters);
            new BindMobileTransitionActivity.Builder(LoginActivity.this).setParameters(bindMobileParameters).setActivityClass(BindMobileTransitionActivity.class).start();

        }

        @Override
        public void bindMobile(LoginResult loginResult, ThirdLoginParameters parameters) {

        }

        @Override
        public void startTwoStepVerify(LoginResult loginResult, NormalLoginParameters parameters) {
            // Passes the mobile and verify token from the result, plus the account and country
            // code from the original request, with thirdLogin set to false.
            TwoStepVerifyLoginActivity.Builder builder = new TwoStepVerifyLoginActivity.Builder(LoginActivity.this);

            builder.setMobile(loginResult.getMobile());
            builder.setAccount(parameters.getAccount()).setCountryCode(parameters.getCountryCode()).setThirdLogin(false).setToken(loginResult.getVerifyToken());
            builder.setActivityClass(TwoStepVerifyLoginActivity.class).start();
        }

        @Override
        public void startThirdTwoStepVerify(LoginResult loginResult, ThirdLoginParameters parameters) {
            // The third-party variant sets no country code and sets thirdLogin to true.
            TwoStepVerifyLoginActivity.Builder builder = new TwoStepVerifyLoginActivity.Builder(LoginActivity.this);

            builder.setMobile(loginResult.getMobile());
            builder.setAccount(parameters.getAccount()).setThirdLogin(true).setToken(loginResult.getVerifyToken());
            builder.setActivityClass(TwoStepVerifyLoginActivity.class).start();
        }

        @Override
        public void onApiResultError(int code, String message, ApiResult result) {
            ToastUtils.show(LoginActivity.this, message, 2);
        }

        @Override
        public void onSettingsError(int code, String message, SettingsResult result) {
            ToastUtils.show(LoginActivity.this, message, 2);
        }

        @Override
        public void showCaptcha() {
            // The captcha callback reruns doLogin with the current field text plus the code and id
            // from the dialog.
            showCaptchaDialog();
        }

        @Override
        public void onTelecomAuthResult(AuthResultModel authResultModel) {
            // Result codes 0, -899404 and -7002 do nothing here; any other result opens the SMS
            // login page.
            if (authResultModel.result != 0 &&
                    authResultModel.result != -899404 &&
                    authResultModel.result != -7002) {
                startSmsLoginPage();
            }
        }

        @Override
        public void onQuickLoginError(LoginError loginError) {
            // Error code "102121" is ignored; every other code opens the SMS login page.
            switch (loginError.getCode()) {
                case "102121":
                    break;
                default:
                    startSmsLoginPage();
                    break;
            }
        }

        @Override
        public void onLoginSuccess(UserAccount userAccount) {

        }

        @Override
        public void onLoginStarted() {
            // Together with onLoginFinished and onResume, these are the only places that write
            // loginInProgress.
            loginInProgress.set(true);
        }

        @Override
        public void onLoginFinished() {
            loginInProgress.set(false);
        }

        @Override
        public void attachPresenter(LoginContract.LoginPresenter loginPresenter) {
            presenter = loginPresenter;
        }

    };


    /**
     * handleMessageProcess casts the object supplied by BaseHandler to LoginActivity and forwards
     * it to processMessage, which handles no messages; the handler is used only for the delayed
     * reset task.
     */
    private static class LoginHandler extends BaseHandler {


        public LoginHandler(LoginActivity object) {
            super(object);
        }

        @Override
        public void handleMessageProcess(Message msg, Object obj) {
            processMessage(msg, (LoginActivity) obj);
        }

        public void processMessage(Message msg, LoginActivity obj) {

        }
    }


    @OnClick(R.id.login_final_wap_auth)
    public void startNoPwd() {
        // Taps within 1200 ms of the previous one are ignored. Creating and resuming a
        // CustomWebView is done in a try block so that a failure there does not stop the presenter
        // call.
        if (ClickUtils.isFastClick(1200L)) {
            return;
        }

        try {
            new CustomWebView(this).resumeWebView();
        } catch (Exception e) {
            e.printStackTrace();
        }


        presenter.startNoPasswordAuth();
    }

    // 通过 oof.office://diskauth/ 链接发起授权
    @OnClick(R.id.login_final_wap_auth_115_plus)
    public void officeAuth() {

        try {
            authNonce = EncodeUtils.encode(String.valueOf(System.currentTimeMillis()));
            String sign = AuthSigner.sign(NetworkUtils3.getDeviceId(getApplicationContext()), authNonce);
            String data = "oof.office://diskauth/" + sign;
            Intent intent = new Intent();
            intent.setData(Uri.parse(data));
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes this screen when the event arrives, unless it is already finishing.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * A successful event sends its code with the stored authNonce to browserAuthLogin; a failure
     * shows the event's message, and a null event is ignored.
     */
    public void onEventMainThread(AuthCodeHandler event) {
        if (event != null) {
            if (event.isSuccess()) {
                BrowserAuthParameters parameters = new BrowserAuthParameters(event.getCode());
                parameters.setNonce(authNonce);
                presenter.browserAuthLogin(parameters);
            } else {
                ToastUtils.show(this, event.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When auth was still flagged as in progress on return, this clears the in-progress flag
        // and the progress dialog so new attempts are allowed.
        if (wechatAuthInProgress) {
            loginInProgress.set(false);
            dismissProgress();
        }
    }


    public boolean isYYWOfficeInstalledAndCanAuth(Context context) {
        // The result decides whether initListeners shows the login_115_plus row.
        return NetworkUtils2.isAppInstalled(this, "com.melverel.cloudoffice", 0x218);
    }

    private void showCaptchaDialog() {
        // Dismissing first keeps only one captcha dialog referenced and showing.
        dismissCaptchaDialog();
        loadingDialog = RegisterErrorHelper.showCaptchaDialog(this,
                (code, id) -> doLogin(mAccountEt.getText().toString().trim(),
                        mPasswordEt.getText().toString().trim(),
                        code, id));
    }

    private void dismissCaptchaDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The reference is dropped even when the dialog was no longer showing.
            loadingDialog = null;
        }
    }

    private void startSmsLoginPage() {
        if (!isFinishing()) {
            new BaseActivity2.ActivityBuilder(this)
                    .setActivityClass(SmsLoginActivity.class)
                    .start();
        }
    }

    private void showErrorDialog(String message) {
        // Empty or null messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.i_know, null)
                    .setCancelable(true)
                    .show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the nonce so that initData can restore it if the activity is recreated while the
        // external authorization is pending.
        outState.putString("authNonce", authNonce);
    }

}
