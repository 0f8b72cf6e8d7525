/*
 * Builds the launch Intent for an account-mobile screen by writing a mobile number and a country
 * code entity as extras under fixed keys.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.Intent;

import com.main.common.component.base1.IntentLauncher;
import com.oblefen.androidclient.uidisk.model.CountryCodes;

public class AccountMobileBuilder extends IntentLauncher {
    // region 私有变量
    private String accountMobile;
    private CountryCodes.CountryCode countryCodeEntity;
    // endregion

    public AccountMobileBuilder(Context context) {
        super(context);
    }

    // region 父类重写

    @Override
    protected void configureIntent(Intent intent) {
        // These keys must match what the receiving activity reads; a field that is still null is
        // put as a null extra.
        intent.putExtra("account_mobile", accountMobile);
        intent.putExtra("account_country_code_entity", countryCodeEntity);
    }
    // endregion

}
