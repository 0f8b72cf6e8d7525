/*
 * Hosts a DevicesLoginLogsFragment that lists recent login records. launch opens the screen only
 * when the network is available and otherwise shows a network-error toast. The title names the
 * user when userName is non-empty and falls back to a generic recent-records title otherwise.
 * initData adds the fragment on a fresh start and looks it up again after recreation.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.partner.user2.fragment.DevicesLoginLogsFragment;
import com.oblefen.androidclient.R;

public class DevicesLoginLogActivity extends BaseActivity {

    public static String USER_ID = "user_id";
    public static String USER_NAME = "user_name";
    DevicesLoginLogsFragment logsFragment;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // TextUtils.isEmpty treats null and "" alike, so either value selects the generic title
        // below.
        if (!TextUtils.isEmpty(userName)) {
            this.setTitle(getString(R.string.title_device_login_log_who, userName));
        } else {
            this.setTitle(R.string.string_recently_login_record);
        }
    }


    @Override
    protected void initParams(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_of_devices_login_log;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second copy, so the else branch only re-fetches the restored instance.
        if (savedInstanceState == null) {
            logsFragment = DevicesLoginLogsFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, logsFragment)
                    .commit();
        } else {
            logsFragment = (DevicesLoginLogsFragment)
                    getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(USER_NAME, userName);
    }

    public static void launch(Context context) {
        // Connectivity is checked before starting; with no network a toast appears and the
        // activity is not started.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showNetworkError(context);
            return;
        }

        Intent intent = new Intent(context, DevicesLoginLogActivity.class);
        context.startActivity(intent);
    }
}
