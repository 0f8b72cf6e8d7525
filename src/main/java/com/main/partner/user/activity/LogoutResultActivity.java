/*
 * Shows the result screen after an account is closed and lets the user take that back through the
 * regret button. The close token arrives as an intent extra, is kept across recreation through the
 * saved state bundle, and is handed to loginView when the button is tapped. restoreState registers
 * for bus events and builds a LoginPresenter around loginView2, whose setPresenter callback stores
 * the LoginView it receives. A TokenClearEvent closes the screen.
 */
package com.main.partner.user.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.EventBusUtils;
import com.main.partner.user.cache2.DelegatingAccountRepository;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.LocalAccountRepository;
import com.main.partner.user.cache2.RemoteAccountRepository;
import com.main.partner.user.cache2.StubUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.TokenClearEvent;
import com.main.partner.user.presenter.LoginPresenter;
import com.main.partner.user.presenter.LoginView;
import com.main.partner.user.presenter.LoginView2;
import com.main.partner.user.presenter.LoginViewWrapper;
import com.oblefen.androidclient.R;

/**
 * @des 注销账号
 */
public class LogoutResultActivity extends BaseCommonActivity {

    @Override
    protected void parseIntent(Intent intent, Bundle bundle) {
        // A null bundle means a fresh start, so the token comes from the launching intent; after
        // recreation it comes from the copy written in onSaveInstanceState.
        if (bundle == null) {
            closeToken = intent.getStringExtra("close_token");
        } else {
            closeToken = bundle.getString("close_token");
        }
    }

    private String closeToken;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("close_token", closeToken);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_result;
    }

    @Override
    protected void resetToolbarFocus() {

    }

    @Override
    protected void initView() {
        setTitle(R.string.logout_result);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        EventBusUtils.registerIfAbsent(this);
        // The new LoginPresenter is not stored here; the activity keeps only the LoginView handed
        // to loginView2's setPresenter.
        ForwardingUserApi userApi = new ForwardingUserApi(new UserApiImpl(this), new StubUserApi(this));
        new LoginPresenter(loginView2, userApi,
                new DelegatingAccountRepository(new RemoteAccountRepository(this), new LocalAccountRepository(this)));
    }

    LoginView loginView;
    private LoginView2 loginView2 = new LoginViewWrapper() {

        @Override
        public void setPresenter(LoginView o) {
            bindPresenter((LoginView) o);
        }

        @Override
        public void setProgressVisible(boolean visible) {
            if (visible) {
                showProgress();
            } else {
                dismissProgress();
            }
        }

        @Override
        public void bindPresenter(LoginView loginView) {
            LogoutResultActivity.this.loginView = loginView;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregisterIfRegistered(this);
    }

    /**
     * Delivered by the bus registered in restoreState; the isFinishing check avoids calling finish
     * again when the screen is already closing.
     */
    public void onEventMainThread(TokenClearEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Package-private so the generated binding can call it. loginView must have been stored
     * through setPresenter before the tap, otherwise it is still null here.
     */
    @OnClick(R.id.btn_regret)
    void clickRegret() {
        loginView.setAccount(closeToken);
    }
}
