/*
 * Shows a settings action dialog whose first item shuts the app down and whose second item checks
 * the account's password and WeChat state before verification. One shared instance builds three
 * presenters around listener adapters, and those adapters write the views they receive back into
 * this object's fields and feed it security info, loading state and bind results. Security info
 * arrives separately, so showSecurityOptions defers itself through reloadPending until
 * SecurityListener receives the info and calls it again. Event bus callbacks refetch or patch the
 * cached info, and release tears everything down and clears the shared instance.
 */
package com.main.partner.settings.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.main.common.component.tcp.push2.TcpPushManager;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.EventBusUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.MultiButtonDialog;
import com.main.partner.settings.adapter.ExitDialogAdapter;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.configration.event.PasswordUpdateEvent;
import com.main.partner.user.event.ThirdUserEvent;
import com.main.partner.user.model.SecurityInfo;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginView2;
import com.main.partner.user.presenter.SafeKeyPresenter;
import com.main.partner.user.presenter.SafeKeyPresenterImpl;
import com.main.partner.user.presenter.SafeKeyView;
import com.main.partner.user.presenter.ThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdAuthView;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.SwipeBackActivity;
import com.oblefen.androidclient.service.AppManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AccountSecurityManager {
    /**
     * Created lazily by getInstance and cleared by release, after which the next getInstance
     * builds a fresh manager with new presenters.
     */
    public static AccountSecurityManager instance;

    /**
     * Null until SecurityListener delivers a result and again after release; while null,
     * showSecurityOptions fetches instead of showing the dialog.
     */
    SecurityInfo securityInfo;

    /**
     * Filled by the listeners' bind methods, not here; each stays null until its presenter hands
     * the listener a view, and reload, startVerification, bindWechat and release act through them.
     */
    SafeKeyView userInfoPresenter;
    ThirdAuthView thirdAuthPresenter;
    LoginView passwordPresenter;

    Context context;

    // Set when the options were requested before the security info was loaded.
    AtomicBoolean reloadPending = new AtomicBoolean(false);
    /**
     * Field initializers run before the constructor body, so these listeners exist when the
     * presenters below are created with them.
     */
    private SafeKeyPresenter securityListener = new SecurityListener(this);
    private ThirdAuthPresenter thirdAuthListener = new ThirdAuthListener(this);
    private LoginView2 passwordListener = new PasswordListener(this);

    public AccountSecurityManager() {
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(DiskApplication.getInstance()));
        // The presenter instances are kept in no field here; this class reaches them only through
        // the views the listeners bind into userInfoPresenter, thirdAuthPresenter and
        // passwordPresenter.
        new SafeKeyPresenterImpl(securityListener, userApi);
        new ThirdBindPresenterImpl(thirdAuthListener, userApi);
        DelegatingAccountRepository accountRepository = new DelegatingAccountRepository(
                new RemoteAccountRepository(DiskApplication.getInstance()),
                new LocalAccountRepository(DiskApplication.getInstance())
        );
        // Uses the same user API as the two presenters above, plus a repository built from a
        // remote and a local source.
        new LoginPresenter(passwordListener, userApi, accountRepository);
        // Registration routes ThirdUserEvent and PasswordUpdateEvent to the onEventMainThread
        // methods; release undoes it.
        EventBusUtils.registerIfAbsent(this);
        // Fetches only if SecurityListener already bound a SafeKeyView during construction;
        // otherwise nothing is requested until a later reload.
        reload();
    }

    public static AccountSecurityManager getInstance() {
        // The lock is taken only while no instance exists, and the second check stops two threads
        // that both saw null from each building one.
        if (instance == null) {
            synchronized (AccountSecurityManager.class) {
                if (instance == null) {
                    instance = new AccountSecurityManager();
                }
            }
        }
        return instance;
    }

    public void showSecurityOptions(Context context) {
        // Kept for the deferred retry, the loading indicator and exitApp, which casts it to
        // Activity.
        this.context = context;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }
        // Example: a first tap with no cached info sets reloadPending and fetches; when
        // SecurityListener receives the info it clears the flag and calls this method again with
        // the saved context, which then reaches the dialog below.
        if (this.securityInfo == null) {
            this.reloadPending.set(true);
            reload();
            return;
        }
        // The adapter supplies the rows, and the clicked index goes unchanged to
        // handleOptionClick.
        AlertDialog create = new AlertDialog.Builder(context)
                .setAdapter(new ExitDialogAdapter(context), (dialog, which) -> {
                    handleOptionClick(context, dialog, which);
                })
                .create();
        create.setCanceledOnTouchOutside(true);
        create.show();
    }

    /**
     * Index 0 exits the app and index 1 runs the password check; any other index does nothing.
     */
    private void handleOptionClick(Context context, DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                exitApp();
                break;
            case 1:
                // Only loaded info that reports no password set leads to the prompts; null info or
                // a set password goes straight to verification.
                if (this.securityInfo != null && !this.securityInfo.isSetPwd()) {
                    checkSecurityAndPrompt(context);
                    return;
                }
                startVerification();
                break;
        }
    }

    /**
     * Ignored while the activity's progress indicator is showing, so repeated taps do not start a
     * second request.
     */
    public void startVerification() {
        if (isLoading()) {
            return;
        }
        this.passwordPresenter.showLoginProgress();
    }

    /**
     * The two checks test opposite results of hasWeChatUserName: accounts with a WeChat name get
     * the two-button prompt, and the others also get an option to bind WeChat.
     */
    private void checkSecurityAndPrompt(Context context) {
        if (this.securityInfo != null) {
            if (this.securityInfo.hasWeChatUserName()) {
                showPasswordDialog(context);
            }
            if (!this.securityInfo.hasWeChatUserName()) {
                showSecurityDialog(context);
            }
        }
    }

    /**
     * The negative button still continues to verification, and the positive one opens password
     * validation with the cached info.
     */
    private void showPasswordDialog(Context context) {
        AlertDialog create = new AlertDialog.Builder(context)
                .setMessage(R.string.new_regiseter_set_pwd_tip2)
                .setNegativeButton(R.string.strong_exit, (dialog, which) -> onStrongExitClick(dialog, which))
                .setPositiveButton(R.string.setting_user_password_title1, (dialog, which) -> openSecurityDetail(context, dialog, which))
                .create();
        create.setCancelable(true);
        create.setCanceledOnTouchOutside(true);
        create.show();
    }

    private void onStrongExitClick(DialogInterface dialog, int which) {
        startVerification();
    }

    private void openSecurityDetail(Context context, DialogInterface dialog, int which) {
        AccountManager2.showPasswordValidate(context, this.securityInfo);
    }

    /**
     * Offers three choices: set a password, bind WeChat, or continue to verification; only the
     * first two dismiss the dialog.
     */
    private void showSecurityDialog(Context context) {
        MultiButtonDialog multiButtonDialog = new MultiButtonDialog(context);
        multiButtonDialog.setMessage(context.getResources().getString(R.string.new_regiseter_set_pwd_tip3));
        multiButtonDialog.setFirstButton(context.getResources().getString(R.string.setting_user_password_title1), v -> onSecurityDetailClick(context, multiButtonDialog, v));
        multiButtonDialog.setSecondButton(context.getResources().getString(R.string.bind_wechat_title), v -> onBindWechatClick(multiButtonDialog, v));
        multiButtonDialog.setThirdButton(context.getResources().getString(R.string.strong_exit), v -> onStrongExitViewClick(v));
        multiButtonDialog.show();
    }

    private void onSecurityDetailClick(Context context, MultiButtonDialog dialog, View v) {
        AccountManager2.showPasswordValidate(context, this.securityInfo);
        dialog.dismiss();
    }

    private void onBindWechatClick(MultiButtonDialog dialog, View v) {
        bindWechat();
        dialog.dismiss();
    }

    private void onStrongExitViewClick(View v) {
        startVerification();
    }

    /**
     * Does nothing until a SafeKeyView has been bound; the loaded info is delivered to
     * SecurityListener.
     */
    private void reload() {
        if (this.userInfoPresenter != null) {
            this.userInfoPresenter.loadSecurityInfo();
        }
    }

    /**
     * Passes the literal "wechat" to the bound third-party view; authorization outcomes come back
     * through ThirdAuthListener.
     */
    private void bindWechat() {
        this.thirdAuthPresenter.showToast("wechat");
    }

    /**
     * Refetches after a third-party account change; reloadPending is untouched, so no dialog opens
     * unless one was already requested.
     */
    public void onEventMainThread(ThirdUserEvent thirdUserEvent) {
        reload();
    }

    /**
     * Patches the cached flag instead of refetching, so the next item-1 click skips the prompts;
     * with no cached info the event is dropped.
     */
    public void onEventMainThread(PasswordUpdateEvent passwordUpdateEvent) {
        if (this.securityInfo != null) {
            this.securityInfo.setSetPwd(true);
        }
    }

    /**
     * Push unregistration, finishing the activity and AppManager.exitApp must come before
     * System.exit, because nothing after that call runs; a non-Activity context makes the cast
     * throw ClassCastException.
     */
    private void exitApp() {
        TcpPushManager.getInstance().unregister();
        ((Activity) this.context).finish();
        AppManager.exitApp(this.context);
        System.exit(0);
    }

    /**
     * Only SwipeBackActivity contexts have a progress indicator; any other context makes this
     * method and showLoading do nothing and makes isLoading return false.
     */
    final void hideLoading() {
        if (this.context != null && (this.context instanceof SwipeBackActivity)) {
            ((SwipeBackActivity)this.context).hideProgressLoading();
        }
    }

    final void showLoading() {
        if (this.context != null && (this.context instanceof SwipeBackActivity)) {
            ((SwipeBackActivity)this.context).showProgressLoading();
        }
    }

    private boolean isLoading() {
        if (this.context != null && (this.context instanceof SwipeBackActivity)) {
            return ((SwipeBackActivity)this.context).isShowProgressLoading();
        }
        return false;
    }

    /**
     * Unregistering first stops events from reloading through presenters that are being released;
     * clearing instance makes the next getInstance start over.
     */
    public void release() {
        EventBusUtils.unregisterIfRegistered(this);
        if (this.userInfoPresenter != null) {
            this.userInfoPresenter.release();
        }
        if (this.thirdAuthPresenter != null) {
            this.thirdAuthPresenter.release();
        }
        if (this.passwordPresenter != null) {
            this.passwordPresenter.release();
        }
        this.securityInfo = null;
        instance = null;
    }
}
