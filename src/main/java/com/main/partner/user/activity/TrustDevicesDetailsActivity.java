package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.model.LoginDevice;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * One trusted device of the account, opened from the trusted devices list: its name, system and
 * last sign-in, loaded by id.
 */
public class TrustDevicesDetailsActivity extends BaseActivity {

    private static final String EXTRA_ID = "device_id";

    private TextView nameText;
    private TextView osText;
    private TextView lastLoginText;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        content.setPadding(padding, padding, padding, padding);
        nameText = new TextView(this);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        osText = new TextView(this);
        lastLoginText = new TextView(this);
        content.addView(nameText);
        content.addView(osText);
        content.addView(lastLoginText);
        setContentView(content);
        load(getIntent().getIntExtra(EXTRA_ID, 0));
    }

    private void load(int id) {
        showProgressLoading();
        subscription = new UserApiImpl(this).fetchSetting(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDevice, e -> {
                    hideProgressLoading();
                    ToastUtils.showNetworkError(this);
                });
    }

    private void showDevice(LoginDevice device) {
        hideProgressLoading();
        if (!device.isState()) {
            ToastUtils.show(this, device.getMessage());
            return;
        }
        setTitle(device.getDeviceName());
        nameText.setText(device.getDeviceName());
        osText.setText(device.getOsName());
        lastLoginText.setText(device.getLastLoginTime());
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, TrustDevicesDetailsActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }
}
