/*
 * Shows a non-cancellable, full-width dialog whose body renders the given warnings as HTML. It
 * closes only through the acknowledge button, the close icon or a tapped link, and each of these
 * dismisses it. The caller must call show().
 */
package com.main.partner.user.view;

import android.content.Context;
import android.view.View;

import com.main.common.view.FullWidthDialog;
import com.main.common.view.HtmlTextView;
import com.oblefen.androidclient.R;

public class LoginWarningDialog extends FullWidthDialog {
    public LoginWarningDialog(Context context, String warnings) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_login_warning, null);
        setContentView(view);
        // With both of these disabled, back presses and outside taps leave the dialog open.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        view.findViewById(R.id.btn_know).setOnClickListener(this::onKnowClicked);
        HtmlTextView htmlTextView = view.findViewById(R.id.tv_warning_tips);
        htmlTextView.createHtmlSpan(warnings);
        htmlTextView.setOnLinkClickListener(this::dismiss);
        view.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    private void onKnowClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }
}
