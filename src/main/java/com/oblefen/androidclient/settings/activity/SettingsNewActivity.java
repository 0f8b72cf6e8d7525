/*
 * Shows the settings screen for the signed-in account: name, id and avatar at the top, rows that
 * open other settings screens, and an exit flow. onCreate builds three presenters over one
 * ApiClient. Each presenter is stored only when its view callback's setPresenter is called, and
 * the presenter fields are later used without null checks. Security info loads asynchronously into
 * securityInfo, which the exit flow reads to decide whether to ask for a password before logging
 * out. EventBus events registered in onCreate reload the user or security info while the screen is
 * alive, and onDestroy unregisters them.
 */
package com.oblefen.androidclient.settings.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.main.world.circle.activity.PostMainActivity;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.message.activity.MsgNoticeSettingActivity;
import com.oblefen.androidclient.service.AppManager;
import com.oblefen.androidclient.settings.adapter.ExitOptionAdapter;
import com.oblefen.androidclient.settings.event.ProfileUpdatedEvent;
import com.oblefen.androidclient.settings.event.UserInfoChangedEvent;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.main.common.utils.EventBusHelper;
import com.oblefen.androidclient.utils.UserSession;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.view.dialog.OptionSheetDialog;
import com.main.common.view.setting.CustomSettingImageView;
import com.oblefen.androidclient.yywHome.util.HomeImageLoader;
import com.melverel.androidclient.user.activity.VcardActivity;
import com.melverel.configration.event.PasswordValidEvent;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.passport.model.ThirdAuthInfo;
import com.melverel.passport.model.ThirdBindResult;
import com.melverel.passport.model.ThirdUserInfo;
import com.melverel.tcp.manager.TcpSessionManager;
import com.melverel.user.event.SecurityInfoChangedEvent;
import com.melverel.user.presenter.SafeKeyContract;
import com.melverel.user.presenter.SafeKeyPresenter;
import com.melverel.user.presenter.ThirdBindContract;
import com.melverel.user.presenter.ThirdBindPresenter;
import com.melverel.user2.activity.SafeAndPrivacyActivity;
import com.melverel.user2.activity.ThirdOpenBindActivity;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.data.LocalLoginSource;
import com.melverel.user2.data.LoginRepository;
import com.melverel.user2.data.RemoteLoginSource;
import com.melverel.user2.model.LogoutResult;
import com.melverel.user2.parameters.ThirdBindParameters;
import com.melverel.user2.presenter.LoginContract;
import com.melverel.user2.presenter.LogoutPresenter;

import java.util.concurrent.TimeUnit;

public class SettingsNewActivity extends BaseActivity {

    @BindView(R.id.help_center)
    CustomSettingImageView helpBtn;

    @BindView(R.id.feed_back)
    CustomSettingImageView feedBackBtn;

    @BindView(R.id.user_icon)
    ImageView mUserIcon;

    @BindView(R.id.user_name)
    TextView mUserNameTextView;

    @BindView(R.id.user_id)
    TextView mUserIdTextView;

    /**
     * Stays null until the first onSecurityInfoLoaded; the exit and password-event paths check for
     * null before reading it.
     */
    private SecurityInfo securityInfo;

    private SafeKeyContract.Presenter securityPresenter;

    private ThirdBindContract.Presenter thirdBindPresenter;

    private LoginContract.Presenter logoutPresenter;

    /**
     * Both onLogoutSuccess and onLogoutError call UserSession.onLogout, so the local session ends
     * whether or not the server accepted the logout.
     */
    private LoginContract.ViewCallback logoutView = new LoginContract.SimpleViewCallback() {
        @Override
        public void showLoading(boolean show) {
            if (show) {
                // While this progress is shown, logout() refuses to send another request.
                showProgressLoading(getString(R.string.exiting));
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void onLogoutSuccess(LogoutResult result) {
            UserSession.getInstance().onLogout(SettingsNewActivity.this);
        }

        @Override
        public void onLogoutError(int code, String message, LogoutResult result) {
            UserSession.getInstance().onLogout(SettingsNewActivity.this);
        }

        @Override
        public void setPresenter(LoginContract.Presenter presenter) {
            logoutPresenter = presenter;
        }
    };

    /**
     * Fills securityInfo on success; an error only shows a toast and keeps whatever was loaded
     * before.
     */
    private SafeKeyContract.ViewCallback securityView = new SafeKeyContract.SimpleViewCallback() {
        @Override
        public void onSecurityInfoLoaded(SecurityInfo securityInfo) {
            SettingsNewActivity.this.securityInfo = securityInfo;
        }

        @Override
        public void onSecurityInfoError(int code, String message, SecurityInfo securityInfo) {
            ToastUtils.show(SettingsNewActivity.this, message);
        }

        @Override
        public void setPresenter(SafeKeyContract.Presenter presenter) {
            securityPresenter = presenter;
        }
    };

    /**
     * Reports the WeChat binding started from the set-password sheet, and moves on to the bind
     * screen when the server needs the account linked.
     */
    private ThirdBindContract.ViewCallback thirdBindView = new ThirdBindContract.SimpleViewCallback() {
        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void onBindSuccess(ThirdBindResult result) {
            ToastUtils.showResource(SettingsNewActivity.this, R.string.has_bind_third_account, 0);
        }

        @Override
        public void onBindError(int code, String message) {
            ToastUtils.show(SettingsNewActivity.this, message);
        }

        // Prefills the bind screen with the mobile number and dial prefix from the last loaded
        // securityInfo.
        @Override
        public void onNeedBind(ThirdAuthInfo thirdAuthInfo, ThirdUserInfo thirdUserInfo) {
            CountryCodes.CountryCode code = new CountryCodes.CountryCode();
            code.dialPrefix = securityInfo.getCountry();

            ThirdBindParameters parameters = new ThirdBindParameters(thirdAuthInfo, thirdUserInfo, false);

            new ThirdOpenBindActivity.Builder(SettingsNewActivity.this)
                    .setBindParams(parameters)
                    .setMobile(securityInfo.getMobile())
                    .setCountryCode(code)
                    .setTargetClass(ThirdOpenBindActivity.class)
                    .start();
        }

        @Override
        public void setPresenter(ThirdBindContract.Presenter presenter) {
            thirdBindPresenter = presenter;
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_settings_new;
    }

    /**
     * Opening account and security needs a network; without one, a toast is shown and nothing
     * starts.
     */
    @OnClick(R.id.account_and_safe)
    void onClickAccountAndSafe() {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        startActivity(new Intent(this, SafeAndPrivacyActivity.class));
    }

    @OnClick(R.id.face_layout)
    void onClickUserInfo() {
        UserInfoActivityV3.launch(this);
    }

    @OnClick(R.id.rl_vcard)
    public void onVcardClick() {
        VcardActivity.launch(this);
    }


    @OnClick(R.id.privacy_setting)
    void onClickPrivacy() {
        startActivity(new Intent(this, AppPrivacySettingActivity.class));
    }

    @OnClick(R.id.msg_notices_setting)
    void onClickNotice() {
        startActivity(new Intent(this, MsgNoticeSettingActivity.class));
    }

    @OnClick(R.id.common_setting)
    void onClickCommonSetting() {
        SettingsActivity.launch(this);
    }

    @OnClick(R.id.about_115)
    void onClickAbout() {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.exit_btn)
    void onClickExit() {
        showExitOptions();
    }

    /**
     * Registration must come before the loads below so that change events fired meanwhile are not
     * missed; onDestroy unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
        setTitle(getString(R.string.setting));

        // throttleFirst passes the first click and drops further clicks for one second, so a
        // double tap opens the help post only once.
        RxView.clicks(helpBtn).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(o -> {
            PostMainActivity.launch(this, "115501");
        });

        RxView.clicks(feedBackBtn).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(o -> {
            startActivity(new Intent(this, FeedbackActivity.class));
        });

        // One ApiClient is shared by the security, bind and logout presenters.
        ApiClient apiClient = new ApiClient(new ContextProvider(this));

        new SafeKeyPresenter(securityView, apiClient);

        new ThirdBindPresenter(thirdBindView, apiClient);

        // Local and remote login sources are combined here and used only by the logout presenter.
        LoginRepository loginServer = new LoginRepository(
                new LocalLoginSource(this),
                new RemoteLoginSource(this));

        new SafeKeyPresenter(securityView, apiClient);

        new LogoutPresenter(logoutView, apiClient, loginServer);

        // Must run after the presenters above exist, because loadSecurityInfo calls
        // securityPresenter directly.
        loadSecurityInfo();

        loadUserInfo();
    }

    /**
     * After a 100 ms delay, whichever view inside the toolbar holds focus loses it and is made
     * non-focusable in both modes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (toolbar != null) {
            toolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the runnable runs later, when toolbar may have
                    // changed.
                    if (toolbar != null) {
                        View view = toolbar.findFocus();
                        if (view != null) {
                            view.setFocusable(false);
                            view.setFocusableInTouchMode(false);
                            view.clearFocus();
                        }
                    }
                }
            }, 100l);
        }
    }

    /**
     * With no account, the header views keep their current text and image; the avatar is drawn
     * rounded with radius 5 and a default face.
     */
    private void loadUserInfo() {
        final Account2 account = DiskApplication.getInstance().getAccount();
        if (account != null) {
            mUserNameTextView.setText(account.getUserName());
            mUserIdTextView.setText(account.getUserId());
            HomeImageLoader.loadRoundedImage(account.getFaceUrl(), mUserIcon, R.drawable.face_default, 5);
        }
    }

    /**
     * Without a network it only toasts, leaving securityInfo as it was.
     */
    private void loadSecurityInfo() {
        if (!NetworkUtils.isNetworkAvailable((Context) this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        securityPresenter.loadSecurityInfo();
    }

    private void bindWechat() {
        thirdBindPresenter.bind("wechat");
    }

    /**
     * onEventMainThread handlers are delivered on the main thread by EventBus, so they can touch
     * views directly.
     */
    public void onEventMainThread(SecurityInfoChangedEvent event) {
        loadSecurityInfo();
    }

    public void onEventMainThread(UserInfoChangedEvent event) {
        loadUserInfo();
    }

    /**
     * A toast reads "setting success" if no password was set before and "update success"
     * otherwise. securityInfo is then marked as having a password, so the next exit logs out
     * directly instead of prompting.
     */
    public void onEventMainThread(PasswordValidEvent event) {
        if (event != null && securityInfo != null) {
            if (!securityInfo.isPwdSet()) {
                ToastUtils.showTypedMessage(this, getString(R.string.setting_success), 1);
            } else {
                ToastUtils.showTypedMessage(this, getString(R.string.update_success), 1);
            }
        }

        if (securityInfo != null) {
            securityInfo.setPwdSet(true);
        }
    }

    public void onEventMainThread(ProfileUpdatedEvent event) {
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        securityPresenter.detach();
        thirdBindPresenter.detach();
        super.onDestroy();
    }

    /**
     * The network check applies to both exit choices, including closing the app.
     */
    private void showExitOptions() {
        if (isFinishing())
            return;

        if (!NetworkUtils.isNetworkAvailable((Context) this)) {
            ToastUtils.showNetworkError(this);
            return;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(this).setIcon(R.drawable.icon).setAdapter(new ExitOptionAdapter(this), (dialog, which) -> {
            // which is the tapped row of ExitOptionAdapter: 0 closes the app and 1 logs out.
            switch (which) {
                case 0:
                    exitApp();
                    break;
                case 1:
                    // When securityInfo has not loaded yet, the password prompt is skipped and
                    // logout goes ahead.
                    if (securityInfo != null && !securityInfo.isPwdSet()) {
                        promptSetPassword();
                    } else {
                        logout();
                    }
                    break;
            }
        }).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * The two checks are opposites, so an account with a WeChat nickname gets the dialog and any
     * other account gets the three-way sheet.
     */
    private void promptSetPassword() {
        if (securityInfo == null)
            return;

        if (securityInfo.hasWechatNickName()) {
            showSetPasswordDialog();
        }

        if (!securityInfo.hasWechatNickName()) {
            showSetPasswordSheet();
        }
    }

    /**
     * The negative button still logs out and the positive one starts password setup with the
     * current securityInfo; the dialog can be dismissed with no action.
     */
    private void showSetPasswordDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.new_regiseter_set_pwd_tip2)
                .setNegativeButton(R.string.strong_exit, (dialog1, which) -> logout())
                .setPositiveButton(R.string.setting_user_password_title1, (dialog12, which) -> UserSession.startSetPassword(this, securityInfo))
                .create();

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The first two actions dismiss the sheet after starting their step, while the third logs out
     * and leaves the sheet up.
     */
    private void showSetPasswordSheet() {
        OptionSheetDialog sheet = new OptionSheetDialog(this);
        sheet.setTitle(getResources().getString(R.string.new_regiseter_set_pwd_tip3));
        sheet.setFirstAction(getResources().getString(R.string.setting_user_password_title1), v -> {
            UserSession.startSetPassword(this, securityInfo);
            sheet.dismiss();
        });
        sheet.setSecondAction(getResources().getString(R.string.bind_wechat_title), v -> {
            bindWechat();
            sheet.dismiss();
        });
        sheet.setThirdAction(getResources().getString(R.string.strong_exit), view -> logout());
        sheet.show();
    }

    /**
     * Any progress loading on screen, from logout or from binding, makes this a no-op, which
     * blocks a second request from repeated taps.
     */
    private void logout() {
        if (!isShowProgressLoading()) {
            logoutPresenter.logout();
        }
    }

    /**
     * Drops the TCP session, finishes this screen, stops the app's other activities through
     * AppManager, then ends the process with exit code 0.
     */
    private void exitApp() {
        TcpSessionManager.getInstance().disconnect();
        finish();
        AppManager.stopAll(this);
        System.exit(0);
    }
}
