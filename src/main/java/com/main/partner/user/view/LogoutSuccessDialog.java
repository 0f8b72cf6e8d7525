/*
 * Inflates, wires and shows itself from inside the constructor, with cancelling disabled. The
 * enter button and the close icon both run confirm. Because the dialog is already visible when
 * construction ends, setCallback can only be called afterwards.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.view.View;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

import rx.functions.Action0;

public class LogoutSuccessDialog extends FullWidthDialog {
    private Action0 callback;

    public LogoutSuccessDialog(Context context) {
        super(context);
        setUpViews(context);
    }

    private void setUpViews(Context context) {
        View mView = View.inflate(context, R.layout.dialog_logout_login_success, null);
        setContentView(mView);
        mView.findViewById(R.id.btn_enter_into).setOnClickListener(this::onEnterClicked);
        mView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    private void onEnterClicked(View view) {
        confirm();
    }

    private void onCloseClicked(View view) {
        confirm();
    }

    /**
     * dismiss sits inside the null check, so with no callback set both buttons do nothing and the
     * dialog stays open. With a callback, the dialog is dismissed before the callback runs.
     */
    private void confirm() {
        if (callback != null) {
            dismiss();
            callback.call();
        }
    }

    public void setCallback(Action0 callback) {
        this.callback = callback;
    }
}
