/*
 * Shows the bound account's name and removes the binding once the user confirms in a dialog. A
 * click passes through a throttle, a network check and the dialog before
 * presenter.deleteAllBindings is called, and the presenter reports back through presenterCallback.
 * On success a ReloadEvent is posted and the screen closes; on a warning the message is shown and
 * the screen stays open. The account name comes from saved state when present, otherwise from the
 * launch intent.
 */
package com.main.partner.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.main.common.component.base1.BaseCommonActivity;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.partner.user.cache2.ForwardingUserApi;
import com.main.partner.user.cache2.UserApiImpl;
import com.main.partner.user.event.ReloadEvent;
import com.main.partner.user.model.EmptyDataModel;
import com.main.partner.user.presenter.StubThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdAuthPresenter;
import com.main.partner.user.presenter.ThirdBindPresenterImpl;
import com.oblefen.androidclient.R;

/**
 * QQ解除绑定页面
 */

public class UnbindQQActivity extends BaseCommonActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_unBind)
    RoundedButton tvUnBind;

    private String accountName;
    private ThirdBindPresenterImpl presenter;
    /**
     * The presenter is built with this callback in restoreState, so toasts, progress and finishing
     * all happen through these overrides.
     */
    private ThirdAuthPresenter presenterCallback = new StubThirdAuthPresenter() {

        @Override
        public void onUnbindSuccess(EmptyDataModel data) {
            ToastUtils.show(UnbindQQActivity.this, getString(R.string.account_safe_unbind_success),
                    1);
            // Posted before finish, so ReloadEvent listeners learn the binding was removed before
            // this screen closes.
            ReloadEvent.post();
            finish();
        }

        @Override
        public void onWarning(int state, String message) {
            ToastUtils.show(UnbindQQActivity.this, message, 2);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // true shows a progress dialog the user cannot dismiss while the request runs; false
            // dismisses it.
            if (enabled) {
                showUnCancelableProgress();
            } else {
                dismissProgress();
            }
        }
    };

    @Override
    protected void parseIntent(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            accountName = savedInstanceState.getString("account_qq_name");
        } else {
            accountName = intent.getStringExtra("account_qq_name");
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("account_qq_name", accountName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unbind_qq;
    }

    @Override
    protected void initView() {
        // The title and the account name are joined with a full-width colon. A missing extra
        // leaves accountName null, which String.format prints as "null".
        tvName.setText(String.format("%s：%s", getString(R.string.bind_qq_account_title), accountName));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        presenter = new ThirdBindPresenterImpl(presenterCallback, new ForwardingUserApi(new UserApiImpl(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded in case no presenter was created.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    protected void resetToolbarFocus() {
        RxUtils.onThrottledClick(tvUnBind, aVoid -> onCloseClicked(aVoid));
    }

    private void onCloseClicked(Void aVoid) {
        // When offline, the tap ends with a network toast and no dialog is shown.
        if (!NetworkUtils.isNetworkAvailable(UnbindQQActivity.this)) {
            ToastUtils.showNetworkError(UnbindQQActivity.this);
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(UnbindQQActivity.this)
                .setMessage(R.string.unbind_qq_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog12, which) -> onUnbindConfirmed(dialog12, which))
                .create();
        // The dialog can be dismissed with back or an outside touch, which leaves the binding
        // untouched.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onUnbindConfirmed(DialogInterface di, int i) {
        // The dialog and button index are not used; confirming always sends the unbind request.
        presenter.deleteAllBindings();
    }

    /**
     * The extra key must match the one read in parseIntent and saved in onSaveInstanceState.
     */
    public static void launch(Context context, String accountName) {
        Intent intent = new Intent(context, UnbindQQActivity.class);
        intent.putExtra("account_qq_name", accountName);
        context.startActivity(intent);
    }
}
