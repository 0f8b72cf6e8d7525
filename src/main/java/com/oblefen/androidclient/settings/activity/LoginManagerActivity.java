/*
 * Shows the account's login devices in a list under a header that gives the last login, and lets
 * the user disassociate a device or leave the account. onCreate registers with EventBus and builds
 * a ReportModel that answers through LoginHandler into handleMessage. It then fills the header and
 * list and wires two presenters that hand themselves back through setPresenter. Security info
 * loads only when the network is up and reloads on each AccountSyncHelper event. The disassociate,
 * set-password, WeChat-bind and logout dialogs all read that cached SecurityInfo.
 */
package com.oblefen.androidclient.settings.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.AlertDialog;
import android.text.Spanned;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.Base.BaseHandler;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.config.settings.AppSettings;
import com.oblefen.androidclient.lock.LockPwdUtils;
import com.oblefen.androidclient.message.model.MessageResult;
import com.oblefen.androidclient.service.AccountService;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.common.component.base.BackgroundTask;
import com.main.common.utils.NetworkUtils;
import com.oblefen.androidclient.utils.NetworkUtils2;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.utils.UserSession;
import com.oblefen.androidclient.view.dialog.ActionSheetDialog;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.melverel.androidclient.user.model.ReportModel;
import com.melverel.configration.adapter.LoginDeviceAdapter;
import com.melverel.configration.entity.LocationServer;
import com.melverel.configration.entity.LoginDeviceResult;
import com.melverel.configration.entity.LoginRecord;
import com.melverel.passport.model.SecurityInfo;
import com.melverel.passport.model.ThirdAuthInfo;
import com.melverel.passport.model.ThirdBindInfo;
import com.melverel.passport.model.ThirdUserInfo;
import com.melverel.user.event.AccountSyncHelper;
import com.melverel.user.mvp.SafeKeyContract;
import com.melverel.user.mvp.SafeKeyPresenter;
import com.melverel.user.mvp.ThirdBindContract;
import com.melverel.user.mvp.ThirdBindPresenter;
import com.melverel.user2.activity.DevicesLoginLogActivity;
import com.melverel.user2.activity.ThirdOpenBindActivity;
import com.melverel.user2.data.ApiClient;
import com.melverel.user2.data.ContextProvider;
import com.melverel.user2.parameters.ThirdBindParameters;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 登录管理
 */
public class LoginManagerActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Forwards every message it receives to the activity's handleMessage, with the activity
     * instance supplied by BaseHandler.
     */
    private static class LoginHandler extends BaseHandler<LoginManagerActivity> {
        public LoginHandler(LoginManagerActivity loginManager) {
            super(loginManager);
        }

        @Override
        public void handleMessageProcess(Message msg, LoginManagerActivity loginManager) {
            loginManager.handleMessage(msg);
        }

    }

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;

    @BindView(R.id.list)
    ListView mListView;
    private LoginDeviceAdapter adapter;
    private View headerView;
    private ReportModel userPresenter;
    private SafeKeyContract.Presenter securityPresenter;
    private ThirdBindContract.Presenter thirdPresenter;
    /**
     * Created at field initialisation, so it already exists when initPresenter passes it to
     * ReportModel.
     */
    private Handler handler = new LoginHandler(this);
    /**
     * Replaced by each successful device result and sorted with Collections.sort, so
     * LocationServer has to be Comparable.
     */
    private ArrayList<LocationServer> items = new ArrayList<>();
    /**
     * Row index waiting for a disassociate result; it is set after the request is sent and read
     * back in handleDeleteResult.
     */
    private int position;
    private TextView lastLoginView;
    /**
     * Null until onSecurityInfoLoaded runs; checkPasswordSet does nothing while it is null.
     */
    private SecurityInfo securityInfo;
    private ProgressDialog progressDialog;

    /**
     * Keeps the latest SecurityInfo; a failure only shows a toast and leaves the previous value in
     * place.
     */
    private SafeKeyContract.ViewCallback securityView = new SafeKeyContract.View2() {
        @Override
        public void onSecurityInfoLoaded(SecurityInfo securityInfo) {
            LoginManagerActivity.this.securityInfo = securityInfo;
        }

        @Override
        public void onSecurityInfoFailed(int httpCode, String errorMessage, SecurityInfo securityInfo) {
            ToastUtils.show(LoginManagerActivity.this, errorMessage);
        }

        @Override
        public void setPresenter(SafeKeyContract.Presenter presenter) {
            // securityPresenter is assigned only here, so loadIfOnline and onDestroy rely on the
            // presenter having called this.
            securityPresenter = presenter;
        }
    };

    private ThirdBindContract.View2 thirdView = new ThirdBindContract.BaseView() {
        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        @Override
        public void onAlreadyBound(ThirdBindInfo bindInfo) {
            ToastUtils.showResource(LoginManagerActivity.this, R.string.has_bind_third_account, 0);
        }

        @Override
        public void onBindFailed(int httpCode, String errorMessage) {
            ToastUtils.show(LoginManagerActivity.this,errorMessage);
        }

        @Override
        public void onNeedBind(ThirdAuthInfo data, ThirdUserInfo info) {
            //跳转到绑定页面
            CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
            // The cached country becomes the dial prefix, and the cached mobile goes to
            // ThirdOpenBindActivity with the auth and user info.
            countryCode.dialPrefix = securityInfo.getCountry();
            ThirdBindParameters parameters = new ThirdBindParameters(data, info, false);
            new ThirdOpenBindActivity.Builder(LoginManagerActivity.this)
                    .setBindParams(parameters).setMobile(securityInfo.getMobile()).setCountryCode(countryCode)
                    .setTarget(ThirdOpenBindActivity.class).start();
        }

        @Override
        public void setPresenter(ThirdBindContract.Presenter presenter) {
            thirdPresenter = presenter;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initExtras();
        initPresenter();
        initHeader();
        initList();
        // loadLoginLogs shows the spinner again; handleMessage hides it on codes 52, 53 or 54.
        showProgressLoading();
        loadLoginLogs();
        // Both presenters share one ApiClient and are not stored here; they reach the fields only
        // through the callbacks' setPresenter.
        ApiClient apiClient = new ApiClient(new ContextProvider(this));
        new SafeKeyPresenter(securityView, apiClient);
        new ThirdBindPresenter(thirdView, apiClient);

        autoScrollBackLayout.init();
        loadIfOnline();
    }

    /**
     * When offline, only a network toast appears and securityInfo keeps its current value.
     */
    private void loadIfOnline() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
        } else {
            securityPresenter.loadSecurityInfo();
        }

    }

    private void bindWechat() {
        thirdPresenter.startAuth("wechat");
    }

    /**
     * EventBus main-thread handler: each AccountSyncHelper post reloads the security info.
     */
    public void onEventMainThread(AccountSyncHelper helper) {
        loadIfOnline();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no sync event triggers loadIfOnline on a destroyed presenter.
        EventBus.getDefault().unregister(this);
        securityPresenter.destroy();
        thirdPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_manager;
    }

    private void initList() {
        setTitle(R.string.login_manager_title);
        adapter = new LoginDeviceAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Any toggle opens SettingsActivity with request code 408; the isCloseLockPattern and
        // isEdit flags are added as true only when the lock is enabled.
        Intent intent = new Intent(this, SettingsActivity.class);
        if (LockPwdUtils.isLockEnabled(this)) {
            intent.putExtra("isCloseLockPattern", true);
            intent.putExtra("isEdit", true);
        }
        startActivityForResult(intent, 408);
    }

    protected void initExtras() {

    }

    private void initHeader() {
        headerView = View.inflate(this, R.layout.layout_login_manager_header, null);
        headerView.findViewById(R.id.login_manager_header_layout).setOnClickListener(this);
        lastLoginView = (TextView) headerView.findViewById(R.id.login_last);
        // The header is added here, before initList sets the adapter (see onCreate order), so that
        // older ListView versions accept it.
        mListView.addHeaderView(headerView);
        mListView.setHeaderDividersEnabled(false);
        mListView.setFooterDividersEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_manager_header_layout:
                DevicesLoginLogActivity.launch(this);
                break;
            default:
                break;
        }
    }

    public void handleMessage(Message msg) {
        // 52 carries a LoginDeviceResult and 55 a MessageResult from a disassociate; for 53, 54,
        // 56 and 57 the object's text is toasted. 55, 56 and 57 call resetLoading instead of
        // hiding the spinner, and other codes are ignored.
        switch (msg.what) {
            case 52:
                hideProgressLoading();
                handleLoginLogResult(msg);
                break;
            case 55:
                handleDeleteResult(msg);
                break;
            case 53:
            case 54:
                hideProgressLoading();
                ToastUtils.show(this, msg.obj.toString());
                break;
            case 56:
            case 57:
                resetLoading();
                ToastUtils.show(this, msg.obj.toString());
                break;
        }
    }

    private void handleDeleteResult(Message msg) {
        resetLoading();
        MessageResult result = (MessageResult) msg.obj;
        if (result.isState()) {
            int position = getPosition();
            int size = adapter.getList().size();
            // Removes the row only while the saved index is still in range; for example, position
            // 3 with two items is skipped.
            if (position >= 0 && position < size) {
                adapter.getList().remove(position);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showResult(result.getCode(), this, result.getMessage());
        }
    }

    private void handleLoginLogResult(Message msg) {
        LoginDeviceResult result = (LoginDeviceResult) msg.obj;
        if (result.isState()) {
            mListView.setVisibility(View.VISIBLE);
            LoginRecord lastLoginLog = result.getLastLogin();
            // The record time is in seconds and is multiplied into milliseconds, so 1700 becomes
            // 1700000. The long literal keeps the product from overflowing int.
            Spanned time = TimeFormatter.getInstance().formatTime(lastLoginLog.getTime() * 1000L);
            lastLoginView.setText(time + "  " + lastLoginLog.getDeviceName() + NetworkUtils2.formatAddress(lastLoginLog.getIp()));
            mListView.setVisibility(View.VISIBLE);
            items = result.getDevices();
            Collections.sort(items);
            adapter.getList().clear();
            adapter.getList().addAll(items);
            adapter.notifyDataSetChanged();
        } else {
            // On failure the screen is closed after the toast.
            ToastUtils.showResult(result.isState(), this, result.getMessage());
            finish();
        }
    }

    protected void initPresenter() {
        userPresenter = new ReportModel(this, handler);
    }

    private void loadLoginLogs() {
        showProgressLoading();
        userPresenter.requestLoginDevices();
    }

    private void disassociateAccount(String id) {
        userPresenter.disassociate(id);
    }

    /**
     * Yes on row 0 leaves the account: with a safe key it runs the set-password check, otherwise
     * it logs out at once. Any other row sends a disassociate by id and remembers the row for
     * handleDeleteResult.
     */
    public void handlerDisassociateClick(final LocationServer locationServer, final int position) {

        // Read when the dialog is built, not when Yes is tapped.
        final boolean safeKeyEnabled = AppSettings.getInstance().isSafeKeyEnabled();

        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    if (position == 0) {
                        if (safeKeyEnabled) {
                            checkPasswordSet();
                        } else {
                            logout();
                        }
                    } else {
                        showMessage(getString(R.string.disassociate_processing));
                        disassociateAccount(locationServer.getId());
                        // Stored after the request is sent; the result arrives later through the
                        // handler as code 55.
                        setPosition(position);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setMessage(getString(R.string.disassociate_msg, locationServer.getName()))
                .show();
    }

    private void checkPasswordSet() {
        if (securityInfo != null) {
            // With a WeChat nickname the user is offered set password or exit; without one, set
            // password, bind WeChat or exit.
            if (securityInfo.hasWechatNickName()) {
                showSetPasswordDialog();
            }
            if (!securityInfo.hasWechatNickName()) {
                showBindOptionsDialog();
            }
        }
    }

    private void showSetPasswordDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.new_regiseter_set_pwd_tip2)
                .setNegativeButton(R.string.strong_exit, (dialog, which) -> logout())
                .setPositiveButton(R.string.setting_user_password_title1, (dialog, which) -> UserSession.openSetPassword(this, securityInfo))
                .create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    private void showBindOptionsDialog() {
        ActionSheetDialog sheetDialog = new ActionSheetDialog(this);
        sheetDialog.setMessage(getResources().getString(R.string.new_regiseter_set_pwd_tip3));
        sheetDialog.setFirstButton(getResources().getString(R.string.setting_user_password_title1), (view) -> {
            UserSession.openSetPassword(LoginManagerActivity.this, securityInfo);
            sheetDialog.dismiss();
        });
        sheetDialog.setSecondButton(getResources().getString(R.string.bind_wechat_title), view -> {
            bindWechat();
            sheetDialog.dismiss();
        });
        sheetDialog.setThirdButton(getResources().getString(R.string.strong_exit), view -> logout());
        sheetDialog.show();
    }

    private void showProgressDialog() {
        // The dialog is created once and reused, and show is skipped while it is already visible.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
            progressDialog.setMessage(getString(R.string.message_processed));
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        // Any exception from dismiss is caught and only printed.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logout() {
        // Skipped while the progress dialog is showing, so a second tap cannot start another
        // logout; the non-cancelable dialog stays up until onPostExecute.
        if (progressDialog == null || !progressDialog.isShowing()) {
            new BackgroundTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return AccountService.clearAccount();
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    // The Boolean from clearAccount is not checked: exit to login and finish
                    // happen on either result.
                    dismissProgressDialog();
                    UserSession.getInstance().exitToLogin(LoginManagerActivity.this);
                    LoginManagerActivity.this.finish();
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    showProgressDialog();
                }
            }.execute();
        }
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private void showMessage(String message) {

    }

    private void resetLoading() {

    }

    public static void launch(Context context) {
        // No extras are added; initExtras reads none.
        Intent intent = new Intent(context, LoginManagerActivity.class);
        context.startActivity(intent);
    }
}
