/*
 * Login management screen: hosts DevicesLoginManageListFragment and, as its
 * LastDeviceLoginListener, shows or hides a row with the most recent device login. Tapping that
 * row opens DevicesLoginLogActivity, and launch opens this screen only when the network is
 * available.
 */
package com.main.partner.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.TimeFormatter;
import com.main.common.utils.ToastUtils;
import com.main.partner.device.fragment.DevicesLoginManageListFragment;
import com.main.partner.device.fragment.LastDeviceLoginListener;
import com.main.partner.device.model.LastLoginInfo;
import com.oblefen.androidclient.R;

public class DevicesLoginManagerActivity extends BaseActivity implements LastDeviceLoginListener {

    @BindView(R.id.last_device_login)
    RelativeLayout mLastDeviceLogin;
    @BindView(R.id.device_desc)
    TextView mDeviceDesc;
    private DevicesLoginManageListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.login_manager_title);
        // The list fragment is added only on a fresh start; after recreation the restored instance
        // is looked up instead.
        if (savedInstanceState == null) {
            listFragment = DevicesLoginManageListFragment.newInstance(false);
            getSupportFragmentManager().beginTransaction().add(R.id.container, listFragment).commit();
        } else {
            listFragment = (DevicesLoginManageListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @OnClick(R.id.last_device_login)
    public void onLastDeviceLoginClick() {
        // DevicesLoginLogActivity.launch checks the network itself, so a tap while offline only
        // shows a toast.
        DevicesLoginLogActivity.launch(this);
    }

    public static void launch(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        Intent intent = new Intent(context, DevicesLoginManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onGetLastDeviceLogin(LastLoginInfo data) {
        if (data != null) {
            mLastDeviceLogin.setVisibility(View.VISIBLE);
            // The time is multiplied by 1000 before formatting, so 1500 becomes 1500000 ms. The
            // text is the relative time, two spaces, then the city followed directly by the
            // wrapped IP.
            mDeviceDesc.setText(String.format("%1$s  %2$s%3$s", TimeFormatter.getInstance().formatRelativeAgo(data.getTime() * 1000L),
                    data.getCity(), DeviceUtils.wrapInParentheses(data.getIp())));
        } else {
            mLastDeviceLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_devices_login_manage;
    }
}
