/*
 * Hosts the verification step for setting or changing the login password, with a three-step
 * progress header and a ValidateFragment in the container. The launcher passes an update flag
 * through the Builder's intent extra, and onReadIntent reads it back. initViews uses that flag to
 * choose the title and header texts and to configure the fragment. The activity is registered on
 * the event bus from initData until onDestroy and finishes when a PasswordValidEvent arrives.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.melverel.configration.event.PasswordValidEvent;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.fragment.ValidateFragment;
import com.main.partner.user.view.FlowTipsView;

/**
 * 修改登录密码验证页面
 */
public class SettingPassWordValidateActivity extends BaseActivity2 {

    /**
     * The key is shared by Builder.fillIntent and onReadIntent; both must use it or the flag is
     * lost on launch.
     */
    public static final String IS_FROM_UPDATE_TAG = "is_update";

    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;

    private boolean isUpdate;

    public static class Builder extends ActivityBuilder {
        private boolean update;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected void fillIntent(Intent intent) {
            super.fillIntent(intent);
            intent.putExtra(IS_FROM_UPDATE_TAG, update);
        }

        public Builder setUpdate(boolean update) {
            this.update = update;
            return this;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_validate;
    }

    @Override
    protected void onReadIntent(Intent intent, Bundle savedInstanceState) {
        super.onReadIntent(intent, savedInstanceState);
        // A missing extra defaults to false, so a launch without the Builder shows the
        // set-password texts.
        isUpdate = intent.getBooleanExtra(IS_FROM_UPDATE_TAG, false);
    }

    @Override
    protected void initViews() {
        ftvTop.setFirstText(getString(R.string.safe_verify_mobile));
        // Only the update path sets a title; otherwise the existing title stays.
        if (isUpdate) {
            setTitle(getString(R.string.update_pwd));
            ftvTop.setSecondText(getString(R.string.password_new_hint));
            ftvTop.setThirdText(getString(R.string.update_success));
        } else {
            ftvTop.setSecondText(getString(R.string.account_safe_change_input_passport));
            ftvTop.setThirdText(getString(R.string.setting_success));
        }
        // The first stage is highlighted while the fragment runs the verification.
        ftvTop.activateFirst();
        // mobile, account and userId are not declared here; they are inherited from BaseActivity2.
        ValidateFragment.Builder builder = new ValidateFragment.Builder(this);
        builder.setFromUpdate(isUpdate)
                .setMobile(mobile).setAccount(account)
                .setShowTips(false)
                .setUserId(userId)
                .setStep(2)
                .setContainer(R.id.fl_container).replace(ValidateFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        EventBusHelper.register(this);
    }

    public void onEventMainThread(PasswordValidEvent event) {
        // Null events are ignored; any non-null PasswordValidEvent closes the page, whatever it
        // carries.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

}
