/*
 * Places UnbindMobileFragment in fl_container, passing the inherited mobile, country code and
 * showSafeMobile flag with type 1.
 */
package com.main.partner.user.activity;

import android.os.Bundle;

import com.main.partner.user.base.BaseValidateActivity;
import com.main.partner.user.base.ValidateCodeArgsBuilder;
import com.main.partner.user.fragment.UnbindMobileFragment;
import com.oblefen.androidclient.R;

public class UnbindMobileActivity extends BaseValidateActivity {

    @Override
    protected void initView() {
        super.initView();
        ValidateCodeArgsBuilder builder = new ValidateCodeArgsBuilder(this);
        builder.setMobile(mobile)
                .setType(1)
                .setCountryCode(countryCode);
        builder.setShowSafeMobile(showSafeMobile)
                .setContainerId(R.id.fl_container)
                .show(UnbindMobileFragment.class);
    }

    /**
     * Nothing is restored here; all fragment arguments come from the base class fields.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }
}
