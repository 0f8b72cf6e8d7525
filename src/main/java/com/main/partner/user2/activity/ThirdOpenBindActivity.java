/*
 * Shows ThirdOpenBindFragment to bind a third-party login to a mobile number. The parcelable bind
 * parameters travel under "bind_we_chat": OpenBindBuilder writes them and parseIntent reads them.
 * initViews passes them to the fragment together with the base country code, mobile and container
 * id.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user.fragment.ThirdBindBuilder;
import com.main.partner.user.fragment.ThirdOpenBindFragment;
import com.main.partner.user.parameters.ThirdBindParameters;
import com.oblefen.androidclient.R;

public class ThirdOpenBindActivity extends BaseUserActivity{
    private ThirdBindParameters bindParameters;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // Null when the extra is absent, and passed to the fragment as it is.
        bindParameters = intent.getParcelableExtra("bind_we_chat");
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The bind parameters are set on a separate statement before the chained calls that end in
        // show.
        ThirdBindBuilder builder = new ThirdBindBuilder(this);
        builder.withBindParameters(bindParameters);
        // The code goes to the mobile the callers pass (account_mobile).
        builder.setCountryCode(countryCode).
                setMobile(mobile).
                setContainerId(R.id.fl_container).
                show(ThirdOpenBindFragment.class);
    }

    /**
     * Empty override, so this page loads no data and registers for no events of its own.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    public static class OpenBindBuilder extends BaseIntentBuilder{
        private ThirdBindParameters bindParameters;

        public OpenBindBuilder setBindParameters(ThirdBindParameters bindParameters) {
            this.bindParameters = bindParameters;
            return this;
        }

        public OpenBindBuilder(Context context) {
            super(context);
        }

        @Override
        public void putExtras(Intent intent) {
            super.putExtras(intent);
            // Written under the same key parseIntent reads.
            intent.putExtra("bind_we_chat", bindParameters);
        }
    }
}
