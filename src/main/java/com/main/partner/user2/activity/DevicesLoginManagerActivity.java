/*
 * Shows the device login management screen. A DevicesLoginManageListFragment fills the container,
 * and a last-device-login row is filled in or hidden through onGetLastDeviceLogin, the
 * LoginDeviceListener callback. Tapping that row opens DevicesLoginLogActivity, which runs its own
 * network check first. launch also refuses to start without a network connection and shows a toast
 * instead.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.AppUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.partner.user2.fragment.DevicesLoginManageListFragment;
import com.main.partner.user2.model.DeviceLoginInfo;
import com.oblefen.androidclient.R;

public class DevicesLoginManagerActivity extends BaseActivity
        implements DevicesLoginManageListFragment.LoginDeviceListener {

    private DevicesLoginManageListFragment manageListFragment;
    @BindView(R.id.device_desc)
    TextView mDeviceDesc;
    @BindView(R.id.last_device_login)
    RelativeLayout mLastDeviceLogin;

    @Override
    protected void initParams(Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_devices_login_manage;
    }

    @Override
    protected void initView() {
        this.setTitle(R.string.login_manager_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A fresh start adds the list fragment. After recreation the restored instance is fetched
        // instead, so the container holds only one copy.
        if (savedInstanceState == null) {
            manageListFragment = DevicesLoginManageListFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, manageListFragment)
                    .commit();
        } else {
            manageListFragment = (DevicesLoginManageListFragment)
                    getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @OnClick(R.id.last_device_login)
    public void onLastDeviceLoginClick() {
        // Goes through DevicesLoginLogActivity.launch, so a lost connection shows a toast instead
        // of opening the log.
        DevicesLoginLogActivity.launch(this);
    }

    @Override
    protected void initListener() {
    }

    public static void launch(Context context) {
        // With no network, a toast is shown and the method returns without starting the screen.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        Intent intent = new Intent(context, DevicesLoginManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onGetLastDeviceLogin(DeviceLoginInfo deviceLoginInfo) {
        // A null info hides the whole row, so no text from an earlier result stays visible.
        if (deviceLoginInfo != null) {
            mLastDeviceLogin.setVisibility(View.VISIBLE);
            // The text is the time, two spaces, then the device name directly followed by the
            // formatted place. The login time is scaled by 1000L in long arithmetic before
            // formatting; for example, 1500 becomes 1500000.
            mDeviceDesc.setText(String.format("%1$s  %2$s%3$s",
                    TimeFormatter.getInstance().formatTime(deviceLoginInfo.getLoginTime() * 1000L),
                    deviceLoginInfo.getDeviceName(),
                    AppUtils.formatPlace(deviceLoginInfo.getLoginPlace())));
        } else {
            mLastDeviceLogin.setVisibility(View.GONE);
        }
    }
}
