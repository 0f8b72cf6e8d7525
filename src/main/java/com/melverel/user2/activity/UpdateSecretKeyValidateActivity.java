/*
 * Shows the check step that comes before changing or opening the safe key. parseIntent reads an
 * update flag, and setupViews embeds SafeKeyFragment in fl_container with that flag. initPresenter
 * starts a configuration load whose result chooses the titles of the step indicator. The page
 * registers with the event bus in initPresenter and unregisters in onDestroy, and it closes itself
 * when a SafeKeyChangedEvent arrives. The nested builder writes the flag under TAG so that
 * parseIntent can read it back.
 */
package com.melverel.user2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.oblefen.androidclient.R;
import com.main.common.utils.EventBusHelper;
import com.melverel.configration.mvp.presenter.ConfigLoaderImpl;
import com.melverel.configration.mvp.view.ConfigListener;
import com.melverel.user2.base.BaseActivity2;
import com.melverel.user2.event.SafeKeyChangedEvent;
import com.melverel.user2.fragment.SafeKeyFragment;
import com.main.partner.user.view.FlowTipsView;

/**
 * 修改安全密码前的验证页面
 */
public class UpdateSecretKeyValidateActivity extends BaseActivity2 implements ConfigListener {

    /**
     * Intent extra key used by both UpdateSecretKeyValidateBuilder.putExtras and parseIntent. If
     * it changes on only one side, parseIntent falls back to its default.
     */
    public static final String TAG = "update_secret_key";
    @BindView(R.id.ftv_top)
    FlowTipsView ftvTop;
    private boolean updateSecretKey;

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        super.parseIntent(intent, savedInstanceState);
        // Defaults to true, so a start without this extra behaves like the update case.
        updateSecretKey = intent.getBooleanExtra(TAG, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password_validate;
    }

    @Override
    protected void setupViews() {
        ftvTop.activateFirst();
        // mobile, userId and finishPrevious are inherited from the base class and are passed to
        // the fragment unchanged. fromLogin and mode are fixed for this page.
        new SafeKeyFragment.Builder(this)
                .setUpdateSecretKey(updateSecretKey)
                .setFromLogin(false)
                .setMobile(mobile)
                .setUserId(userId)
                .setFinishPrevious(finishPrevious)
                .setMode(2)
                .setContainerId(R.id.fl_container)
                .show(SafeKeyFragment.class);
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        // The result comes back through getVersionResult, which sets the titles. Until then the
        // tips view keeps whatever text the layout gives it.
        new ConfigLoaderImpl(this).loadConfig();
    }

    public void onEventMainThread(SafeKeyChangedEvent event) {
        // Any non-null event closes the page, whatever it contains.
        if (event != null) {
            finish();
        }
    }

    @Override
    public void getVersionResult(boolean vipSysConfig, boolean businessConfig,boolean vaultConfig) {
        // Only the third argument, vaultConfig, is used. updateTitles receives it under the
        // parameter name vipSysConfig.
        updateTitles(vaultConfig);
    }

    private void updateTitles(boolean vipSysConfig){
        // Both flags must be true for the update titles. For example, updateSecretKey true with
        // vaultConfig false takes the else branch and shows the open-key titles. The first step
        // text is the same in both branches.
        if ((updateSecretKey && vipSysConfig)) {
            setTitle(getString(R.string.pwd_set));
            ftvTop.setFirstText(getString(R.string.update_pwd_title));
            ftvTop.setSecondText(getString(R.string.input_new_secret_key));
            ftvTop.setThirdText(getString(R.string.update_success));
        } else {
            setTitle(getString(R.string.btn_open_safe_key));
            ftvTop.setFirstText(getString(R.string.update_pwd_title));
            ftvTop.setSecondText(getString(R.string.safekey_setting_input));
            ftvTop.setThirdText(getString(R.string.safe_key_open_success));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * update defaults to true, which matches the default in parseIntent.
     */
    public static class UpdateSecretKeyValidateBuilder extends ActivityBuilder {

        private boolean update = true;

        public UpdateSecretKeyValidateBuilder(Context context) {
            super(context);
        }

        @Override
        protected void putExtras(Intent intent) {
            super.putExtras(intent);
            // Added after the base extras, under the same TAG key that parseIntent reads.
            intent.putExtra(TAG, update);
        }

        public UpdateSecretKeyValidateBuilder setUpdate(boolean update) {
            this.update = update;
            return this;
        }

    }
}
