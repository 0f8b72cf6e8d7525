package com.main.partner.user.activity;

import android.content.Intent;
import android.os.Bundle;

import com.main.partner.user.base.ValidateCodeArgsBuilder;
import com.main.partner.user.fragment.BindMobileFragment;
import com.main.partner.user.parameters.BindMobileParameters;
import com.main.partner.user2.base.BaseUserActivity;
import com.oblefen.androidclient.R;

/**
 * The bind-mobile step: hosts {@link BindMobileFragment}, which sends the SMS code to the mobile
 * and finishes the bind or login that the "bind_mobile_parameters" extra (BindMobileBuilder) carries.
 */
public class BindMobileActivity extends BaseUserActivity {

    private BindMobileParameters bindParameters;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        bindParameters = intent.getParcelableExtra("bind_mobile_parameters");
    }

    @Override
    protected void initViews() {
        super.initViews();
        new ValidateCodeArgsBuilder(this) {
            @Override
            public void putArguments(Bundle args) {
                super.putArguments(args);
                // BindMobileFragment reads this key after the validate-code arguments.
                args.putParcelable("bind_mobile_parameters", bindParameters);
            }
        }.setCountryCode(countryCode)
                .setMobile(mobile)
                .setContainerId(R.id.fl_container)
                .show(BindMobileFragment.class);
    }
}
