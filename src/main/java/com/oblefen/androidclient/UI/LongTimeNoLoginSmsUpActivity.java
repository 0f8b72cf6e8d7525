/*
 * Requests a verification SMS for a user as soon as the screen opens, then shows the progress and
 * any failure. onCreate reads the user id from the intent and creates a MobileValidatePresenter
 * with this activity as its LongTimeSmsUpView. The presenter reports back through the
 * onGetValidateSmsNoCookie callbacks, which show and hide a loading indicator and toast failures.
 * onDestroy detaches the view from the presenter.
 */
package com.oblefen.androidclient.UI;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenter;
import com.oblefen.androidclient.UI.mvp.presenter.MobileValidatePresenterFactory;
import com.oblefen.androidclient.UI.mvp.view.LongTimeSmsUpView;
import com.oblefen.androidclient.UI.model.SmsValidateNoCookieResult;
import com.main.common.utils.ToastUtils;

public class LongTimeNoLoginSmsUpActivity extends BaseActivity
        implements LongTimeSmsUpView {

    MobileValidatePresenter presenter;
    String userId;
    String mobile;
    TextView messageView;
    TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageView = (TextView) findViewById(R.id.message);
        contentView = (TextView) findViewById(R.id.content);
        userId = getIntent().getStringExtra("user_id");
        mobile = getIntent().getStringExtra("mobile");
        presenter = MobileValidatePresenterFactory.create(this);
        // No request is sent without a user_id extra, and the launch method below adds no extras.
        if (userId != null) {
            presenter.sendCode(userId);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_of_long_time_sms_up;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this view from the presenter, pairing with its creation in onCreate.
        presenter.detachView(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetValidateSmsNoCookieStart() {
        showProgressLoading();

    }

    @Override
    public void onGetValidateSmsNoCookieEnd() {
        hideProgressLoading();

    }

    @Override
    public void onGetValidateSmsNoCookieFinish(SmsValidateNoCookieResult result) {
    }

    @Override
    public void onGetValidateSmsNoCookieFail(SmsValidateNoCookieResult result) {
        // Shows the message carried on the failed result.
        ToastUtils.show(this, result.message);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, LongTimeNoLoginSmsUpActivity.class);
        context.startActivity(intent);
    }
}
