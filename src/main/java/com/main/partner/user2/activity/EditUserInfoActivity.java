/*
 * Hosts UserInfoFragmentV3 under the information title in the common toolbar layout.
 * EditUserInfoBuilder starts the screen with no extras.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.ActivityBuilder;
import com.main.common.component.base.BaseActivity;
import com.main.partner.settings.fragment.UserInfoFragmentV3;
import com.oblefen.androidclient.R;

public class EditUserInfoActivity extends BaseActivity {
    @Override
    protected void initParams(Intent intent, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_toolbar;
    }

    @Override
    protected void initView() {
        setTitle(R.string.setting_information_title);
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost. replace swaps out whatever fragment is in fl_container, including one
        // restored after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, UserInfoFragmentV3.newInstance()).commitAllowingStateLoss();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }

    public static class EditUserInfoBuilder extends ActivityBuilder {

        public EditUserInfoBuilder(Context context) {
            super(context);
        }

        @Override
        protected void fillIntent(Intent intent) {
        }


    }
}
