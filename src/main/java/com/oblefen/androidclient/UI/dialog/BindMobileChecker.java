/*
 * Checks synchronously whether the signed-in user has a bound phone, and syncs the saved account
 * with the answer. prepareRequest waits for a GET and parses its message. It then either copies
 * the bound phone details into the saved Account2 or clears them when a bind is reported as
 * required.
 */
package com.oblefen.androidclient.UI.dialog;

import android.content.Context;

import com.main.common.component.base.HttpMethod;
import com.main.common.component.base.SyncApiRequest;
import com.main.common.component.base.RequestResult;
import com.main.common.utils.ApiUrls;
import com.main.partner.user.model.Account2;
import com.oblefen.androidclient.DiskApplication;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.MobileBindResult;
import com.melverel.net.model.RequestParams;

/**
 * 检查用户是否有绑定过手机
 */

public class BindMobileChecker extends SyncApiRequest {


    public BindMobileChecker(Context context) {
        super(context);
        store = new RequestParams();
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV2Url(R.string.check_user_bind_mobile);
    }

    /**
     * requestSync hands back the finished result, and its message is the body that gets parsed.
     */
    public MobileBindResult prepareRequest() {
        RequestResult result = requestSync(HttpMethod.Get);
        MobileBindResult mobileBindResult = MobileBindResult.parse(useEncryption, result.getMessage());
        // Details are copied only in encrypted mode, since only that branch of parse fills country
        // and country code.
        if (mobileBindResult.isBoundWithMobile() && useEncryption) {
            Account2 account2 = DiskApplication.getInstance().getAccount();
            if (account2 != null) {
                account2.setCountry(mobileBindResult.getCountry());
                // Integer.valueOf needs the country code to be a decimal string such as "44".
                account2.setCountryCode(Integer.valueOf(mobileBindResult.getCountryCode()));
                account2.setMobile(mobileBindResult.getMobile());
                account2.save();
            }
        }
        // A required bind (errno 320006) wipes the saved phone fields, using code 0 for none.
        if (mobileBindResult.isBindRequired()) {
            Account2 account2 = DiskApplication.getInstance().getAccount();
            if (account2 != null) {
                account2.setCountry(null);
                account2.setCountryCode(0);
                account2.setMobile(null);
                account2.save();
            }
        }

        return mobileBindResult;
    }


}
