/*
 * Shows the linked WeChat name and lets the user unlink it after confirming a dialog. A tap on the
 * unbind view opens the dialog, and its OK button calls startUnbind, which sets the unbinding flag
 * and calls the presenter. The presenter answers through viewCallback: setLoading(false) clears
 * the flag again, and success posts ReloadEvent and closes the screen. The unbinding flag is the
 * one piece of state shared between the click path and the callbacks.
 */
package com.melverel.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.oblefen.androidclient.R;
import com.main.common.component.base.BaseActivity;
import com.main.common.utils.ToastUtils;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.ReloadEvent;
import com.main.partner.user.model.AckResult;
import com.main.partner.user.presenter.StubThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;

public class ThirdBindDetailActivity extends BaseActivity {
    @BindView(R.id.title1)
    TextView mTitle1;
    String wechatName;
    boolean unbinding;
    private ThirdBindPresenterImpl presenter;
    /**
     * Overrides only the loading, success and error callbacks of StubThirdAuthPresenter.
     */
    private ThirdAuthPresenter viewCallback = new StubThirdAuthPresenter() {

        @Override
        public void setLoading(boolean show) {
            if (show) {
                showProgressLoading(false, false);
            } else {
                hideProgressLoading();
                // Clearing the flag when loading ends lets the user retry after an error; without
                // it the unbind button would stay inactive for the rest of the screen's life.
                unbinding = false;
            }
        }

        // The WeChat unbind answered (ThirdBindPresenterImpl.showLoading).
        @Override
        public void onInfoLoaded(AckResult response) {
            ToastUtils.show(ThirdBindDetailActivity.this, R.string.account_safe_unbind_wechat_success);
            // Tells the account screens to reload after a successful unbind, then closes the screen.
            ReloadEvent.post();
            finish();
        }

        @Override
        public void onAuthError(int errorCode, String errorMsg, AckResult response) {
            // Shows the error message as given and keeps the screen open, so the user can try
            // again.
            ToastUtils.show(ThirdBindDetailActivity.this, errorMsg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the name null in the text.
        wechatName = getIntent().getStringExtra("account_wechat_name");
        // mTitle1 must already be bound when super.onCreate returns, or this line throws a
        // NullPointerException.
        mTitle1.setText(getString(R.string.account_safe_bind_wechat_message1, wechatName));
        // The presenter is created here and released in onDestroy, so startUnbind must not run
        // before this line.
        presenter = new ThirdBindPresenterImpl(viewCallback, new ForwardingUserApi(new UserApiImpl(this)));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.layout_third_bind_detail;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @OnClick(R.id.unbind)
    void onUnBindClick() {
        // Ignored while a request is in flight, so no second dialog opens.
        if (!unbinding) {
            showUnbindDialog();
        }
    }

    void showUnbindDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).
                setMessage(R.string.unbind_wechat_tip).
                setNegativeButton(R.string.cancel, null).
                setPositiveButton(R.string.ok, (dialogInterface, i) -> startUnbind()).
                create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    void startUnbind() {
        // Checked again because a dialog opened before the flag was set can still be confirmed,
        // which would otherwise start a second request.
        if (!unbinding) {
            unbinding = true;
            presenter.showLoading();
        }
    }
    /**
     * Starts this screen; nickname is stored under the same key that onCreate reads.
     */
    public static void launch(Context context, String nickname) {
        Intent intent = new Intent(context, ThirdBindDetailActivity.class);
        intent.putExtra("account_wechat_name", nickname);
        context.startActivity(intent);
    }
}
