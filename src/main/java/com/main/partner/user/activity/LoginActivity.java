/*
 * Runs the sign-in screen, which offers a password login, a pager of other login ways and a switch
 * between a cached account view and an empty account form. Login requests go through the loginView
 * field, which is assigned only in loginViewCallback.setPresenter; that callback object is passed
 * to the LoginPresenter built in initPresenter. The presenter answers through loginViewCallback,
 * which shows progress, opens the main screen or another screen, or shows a dialog. The
 * loginInProgress flag is set while progress shows, cleared when it hides, and checked before a
 * new password or WeChat attempt. QQ tokens, browser-auth tokens and token-clear notices arrive as
 * EventBus events, and authNonce, pendingWeChatAuth and exitTime are kept in the saved bundle
 * across recreation.
 */
package com.main.partner.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.TedPermission.PermissionListener;
import com.main.common.TedPermission.PermissionRequest;
import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.AppInstallChecker;
import com.main.common.utils.AppUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.HashUtils;
import com.main.common.utils.KeyboardVisibilityWatcher;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.OfficeChecker;
import com.main.common.utils.PushManager;
import com.main.common.utils.RootChecker;
import com.main.common.utils.TintUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.utils.log.AccountLogHelper;
import com.main.common.view.PrefixedEditText;
import com.main.common.view.XButton;
import com.main.common.view.XMultiSizeEditText;
import com.main.disk.file.file.fragment.DiskFragment;
import com.main.disk.file.uidisk.CountryCodeSelectActivity;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.disk.home.view.AgreementChangeCallback;
import com.main.disk.home.view.AgreementChangeDialog;
import com.main.partner.user.adapter.LoginWayAdapter;
import com.main.partner.user.base.SafeMobileVerifyLauncher;
import com.main.partner.user.browserauth.AuthCrypto;
import com.main.partner.user.browserauth.result.AuthTokenResult;
import com.main.partner.user.cache.LoginCache;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.AccessTokenEvent;
import com.main.partner.user.event.TokenClearEvent;
import com.main.partner.user.login.AutoRetryIndexes;
import com.main.partner.user.login.WeChatLoginManager;
import com.main.partner.user.model.Account2;
import com.main.partner.user.model.LoginResult;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user.parameters.NormalLoginParameters;
import com.main.partner.user.parameters.QQLoginParameters;
import com.main.partner.user.parameters.ThirdLoginParameters;
import com.main.partner.user.parameters.TokenParameters;
import com.main.partner.user.parameters.VerifyTwoStepParameters;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginView2;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.main.partner.user.util.WayClickListener;
import com.main.partner.user.view.LoginWayDotView;
import com.main.partner.user.view.QuickClearAndPasswordLayout;
import com.main.partner.user2.activity.SmsLoginActivity;
import com.main.world.legend.api.CacheCipher;
import com.main.world.legend.menu.ImageLoader;
import com.main.world.legend.view.AlertDialogParams;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.tauth.Tencent;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.ErrorDialog;
import com.oblefen.androidclient.UI.MainBossActivity;
import com.oblefen.androidclient.UI.RegisterActivity;
import com.oblefen.androidclient.network.SettingUtil;
import com.oblefen.androidclient.service.AppManager;

import androidwheelview.dusunboy.github.com.library.util.DimensionUtils;
import de.greenrobot.event.EventBus;
import rx.functions.Action1;
import rx.functions.Func1;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements WayClickListener so the login-way adapter can report a tapped way through onWayClick.
 */
public class LoginActivity extends BaseCommonActivity implements TextView.OnEditorActionListener, WayClickListener {
    @BindView(R.id.content_layout)
    LinearLayout llContent;
    @BindView(R.id.login_account)
    PrefixedEditText mAccountEt;
    @BindView(R.id.login_normal_submit)
    XButton mLoginSubmit;
    @BindView(R.id.login_password)
    XMultiSizeEditText mPasswordEt;
    @BindView(R.id.login_password_layout)
    QuickClearAndPasswordLayout mPasswordLayout;
    @BindView(R.id.login_logo_system)
    View mSystemLogoIv;
    @BindView(R.id.login_logo)
    ImageView mUserFaceIv;
    boolean pendingStart;
    /**
     * Set when a WeChat login starts; onResume clears it through resetLoginState and also resets
     * loginInProgress and the progress dialog.
     */
    boolean pendingWeChatAuth;
    @BindView(R.id.view_page)
    ViewPager mLoginWayPager;
    @BindView(R.id.layoutLoginDot)
    LoginWayDotView layoutLoginDot;
    @BindView(R.id.login_user_name)
    TextView mUserNameTv;
    /**
     * Random hex value made for login way 4; it goes into the encrypted deep link and is later
     * attached to the TokenParameters built from an AuthTokenResult, so it is saved in the bundle
     * to outlive recreation.
     */
    private String authNonce;
    /**
     * True when the intent carried a country code; it turns the change-account and cancel buttons
     * into the two-state flow in changeAccountClick and setAccountMode.
     */
    private boolean changeAccountMode;
    private ErrorDialog errorDialog;
    @BindView(R.id.login_account_layout)
    QuickClearAndPasswordLayout mAccountLayout;
    @BindView(R.id.login_root_layout)
    RelativeLayout rootLayout;
    AgreementChangeDialog agreementDialog;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    private LoginWayAdapter loginWayAdapter;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_change_account)
    TextView tvChangeAccount;
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;
    /**
     * Holds this activity; onDestroy removes every pending callback and message from it.
     */
    Handler handler = new LoginHandler(this);
    /**
     * Atomic flag; both performNormalLogin and the WeChat way return early while it is true.
     */
    AtomicBoolean loginInProgress = new AtomicBoolean(false);
    /** Set while the logo is pressed; LoginTouchListener clears it on release. */
    boolean touchDown;
    /** Clears the pressed state 3 s after a press (as the other LoginActivity version's resetTouchTask). */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            touchDown = false;
        }
    };
    /**
     * hideLoginProgress removes this from the handler, so a pending failure dialog is dropped once
     * the presenter hides progress.
     */
    Runnable loginRunnable = new Runnable() {
        @Override
        public void run() {
            showMessageDialog(getString(R.string.login_failed));
        }
    };
    /**
     * Comes from the intent extra or from the country picker result; when non-null the account
     * field gets a "+code" prefix and logo taps no longer toggle the account mode.
     */
    CountryCodes.CountryCode countryCode;
    LoginView loginView;
    private LoginCache loginCache;
    /**
     * Wall-clock time in ms of the last pause; 0 means no pause is pending, and onResume resets it
     * to 0.
     */
    private long exitTime = 0L;
    /**
     * True while the cached account's face and name replace the account input.
     */
    private boolean showingCachedAccount;

    /**
     * Logo taps switch views only when a cached login exists.
     */
    @OnClick({R.id.login_logo, R.id.login_logo_system})
    public void logoClick() {
        if (hasCachedAccount()) {
            toggleAccountMode();
        }
    }

    @OnClick(R.id.register_btn)
    public void gotoRegister() {
        new SafeMobileVerifyLauncher(this).setTargetClass(RegisterActivity.class).launch();
    }

    @OnClick(R.id.find_pwd_btn)
    public void gotoFindPwd() {
        new AccountMobileBuilder(LoginActivity.this).setTargetClass(ForgetPasswordActivity.class).launch();
    }

    /**
     * Does nothing once a country code is set, so the phone-prefixed form stays in place.
     */
    private void toggleAccountMode() {
        if (countryCode != null) {
            return;
        }
        setAccountMode(!showingCachedAccount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }


    private IWBAPI weiboApi;

    @Override
    protected void onCreate(Bundle bundle) {
        // These calls run before super.onCreate, ahead of any setup the base class does.
        AppManager.finishMatching(LoginActivity.class);
        RootChecker.showRootWarning(this);
        DiskFragment.hasShownHint = false;
        super.onCreate(bundle);
    }

    @Override
    protected void restoreState(Bundle bundle) {
        // Needed for the onEventMainThread handlers below; onDestroy unregisters.
        EventBus.getDefault().register(this);

        AccountLogHelper accountLogUtils = AccountLogHelper.create(LoginActivity.this);
        if (accountLogUtils.isLogEnabled()) {
            accountLogUtils.addMessage("进入登录页面").addNewLine().flushDeprecated();
        }

        CacheCipher.initialize();

        // Removes all web cookies, including session cookies, and syncs; any exception is only
        // printed so the screen still opens.
        clearWebCookies();

        // The bundle is non-null only on recreation; it restores the three values written in
        // onSaveInstanceState.
        if (bundle != null) {
            authNonce = bundle.getString("auth_nonce");
            pendingWeChatAuth = bundle.getBoolean("is_start_we_chat_auth");
            exitTime = bundle.getLong("exit_time");
        }

        //重置下登陆账号
        DiskApplication.getInstance().setAccount(null);

        // loginView is filled only through loginViewCallback.setPresenter, so every later login
        // call depends on this presenter having been built.
        initPresenter();

        initLoginCache();

        initPlaceholder();

        initWeibo();

        // Posted on rootLayout with a 500 ms delay instead of being run at once.
        rootLayout.postDelayed(() -> showAgreementDialog(), 500L);
    }


    private void initWeibo() {
        // onActivityResult forwards OK results to weiboApi.authorizeCallback, and authorizeWeibo
        // starts the flow with this registered API.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://auth.example/forgot/sina", "all");
        weiboApi = WBAPIFactory.createWBAPI(this);
        weiboApi.registerApp(this, authInfo);
    }


    private void showAgreementDialog() {
        // Returns early unless the setting reports the agreement as accepted, while a dialog is
        // already showing, or when the activity is finishing or destroyed.
        if (!SettingUtil.getInstance2().isAgreementAccepted()) {
            return;
        }
        if (agreementDialog != null && agreementDialog.isShowing()) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }

        String title = getString(R.string.warm_prompt);
        String str1 = getResources().getString(R.string.agreement_tip_1);
        String str2 = getResources().getString(R.string.agreement_tip_2);
        String str3 = getResources().getString(R.string.agreement_tip_3);
        String str4 = getResources().getString(R.string.agreement_tip_4);
        String str5 = getResources().getString(R.string.agreement_tip_5);

        SpannableStringBuilder spannable_string = new SpannableStringBuilder();
        spannable_string.append(str1)
                .append(str2)
                .append(str3)
                .append(str4)
                .append(str5);

        // Span offsets follow from the appended order str1 to str5; with lengths 10, 6, 3, 6 the
        // agreement link covers 10 to 16 and the privacy link covers 19 to 25.
        int protocolStart = str1.length();
        int protocolEnd = str1.length() + str2.length();

        int privacyStart = str1.length() + str2.length() + str3.length();
        int privacyEnd = str1.length() + str2.length() + str3.length() + str4.length();

        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlUtils2.openUserAgreement(LoginActivity.this);
            }

            /**
             * 去掉下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文件颜色
                ds.setColor(TintUtils.getPrimaryColor(LoginActivity.this));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlUtils2.openPrivacyPolicy(LoginActivity.this);
            }

            /**
             * 去掉下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文件颜色
                ds.setColor(TintUtils.getPrimaryColor(LoginActivity.this));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };

        // INCLUSIVE_EXCLUSIVE means the start index is part of the link and the end index is not.
        spannable_string.setSpan(protocolSpan, protocolStart, protocolEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_string.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Disagreeing closes the login screen; agreeing stores the acceptance through SettingUtil.
        agreementDialog = new AgreementChangeDialog(this, title, spannable_string, new AgreementChangeCallback() {
            @Override
            public void onDisagree() {
                if (agreementDialog != null && agreementDialog.isShowing()) {
                    agreementDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onAgree() {
                if (agreementDialog != null && agreementDialog.isShowing()) {
                    agreementDialog.dismiss();
                }

                SettingUtil.getInstance2().acceptAgreement();//设置协议status为true

            }
        });
    }

    @Override
    protected void initView() {
        if (getSupportActionBar() != null) {
            // The screen has its own layout, so the action bar is hidden and swipe-back is turned
            // off.
            getSupportActionBar().hide();
        }
        setSwipeBackEnable(false);

        initUserInfo();

        // The version text is built from a fixed string, not read from the package info.
        tvAppVersion.setText(getString(R.string.version_name_pattern, "26.1.0"));

        setupLoginWays();

        // Both permission callbacks return false; a denial only shows a toast and the screen keeps
        // working.
        checkPhoneStatePermission();

        mAccountEt.setPrefixTextColor(TintUtils.getPrimaryColor(this));

        updateAccountPrefix();

        //设置协议
        String str2 = getResources().getString(R.string.agreement_tip_2);
        // Only tips 2 to 4 are used here, so the agreement link starts at 0; with lengths 6, 3, 6
        // the privacy link covers 9 to 15.
        String str3 = getResources().getString(R.string.agreement_tip_3);
        String str4 = getResources().getString(R.string.agreement_tip_4);

        SpannableStringBuilder spannable_string = new SpannableStringBuilder();
        spannable_string.append(str2)
                .append(str3)
                .append(str4);

        int protocolEnd = str2.length();

        int privacyStart = str2.length() + str3.length();
        int privacyEnd = str2.length() + str3.length() + str4.length();

        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlUtils2.openUserAgreement(LoginActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文件颜色
                ds.setColor(TintUtils.getPrimaryColor(LoginActivity.this));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlUtils2.openPrivacyPolicy(LoginActivity.this);
            }

            /**
             * 去掉下划线
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                //设置文件颜色
                ds.setColor(TintUtils.getPrimaryColor(LoginActivity.this));
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };

        spannable_string.setSpan(protocolSpan, 0, protocolEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable_string.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what makes ClickableSpan taps reach onClick, and the transparent
        // highlight hides the press color on the links.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        tv_agreement.setText(spannable_string);


    }

    /**
     * Builds the login-way pager and dot visibility like the end of setupLoginWays, but does not
     * add the page listener; it returns early when the pager is not bound.
     */
    final void initLoginWayPager() {
        if (mLoginWayPager == null) return;
        loginWayAdapter = new LoginWayAdapter(this, getSupportFragmentManager(), this);
        loginWayAdapter.populateFragments();
        mLoginWayPager.setAdapter(loginWayAdapter);

        // Dots are shown only when the shared index list holds more than 5 ways.
        if (AutoRetryIndexes.getInstance().getIndexes().size() <= 5) {
            layoutLoginDot.setVisibility(View.GONE);
        } else {
            layoutLoginDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds or removes indexes 0, 1, 4, 5 and 6 in the shared AutoRetryIndexes singleton, each from
     * an install check, before the adapter is created; index 2 is not touched here.
     */
    private void setupLoginWays() {
        if (new WeChatLoginManager(this).isWeChatInstalled()) {
            AutoRetryIndexes.getInstance().addIndex(0);
        } else {
            AutoRetryIndexes.getInstance().removeIndex(0);
        }

        if (PushManager.getInstance().isQQInstalled(this)) {
            AutoRetryIndexes.getInstance().addIndex(1);
        } else {
            AutoRetryIndexes.getInstance().removeIndex(1);
        }

        if (AppInstallChecker.getInstance().isInstalled(this)) {
            AutoRetryIndexes.getInstance().addIndex(5);
        } else {
            AutoRetryIndexes.getInstance().removeIndex(5);
        }

        if (OfficeChecker.getInstance().isInstalled(this)) {
            AutoRetryIndexes.getInstance().addIndex(6);
        } else {
            AutoRetryIndexes.getInstance().removeIndex(6);
        }

        if (isYYWOfficeInstalledAndCanAuth(this)) {
            AutoRetryIndexes.getInstance().addIndex(4);
        } else {
            AutoRetryIndexes.getInstance().removeIndex(4);
        }

        if (AutoRetryIndexes.getInstance().getIndexes().size() <= 5) {
            layoutLoginDot.setVisibility(View.GONE);
        } else {
            layoutLoginDot.setVisibility(View.VISIBLE);
        }


        loginWayAdapter = new LoginWayAdapter(this, getSupportFragmentManager(), this);
        loginWayAdapter.populateFragments();
        mLoginWayPager.setAdapter(loginWayAdapter);
        mLoginWayPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Rounds the fractional scroll position, so at position 1 with offset 0.6 the dot
                // moves to 2 once a page is more than half shown.
                layoutLoginDot.setDotPosition(Math.round(position + positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
            }

        });
    }

    private void checkPhoneStatePermission() {
        checkUserPermission(android.Manifest.permission.READ_PHONE_STATE, R.string.permission_necessary_message,
                new PermissionListener() {
                    @Override
                    public boolean onPermissionGranted(PermissionRequest request, String[] permissions,
                                                       int currentIndex, int taskSize, boolean lastOnePermission) {
                        return false;
                    }

                    @Override
                    public boolean onPermissionDenied(PermissionRequest request, String[] permissions,
                                                      int currentIndex, int taskSize) {
                        ToastUtils.show(LoginActivity.this, R.string.permission_failed_prompt);
                        return false;
                    }
                });
    }

    @Override
    protected void resetToolbarFocus() {
        // The listener always returns false, whatever the text or prefix.
        mAccountLayout.setXQuickTextChangeListener((cs, start, before, count) -> onAccountTextChanged(cs, start, before, count));
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect screen_rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(screen_rect);
                int screen_visible_height = screen_rect.bottom - screen_rect.top;
                Rect root_rect = new Rect();
                rootLayout.getRootView().getWindowVisibleDisplayFrame(root_rect);
                int root_visible_height = root_rect.bottom - root_rect.top;
                // Compares the visible frame height of rootLayout's window with that of its root
                // view; a negative difference is taken as the keyboard being shown, which hides
                // the agreement text.
                boolean keyborad_show = screen_visible_height - root_visible_height < 0;

                if (keyborad_show) {
                    tv_agreement.setVisibility(View.GONE);
                } else {
                    tv_agreement.setVisibility(View.VISIBLE);
                }
            }
        });

        Func1<Integer, Boolean> filter = LoginActivity::isEnterKey;
        Action1<Integer> onEdit = this::onPasswordSubmit;

        // Only IME_ACTION_DONE from the password field passes isEnterKey, and it then runs
        // normalLogin.
        com.jakewharton.rxbinding.widget.RxTextView.editorActions(mPasswordEt, filter).subscribe(onEdit);
        bindTouchListeners();
        // Tapping the prefix opens the country picker with request code 1, handled in
        // onActivityResult.
        mAccountEt.setOnPrefixClickListener(this::onPrefixClick);
    }

    private boolean onAccountTextChanged(CharSequence cs, int start, int before, int count) {
        if (!TextUtils.isEmpty(cs) || !mAccountEt.hasPrefix()) {
            return false;
        }

        return false;
    }

    private static Boolean isEnterKey(Integer event) {
        return event == EditorInfo.IME_ACTION_DONE;
    }

    private void onPasswordSubmit(Integer event) {
        normalLogin();
    }

    private void onPrefixClick(View v) {
        CountryCodeSelectActivity.launchForResult(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK return before both the Weibo callback and the request-code
        // switch.
        if (resultCode != Activity.RESULT_OK) return;
        if (weiboApi != null) {
            weiboApi.authorizeCallback(requestCode, resultCode, data);
        }

        switch (requestCode) {
            case 1:// 国家/地区
                // A picked country replaces countryCode and redraws the prefix.
                if (data == null) break;
                countryCode = CountryCodes.CountryCode.fromIntent(data);
                updateAccountPrefix();
                break;
            case 11101:
                PushManager manager = PushManager.getInstance();
                // The QQ result data is handed to Tencent.handleResultData with the listener held
                // by PushManager.
                Tencent.handleResultData(data, manager.qqListener);
                break;
            default:
                break;
        }
    }

    private void updateAccountPrefix() {
        if (countryCode != null) {
            // The prefix is "+" joined to the code, so a code of 44 gives "+44"; nothing changes
            // when countryCode is null.
            mAccountEt.setPrefix("+" + countryCode.getCode());
        }
    }

    @Override
    protected void parseIntent(Intent intent, Bundle bundle) {
        // A null bundle means first creation, so the logout message is not shown again after
        // recreation.
        if (bundle == null) {
            showLogoutMessage();
        }

        // A country code entity in the intent switches on changeAccountMode.
        countryCode = intent.getParcelableExtra("account_country_code_entity");
        if (countryCode != null) {
            changeAccountMode = true;
        }
    }

    private void initPresenter() {
        // The API pairs two implementations and the repository pairs a remote and a local store;
        // the presenter is not kept here, only the LoginView it reports through setPresenter.
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(LoginActivity.this), new StubUserApi(LoginActivity.this));
        DelegatingAccountRepository repository = new DelegatingAccountRepository(
                new RemoteAccountRepository(this), new LocalAccountRepository(this));
        new LoginPresenter(loginViewCallback, userApi, repository);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void showLogoutMessage() {
        String msg = getIntent().getStringExtra("logoutMsg");
        // No dialog when the intent has no logoutMsg; the dialog cannot be cancelled and has only
        // a confirm button.
        if (TextUtils.isEmpty(msg)) return;
        new AlertDialogParams(this).setMessage(msg).setConfirmButton(
                R.string.yes, null).setCancelable(false).setShowTitle(
                false).setCanceledOnTouchOutside(false).build().show();
    }

    private void clearWebCookies() {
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

    private void initUserInfo() {
        // With a cached login the face and name are loaded at once; the keyboard listener is added
        // either way.
        if (hasCachedAccount()) {
            ImageLoader.loadWithNoListener(this, loginCache.getFace(), mUserFaceIv, R.drawable.login_default_avatar_shape);
            mUserNameTv.setText(loginCache.getAccount());
        }
        /**
         * 监听软键盘变化
         */
        KeyboardVisibilityWatcher.addVisibilityListener(this, visible -> updateLogoLayout(visible));
    }

    /**
     * 根据手机键盘的显示与隐藏来控制logo的显示情况
     */
    private void updateLogoLayout(boolean visible) {
        // Skipped while the cached account is shown, because the system logo is hidden then.
        if (showingCachedAccount) return;

        if (mSystemLogoIv == null || svContent == null || mAccountLayout == null) return;
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) mSystemLogoIv.getLayoutParams();
        RelativeLayout.LayoutParams svMarginParams = (RelativeLayout.LayoutParams) svContent.getLayoutParams();
        LinearLayout.LayoutParams caMarginParams = (LinearLayout.LayoutParams) mAccountLayout.getLayoutParams();

        // Keyboard shown: margins of 10 and 20 dp and a 70 dp square logo; hidden: margins of 40
        // and 28 dp and a wrap_content logo. The margin objects are changed in place and only the
        // logo's params are set back.
        if (visible) {
            svMarginParams.topMargin = DimensionUtils.dpToPx(this, 10.0F);
            caMarginParams.topMargin = DimensionUtils.dpToPx(this, 20.0F);
            imgParams.height = imgParams.width = DimensionUtils.dpToPx(this, 70.0F);
        } else {
            caMarginParams.topMargin = DimensionUtils.dpToPx(this, 40.0F);
            svMarginParams.topMargin = DimensionUtils.dpToPx(this, 28.0F);
            imgParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            imgParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mSystemLogoIv.setLayoutParams(imgParams);
    }

    @OnClick({R.id.tv_change_account, R.id.tv_cancel})
    void changeAccountClick(View view) {
        // In change-account mode the button text decides the step: showing login_exchange_account
        // leaves the mode, drops the country code and shows the empty form; otherwise the prefix
        // is cleared and the cached account is shown. Cancel restores the prefix and the form.
        if (changeAccountMode) {
            switch (view.getId()) {
                case R.id.tv_change_account:
                    if (tvChangeAccount.getText().toString().equals(getString(R.string.login_exchange_account))) {
                        changeAccountMode = false;
                        countryCode = null;
                        setAccountMode(false);
                    } else {
                        mAccountEt.setPrefix("");
                        setAccountMode(true);
                    }
                    break;
                case R.id.tv_cancel:
                    updateAccountPrefix();
                    setAccountMode(false);
                    break;
            }

        } else {
            toggleAccountMode();
        }
    }

    private void initLoginCache() {
        // loginCache stays null when loadIfLoggedIn finds nothing, and hasCachedAccount reads
        // exactly that.
        loginCache = LoginCache.loadIfLoggedIn(this);
    }

    private void setAccountMode(boolean cachedAccount) {
        // The cached view is used only when a cache exists and it was asked for; a request for it
        // without a cache falls through to the form branch.
        if (hasCachedAccount() && cachedAccount) {
            showingCachedAccount = true;
            if (changeAccountMode) {
                tvChangeAccount.setVisibility(View.VISIBLE);
                tvChangeAccount.setText(R.string.login_exchange_account);
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvChangeAccount.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
            //加载用户头像
            ImageLoader.loadWithNoListener(this, loginCache.getFace(), mUserFaceIv, R.drawable.login_default_avatar_shape);
            mUserNameTv.setText(loginCache.getAccount());
        } else {
            showingCachedAccount = false;
            // Cancel appears on the form only when a cached account exists to go back to and no
            // country code is set.
            if (hasCachedAccount() && countryCode == null) {
                tvCancel.setVisibility(View.VISIBLE);
            }
            // In change-account mode, asking for the cached view without a cache gives the email
            // hint with cancel, and otherwise the phone hint with an account-login button.
            if (changeAccountMode) {
                if (cachedAccount) {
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
        // Views follow the final showingCachedAccount value, not the requested one.
        updateAccountViews(showingCachedAccount);
    }

    private void updateAccountViews(boolean cachedAccount) {
        if (cachedAccount) {
            // The hidden account field is filled with the cached name, so a password login uses
            // that account.
            mAccountEt.setText(loginCache.getAccount());
            mAccountLayout.setVisibility(View.GONE);
            mUserNameTv.setVisibility(View.VISIBLE);
            mUserFaceIv.setVisibility(View.VISIBLE);
            mSystemLogoIv.setVisibility(View.GONE);
        } else {
            mUserNameTv.setVisibility(View.GONE);
            mUserFaceIv.setVisibility(View.INVISIBLE);
            mSystemLogoIv.setVisibility(View.VISIBLE);
            // 清空账号和密码
            mAccountLayout.setVisibility(View.VISIBLE);
            // Switching to the form clears both fields and puts the cursor at the end of the empty
            // account field.
            mPasswordEt.setText("");
            mPasswordEt.clearFocus();
            mAccountEt.setText(null);
            mAccountEt.requestFocus();
            mAccountEt.setSelection(mAccountEt.length());
        }
    }

    private boolean hasCachedAccount() {
        return loginCache != null;
    }

    @OnClick(R.id.login_normal_submit)
    void normalLogin() {
        String account = mAccountEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // The keyboard hides even when the throttle blocks the attempt.
        hideInput();
        // The login goes ahead only when isWithinThrottleWindow(1000L) returns false.
        if (!AppUtils.isWithinThrottleWindow(1000L)) {
            loginWithPassword(account, password);
        }
    }

    private void loginWithPassword(String account, String password) {
        performNormalLogin(account, password, "", "");
    }

    private void performNormalLogin(String account, String password, String captchaCode, String sessionId) {
        // Checks run in order: a login in progress, an empty account, an empty password, then the
        // network; each failure returns before any request is made.
        if (loginInProgress.get()) return;
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(account.trim())) {
            ToastUtils.show(this,
                    getString(isPrefixedInput() ? R.string.please_input_mobile : R.string.username_empty_tip), 3);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(this, getString(R.string.password_empty_tip), 3);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        NormalLoginParameters parameter = new NormalLoginParameters(account.trim(), password);
        // Country data is sent only when a code exists and the field still shows a prefix.
        if (countryCode != null && isPrefixedInput()) {
            parameter.setCountryCode(countryCode);
            parameter.setCountry(countryCode.country);
        }
        // A first attempt passes empty strings; the captcha dialog passes its code and session id.
        parameter.setSessionId(sessionId);
        parameter.setVerificationCode(captchaCode);
        loginView.loginNormal(parameter);
    }

    private boolean isPrefixedInput() {
        return mAccountEt.hasPrefix();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {

        // Back finishes the screen, and every key-up is consumed by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            ToastUtils.show(this, getString(R.string.login_search));
        }
        return true;
    }

    public void onEventMainThread(AccessTokenEvent event) {
        // A QQ token that arrives before the presenter exists is dropped.
        if (loginView == null) return;
        QQLoginParameters params = new QQLoginParameters(event.getAccessToken());
        loginView.loginWithQQ(params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // rootLayout is set to null once the window is detached.
        rootLayout = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginView is released after super.onDestroy, then pending handler work is removed and
        // the bus listener unregistered.
        loginView.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE is handled here; it clicks the submit button, which runs
        // normalLogin.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            mLoginSubmit.performClick();
            return true;
        }
        return false;
    }

    public void onEventMainThread(TokenClearEvent event) {
        if (!this.isFinishing()) {
            finish();
        }
    }

    public void onEventMainThread(AuthTokenResult event) {
        if (event != null) {
            if (event.isSuccess()) {
                TokenParameters params = new TokenParameters(event.getToken());
                // A successful result builds TokenParameters from the event's token and then
                // passes authNonce to setToken; a failure only shows the event's error.
                params.setToken(authNonce);
                loginView.loginWithParameters(params);
            } else {
                ToastUtils.show(this, event.getError());
            }
        }
    }

    private void bindTouchListeners() {
        // Each logo view gets its own LoginTouchListener.
        mSystemLogoIv.setOnTouchListener(new LoginTouchListener(this));
        mUserFaceIv.setOnTouchListener(new LoginTouchListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        resetLoginState();

        //app在后台超过5分钟，清空密码
        if ((System.currentTimeMillis() - exitTime >= 300000L) && exitTime > 0L) {
            mPasswordEt.setText("");
        }
        exitTime = 0L;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved in onSaveInstanceState as well, so the five-minute check also works after
        // recreation.
        exitTime = System.currentTimeMillis();
    }

    private void resetLoginState() {
        // On return from the WeChat flow, the progress and in-progress flag are reset so the user
        // can retry.
        if (pendingWeChatAuth) {
            pendingWeChatAuth = false;
            loginInProgress.set(false);
            dismissProgress();
        }
    }

    /**
     * 检测办公版是否已安装且版本支持授权登录
     */
    public boolean isYYWOfficeInstalledAndCanAuth(Context activity) {
        // True only when the given package is installed at version 536 or higher; the parameter is
        // unused and this activity is used instead.
        boolean isAppInstalled = DeviceUtils.isAppInstalledMinVersion(this, "com.melverel.cloudoffice", 536);

        return isAppInstalled;
    }


    /**
     * The login presenter's answers: progress, success (the main screen opens), and the login
     * states that need another screen or dialog.
     */
    private LoginView2 loginViewCallback = new LoginViewWrapper() {
        @Override
        public void setPresenter(LoginView presenter) {
            loginView = presenter;
        }

        @Override
        public void setProgressVisible(boolean visible) {
            if (visible) {
                showLoginProgress(getString(R.string.login_loading));
            } else {
                hideLoginProgress();
            }
        }

        @Override
        public void onVerifyInfoWithCode(Account2 account, int loginType) {
            // Any success opens the main screen and finishes this one; the account and login type
            // are not used here.
            hideLoginProgress();
            MainBossActivity.launch(LoginActivity.this);
            finishView();
        }

        @Override
        public void onVerifyInfo(Account2 account) {
            onVerifyInfoWithCode(account, 0);
        }

        @Override
        public void showVerify(LoginResult result, Object loginParameters) {
            // A verify request opens the captcha dialog, whose answer repeats the password login
            // with the code.
            showErrorDialog();
        }

        @Override
        public void showTwoStep(LoginResult result, Object loginParameters) {
            // Two-step pages are opened only for password and third-party parameters; other types
            // are ignored.
            if (loginParameters instanceof NormalLoginParameters) {
                showVerifyTwoStep(result, (NormalLoginParameters) loginParameters, false);
            } else if (loginParameters instanceof ThirdLoginParameters) {
                showVerifyTwoStep(result, (ThirdLoginParameters) loginParameters, false);
            }
        }

        @Override
        public void onTwoStepRequired(LoginResult result) {
            toTwoStepPage();
        }

        @Override
        public void showConfirm(LoginResult result, Object loginParameters) {
            // A confirm answer opens the logout-result screen with the close token from the
            // result.
            closeWithToken(result.getCloseToken());
        }

        @Override
        public void showReview(LoginResult result, Object loginParameters) {
            showMessageDialog(result.getMessage());
        }

        @Override
        public void onBindMobile(BindMobileParameters parameters) {
            bindMobile(parameters);
        }

        @Override
        public void showResultError(int code, String message, Object result) {
            showMessageDialog(message);
        }

        @Override
        public void showError(String message) {
            // Empty error messages show nothing.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(LoginActivity.this, message);
            }
        }

        public void showLoginProgress(CharSequence msg) {
            LoginActivity.this.showProgress(String.valueOf(msg), true, true);
            loginInProgress.set(true);
        }

        public void hideLoginProgress() {
            // Clearing the flag here is what lets performNormalLogin and the WeChat way accept a
            // new attempt.
            dismissProgress();
            loginInProgress.set(false);
            handler.removeCallbacks(loginRunnable);
        }

        public void showErrorDialog() {
            LoginActivity.this.showErrorDialog();
        }

        public void finishView() {
            AccountLogHelper lHelper = AccountLogHelper.create(LoginActivity.this);
            lHelper.addMessage("调用LoginAccountPresenter的finishView（），结束LoginAccountActivity").addNewLine().flushDeprecated();
            finish();
        }

        public void showMessageDialog(String msg) {
            LoginActivity.this.showMessageDialog(msg);
        }

        public void closeWithToken(String token) {

            LoginActivity.this.closeWithToken(token);
        }

        public void showVerifyTwoStep(LoginResult result, NormalLoginParameters params, boolean loginException) {

            LoginActivity.this.startNormalTwoStep(result, params, loginException);
        }

        public void bindMobile(BindMobileParameters parameters) {

            LoginActivity.this.startBindMobile(parameters);
        }

        public void showVerifyTwoStep(LoginResult result, ThirdLoginParameters parameters, boolean loginException) {
            LoginActivity.this.startThirdTwoStep(result, parameters, loginException);

        }

        public void toTwoStepPage() {
            // A two-step-required answer only finishes this screen.
            finish();
        }
    };

    private void closeWithToken(String token) {
        new CloseTokenBuilder(LoginActivity.this).setCloseToken(token).setTargetClass(LogoutResultActivity.class).launch();
    }

    private void startBindMobile(BindMobileParameters params) {
        new BindMobileNextBuilder(LoginActivity.this).setBindMobileParameters(params).setTargetClass(BindMobileTransitionActivity.class).launch();
    }


    private void startThirdTwoStep(LoginResult r, ThirdLoginParameters p, boolean exception) {
        VerifyTwoStepBuilder twoStepBuilder = new VerifyTwoStepBuilder(LoginActivity.this);
        // The third-party auth info and the exception flag travel to the two-step screen along
        // with the mobile and user id.
        VerifyTwoStepParameters params = new VerifyTwoStepParameters(r.getUserId());
        params.setThirdAuthInfo(p.getAuthInfo());
        params.setLoginException(exception);
        twoStepBuilder.setVerifyTwoStepParameters(params).setMobile(r.getMobile()).setUserId(r.getUserId())
                .setTargetClass(TwoStepVerifyLoginActivity.class).launch();
    }

    /**
     * 启动二次验证登陆页
     */
    private void startNormalTwoStep(LoginResult r, NormalLoginParameters p, boolean exception) {
        VerifyTwoStepBuilder twoStepBuilder = new VerifyTwoStepBuilder(LoginActivity.this);
        VerifyTwoStepParameters params = new VerifyTwoStepParameters(r.getUserId());
        // The typed password and country code are passed on so the two-step screen can finish the
        // same login.
        params.setPassword(p.getPassword());
        params.setLoginException(exception);
        twoStepBuilder.setVerifyTwoStepParameters(params).setMobile(r.getMobile()).setCountryCode(p.getCountryCode()).setUserId(r.getUserId())
                .setTargetClass(TwoStepVerifyLoginActivity.class).launch();
    }

    final void showErrorDialog() {
        // Any earlier error dialog is closed first, so only one is open at a time.
        dismissErrorDialog();
        errorDialog = ErrorDialog.show(this, (code, sessionId) -> loginWithVerification(code, sessionId));
    }

    private void loginWithVerification(String captchaCode, String sessionId) {
        // The fields are read again when the captcha is entered, so edits made meanwhile are sent.
        performNormalLogin(mAccountEt.getText().toString().trim(), mPasswordEt.getText().toString().trim(), captchaCode, sessionId);
    }

    final void dismissErrorDialog() {
        if (errorDialog != null) {
            if (errorDialog.isShowing()) {
                errorDialog.dismiss();
            }
            // The reference is dropped even when the dialog was no longer showing.
            errorDialog = null;
        }
    }

    private void launchSmsLogin() {
        if (!isFinishing()) {
            new DirectValidateBuilder(LoginActivity.this).setTargetClass(SmsLoginActivity.class).launch();
        }
    }

    private void showMessageDialog(String msg) {
        // An empty message shows no dialog.
        if (!TextUtils.isEmpty(msg)) {
            new AlertDialog.Builder(LoginActivity.this).setMessage(msg)
                    .setPositiveButton(R.string.i_know, null).setCancelable(true)
                    .show();
        }
    }

    // 点击登录方式
    @Override
    public void onWayClick(int pos) {
        // Every way checks the network first and shows the network toast when it is down.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        switch (pos) {
            case 0:

                // WeChat is skipped while another login runs; the pending flag lets onResume reset
                // the state when the user comes back.
                if (loginInProgress.get()) return;
                pendingWeChatAuth = true;
                ThirdLoginParameters params = new ThirdLoginParameters("wechat");
                loginView.loginThird(params);

                break;
            case 1:
                PushManager.getInstance().loginQQ(this);
                break;
            case 2:

                launchSmsLogin();

                break;
            case 4:
                try {
                    // The nonce is the SHA-1 hex of a random long; it and the device id are
                    // encrypted into a browsable VIEW link. Any exception, such as no app handling
                    // the link, is printed and nothing else happens.
                    authNonce = HashUtils.sha1Hex(String.valueOf(new SecureRandom().nextLong()));
                    String encrypted = AuthCrypto.encrypt(DeviceUtils.getDeviceId(getApplicationContext()), authNonce, true);
                    String uri = "oof.office://diskauth/" + encrypted;

                    Intent intent = new Intent();
                    intent.setData(Uri.parse(uri));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                // This way only hides the login progress through the presenter.
                loginView.hideLoginProgress();
                break;
            case 6:

                authorizeWeibo();

                break;
            default:
                break;
        }
    }

    private void authorizeWeibo() {
        if (weiboApi != null) {
            // Nothing happens when the Weibo API was not set up.
            weiboApi.authorize(new WeiboAuthListener(this));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the reads in restoreState.
        outState.putString("auth_nonce", authNonce);
        outState.putBoolean("is_start_we_chat_auth", pendingWeChatAuth);
        outState.putLong("exit_time", exitTime);
    }

    private void initPlaceholder() {
    }
}
