/*
 * Shows the third-party account binding step by placing a ThirdBindFragment in the container. The
 * binding parameters travel in the bind_we_chat extra, written by the Builder and read back in
 * onReadIntent. They are handed to the fragment along with the inherited mobile and country code.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.oblefen.androidclient.R;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.fragment.ThirdBindFragment;
import com.melverel.user2.parameters.ThirdBindParameters;

/**
 * 展示qq微信页面
 */
public class ThirdOpenBindActivity extends BaseActivity2 {
    private ThirdBindParameters bindParams;

    public static class Builder extends ActivityBuilder {
        private ThirdBindParameters bindParams;

        public ThirdOpenBindActivity.Builder setBindParams(ThirdBindParameters bindParams) {
            this.bindParams = bindParams;
            return this;
        }

        public Builder(Context context) {
            super(context);
        }

        @Override
        public void fillIntent(Intent intent) {
            super.fillIntent(intent);
            // This is the same key ThirdMobileInputForLoginActivity reads, so the parameters pass
            // intact through both pages.
            intent.putExtra("bind_we_chat", bindParams);
        }
    }

    @Override
    protected void onReadIntent(Intent intent, Bundle savedInstanceState) {
        super.onReadIntent(intent, savedInstanceState);
        bindParams = intent.getParcelableExtra("bind_we_chat");
    }

    @Override
    protected void initViews() {
        super.initViews();
        ThirdBindFragment.Builder builder = new ThirdBindFragment.Builder(this);
        builder.setContainer(R.id.fl_container);
        builder.setBindParams(bindParams);
        // countryCode and mobile are not declared here; they come from BaseActivity2.
        builder.setCountryCode(countryCode).setMobile(mobile).setStep(1).replace(ThirdBindFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

}
