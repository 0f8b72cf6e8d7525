/*
 * Collects a mobile number during third-party login and passes it on to the binding page. The
 * third-party parameters arrive as a parcelable extra. They are forwarded unchanged to
 * ThirdOpenBindActivity together with the mobile and country code from each MobileCheckEvent. The
 * page listens on the event bus from initData until onDestroy and finishes on ActivityCloseEvent.
 */
package com.melverel.user2.activity;

import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.event.ActivityCloseEvent;
import com.main.common.utils.EventBusHelper;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.event.MobileCheckEvent;
import com.melverel.user2.fragment.MobileInputFragment;
import com.melverel.user2.parameters.ThirdBindParameters;

/**
 * 第三方登录时 手机号输入框
 */

public class ThirdMobileInputForLoginActivity extends BaseActivity2 {
    private ThirdBindParameters bindParams;

    @Override
    protected void onReadIntent(Intent intent, Bundle savedInstanceState) {
        // The key must match the one ThirdOpenBindActivity.Builder writes; getParcelableExtra
        // yields null when the extra is absent.
        bindParams = intent.getParcelableExtra("bind_we_chat");
    }

    @Override
    protected void initViews() {
        setTitle(R.string.bind_mobile);
        new MobileInputFragment.Builder(this)
                .setContainer(R.id.fl_container).replace(MobileInputFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
    }

    @Override
    protected void setupListeners() {

    }

    public void onEventMainThread(ActivityCloseEvent event) {
        if (isFinishing()) {
            return;
        }
        finish();
    }

    public void onEventMainThread(MobileCheckEvent event) {
        if (event != null) {
            // Each check event starts a new bind activity; this page stays open until a close
            // event.
            new ThirdOpenBindActivity.Builder(this)
                    .setBindParams(bindParams)
                    .withMobile(event.getMobile()).withCountryCode(event.getCountryCode())
                    .forActivity(ThirdOpenBindActivity.class).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
