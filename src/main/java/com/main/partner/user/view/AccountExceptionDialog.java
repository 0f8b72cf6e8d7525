/*
 * Shows a non-cancelable alert dialog about an account problem as soon as it is constructed. Every
 * match of each regex in patterns becomes a link in the message. A link click passes its pattern
 * index to onLinkClick, and the positive button goes to onAppealClick. Both routes, when they act,
 * start AccountErrorActivity through AppealParamsBuilder with the account and a source URL.
 * Nothing is kept on the instance after construction.
 */
package com.main.partner.user.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AppStrings;
import com.main.common.utils.AppUtils;
import com.main.common.utils.UrlUtils2;
import com.main.partner.user.activity.AccountErrorActivity;
import com.main.partner.user.activity.AppealParamsBuilder;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

public class AccountExceptionDialog {

    public AccountExceptionDialog(Context context, String msg, String account, String... patterns) {
        showDialog(context, msg, account, patterns);
    }

    private void showDialog(final Context context, String msg, final String account, final String... patterns) {

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setNegativeButton(AppStrings.getStringById(android.R.string.cancel), null)
                .setPositiveButton(AppStrings.getStringById(R.string.user_account_appeal),
                        (DialogInterface dialog1, int which) -> onAppealClick(context, account, dialog1, which))
                .create();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_account_exception, null);
        ClickableTextView textView = (ClickableTextView) view.findViewById(R.id.tv_message);
        // The first pattern's matches report index 0 and the second pattern's report 1; links from
        // any further pattern reach onLinkClick but do nothing there.
        final CharSequence text = new PatternClickableText(msg, index -> onLinkClick(context, account, index), patterns);
        textView.setText(text);

        // Back presses and outside touches cannot dismiss the dialog, so it closes only through
        // its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setView(view);
        dialog.show();
    }

    private static void onAppealClick(Context context, String account, DialogInterface dialog, int which) {
        // The appeal starts only when the 1000 ms throttle check reports false, so a fast double
        // tap does not open two screens.
        if (!AppUtils.isWithinThrottleWindow(1000L)) {
            new AppealParamsBuilder(context).setAppealAccount(account).setSourceUrl("https://security.example/appeal?is_app=1").setAppealReason(4).setTargetClass(AccountErrorActivity.class).start();
        }
    }

    private static void onLinkClick(Context context, String account, Integer index) {
        // Index 0 hands off to UrlUtils2, while index 1 opens the appeal result page with
        // setIsBack(true).
        if (index.intValue() == 0) {
            UrlUtils2.open(context);
        } else if (index.intValue() == 1) {
            new AppealParamsBuilder(context).setAppealAccount(account).setIsBack(true).setSourceUrl("https://security.example/appeal/result?is_app=1").setTargetClass(AccountErrorActivity.class).start();
        }
    }
}
