/*
 * Provides the first step of changing or setting the secret key. It hosts
 * SecretKeyValidateFragment in fl_container with type 2, using the mobile, userId and
 * showSafeMobile fields it inherits from BaseValidateActivity. It also loads the key version
 * behind a spinner and retitles the step bar from the answer. It subscribes to the event bus and
 * finishes as soon as any AuthResultEvent arrives, such as the one UpdateSecretKeyActivity posts
 * after a successful update.
 */
package com.main.partner.user.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.main.common.utils.EventBusUtils;
import com.main.partner.user.base.BaseValidateActivity;
import com.main.partner.user.configration.safekey.presenter.SafeKeyInteractor;
import com.main.partner.user.configration.safekey.presenter.SafeKeySettingPresenter;
import com.main.partner.user.configration.safekey.view.VersionView;
import com.main.partner.user.event.AuthResultEvent;
import com.main.partner.user.fragment.PlainArgsBuilder;
import com.main.partner.user.fragment.SecretKeyValidateFragment;
import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class UpdateSecretKeyValidateActivity extends BaseValidateActivity implements VersionView {

    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        // Only delegates to the base class, which supplies the fields that initView passes to the
        // fragment.
        super.parseIntent(intent, savedInstanceState);
    }

    @Override
    protected void initView() {
        ftvTop.activateFirstStep();
        // Tips are turned off for the fragment, and type 2 selects its mode; the fragment is
        // placed in fl_container.
        new PlainArgsBuilder(this)
                .setShowTips(false)
                .setMobile(mobile)
                .setUserId(userId)
                .setShowSafeMobile(showSafeMobile)
                .setType(2)
                .setContainerId(R.id.fl_container)
                .show(SecretKeyValidateFragment.class);
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // registerIfAbsent avoids a duplicate subscription if restoreState runs again; onDestroy
        // unregisters.
        EventBusUtils.registerIfAbsent(this);
        SafeKeyInteractor safeKeyInteractor = new SafeKeySettingPresenter(this);
        // The spinner stays up until getVersionResult hides it.
        showProgressLoading();
        safeKeyInteractor.loadSafeKeyVersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_validate;
    }


    /**
     * The EventBus convention delivers this method on the main thread. Any non-null event closes
     * this screen, because the update flow it started has completed.
     */
    public void onEventMainThread(AuthResultEvent event) {
        if (event != null) {
            finish();
        }
    }

    @Override
    public void getVersionResult(boolean isMobile, boolean isGuest, boolean hasVersion) {
        hideProgressLoading();
        updateTitle(hasVersion);
    }

    private void updateTitle(boolean hasVersion) {
        // The callback may arrive after unbinding, when ftvTop is null; the spinner is still
        // hidden by the caller.
        if (ftvTop == null) return;
        if (hasVersion) {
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
        EventBusUtils.unregisterIfRegistered(this);
    }
}
