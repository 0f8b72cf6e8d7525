/*
 * Hosts DevicesLoginLogsFragment under a title that names userName when it is set and falls back
 * to the recent login record title otherwise. restoreState adds the fragment only on a fresh start
 * and finds the restored one after recreation. launch opens the screen only when the network is
 * available.
 */
package com.main.partner.device.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.user2.fragment.DevicesLoginLogsFragment;
import com.oblefen.androidclient.R;

public class DevicesLoginLogActivity extends BaseCommonActivity {

    /**
     * Bundle key under which onSaveInstanceState stores userName.
     */
    public static String USER_NAME = "user_name";
    public static String USER_ID = "user_id";

    private String userName;
    /**
     * Assigned by restoreState in both branches, either as a new instance or as the restored one.
     */
    DevicesLoginLogsFragment logsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null or empty name uses the generic recent-login title.
        if (!TextUtils.isEmpty(userName)) {
            setTitle(getString(R.string.title_device_login_log_who, userName));
        } else {
            setTitle(R.string.string_recently_login_record);
        }
    }

    @Override
    protected void parseIntent(Intent intent, Bundle bundle) {
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Adding only when there is no saved state avoids stacking a second fragment on top of the
        // restored one.
        if (savedInstanceState == null) {
            logsFragment = DevicesLoginLogsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, logsFragment).commit();
        } else {
            logsFragment = (DevicesLoginLogsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(USER_NAME, userName);
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_of_devices_login_log;
    }

    /**
     * With no network, a toast is shown and nothing starts.
     */
    public static void launch(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        Intent intent = new Intent(context, DevicesLoginLogActivity.class);
        context.startActivity(intent);
    }

}
