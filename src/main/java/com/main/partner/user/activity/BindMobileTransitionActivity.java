package com.main.partner.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.partner.user.event.PhoneVerifyEvent;
import com.main.partner.user.fragment.BindMobileBuilder;
import com.main.partner.user.fragment.BindMobileTransitionFragment;
import com.main.partner.user.parameters.BindMobileParameters;
import com.oblefen.androidclient.R;

/**
 * Explains why a mobile number must be bound and leads on to the bind screen. It is started by
 * BindMobileNextBuilder, whose parameters it hands to BindMobileTransitionFragment.
 */
public class BindMobileTransitionActivity extends BaseCommonActivity {

    private BindMobileParameters bindParameters;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        bindParameters = intent.getParcelableExtra("bind_mobile_parameters");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_container;
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.safe_bind_mobile);
    }

    /**
     * The fragment is added only on a fresh start; after recreation the fragment manager restores
     * it.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        if (savedInstanceState == null) {
            new BindMobileBuilder(this)
                    .withBindParameters(bindParameters)
                    .setContainerId(R.id.fragment_container)
                    .newFragment(BindMobileTransitionFragment.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * A verified number ends the binding flow, so this screen closes with it.
     */
    public void onEventMainThread(PhoneVerifyEvent event) {
        if (event != null && event.isVerified() && !isFinishing()) {
            finish();
        }
    }
}
