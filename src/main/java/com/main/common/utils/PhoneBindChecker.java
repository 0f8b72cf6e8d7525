/*
 * Runs the AccountLoader bind check on the IO scheduler and delivers its single result on the main
 * thread. The listener's onStart fires at subscription, then onResult receives the bound flags.
 * When onResult returns false, showBindDialog shows a bind dialog or a toast. Each subscription is
 * added to the caller's CompositeSubscription, so unsubscribeQuietly cancels pending checks
 * together.
 */
package com.main.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.main.partner.user.activity.BindMobileNextBuilder;
import com.main.partner.user.activity.BindMobileTransitionActivity;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.model.MobileBindResult;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneBindChecker {

    public static Subscription subscribeAccount(Context context, CompositeSubscription compositeSubscription, ResultListener listener) {
        Subscription subscription = 
            Observable.create(new AccountLoader(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(() -> notifyStart(listener))
            .subscribe(result -> notifyResult(listener, context, result));
        compositeSubscription.add(subscription);

        return subscription;
    }

    private static void notifyStart(ResultListener listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    private static void notifyResult(ResultListener listener, Context context, MobileBindResult result) {
        // With a null listener nothing is shown. A listener that returns true from onResult takes
        // over the handling and suppresses the default UI.
        if (listener != null) {
            boolean accountBound = result.isAccountBound();
            boolean boundWithMobile = result.isBoundWithMobile();
            if (!listener.onResult(accountBound, boundWithMobile, result)) {
                showBindDialog(context, result);
            }
        }
    }

    public static void unsubscribeQuietly(CompositeSubscription compositeSubscription) {
        // Once unsubscribed, a CompositeSubscription immediately unsubscribes anything added
        // later, so callers need a fresh one for further checks.
        compositeSubscription.unsubscribe();
        compositeSubscription.clear();
    }

    private static void showBindDialog(Context context, final MobileBindResult result) {
        // A non-Activity context produces no UI at all, because both the dialog and
        // startActivityForResult need an Activity.
        if (!(context instanceof Activity)) {
            return;
        }

        // Only failed results produce UI. When binding is required, a dialog shows the server
        // error or a fallback string; any other failure shows the error as a toast.
        if (result != null && !result.isSuccess()) {
            // 绑定手机提示
            if (result.isBindRequired()) {
                String message = TextUtils.isEmpty(result.getError())
                        ? context.getString(R.string.dynamic_password_bind_first) : result.getError();
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton(R.string.bind_phone_title_now, (dialog1, which) -> onBindClick(context, dialog1, which))
                        .setNegativeButton(R.string.cancel, null)
                        .create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            } else {
                ToastUtils.show(context, result.getError());
            }
        }
    }
    
    private static void onBindClick(Context context, DialogInterface dialogInterface, int which) {
        Intent intent = new BindMobileNextBuilder(context).setNextLegend(false)
                .setTargetClass(BindMobileTransitionActivity.class).buildIntent();
        ((Activity) context).startActivityForResult(intent, 500);
    }

}
