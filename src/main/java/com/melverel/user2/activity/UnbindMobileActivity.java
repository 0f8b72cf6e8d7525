/*
 * Shows the unbind-mobile step by replacing the container's content with an UnbindMobileFragment,
 * passing it the inherited mobile, country code and user id as step 1; initData has nothing to
 * load.
 */
package com.melverel.user2.activity;

import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.base.FragmentNavigation;
import com.main.partner.user.fragment.UnbindMobileFragment;

/**
 * activity 解绑手机号
 *
 */
public class UnbindMobileActivity extends BaseActivity2 {

    @Override
    protected void initViews() {
        super.initViews();
        FragmentNavigation.Builder builder = new FragmentNavigation.Builder(this);
        builder.setMobile(mobile).setStep(1).setCountryCode(countryCode);
        builder.setUserId(userId).setContainer(R.id.fl_container).replace(UnbindMobileFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
