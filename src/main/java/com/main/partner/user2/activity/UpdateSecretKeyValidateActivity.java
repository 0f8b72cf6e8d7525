/*
 * Hosts the safe-key verification fragment and relabels a three-step tips bar once the presenter
 * reports whether a safe key is already open. parseIntent reads the update flag. initViews marks
 * the first step on the bar and shows SafeKeyVerifyFragment with step 2. initPresenter registers
 * on the event bus and requests the version behind a loading indicator, and getVersionResult hides
 * the indicator and picks the texts. A SafeKeyOpenEvent closes the screen, and onDestroy
 * unregisters it.
 */
package com.main.partner.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.utils.EventBusHelper;
import com.main.partner.user2.base.BaseUserActivity;
import com.main.partner.user2.configration.safekey.presenter.SafePasswordPresenter;
import com.main.partner.user2.configration.safekey.presenter.SafePasswordPresenterImpl;
import com.main.partner.user2.configration.safekey.view.SafePasswordView;
import com.main.partner.user2.event.SafeKeyOpenEvent;
import com.main.partner.user2.fragment.SafeKeyVerifyFragment;
import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class UpdateSecretKeyValidateActivity extends BaseUserActivity implements SafePasswordView {

    /**
     * Extra key for updateSecretKey; Builder.fillIntent writes it and parseIntent reads it back.
     */
    public static final String TAG = "update_secret_key";

    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;

    /**
     * True when the flow should change an existing key rather than open a new one.
     */
    private boolean updateSecretKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_validate;
    }

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // Defaults to true, as the Builder does, so an intent without the extra behaves as an
        // update.
        updateSecretKey = intent.getBooleanExtra(TAG, true);
    }

    @Override
    protected void initViews() {
        ftvTop.activateFirstStep();
        // mobile, userName and mobileBound are not declared here, so they come from
        // BaseUserActivity.
        new SafeKeyVerifyFragment.Builder(this)
                .setUpdateSecretKey(updateSecretKey)
                .setShowTitle(false)
                .setMobile(mobile)
                .setUserName(userName)
                .setMobileBound(mobileBound)
                .setStep(2)
                .setContainerId(R.id.fl_container)
                .show(SafeKeyVerifyFragment.class);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        // Needed so onEventMainThread receives SafeKeyOpenEvent; onDestroy undoes it.
        EventBusHelper.register(this);
        SafePasswordPresenter presenter = new SafePasswordPresenterImpl(this);
        // The loading indicator stays up until getVersionResult hides it.
        showProgressLoading();
        presenter.getVersion();
    }

    /**
     * Adds updateSecretKey under TAG on top of the extras written by the base builder.
     */
    public static class Builder extends BaseIntentBuilder {

        private boolean updateSecretKey = true;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected void fillIntent(Intent intent) {
            super.fillIntent(intent);
            intent.putExtra(TAG, updateSecretKey);
        }

        public Builder setUpdateSecretKey(boolean updateSecretKey) {
            this.updateSecretKey = updateSecretKey;
            return this;
        }
    }

    /**
     * Any non-null SafeKeyOpenEvent closes this screen.
     */
    public void onEventMainThread(SafeKeyOpenEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void getVersionResult(boolean success, boolean isOpenZone, boolean isOpenSafeKey) {
        // success and isOpenZone are not checked; only isOpenSafeKey decides the texts.
        hideProgressLoading();
        updateTexts(isOpenSafeKey);
    }

    private void updateTexts(boolean isOpenSafeKey) {
        // Update texts only when both flags hold; with updateSecretKey true but isOpenSafeKey
        // false, the open-key texts are shown instead.
        if (updateSecretKey && isOpenSafeKey) {
            setTitle(getString(R.string.pwd_set));
            ftvTop.setFirstText(R.string.update_pwd_title);
            ftvTop.setSecondText(R.string.input_new_secret_key);
            ftvTop.setThirdText(R.string.update_success);
        } else {
            setTitle(getString(R.string.btn_open_safe_key));
            ftvTop.setFirstText(R.string.update_pwd_title);
            ftvTop.setSecondText(R.string.safekey_setting_input);
            ftvTop.setThirdText(R.string.safe_key_open_success);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
