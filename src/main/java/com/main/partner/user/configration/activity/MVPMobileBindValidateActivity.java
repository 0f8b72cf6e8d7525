/*
 * Adds a presenter to the mobile-code validation screen. The presenter is created after the
 * parent's onCreate, attached with this activity as its view, and detached and cleared in
 * onDestroy. It also replaces the inherited resetToolbarFocus with a network check and an
 * empty-code check, then hands the trimmed code to the subclass's submitCode.
 */
package com.main.partner.user.configration.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.main.common.component.base.MVP.MvpView;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.oblefen.androidclient.R;

public abstract class MVPMobileBindValidateActivity<Presenter extends com.main.common.component.base.MVP.Presenter> extends MobileBindValidateActivity {

    protected Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();

        // showExitDialog only returns this activity cast to the view type, so a subclass must
        // implement the MvpView its presenter expects.
        presenter.attachView(this.showExitDialog());
    }

    @Override
    public void onDestroy() {
        if (null != presenter) {
            presenter.detachView(this.showExitDialog());
            presenter = null;
        }
        super.onDestroy();
    }

    protected abstract Presenter createPresenter();

    protected <Ui extends MvpView> Ui showExitDialog() {
        return (Ui) this;
    }

    protected abstract void submitCode(String code);

    @Override
    protected void resetToolbarFocus() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNetworkError(this);
            return;
        }
        String code = validateCodeInput.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            submitCode(code);
        } else {
            ToastUtils.showResource(MVPMobileBindValidateActivity.this, R.string.validate_code_input_empty, 3);
        }
    }
}
