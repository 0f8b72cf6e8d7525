/*
 * Shows UnbindMobileFragment in the container with the account, country code and user id from the
 * base class and flow type 1. The page reads no extras of its own, and its initData is empty.
 */
package com.main.partner.user2.activity;

import android.os.Bundle;

import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.base.BaseUserFragment.FlowFragmentBuilder;
import com.main.partner.user.fragment.UnbindMobileFragment;
import com.oblefen.androidclient.R;

/**
 * 解绑手机
 */
public class UnbindMobileActivity extends BaseUserActivity {

    @Override
    protected void initViews() {
        super.initViews();

        FlowFragmentBuilder builder = new FlowFragmentBuilder(this);
        builder.setAccount(account)
                .setFlowType(1)
                .setCountryCode(countryCode);
        builder.setUserId(userId)
                .setContainerId(R.id.fl_container)
                .build(UnbindMobileFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
