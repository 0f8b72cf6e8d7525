/*
 * Shows the account's login devices under a header with the last login, and lets the user
 * disassociate a device or, for the entry at position 0, log out. LoginDevicePresenter posts its
 * results as Messages to a static handler that forwards them to handleMessage, which fills the
 * header and adapter or removes an unbound row. Security and third-party bind presenters register
 * themselves through the anonymous view callbacks created in onCreate. The security info they load
 * decides which dialog appears before logout, and a bind result event reloads it. onDestroy
 * detaches both presenters and drops the EventBus subscription.
 */
package com.main.partner.settings.activity;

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

import com.main.common.component.base.ActivityMessageHandler;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.BackgroundTask;
import com.main.common.utils.MusicDownloadConfig;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.common.view.dialog.ActionSheetDialog;
import com.oblefen.androidclient.uidisk.model.CountryCodes;
import com.oblefen.androidclient.view.LoadingDialog;
import com.main.partner.user.event.ThirdBindResultEvent;
import com.main.partner.user.presenter.SecurityContract;
import com.main.partner.user.security.SecurityPresenterImpl;
import com.main.partner.user.security.ThirdBindContract;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;
import com.main.partner.user2.activity.DevicesLoginLogActivity;
import com.main.partner.user2.activity.ThirdOpenBindActivity;
import com.main.partner.user2.configration.adapter.DeviceListAdapter;
import com.main.partner.user2.configration.loginlog.LoginDevice;
import com.main.partner.user2.configration.loginlog.LoginLogItem;
import com.main.partner.user2.configration.loginlog.LoginLogResponse;
import com.main.partner.user2.data.UserDataManager;
import com.main.partner.user2.data.UserViewDelegate;
import com.main.partner.user2.model.SecurityInfo;
import com.main.partner.user2.model.ThirdAccountBoundInfo;
import com.main.partner.user2.model.ThirdAuthInfo;
import com.main.partner.user.model.ThirdUserInfo;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.main.partner.user2.password.AppLockUtils;
import com.main.partner.user2.user.presenter.LoginDevicePresenter;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.main.world.message.model.ResultResponse;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.data.account.AccountManager;
import com.oblefen.androidclient.service.LogoutService;

import java.util.ArrayList;
import java.util.Collections;

import de.greenrobot.event.EventBus;

public class LoginManagerActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.scroll_back_layout)
    AutoScrollBackLayout autoScrollBackLayout;
    @BindView(R.id.list)
    ListView mListView;
    private DeviceListAdapter adapter;
    /**
     * Replaced by the response list in onLoginInfoResult, sorted in place, then copied into the
     * adapter's own list, so unbind removals change only the adapter's list.
     */
    private ArrayList<LoginDevice> loginDevices = new ArrayList<>();
    private View headerView;
    private TextView lastLoginView;
    private LoginDevicePresenter presenter;

    private SecurityContract.SecurityPresenter securityPresenter;
    private ThirdBindContract.ThirdBindPresenter thirdPresenter;
    private SecurityInfo securityInfo;

    /**
     * Index of the row whose unbind was requested, read back in onUnbindResult to pick the adapter
     * row to remove; it starts at 0 until setPosition is called.
     */
    private int position;
    private ProgressDialog loadingDialog;

    /**
     * securityPresenter is assigned only through setPresenter, so it stays null until
     * SecurityPresenterImpl is constructed in onCreate.
     */
    private SecurityContract.SecurityCallback securityView = new SecurityContract.SecurityView() {
        @Override
        public void setPresenter(SecurityContract.SecurityPresenter presenter) {
            securityPresenter = presenter;
        }

        @Override
        public void showSecurityInfo(SecurityInfo securityInfo) {
            // securityInfo stays null until a load succeeds; checkPasswordBeforeUnbind does
            // nothing while it is null, and onBindThirdAccount reads the country and mobile from
            // it.
            LoginManagerActivity.this.securityInfo = securityInfo;
        }

        @Override
        public void showSecurityInfoError(int state, String message, SecurityInfo securityInfo) {
            ToastUtils.show(LoginManagerActivity.this, message);
        }
    };

    private ThirdBindContract.ThirdBindCallback thirdView = new ThirdBindContract.ThirdBindView() {
        @Override
        public void setPresenter(ThirdBindContract.ThirdBindPresenter presenter) {
            thirdPresenter = presenter;
        }

        @Override
        public void showLoading(boolean show) {
            if (show) {
                showProgressLoading();
            } else {
                hideProgressLoading();
            }
        }

        // Builds bind parameters from the authorisation and third-party user, passing false as the
        // third argument, and starts ThirdOpenBindActivity with the mobile and a country code
        // taken from securityInfo.
        @Override
        public void onBindThirdAccount(ThirdAuthInfo authInfo, ThirdUserInfo thirdUserInfo) {
            CountryCodes.CountryCode countryCode = new CountryCodes.CountryCode();
            countryCode.code = securityInfo.getCountry();
            ThirdBindParameters parms = new ThirdBindParameters(authInfo, thirdUserInfo, false);

            new ThirdOpenBindActivity.OpenBindBuilder(LoginManagerActivity.this)
                    .setBindParameters(parms)
                    .setMobile(securityInfo.getMobile())
                    .setCountryCode(countryCode)
                    .setTarget(ThirdOpenBindActivity.class)
                    .start();
        }

        @Override
        public void onThirdAccountBound(ThirdAccountBoundInfo boundInfo) {
            ToastUtils.show(LoginManagerActivity.this, R.string.has_bind_third_account);
        }

        @Override
        public void onThirdBindFailed(int state, String message) {
            ToastUtils.show(LoginManagerActivity.this, message);
        }
    };

    /**
     * Created at field initialisation, so it already exists when initPresenter hands it to
     * LoginDevicePresenter.
     */
    private Handler handler = new LoginManagerHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; onEventMainThread is the subscriber
        // method.
        EventBus.getDefault().register(this);
        setupExtras();
        initPresenter();
        initHeader();
        initTitleBar();
        showProgressLoading();
        requestLoginInfo();

        // Both presenters must be constructed before refreshIfConnected and before onDestroy runs,
        // since those call securityPresenter and thirdPresenter, which are set only by the
        // constructors' setPresenter callbacks.
        UserDataManager dataManager = new UserDataManager(new UserViewDelegate(this));
        // the presenters hand themselves to the views through setPresenter
        new SecurityPresenterImpl(securityView, dataManager);
        new ThirdBindPresenterImpl(thirdView, dataManager);

        autoScrollBackLayout.init();
        refreshIfConnected();
    }

    /**
     * Without a network only a toast is shown, and securityInfo keeps whatever value it already
     * had.
     */
    private void refreshIfConnected() {
        if (!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.showNetworkError(this);
        } else {
            securityPresenter.loadSecurityInfo();
        }
    }

    private void bindWechat() {
        thirdPresenter.bindThirdAccount("wechat");
    }

    /**
     * Called on the main thread after a third-party bind finishes, so the security info is
     * reloaded and the next logout check sees the new binding state.
     */
    public void onEventMainThread(ThirdBindResultEvent event) {
        refreshIfConnected();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        securityPresenter.detach();
        thirdPresenter.detach();
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_login_manager;
    }

    private void initTitleBar() {
        setTitle(R.string.login_manager_title);
        adapter = new DeviceListAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Any toggle, on or off, opens SettingsActivity; when a lock pattern exists the extras ask it
     * to close and edit that pattern. It is started for a result with request code 408.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Intent intent = new Intent(this, SettingsActivity.class);
        if (AppLockUtils.hasLockPattern(this)) {
            intent.putExtra("isCloseLockPattern",true);
            intent.putExtra("isEdit",true);
        }
        startActivityForResult(intent, 408);
    }

    protected void setupExtras() {

    }

    private void initHeader() {
        headerView = View.inflate(this, R.layout.layout_login_manager_header, null);
        headerView.findViewById(R.id.login_manager_header_layout).setOnClickListener(this);
        lastLoginView = (TextView) headerView.findViewById(R.id.login_last);
        // onCreate calls initHeader before initTitleBar, so the header is added before setAdapter,
        // which older ListView versions require.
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
        }
    }

    // message codes are posted by LoginDevicePresenter through the handler
    public void handleMessage(Message msg){
        // Codes 52 to 54 also hide the progress loading. 52 fills the header and list, 53, 54, 56
        // and 57 show msg.obj as text, so obj must not be null there, 55 handles an unbind result,
        // and other codes are ignored.
        switch (msg.what) {
            case 52:
                hideProgressLoading();
                onLoginInfoResult(msg);
                break;
            case 53:
            case 54:
                hideProgressLoading();
                ToastUtils.show(LoginManagerActivity.this,msg.obj.toString());
                break;
            case 55:
               onUnbindResult(msg);
                break;
            case 56:
            case 57:
                hideLoadingIndicator();
                ToastUtils.show(LoginManagerActivity.this, msg.obj.toString());
                break;
        }
    }

    /**
     * Static, so it holds no implicit reference to the activity; the activity goes to the
     * ActivityMessageHandler base, which passes it back to handleMessageProcess.
     */
    private static class LoginManagerHandler extends ActivityMessageHandler<LoginManagerActivity> {

        public LoginManagerHandler(LoginManagerActivity activity) {
           super(activity);
        }

        @Override
        public void handleMessageProcess(Message msg, LoginManagerActivity activity) {
            activity.handleMessage(msg);
        }
    }

    /**
     * Example: with three rows and position 2, the last row is removed and the list redrawn; with
     * position 3 nothing changes. A failed response only shows its state and message.
     */
    private void onUnbindResult(Message msg) {
        hideLoadingIndicator();
        ResultResponse data = (ResultResponse) msg.obj;
        if (data.isSuccess()) {
            int position = getPosition();
            int count = adapter.getList().size();
            // Guards against the list having changed since setPosition, for example after a reload
            // replaced its contents.
            if (position < 0 || position >= count) {
                return;
            }
            adapter.getList().remove(position);
            adapter.notifyDataSetChanged();
        }else{
            ToastUtils.show(data.getState(), this, data.getMessage());
        }
    }

    /**
     * A failed response shows its message and closes the activity. On success the header text is
     * the formatted time, two spaces, the address and the formatted device, and the rows are
     * replaced.
     */
    private void onLoginInfoResult(Message msg) {
        LoginLogResponse data = (LoginLogResponse) msg.obj;
        if (data.isSuccess()) {
            mListView.setVisibility(View.VISIBLE);
            LoginLogItem lastLog = data.getLastLogin();
            // loginTime is in seconds and is multiplied by 1000L to get milliseconds as a long, so
            // 60 becomes 60000 without int overflow.
            Spanned time = TimeFormatter.getInstance().formatTime(lastLog.getLoginTime() * 1000L);
            lastLoginView.setText(time + "  " + lastLog.getLoginAddress() + AppUtils.formatDevice(lastLog.getLoginDevice()));
            mListView.setVisibility(View.VISIBLE);
            loginDevices = data.getDevices();
            // Requires LoginDevice to be Comparable, and sorts the list object taken from the
            // response.
            Collections.sort(loginDevices);
            adapter.getList().clear();
            adapter.getList().addAll(loginDevices);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(data.isSuccess(), this, data.getMessage());
            finish();
        }
    }

    protected void initPresenter() {
        presenter = new LoginDevicePresenter(this, handler);
    }

    private void requestLoginInfo() {
        showProgressLoading();
        presenter.loadLoginInfo();
    }

    private void unbindThirdAccount(String id) {
        presenter.unbindDevice(id);
    }

    private void showLoadingMessage(String msg) {
    }

    private void hideLoadingIndicator() {
    }

    /**
     * needCheckPwd is read when the dialog is built, not when Yes is pressed.
     */
    public void handlerDisassociateClick(final LoginDevice up, final int position) {
        boolean needCheckPwd = AccountManager.getInstance().needCheckPassword();
        new AlertDialog.Builder(LoginManagerActivity.this)
                .setPositiveButton(R.string.yes, (dialogInterface, i) -> {
                    // Position 0 leads to the logout path; any other position sends an unbind
                    // request for that device's id.
                    if (position == 0) {
                        //进行密码安全检测
                        if (needCheckPwd) {
                            checkPasswordBeforeUnbind();
                        } else {
                            logoutAndExit();
                        }

                    } else {
                        showLoadingMessage(getString(R.string.disassociate_processing));
                        unbindThirdAccount(up.getId());
                        setPosition(position);
                    }
                }).setNegativeButton(R.string.cancel, null)
                .setMessage(getString(R.string.disassociate_msg, up.getName())).show();
    }

    /**
     * hasNickName true shows the set-password dialog, false shows the action sheet; with
     * securityInfo null neither appears.
     */
    private void checkPasswordBeforeUnbind() {
        if (securityInfo != null) {
            if (securityInfo.hasNickName()) {
                showSetPasswordDialog();
            }

            if (!securityInfo.hasNickName()) {
                showBindOptionsDialog();
            }
        }
    }

    /**
     * 弹出设置密码的对话框
     */
    private void showSetPasswordDialog() {
        // Both buttons leave this screen: one logs out and finishes, the other starts password
        // setup with the current securityInfo.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.new_regiseter_set_pwd_tip2)
                .setNegativeButton(R.string.strong_exit,
                        (dialog, which) -> logoutAndExit()
                ).setPositiveButton(R.string.setting_user_password_title1,
                        (dialog, which) -> MusicDownloadConfig.startSetPassword(LoginManagerActivity.this, securityInfo)
                ).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
    }

    /**
     * Three choices: set a password, bind WeChat, or log out; the first two dismiss the sheet
     * themselves.
     */
    private void showBindOptionsDialog() {
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setMessage(getResources().getString(R.string.new_regiseter_set_pwd_tip3));
        dialog.setFirstItem(getResources().getString(R.string.setting_user_password_title1), v -> {
            MusicDownloadConfig.startSetPassword(LoginManagerActivity.this, securityInfo);//设置密码
            dialog.dismiss();
        });
        dialog.setSecondItem(getResources().getString(R.string.bind_wechat_title), v -> {
            bindWechat();
            dialog.dismiss();
        });
        dialog.setThirdItem(getResources().getString(R.string.strong_exit), v -> logoutAndExit());
        dialog.show();
    }

    /**
     * Created once and reused; calling this again while it is showing does nothing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setMessage(getString(R.string.message_processed));
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Any exception thrown by dismiss is caught and printed, so onPostExecute still reaches
     * onLoggedOut and finish.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A showing loading dialog means a logout task is running, so repeated taps start no second
     * task.
     */
    private void logoutAndExit() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        new BackgroundTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog();
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Runs off the main thread; onPostExecute clears the login state and finishes the
                // activity whatever Boolean comes back.
                return LogoutService.logout();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                dismissLoadingDialog();
                MusicDownloadConfig.getInstance().onLoggedOut(LoginManagerActivity.this);
                LoginManagerActivity.this.finish();
            }
        }.execute();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Plain start with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LoginManagerActivity.class);
        context.startActivity(intent);
    }
}
