/*
 * First step of setting or changing the account password. The update flag from the intent picks
 * the title and step labels. initViews then shows SettingPassWordFragment in the container with
 * the mobile and user id from the base class. The page registers for events in initData, finishes
 * on any PasswordUpdateEvent, and unregisters in onDestroy. ValidateBuilder adds the flag to the
 * extras the base builder already writes.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.utils.EventBusHelper;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user.configration.event.PasswordUpdateEvent;
import com.main.partner.user.fragment.SettingPassWordFragment;
import com.main.partner.user.fragment.UpdateFlagBuilder;
import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

/**
 * 设置/修改密码第一步验证页面
 */
public class SettingPassWordValidateActivity extends BaseUserActivity {
    /**
     * Key shared by parseIntent and ValidateBuilder.putExtras.
     */
    public static final String IS_FROM_UPDATE_TAG = "is_update";
    private boolean isUpdate;//是否是修改密码
    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_validate;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // When the extra is missing, the value is false and the page shows the set-password texts.
        isUpdate = intent.getBooleanExtra(IS_FROM_UPDATE_TAG, false);
    }


    @Override
    protected void initViews() {
        ftvTop.setFirstText(R.string.safe_verify_mobile);
        // Both branches keep the same first step. Only the change branch sets a title; the set
        // branch keeps whatever title the base class gave.
        if (isUpdate) {
            setTitle(getString(R.string.update_pwd));
            ftvTop.setSecondText(R.string.password_new_hint);
            ftvTop.setThirdText(R.string.update_success);
        } else {
            ftvTop.setSecondText(R.string.account_safe_change_input_passport);
            ftvTop.setThirdText(R.string.setting_success);
        }
        // Step one is lit before the fragment is shown, so the bar matches the verification form.
        ftvTop.activateFirstStep();

        // Type 2: the code is asked for a change of the account's settings, not for a login.
        new UpdateFlagBuilder(this)
                .withUpdate(isUpdate)
                .setMobile(mobile)
                .setUserId(userId)
                .setType(2)
                .setContainerId(R.id.fl_container)
                .show(SettingPassWordFragment.class);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBusHelper.register(this);
    }

    /**
     * Any PasswordUpdateEvent closes this page once the password flow has finished.
     */
    public void onEventMainThread(PasswordUpdateEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public static class ValidateBuilder extends BaseUserActivity.BaseIntentBuilder {
        private boolean isUpdate;

        public ValidateBuilder(Context context) {
            super(context);
        }


        @Override
        protected void putExtras(Intent intent) {
            // Base extras go in first, then the flag under the key parseIntent reads.
            super.putExtras(intent);
            intent.putExtra(IS_FROM_UPDATE_TAG, isUpdate);
        }


        public ValidateBuilder setUpdate(boolean update) {
            isUpdate = update;
            return this;
        }
    }
}
