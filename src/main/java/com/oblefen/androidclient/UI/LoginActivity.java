/*
 * Runs the login screen: on creation it closes other activities, clears the current account, web
 * cookies and dynamic state, then builds the account and password form from an intent account or a
 * cached user. A password login goes through LoginPresenter; its callbacks clear the isLoggingIn
 * guard, and special error codes open dialogs or follow-up activities whose results or EventBus
 * events come back here to retry the login. Other entry points are the Wechat flow (a lazily
 * registered broadcast receiver plus ThirdBindHelper), SMS login, a no-password login through
 * loginRepository, and a browser auth that keeps authNonce across recreation. A one-shot global
 * layout listener fills the account fields only after the first layout pass.
 */
package com.oblefen.androidclient.UI;

import com.main.common.component.base.BaseActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.chinatelecom.account.lib.model.AuthResultModel;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.Base.ErrorHelper;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.event.BindMobileSuccessEvent;
import com.oblefen.androidclient.UI.event.QuestionEvent;
import com.oblefen.androidclient.UI.model.QuestionCheckResult;
import com.oblefen.androidclient.UI.mvp.presenter.QuestionPresenter;
import com.oblefen.androidclient.UI.mvp.presenter.QuestionPresenterFactory;
import com.oblefen.androidclient.UI.mvp.view.QuestionView;
import com.oblefen.androidclient.browser.component.CustomWebView;
import com.oblefen.androidclient.dynamic.manager.DynamicManager;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.sso.model.SingleSignOnModel;
import com.oblefen.androidclient.thirdapi.ThirdApiHelper;
import com.main.partner.user.presenter.ThirdAuthCallback;
import com.oblefen.androidclient.thirdapi.ThirdBindHelper;
import com.oblefen.androidclient.thirdapi.ThirdInfo;
import com.oblefen.androidclient.thirdapi.activity.MobileBindForThirdLoginActivity;
import com.oblefen.androidclient.thirdapi.WechatApi;
import com.oblefen.androidclient.thirdapi.ThirdAuthDispatcher;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.uidisk.view.NameInputView;
import com.main.common.utils.ActivityLauncher;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.KeyboardUtils2;
import com.oblefen.androidclient.utils.KeyboardUtils3;
import com.main.common.utils.LogUtils;
import com.oblefen.androidclient.utils.AccountUtils;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.EncodeUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.tracker.PerfTracker;
import com.main.common.view.PrefixedEditText;
import com.oblefen.androidclient.view.XQuickClearLayout;
import com.oblefen.androidclient.view.LoadingDialog;
import com.oblefen.androidclient.yywHome.data.HomeDataInitializer;
import com.melverel.browserauth.AuthSigner;
import com.melverel.browserauth.event.AuthCodeHandler;
import com.melverel.configration.activity.SubmitVipLoginActivity;
import com.melverel.configration.model.QuestionInfo;
import com.melverel.passport.util.PassportChecker;
import com.melverel.register.activity.RegisterByPhoneActivity;
import com.melverel.register.event.RegisterEvent;
import com.melverel.register.helper.RegisterErrorHelper;
import com.melverel.register.request.RegisterRequest;
import com.melverel.register.response.RegisterResponse;
import com.melverel.user.view.MultiInputSizeEditText;
import com.melverel.user2.activity.ForgetPasswordActivity;
import com.melverel.user2.cache.UserCache;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.data.LoginDataSource;
import com.melverel.user2.data.RemoteLoginSource;
import com.melverel.user2.model.LoginResult;
import com.melverel.user2.view.AccountWarningDialog;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter's login callbacks and the question view, and is registered on EventBus
 * in onCreate so each onEventMainThread method below receives its event type until onDestroy
 * unregisters it.
 */
public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener, LoginPresenter.LoginCallback,
        QuestionView {

    /**
     * Request code for SubmitVipLoginActivity; a RESULT_OK for it logs in again with the account
     * held by DiskApplication.
     */
    public static final int REQUEST_FOR_VIP_LOGIN = 40005;
    /**
     * Request code whose OK result carries a parcelable "code" extra, which becomes countryCode
     * and the account field prefix.
     */
    public static final int REQUEST_FOR_FOREIGN_PHONE_LOGIN = 40006;

    private RelativeLayout rootLayout;
    private TextView userNameText;
    /**
     * Set only from the REQUEST_FOR_FOREIGN_PHONE_LOGIN result and cleared when the field prefix
     * becomes empty; when null, login calls send a null prefix code and country id 0.
     */
    private CountryCodes.CountryCode countryCode;
    /**
     * Account passed in the "account" intent extra; when non-empty, the cached user is not loaded
     * and this value fills the account field.
     */
    private String account;

    /**
     * Holds the result of getActionBarHeight; 0 means not read yet.
     */
    private int actionBarHeightCache;

    /**
     * Used to post focus requests so they run after the current dialog or callback has finished.
     */
    private Handler mainHandler = new Handler();
    /**
     * Handler passed to registerController; it also runs the touch-hold reset and the progress
     * retry posted after a mobile bind.
     */
    private Handler loginHandler = new LoginMessageHandler(this);
    /**
     * Starts as whether a cached user was loaded, then tracks whether the screen is in
     * cached-account mode; toggleAccountMode flips it and the keyboard listener reads it to
     * restore the logo.
     */
    private boolean hasCachedUser = false;

    /**
     * Result of the most recent special login error, kept so later steps (long-time-no-login, bind
     * success) can read its user id, mobile and third-party info.
     */
    private com.main.partner.user.model.Account2 lastLoginResult;
    private VerifyCodeDialog verifyDialog;

    private LoadingDialog mLoadingDialog;
    private ThirdApiHelper thirdPartyHelper;

    private WechatApi wechatAuthHelper;
    private ThirdInfo thirdInfo;
    private ThirdBindHelper thirdBindHelper;
    private ThirdAuthDispatcher thirdAuthDispatcher;

    private DisplayImageOptions avatarOptions;
    private LoginPresenter loginPresenter;
    /**
     * True while a finger is down on either logo and for at most 3000 ms after, when
     * touchHoldReset clears it.
     */
    boolean touchHeld;
    private int errorCode;
    /**
     * Value generated in officeAuth and sent with the browser auth URL; saved in
     * onSaveInstanceState and restored in onCreate so it survives recreation while the browser is
     * in front, then passed to loginWithCredentials when the auth code event arrives.
     */
    private String authNonce;
    /**
     * Set after the verify dialog submits a captcha login; cleared when loginFail gets error code
     * 1 or 2.
     */
    private boolean pendingLogin = false;
    /**
     * Guard checked by loginWithAccount so a second submit while a request is outstanding does
     * nothing; loginFail, loginFinish and loginSpecialError clear it, while loginWithVerification
     * neither checks nor sets it.
     */
    private boolean isLoggingIn = false;
    /**
     * When true, onActivityResult hands its arguments to thirdAuthDispatcher instead of the
     * request-code branches; startWechatAuth sets it false.
     */
    private boolean isThirdAuthResult = false;
    /**
     * Set when a Wechat authorization starts; the receiver acts only while it is true and clears
     * it, so each attempt consumes at most one broadcast, and opening registration clears it.
     */
    private boolean isWechatAuthPending = false;
    /**
     * Created and registered on the first initThirdPartyAuth call and unregistered in onDestroy,
     * so it is registered at most once.
     */
    private WechatAuthReceiver wechatReceiver;
    /**
     * Question presenter created in onCreate; showSyncError uses it and its results return through
     * the onGetQuestionNoCookie methods; onDestroy detaches it.
     */
    private QuestionPresenter accountSyncManager;
    /**
     * Built at the end of onCreate and used only by startNoPwd.
     */
    LoginDataSource loginRepository;
    @BindView(R.id.tv_app_version)
    TextView tv_app_version;

    /**
     * Static so it can be called without an instance; it only shows the auth-cancelled toast.
     */
    public static void cancel(Context context) {
        com.main.common.utils.ToastUtils.showResource(context, R.string.login_auth_cancel, 0);
    }

    /**
     * Returns true only when the package is installed with versionCode 536 or higher, e.g. 535
     * gives false and 536 gives true; a missing package makes getPackageInfo throw, which is
     * caught and gives false.
     */
    public boolean isYYWOfficeInstalledAndCanAuth(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.melverel.cloudoffice", 0);
            if (pi.versionCode < 536) {
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Shared by the submit, register, find-password, account, password and logo views; ids with no
     * case, such as the two input fields, fall through and do nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.login_logo:
                case R.id.login_logo_system:
                    // The logos switch account mode only when a cached user exists; without one
                    // there is no other mode to switch to.
                    if (isUserCached()) {
                        toggleAccountMode();
                    }
                    break;
                case R.id.login_normal_submit:
                    submitLogin();
                    break;
                case R.id.login_register_submit:
                    // Clears the pending Wechat flag so a late authorization broadcast during
                    // registration is ignored; request code 400 is matched in onActivityResult to
                    // copy the new account back.
                    isWechatAuthPending = false;
                    ActivityLauncher.startForResult(LoginActivity.this, RegisterByPhoneActivity.class, 400);
                    break;
                case R.id.login_find_pwd:
                    ActivityLauncher.startForResult(LoginActivity.this, ForgetPasswordActivity.class, 505);
                    break;
                case R.id.wechat_login_submit:
                    startWechatAuth();
                    break;
            }
        }
    };


    @OnClick(R.id.iv_pwd_visible)
    public void onVisiblePwdClick() {
        // Flips the flag first, then applies it to both the field and the icon, so the icon always
        // matches what the field shows.
        if (passwordVisible) {
            passwordVisible = false;
        } else {
            passwordVisible = true;
        }
        mPasswordEt.setPasswordVisible(passwordVisible);
        if (passwordVisible) {
            mVisiblePwdBtn.setImageResource(R.mipmap.me_setting_pw_visible);
        } else {
            mVisiblePwdBtn.setImageResource(R.mipmap.me_setting_pw_hide);
        }
    }

    /**
     * The message argument is not used; the loading text always comes from the validate-question
     * resource.
     */
    @Override
    public void onGetQuestionNoCookieStart(String message) {
        showLoading(getString(R.string.account_error_get_validate_question_message));
    }

    @Override
    public void onGetQuestionNoCookieFinish(QuestionCheckResult checkResult) {
        // A required question leads to the question-check activity; otherwise the user goes
        // straight to binding a mobile.
        dismissLoadingDialog();
        if (checkResult.isQuestionRequired()) {
            ForceBindMobileValidateQuestionActivity.launch(this, checkResult.question, checkResult.questionType);
        } else {
            ForceBindMobileActivity.launch(this, checkResult.question, null, true);
        }
    }

    @Override
    public void onGetQuestionNoCookieFail(QuestionCheckResult checkResult) {
        dismissLoadingDialog();
        com.main.common.utils.ToastUtils.show(this, checkResult.message);
    }

    /**
     * Shown after a successful register response; the number typed here is sent as the validation
     * code of a new loginWithAccount call using the current field text.
     */
    private void showReloginDialog() {
        NameInputView et = new NameInputView(this);
        et.setHint(R.string.login_ip_over_time_relogin_hint);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.login_ip_over_time_relogin_title).setView(et).setPositiveButton(R.string.login_submit, (dialog, which) -> {
            String code = et.getText().toString();
            // An empty entry reopens a new dialog and shows a toast, so the user stays in the
            // prompt until a code is entered or Cancel is pressed.
            if (!TextUtils.isEmpty(code)) {
                String account = mAccountEt.getText().toString().trim();
                String pwd = mPasswordEt.getText().toString().trim();
                hideInput();
                UserCache.setAutoLogin(LoginActivity.this, false);

                loginWithAccount(account, pwd, code);
            } else {
                showReloginDialog();
                com.main.common.utils.ToastUtils.showResource(LoginActivity.this, R.string.validate_code_input_empty, 0);
            }
        }).setNegativeButton(R.string.cancel, (dialog, which) -> {
            // Cancel clears the password; the focus request is posted so it runs after the dialog
            // closes.
            mPasswordEt.setText("");
            mainHandler.post(() -> mPasswordEt.requestFocus());
        }).show();
        // Back press and outside taps are disabled, so only the two buttons close the dialog.
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    /**
     * Handler given to registerController and used for delayed runnables; every message it
     * processes is passed to the activity's handleMessage.
     */
    private static class LoginMessageHandler extends BaseHandler {

        public LoginMessageHandler(LoginActivity activity) {
            super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, Object o) {
            // The object BaseHandler passes here is cast to LoginActivity, since the constructor
            // hands the activity to the base class.
            dispatchMessage(msg, (LoginActivity) o);
        }

        public void dispatchMessage(Message msg, LoginActivity loginActivity) {
            loginActivity.handleMessage(msg);
        }
    }

    /**
     * Only what == 7 is handled, and its obj must be a RegisterResponse: success opens the relogin
     * prompt, failure shows the response message; other codes are ignored.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                dismissLoadingDialog();
                RegisterResponse mRegisterResponse = (RegisterResponse) msg.obj;
                if (mRegisterResponse.isSuccess()) {
                    showReloginDialog();
                } else {
                    com.main.common.utils.ToastUtils.show(this, mRegisterResponse.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The toast and the third-login test read the passed result, while the launch data comes from
     * lastLoginResult, which loginSpecialError sets to that same result just before calling here.
     */
    private void handleLongTimeNoLogin(com.main.partner.user.model.Account2 result) {
        com.main.common.utils.ToastUtils.show(this, result.getMessage());
        if (result.isThirdLogin()) {
            LongTimeNoLoginSmsDownActivity.launch(this, lastLoginResult.getUserId(), lastLoginResult.getMobile(), lastLoginResult.getThirdInfo());
        } else {
            LongTimeNoLoginSmsDownActivity.launch(this, lastLoginResult.getUserId(), lastLoginResult.getMobile(), lastLoginResult.getLoginAccount());
        }
    }

    /**
     * Closes any earlier dialog first so only one is open; its callback sends a captcha login with
     * the current field values, the entered code and the sns id, then marks pendingLogin.
     */
    private void showVerifyDialog(com.main.partner.user.model.Account2 result) {
        dismissVerifyDialog();
        verifyDialog = RegisterErrorHelper.showVerifyDialog(this, (checkCode, snsID) -> {
            System.out.println("" + snsID);
            loginWithVerification(mAccountEt.getText().toString().trim(), mPasswordEt.getText().toString().trim(), checkCode, snsID);
            pendingLogin = true;
        });
    }

    /**
     * Nulls the reference as well, so onResume and onPause stop forwarding to a closed dialog.
     */
    private void dismissVerifyDialog() {
        if (verifyDialog != null) {
            if (verifyDialog.isShowing()) {
                verifyDialog.dismiss();
            }
            verifyDialog = null;
        }
    }

    /**
     * After the toast, asks the question presenter for this user's question; the answer arrives in
     * onGetQuestionNoCookieFinish or Fail.
     */
    private void showSyncError(com.main.partner.user.model.Account2 result) {
        com.main.common.utils.ToastUtils.show(this, result.getMessage());
        accountSyncManager.getQuestionNoCookie(result.getUserId());
    }

    private void showResetPasswordDialog(com.main.partner.user.model.Account2 result) {
        AlertDialog d = new AlertDialog.Builder(this)
                .setMessage(result.getMessage())
                .setPositiveButton(R.string.try_later_tip, null)
                .setNegativeButton(R.string.reset_password, (dialog, which) -> findPwdButton.performClick())
                .create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    /**
     * Shows the server message with a single dismiss button; back press and outside taps also
     * close it.
     */
    private void showInfoDialog(com.main.partner.user.model.Account2 result) {
        AlertDialog d = new AlertDialog.Builder(this)
                .setMessage(result.getMessage())
                .setPositiveButton(R.string.i_know, null)
                .create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    /**
     * Same dialog shape as showInfoDialog, used for a different error code in loginSpecialError.
     */
    private void showAcknowledgeDialog(com.main.partner.user.model.Account2 result) {
        AlertDialog d = new AlertDialog.Builder(this)
                .setMessage(result.getMessage())
                .setPositiveButton(R.string.i_know, null)
                .create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

    /**
     * Starts false so the password is hidden and matches the hide icon until the first toggle.
     */
    boolean passwordVisible = false;
    @BindView(R.id.login_account)
    PrefixedEditText mAccountEt;
    @BindView(R.id.login_account_layout)
    XQuickClearLayout mAccountLayout;
    @BindView(R.id.login_password_layout)
    View mPasswordLayout;
    @BindView(R.id.login_password)
    MultiInputSizeEditText mPasswordEt;
    @BindView(R.id.iv_pwd_visible)
    ImageView mVisiblePwdBtn;
    @BindView(R.id.login_wx)
    View mWeChatBtn;

    /**
     * Order matters: other activities are closed and the current account cleared before the UI
     * exists; the layout is set before ButterKnife.bind so bound views resolve; loadCachedUser
     * runs before the view setup that reads cachedUser.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.finishAllExcept(LoginActivity.class);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {

            // Restores the nonce from officeAuth so an auth code that arrives after recreation is
            // paired with the same value.
            authNonce = savedInstanceState.getString("authNonce");
        }

        // Clears the application's current account, so after the VIP flow onActivityResult logs in
        // with whatever account has been set since.
        DiskApplication.getInstance().setAccount((com.main.partner.user.model.Account2) null);
        EventBus.getDefault().register(this);

        DynamicManager.getInstance().reset();

        isCanLock = false;

        setContentView(R.layout.activity_login);


        ButterKnife.bind(this);


        // Any failure reading the extra is printed and leaves account null, which later code
        // treats as empty.
        try {
            account = getIntent().getStringExtra("account");
        } catch (Exception e) {
            e.printStackTrace();
        }

        loadCachedUser();
        initViews();
        bindListeners();
        hideActionBar();
        applyLayoutForAccount();
        setupAvatarAndLayout();

        // The single sign-on message is shown only on first creation, not again after a rotation.
        if (savedInstanceState == null) {
            showSingleSignOnMessage();
        }
        clearWebCookies();
        setSwipeBackEnable(false);
        accountSyncManager = QuestionPresenterFactory.create(this);

        PerfTracker tracker = PerfTracker.get(this);
        // The timing mark is recorded only when the tracker is enabled.
        if (tracker.isEnabled()) {
            tracker.mark("进入登录页面").withTime().save();
        }

        HomeDataInitializer.init();

        tv_app_version.setText(DiskApplication.getInstance().getVersionName() + "");
        PassportChecker checker = new PassportChecker(this);
        // The Wechat button is shown only when the passport checker allows Wechat login.
        if (checker.isWechatLoginEnabled()) {
            mWeChatBtn.setVisibility(View.VISIBLE);
        } else {
            mWeChatBtn.setVisibility(View.GONE);
        }

        loginRepository = new ApiClient(new ContextProvider(this), new RemoteLoginSource(this));

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    /**
     * Builds one dialog lazily and reuses it; if it is already showing, the message is not
     * changed, so a second call with new text keeps the old text.
     */
    private void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setStyle(2)
                    .setCancelable(true)
                    .setTouchable(false)
                    .setEnabled(true)
                    .setShowIcon(false)
                    .setFullScreen(false).build();
        }
        if (!mLoadingDialog.isShowingIn(this)) {
            mLoadingDialog.setMessage(message);
            mLoadingDialog.show(this);
        }
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowingIn(this)) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Reads the "single_sign_on_model" extra and shows its message only when present and
     * non-empty; the Yes button does nothing beyond closing, and the dialog cannot be cancelled
     * otherwise.
     */
    private void showSingleSignOnMessage() {
        SingleSignOnModel data = (SingleSignOnModel) getIntent().getSerializableExtra("single_sign_on_model");
        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage(data.getMessage()).setPositiveButton(R.string.yes,
                    (dialog1, which) -> {
                            }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * CookieSyncManager.createInstance must run before getInstance; all cookies, session ones
     * included, are removed, and any exception is printed and ignored so the login screen still
     * opens.
     */
    private void clearWebCookies() {
        try {
            CookieSyncManager.createInstance(DiskApplication.getInstance());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
    }

    private void applyLayoutForAccount() {
        // The layout choice follows only whether the soft keyboard is shown: large when it is,
        // small otherwise, with the same choice in both cached-user branches.
        boolean keyboardShown = KeyboardUtils3.isKeyboardShown(this);
        if (isUserCached()) {
            if (keyboardShown) {
                setupLargeLayout();
            } else {
                setupSmallLayout();
            }

        } else {
            if (keyboardShown) {
                setupLargeLayout();
            } else {
                setupSmallLayout();
            }
        }
    }

    private void setupLargeLayout() {

    }

    private void setupSmallLayout() {

    }

    /**
     * The image options are built once and reused; with a cached user, the avatar and account name
     * are shown before the keyboard listener is added.
     */
    private void setupAvatarAndLayout() {
        if (avatarOptions == null) {
            avatarOptions = new DisplayImageOptions.Builder().c(true).imageScaleType(ImageScaleType.NONE)
                    .c(R.drawable.login_default_avatar_shape)
                    .d(R.drawable.login_default_avatar_shape)
                    .a();
        }

        if (isUserCached()) {
            ImageLoader.getInstance().displayImage(cachedUser.getAvatarUrl(), logoImage, avatarOptions);
            userNameText.setText(cachedUser.getAccount());
        }

        // 软键盘弹出时缩小头部区域并隐藏底部布局
        KeyboardUtils3.addKeyboardListener(this, open -> {
            LinearLayout.LayoutParams logoLayoutParams = (LinearLayout.LayoutParams) logoLayout.getLayoutParams();
            RelativeLayout.LayoutParams sysParams = (RelativeLayout.LayoutParams) systemLogoView.getLayoutParams();
            // With the keyboard open, the logo area gets a -75 dp top margin, the system logo
            // becomes a 70 dp square 110 dp from the top, and the bottom layout is hidden;
            // applyDimension turns dp into pixels, e.g. -75 dp at density 2.0 is -150 px.
            if (open) {
                logoLayoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, -75,
                        getResources().getDisplayMetrics());

                sysParams.height = sysParams.width = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 70,
                        getResources().getDisplayMetrics());
                sysParams.topMargin = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 110,
                        getResources().getDisplayMetrics());
                bottomLayout.setVisibility(View.INVISIBLE);
            } else {
                // With the keyboard closed, margins and sizes go back to wrap content with a 60 dp
                // top margin, and updateLogoView restores the logo for the current mode.
                logoLayoutParams.topMargin = 0;
                sysParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                sysParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                sysParams.topMargin = (int) TypedValue.applyDimension(TypedValue
                                .COMPLEX_UNIT_DIP, 60,
                        getResources().getDisplayMetrics());
                bottomLayout.setVisibility(View.VISIBLE);
                updateLogoView(hasCachedUser);
            }
            // Setting the params back on the views makes the changed margins and sizes take
            // effect.
            logoLayout.setLayoutParams(logoLayoutParams);
            systemLogoView.setLayoutParams(sysParams);
            applyLayoutForAccount();
        });
    }

    /**
     * Called once after the first layout; with no cached user, an empty account calls the
     * onNoAccountCached hook and a given account shows both inputs. A cached type 1 hides the
     * account input, type 2 changes nothing, and any other type calls the hook.
     */
    protected void refreshAccountState() {
        if (cachedUser == null) {
            if (TextUtils.isEmpty(account)) {
                onNoAccountCached();
            } else {
                showAccountInputs();
            }
        } else {
            switch (cachedUser.getType()) {
                case 1:
                    hideAccountLayout();
                    break;
                case 2:
                    break;
                default:
                    onNoAccountCached();
                    break;
            }
        }
    }

    /**
     * 没有可用的缓存账号时调用
     */
    protected void onNoAccountCached() {
    }

    /**
     * Makes both the account and the password rows visible.
     */
    protected void showAccountInputs() {
        mAccountLayout.setVisibility(View.VISIBLE);
        mPasswordLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both rows first, then hides the account row, so the password row is always left
     * visible.
     */
    protected void hideAccountLayout() {
        showAccountInputs();
        mAccountLayout.setVisibility(View.GONE);
    }

    /**
     * The cache is read only when no account came in the intent, so an explicit account wins;
     * hasCachedUser then reflects whether a user was found.
     */
    private void loadCachedUser() {
        if (TextUtils.isEmpty(account)) {
            cachedUser = UserCache.loadCached(this);
        }
        hasCachedUser = cachedUser != null;
    }

    /**
     * First writes the intent account into the field, which may clear it; with a cached user,
     * updateAccountInput then overwrites the field for the chosen mode, the flag is stored and the
     * options menu is rebuilt.
     */
    private void setAccountMode(boolean isCachedMode) {
        setAccountText(account);
        if (isUserCached()) {
            updateLogoView(isCachedMode);
            updateAccountInput(isCachedMode);
            hasCachedUser = isCachedMode;
            supportInvalidateOptionsMenu();
            applyLayoutForAccount();
        }
    }

    /**
     * Three states: with no cached user, only the system logo is shown; in cached mode, the avatar
     * and name replace it; otherwise the name is hidden and the system logo returns.
     */
    private void updateLogoView(boolean isCachedMode) {
        if (!isUserCached()) {
            logoImage.setVisibility(View.INVISIBLE);
            systemLogoView.setVisibility(View.VISIBLE);
        } else if (isCachedMode) {
            userNameText.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
            systemLogoView.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(cachedUser.getAvatarUrl(), logoImage, avatarOptions);
            userNameText.setText(cachedUser.getAccount());
        } else {
            userNameText.setVisibility(View.GONE);
            logoImage.setVisibility(View.INVISIBLE);
            systemLogoView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Cached mode fills the cached account and hides the input; the other mode clears it, focuses
     * it and puts the cursor at the end so a different account can be typed.
     */
    private void updateAccountInput(boolean isCachedMode) {
        if (isUserCached()) {
            if (isCachedMode) {
                mAccountEt.setText(cachedUser.getAccount());
                mAccountLayout.setVisibility(View.GONE);
            } else {
                mAccountLayout.setVisibility(View.VISIBLE);
                mAccountEt.setText(null);
                mAccountEt.requestFocus();
                mAccountEt.setSelection(mAccountEt.length());
            }
        }
    }

    private TypedValue typedValue = new TypedValue();


    private boolean isUserCached() {
        return cachedUser != null;
    }

    /**
     * Moves the cursor to the end so further typing appends.
     */
    private void setAccountText(String name) {
        mAccountEt.setText(name);
        mAccountEt.setSelection(mAccountEt.length());
    }

    /**
     * Runs after ButterKnife.bind, so the bound fields are ready for the Rx editor binding and the
     * listeners set up later in bindListeners.
     */
    private void initViews() {

        userNameText = (TextView) findViewById(R.id.login_user_name);
        logoLayout = findViewById(R.id.login_logo_layout);

        submitButton = findViewById(R.id.login_normal_submit);
        prefs = getSharedPreferences("network_disk", MODE_PRIVATE);
        rootLayout = (RelativeLayout) findViewById(R.id.login_root_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        registerButton = findViewById(R.id.login_register_submit);
        findPwdButton = findViewById(R.id.login_find_pwd);
        logoImage = (ImageView) findViewById(R.id.login_logo);
        systemLogoView = findViewById(R.id.login_logo_system);
        // Only the IME Done action passes the filter, and each one submits the login.
        Func1<Integer, Boolean> isDoneAction = integer -> integer.intValue() == EditorInfo.IME_ACTION_DONE;
        Action1<Integer> submitAction = integer -> submitLogin();
        RxTextView.editorActions(mPasswordEt.getEditText(), isDoneAction).d(submitAction);
        // The presenter calls back into this activity's loginFail, loginFinish and
        // loginSpecialError.
        loginPresenter = new LoginPresenter(this);
        loginPresenter.setCallback(this);
        // RegisterRequest gets loginHandler, so its messages reach handleMessage on this activity.
        registerController = new RegisterRequest(this, loginHandler);
    }

    private void bindListeners() {

        submitButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        findPwdButton.setOnClickListener(clickListener);
        mAccountEt.setOnClickListener(clickListener);
        mPasswordEt.setOnClickListener(clickListener);
        logoImage.setOnClickListener(clickListener);
        systemLogoView.setOnClickListener(clickListener);
        // The login_115_plus entry is shown only when isYYWOfficeInstalledAndCanAuth returns true.
        boolean isInstalled = isYYWOfficeInstalledAndCanAuth(this);
        findViewById(R.id.login_115_plus).setVisibility(isInstalled ? View.VISIBLE : View.GONE);

        // The quick-clear button also removes the country prefix; removing it runs the prefix
        // listener below, which drops countryCode.
        mAccountLayout.setQuickClearBtnClickListener(v -> mAccountEt.setPrefix(null));

        mAccountLayout.setXQuickTextChangeListener((s, start, before, count) -> {
            // Returns true only when the text is empty while a prefix is still set, and false in
            // every other case.
            if ((s == null || s.length() == 0) && mAccountEt.hasPrefix()) {
                return true;
            }
            return false;
        });

        mAccountEt.setOnPrefixChangeListener((isNationalPhone, prefix) -> {
            // An empty prefix restores the email hint, stops forcing the clear button and drops
            // countryCode, so the next login sends no prefix code; a non-empty prefix hides the
            // hint and keeps the clear button visible.
            if (TextUtils.isEmpty(prefix)) {
                mAccountEt.setHint(R.string.login_email_account_hint);
                mAccountLayout.setForceQuickClearVisible(false);
                countryCode = null;
            } else {
                mAccountEt.setHint(null);
                mAccountLayout.setForceQuickClearVisible(true);
            }
        });


        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                // The listener removes itself first, so the account filling and state refresh run
                // once, after the views have their first layout.
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                onLayoutReady();
                setupLargeLayout();

                refreshAccountState();
            }
        });

        setTouchListeners();
    }


    private void onLayoutReady() {
        fillAccountInfo();
    }

    /**
     * The first call reads actionBarSize from the theme in pixels and caches it; if the attribute
     * resolves to 0, the cache stays 0 and the next call reads it again.
     */
    public int getActionBarHeight() {
        if (actionBarHeightCache != 0) {
            return actionBarHeightCache;
        }

        final TypedArray actionBarStyle = obtainStyledAttributes(new int[]{
                R.attr.windowActionBarOverlay,
                R.attr.actionBarSize
        });

        final boolean overlayActionBar = actionBarStyle.getBoolean(0, false);

        actionBarHeightCache = actionBarStyle.getDimensionPixelSize(1, 0);
        actionBarStyle.recycle();
        return actionBarHeightCache;
    }

    /**
     * With no intent account, the cached user's account is used, falling back to
     * AccountUtils.getLastAccount when it is empty; with an intent account, the password is
     * cleared and focused. setAccountMode(true) then rewrites the field, e.g. an intent account
     * "a@b" stays "a@b" because setAccountText writes the same value.
     */
    private void fillAccountInfo() {

        if (TextUtils.isEmpty(account)) {
            if (cachedUser != null) {
                mAccountEt.setText(cachedUser.getAccount());
                updateAccountVisibility();
                if (TextUtils.isEmpty(cachedUser.getAccount())) {
                    mAccountEt.setText(AccountUtils.getLastAccount(this));

                }
            }
        } else {
            mPasswordEt.setText("");
            mAccountEt.setText(account);
            mPasswordEt.requestFocus();
        }

        setAccountMode(true);
        mAccountEt.setSelection(mAccountEt.length());


    }

    private void updateAccountVisibility() {
        String mobile = mAccountEt.getText().toString();
        // Outside cached mode the editable account row shows; in cached mode the row is hidden and
        // the current field text appears as the user name instead.
        if (!hasCachedUser) {
            mAccountLayout.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.GONE);
        } else {
            mAccountLayout.setVisibility(View.GONE);
            userNameText.setVisibility(View.VISIBLE);
            userNameText.setText(mobile);
        }

    }


    /**
     * Both fields are trimmed, the keyboard is hidden and auto-login is turned off before the
     * attempt; no validation code is sent.
     */
    private void submitLogin() {
        String account = mAccountEt.getText().toString().trim();
        String pwd = mPasswordEt.getText().toString().trim();
        hideInput();
        UserCache.setAutoLogin(this, false);
        loginWithAccount(account, pwd, null);
    }

    private void loginWithAccount(String account, String pwd, String validationCode) {
        // Does nothing while isLoggingIn is set; when there is no network, only a toast is shown
        // and the flag stays clear.
        if (!isLoggingIn) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNetworkError(this);
            } else {
                loginPresenter.setShowProgress(true);
                String preCode = null;
                int countryID = 0;
                // Without a country code, a null prefix code and country id 0 are sent.
                if (countryCode != null) {
                    preCode = countryCode.code;
                    countryID = countryCode.id;
                }
                // The flag is set before calling the presenter, and only the login callbacks clear
                // it again.
                isLoggingIn = true;
                loginPresenter.login(account, pwd, preCode, countryID, LoginPresenter.LoginChannel.ONLY_NetWork, validationCode);
            }

        }
    }

    /**
     * Captcha variant used by the verify dialog; it skips both the network check and the
     * isLoggingIn guard.
     */
    private void loginWithVerification(String account, String pwd, String code, String snsId) {
        loginPresenter.setShowProgress(true);
        String preCode = null;
        int countryID = 0;
        if (countryCode != null) {
            preCode = countryCode.code;
            countryID = countryCode.id;
        }
        loginPresenter.loginWithCaptcha(account, pwd, preCode, countryID, LoginPresenter.LoginChannel.ONLY_NetWork, code, snsId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and Search shows a toast; the method returns true for every
        // key, so no key event reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            com.main.common.utils.ToastUtils.show(this, getString(R.string.login_search));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 calls an empty hook; the home item switches account mode and consumes the
        // event.
        if (item.getItemId() == 1) {
            onOtherMenuClick();
        } else if (item.getItemId() == android.R.id.home) {
            toggleAccountMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleAccountMode() {
        setAccountMode(!hasCachedUser);
    }

    private void onOtherMenuClick() {
    }

    private SharedPreferences prefs = null;
    /**
     * Posted 3000 ms after a press on a logo, it clears touchHeld; a release before then removes
     * it.
     */
    private Runnable touchHoldReset = new Runnable() {
        @Override
        public void run() {
            if (touchHeld) {
            }
            touchHeld = false;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The verify dialog is resumed and paused together with the activity while it exists.
        if (verifyDialog != null) {
            verifyDialog.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (verifyDialog != null) {
            verifyDialog.pause();
        }
    }

    private void setCountryCodePrefix(CountryCodes.CountryCode code) {
        // A null code, an empty code string or an id of 0 or less leaves the prefix unchanged;
        // otherwise the prefix is the id plus a space, e.g. id 44 becomes "44 ".
        if (code == null || TextUtils.isEmpty(code.code) || code.id <= 0) {
            return;
        }

        String text = "" + code.id + " ";
        mAccountEt.setPrefix(text);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pending third-party auth takes priority and the flag is cleared after forwarding;
        // otherwise only RESULT_OK results are handled.
        if (isThirdAuthResult) {
            if (thirdAuthDispatcher != null) {
                thirdAuthDispatcher.onActivityResult(requestCode, resultCode, data);
            }
            isThirdAuthResult = false;
        } else {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_FOR_VIP_LOGIN) {
                    loginPresenter.loginWithUserAccount(DiskApplication.getInstance().getAccount());
                } else if (requestCode == 400) {
                    // After registration, a non-empty returned account fills the fields; if it
                    // differs from the cached account, the cache is cleared and the account and
                    // password are saved as entries 1 and 2, then the avatar and layout are
                    // refreshed.
                    String account = data.getStringExtra("account");
                    String pwd = data.getStringExtra("");
                    if (!TextUtils.isEmpty(account)) {
                        mAccountEt.setText(account);
                        mPasswordEt.setText(TextUtils.isEmpty(pwd) ? "" : pwd);
                        mPasswordEt.requestFocus();
                        if (!account.equals(UserCache.get(this).getAccount())) {
                            UserCache.clear(this);
                            UserCache.save(LoginActivity.this, account, 1);
                            UserCache.save(this, mPasswordEt.getText().toString(), 2);
                        }
                        setupAvatarAndLayout();
                    }
                } else if (requestCode == REQUEST_FOR_FOREIGN_PHONE_LOGIN) {
                    // The chosen country code leaves cached mode, becomes the account prefix, and
                    // the keyboard opens after 100 ms with the account field focused.
                    countryCode = data.getParcelableExtra("code");
                    LogUtils.debug("code", countryCode + "");
                    showAccountInputs();
                    setAccountMode(false);
                    setCountryCodePrefix(countryCode);
                    mAccountEt.requestFocus();
                    KeyboardUtils2.showKeyboardDelayed(mAccountEt, 100L);
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing rootLayout makes loginFail skip re-setting the content view after detachment.
        clickListener = null;
        rootLayout = null;
    }

    private View systemLogoView;
    private ImageView logoImage;
    private View findPwdButton;
    private View registerButton;
    private View bottomLayout;
    private View submitButton;
    private View logoLayout;
    private UserCache cachedUser;

    private RegisterRequest registerController;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate; the receiver is unregistered only if
        // initThirdPartyAuth created it, then nulled so it is never unregistered twice.
        EventBus.getDefault().unregister(this);
        if (wechatReceiver != null) {
            wechatReceiver.unregisterWechatReceiver(this);
            wechatReceiver = null;
        }
        accountSyncManager.detachView(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so the browser auth nonce survives process-driven
        // recreation.
        outState.putString("authNonce", authNonce);
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done triggers the submit button, whose click listener runs submitLogin; other actions
        // are left to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitButton.performClick();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void loginFail(int errorCode, String error) {
        // Ignored while finishing; otherwise the guard is cleared and the error shown. Codes 1 and
        // 2 also clear pendingLogin and post a password focus request that checks again that the
        // activity is alive.
        if (!isFinishing()) {
            isLoggingIn = false;
            com.main.common.utils.ToastUtils.show(this, error);
            loginFailed = true;
            switch (errorCode) {
                case 1:
                case 2:
                    if (pendingLogin) {
                        pendingLogin = false;
                    }
                    mainHandler.post(() -> {
                        if (!isFinishing() && mPasswordEt != null) {
                            mPasswordEt.requestFocus();
                        }
                    });

                    break;
                default:
                    break;
            }
            // Re-sets the root layout as content only while the reference is still held.
            if (rootLayout != null) {
                setContentView(rootLayout);
            }
        }
    }

    @Override
    public void loginFinish(com.main.partner.user.model.Account2 result) {
        // On success the failure flag and the guard are cleared; when needsSyncReset was set by a
        // RegisterEvent, the new-user guide is turned off.
        loginFailed = false;
        isLoggingIn = false;
        if (needsSyncReset) {
            AppSettings.getInstance().setShowNewUserGuide(false);
        }
    }

    @Override
    public void loginSpecialError(int errorCode, com.main.partner.user.model.Account2 result) {
        // Stores the code and result for the follow-up handlers, then picks one handler per code;
        // unmatched codes show the server message as a toast.
        if (!isFinishing()) {
            isLoggingIn = false;
            this.errorCode = errorCode;
            this.lastLoginResult = result;

            if (errorCode == 90059) {
                handleLongTimeNoLogin(result);
            } else if (errorCode == 10098) {
                showVerifyDialog(result);
            } else if (errorCode == 90065) {
                showSyncError(result);
            } else if (errorCode == 70123) {
                showResetPasswordDialog(result);
            } else if (errorCode == 70006) {
                showInfoDialog(result);
            } else if (errorCode == 90060) {
                showAcknowledgeDialog(result);
            } else if (errorCode == 70128) {
                // The VIP activity receives the mobile, user id, typed password and third-party
                // data; its OK result returns under REQUEST_FOR_VIP_LOGIN.
                Intent intent = new Intent(LoginActivity.this, SubmitVipLoginActivity.class);
                intent.putExtra("vip_login_mobile", result.getMobile());
                intent.putExtra("vip_login_uid", result.getUserId());
                intent.putExtra("vip_login_pwd", mPasswordEt.getText().toString());
                intent.putExtra("vip_login_third", result.isThirdLogin());
                intent.putExtra("vip_login_third_info", result.getThirdInfo());
                startActivityForResult(intent, REQUEST_FOR_VIP_LOGIN);
            } else if (errorCode == 40101030) {
                // 此错误码不做处理
            } else if (errorCode == 40101048) {
                // Both warning dialogs are constructed with the trimmed account text; the second
                // variant gets one string fewer.
                new AccountWarningDialog(this, getString(R.string.user_account_exception1),
                        mAccountEt.getText().toString().trim(),
                        getString(R.string.user_account_agreement),
                        getString(R.string.user_account_query)
                );
            } else if (errorCode == 40101012) {
                new AccountWarningDialog(this, getString(R.string.user_account_exception),
                        mAccountEt.getText().toString().trim(),
                        getString(R.string.user_account_agreement));
            } else {
                com.main.common.utils.ToastUtils.show(this, result.getMessage());
            }
        }
    }

    /**
     * Closes this screen when another part of the app posts an ActivityCloseEvent, unless it is
     * already finishing.
     */
    public void onEventMainThread(ActivityCloseEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    public void onEventMainThread(QuestionEvent event) {
        if (event != null) {
            dismissLoadingDialog();
            QuestionInfo questionInfo = event.questionInfo;
            // Only a question list that exists and is non-empty leads to the question-check
            // activity; otherwise the user goes to bind a mobile.
            if (questionInfo != null && questionInfo.hasQuestions() && questionInfo.getQuestions().size() != 0) {
                ForceBindMobileValidateQuestionActivity.launch(this, event.userId, questionInfo);
            } else {
                ForceBindMobileActivity.launch(this, event.userId, null, true);
            }
        }
    }

    public void onEventMainThread(BindMobileSuccessEvent event) {
        if (event != null) {
            // For a third-party login the bind helper logs in again with the stored third info;
            // otherwise the password login is resubmitted.
            if (lastLoginResult != null && lastLoginResult.isThirdLogin()) {
                thirdBindHelper.setLoginAfterBind(true);
                thirdBindHelper.loginWithThirdInfo(lastLoginResult.getThirdInfo(), null, false);
            } else {
                submitLogin();
                // Retries every 50 ms until the presenter reports its progress shown or the
                // activity finishes, so the loading indicator is visible while the resubmitted
                // login runs.
                loginHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() && !loginPresenter.isProgressShown()) {
                            loginPresenter.showProgress(getString(R.string.login_loading));
                            loginHandler.postDelayed(this, 50);
                        }
                    }
                }, 50);
            }

        }
    }

    /**
     * Set true by loginFail and false by loginFinish.
     */
    private boolean loginFailed = false;

    public void onEventMainThread(RegisterEvent event) {
        if (event != null) {
            // Fills the account field from the cache and presses submit, which runs submitLogin
            // through the click listener; needsSyncReset then makes loginFinish disable the
            // new-user guide.
            UserCache cache = UserCache.get(this);
            mAccountEt.setText(cache.getAccount());
            submitButton.performClick();
            needsSyncReset = true;
        }
    }

    boolean needsSyncReset = false;

    /**
     * Callbacks from the Wechat helper: a successful auth with info starts a bind, a null info or
     * an error shows an auth-fail toast, and cancel, error and finish all close the bind step.
     */
    private class ThirdAuthCallbackImpl implements ThirdAuthCallback {
        @Override
        public void onThirdAuthSuccess(ThirdInfo info) {
            thirdInfo = info;
            if (info != null) {
                thirdBindHelper.bind(info, false);
            } else {
                com.main.common.utils.ToastUtils.showResource(LoginActivity.this, R.string.authorize_fail, 0);
            }
        }

        @Override
        public void onThirdAuthCancel(ThirdInfo info) {
            thirdBindHelper.cancelBind();
        }

        @Override
        public void onThirdAuthError(Object e) {
            com.main.common.utils.ToastUtils.showResource(LoginActivity.this, R.string.authorize_fail, 0);
            thirdBindHelper.endBind();
        }

        @Override
        public void onThirdAuthFinish() {
            thirdBindHelper.endBind();
        }
    }

    /**
     * The first call builds the Wechat helper with its callback, the bind helper and the receiver;
     * later calls skip that, but every call clears the dispatcher and the third-party helper.
     */
    private void initThirdPartyAuth() {
        if (wechatAuthHelper == null) {
            wechatAuthHelper = new WechatApi(this);
            wechatAuthHelper.setAuthCallback(new ThirdAuthCallbackImpl());
            initThirdBind();
            wechatReceiver = new WechatAuthReceiver();
            wechatReceiver.registerWechatReceiver(this);
        }
        thirdAuthDispatcher = null;
        thirdPartyHelper = null;
    }

    private void initThirdBind() {
        // Created once; after a successful bind it logs in and does not finish this screen.
        if (thirdBindHelper == null) {
            thirdBindHelper = new ThirdBindHelper(this);
            thirdBindHelper.attach(this);
            thirdBindHelper.setLoginAfterBind(true);
            thirdBindHelper.setFinishAfterBind(false);
        }
    }

    @OnClick(R.id.login_wx)
    public void startWechatAuth() {
        // Without network, only a toast is shown; otherwise third-party results are routed to the
        // request-code branches, and authorization starts only when the app reports itself
        // installed.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            isThirdAuthResult = false;
            initThirdPartyAuth();
            if (!wechatAuthHelper.isInstalled()) {
                com.main.common.utils.ToastUtils.showResource(this, R.string.wx_not_install, 0);
            } else {
                isWechatAuthPending = true;
                wechatAuthHelper.authorize(true);
            }
        }
    }

    @OnClick(R.id.login_no_pwd)
    public void startSmsLogin() {
        SmsLoginMobileInputActivity.launch(this);
    }

    @OnClick(R.id.login_office)
    public void startNoPwd() {
        try {
            // Cookies are synced before the request; any failure is printed and the login still
            // proceeds.
            new CustomWebView(this).syncCookies();
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginRepository.loginWithoutPassword()
                .a(AndroidSchedulers.a())
                .b(Schedulers.io())
                .a(loginResult -> {
                    // A successful result is passed on to the presenter; a failed one shows its
                    // message.
                    if (loginResult.isSuccess()) {
                        loginWithAuthResult(loginResult);
                    } else {
                        com.main.common.utils.ToastUtils.show(this, loginResult.getMessage());

                    }
                }, throwable -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                    LogUtils.error("RxError:" + throwable);
                    // A parsed LoginResult shows its message; an AuthResultModel whose result is
                    // not 0, -899404 or -7002 falls back to SMS login; other errors are only
                    // logged.
                    Object obj = ErrorHelper.parseError(throwable);
                    if (obj instanceof LoginResult) {
                        com.main.common.utils.ToastUtils.show(this, ((LoginResult) obj).getMessage());
                    } else if (obj instanceof AuthResultModel && ((AuthResultModel) obj).result != 0
                            && ((AuthResultModel) obj).result != -899404 && ((AuthResultModel) obj).result != -7002) {
                        startSmsLogin();
                    }
                });
    }

    /**
     * Passes a no-password result to the presenter with progress shown; without network only a
     * toast is shown.
     */
    private void loginWithAuthResult(LoginResult result) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else if (loginPresenter != null) {
            loginPresenter.setShowProgress(true);
            loginPresenter.loginWithResult(result);
        }
    }

    @OnClick(R.id.login_115_plus)
    public void officeAuth() {
        try {
            // The nonce is the encoded current time in milliseconds and is kept in authNonce, so
            // the later AuthCodeHandler event can be paired with it.
            authNonce = EncodeUtils.encode(String.valueOf(System.currentTimeMillis()));
            String s = "" + AuthSigner.buildAuthUrl(DeviceUtils.getDeviceInfo(getApplicationContext()), authNonce);
            Intent intent = new Intent();
            intent.setData(Uri.parse(s));
            intent.setAction(Intent.ACTION_VIEW);
            // The URL is opened with a browsable VIEW intent; if no app can handle it or the URL
            // cannot be built, the exception is printed and nothing else happens.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without network only a toast is shown; with a non-null info, the mobile bind activity opens
     * with it under "ThirdInfo".
     */
    public void startThridBind(ThirdInfo info) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            this.thirdInfo = info;
            if (this.thirdInfo != null) {
                Intent intent = new Intent(this, MobileBindForThirdLoginActivity.class);
                intent.putExtra("ThirdInfo", thirdInfo);
                startActivity(intent);
            }
        }
    }

    /**
     * Both logo views get their own touch listener, alongside the click listener set in
     * bindListeners.
     */
    private void setTouchListeners() {
        this.systemLogoView.setOnTouchListener(new LongPressTouchListener());
        this.logoImage.setOnTouchListener(new LongPressTouchListener());
    }

    private class LongPressTouchListener implements View
            .OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Down sets touchHeld and replaces any pending reset with a new 3000 ms one, so only
            // one is queued; up or cancel clear the flag and the reset.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchHeld = true;
                    loginHandler.removeCallbacks(touchHoldReset);
                    loginHandler.postDelayed(touchHoldReset, 3000);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    touchHeld = false;
                    loginHandler.removeCallbacks(touchHoldReset);
            }
            // Returns false so the event still reaches the click listener.
            return false;
        }
    }

    /**
     * Sends the account, password and code to the presenter's auth-code login; in this file it is
     * called only from the AuthCodeHandler event with the uid, authNonce and token.
     */
    private void loginWithCredentials(final String account, final String pwd, String code) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else if (loginPresenter != null) {
            loginPresenter.setShowProgress(true);
            loginPresenter.loginWithAuthCode(account, pwd, code);
        }
    }

    private class WechatAuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code is forwarded only while an authorization is pending, and the flag is
            // cleared first so a repeated broadcast is ignored.
            if (intent != null) {
                if (isWechatAuthPending) {
                    isWechatAuthPending = false;
                    String code = intent.getStringExtra("wechat_authorize_code");
                    wechatAuthHelper.handleAuthCode(code);
                }
            }
        }

        public void registerWechatReceiver(Context context) {
            // From API 33, a runtime receiver must declare whether it is exported, and it is
            // registered as not exported; older versions register it with a package-specific
            // permission that senders must hold.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(this, new IntentFilter("com.oblefen.androidclient.wechat.auth.success"), Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(this, new IntentFilter("com.oblefen.androidclient.wechat.auth.success"), context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        }

        public void unregisterWechatReceiver(Context context) {
            // Called once from onDestroy, which then nulls the reference.
            context.unregisterReceiver(this);
        }
    }

    public void onEventMainThread(AuthCodeHandler result) {
        // A successful auth code logs in with the returned uid and token, using the saved nonce as
        // the second argument; a failure shows its message.
        if (result != null) {
            if (result.isSuccess()) {
                loginWithCredentials(result.getUid(), authNonce, result.getToken());
            } else {
                com.main.common.utils.ToastUtils.show(this, result.getMessage());
            }
        }
    }

}
