/*
 * Coordinates the diary's safe-key check: it asks the server for the key status, routes the user
 * to validation or to SafePasswordActivity, and shows the dialogs that offer or explain setting a
 * key. Status requests are callback-based and wrapped in Observables that emit the single result
 * and complete, subscribing on a new thread and delivering on the main thread. The singleton keeps
 * one listener field, set by showSafeKeyRequestDialog and read later by its click handlers, so a
 * newer call replaces the listener of a dialog still on screen.
 */
package com.main.life.diary.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.main.common.component.base.HttpMethod;
import com.main.common.utils.AccountManager2;
import com.main.common.utils.ActivityLauncher;
import com.main.partner.user.activity.GetGeneralTokenListener;
import com.main.partner.user.activity.SecretBackPressedListener;
import com.main.partner.user.activity.ValidateSecretKeyActivity;
import com.main.partner.user.activity.ValidateSecretLauncher;
import com.main.partner.user.configration.activity.KeyCheckActivity;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.configration.securekey.FileCheckSafeKeyRequest;
import com.main.partner.user.configration.securekey.CheckSecretTokenRequest;
import com.main.partner.user.configration.securekey.SecurityKeyStatusRequest;
import com.main.partner.user.configration.safekey.result.StatusResult;
import com.main.partner.user.configration.settings.PermissionSettings;
import com.main.partner.user.configration.settings.SecuritySettings;
import com.main.world.legend.menu.UserSettingPrefs;
import com.oblefen.androidclient.R;

import java.util.Objects;

import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SafeKeyHelper {
    private static SafeKeyHelper instance = null;
    /**
     * Fired after an OK press, after the tips dialog is confirmed, or at once when a record-path
     * request finds the saved flag for this user.
     */
    private BackSucceedListener listener;
    /**
     * Only stored and returned here; no method in this class reads it.
     */
    private  boolean verified;

    public static SafeKeyHelper getInstance() {
        if (instance == null) {
            synchronized (SafeKeyHelper.class) {
                if (instance == null) {
                    instance = new SafeKeyHelper();
                }
            }
        }
        return instance;
    }
    public rx.Observable<StatusResult> observeSafeKeyStatus(Context context){
    	// The stream terminates only when the request's callback runs; the caller subscribes and
    	// decides how to use the result.
    	return rx.Observable.create((rx.Observable.OnSubscribe<StatusResult>) subscriber -> fetchSafeKeyStateAsync(context, subscriber))
    		.subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }
    
    private static void fetchSafeKeyStateAsync(Context context, final Subscriber<? super StatusResult> subscriber){
    	SecurityKeyStatusRequest request = new SecurityKeyStatusRequest(context);
        request.setCallback(result -> emitSafeKeyState(subscriber, result));
        request.request(HttpMethod.Get);
    }
    private static void emitSafeKeyState(final Subscriber<? super StatusResult> subscriber, StatusResult result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
    /**
     * Same fetch as observeSafeKeyStatus but subscribed here; errors are printed, and the returned
     * Subscription lets the caller drop the result when its screen goes away.
     */
    public Subscription checkAndRunAsync(Context context, GetGeneralTokenListener getGeneralTokenListener, SecretBackPressedListener secretBackPressedListener) {
        return rx.Observable.create((rx.Observable.OnSubscribe<StatusResult>) subscriber -> fetchSafeKeyState(context, subscriber))
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((StatusResult result) -> handleSafeKeyState(context, getGeneralTokenListener, secretBackPressedListener, result), (Throwable t) -> t.printStackTrace());
    }
    private static void fetchSafeKeyState(Context context, final Subscriber<? super StatusResult> subscriber) {
        SecurityKeyStatusRequest request = new SecurityKeyStatusRequest(context);
        request.setCallback(result -> emitSafeKeyStateSync(subscriber, result));
        request.request(HttpMethod.Get);
    }
    private static void emitSafeKeyStateSync(final Subscriber<? super StatusResult> subscriber, StatusResult result) {
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
    private void handleSafeKeyState(Context context, GetGeneralTokenListener getGeneralTokenListener, SecretBackPressedListener secretBackPressedListener, StatusResult result) {
        // isState false launches SafePasswordActivity with both flags false; when true, isSet and
        // isNew both true go to validation and any other combination opens SafePasswordActivity
        // with the reported flags. A null context stops only the true branch.
        if (result.isState()) {
            if (context == null) {
                return;
            }
            if (result.isSet() && result.isNew()) {
                startValidation(context, getGeneralTokenListener, secretBackPressedListener);
            } else {
                SafePasswordActivity.launch(context, result.isNew(), result.isSet(), null);
            }
        } else {
            SafePasswordActivity.launch(context, false, false, null);
        }
    }

    /**
     * Does nothing for a null context; otherwise forwards both listeners to the validation screen
     * with the user's display name and model 5.
     */
    public void startValidation(Context context, GetGeneralTokenListener getGeneralTokenListener, SecretBackPressedListener secretBackPressedListener) {
        if (context != null) {
            new ValidateSecretLauncher(context)
                    .setSelfMobile(AccountManager2.getUserDisplayName())
                    .setModel(5)
                    .setGetGeneralTokenListener(getGeneralTokenListener)
                    .setSecretBackPressedListener(secretBackPressedListener)
                    .launch(ValidateSecretKeyActivity.class);
        }
    }

    /**
     * Both request builders compose ioToMainTransformer, so the request runs on the io scheduler
     * and results arrive on the main thread.
     */
    public rx.Observable<PermissionSettings> requestKeyInfo(Context context,String keyId){
        return new CheckSecretTokenRequest(context,keyId)
                .toObservable()
                .compose(DiaryUtils.ioToMainTransformer());
    }
    public rx.Observable<SecuritySettings> getSafePasswordStatus(Context context){
    	return new FileCheckSafeKeyRequest(context)
    		.toObservable()
    		.compose(DiaryUtils.ioToMainTransformer());
    }
    
    /**
     * Shows the message; confirming opens the safe password screen.
     */
    public void showMessageDialog(final Activity activity, @NonNull String message) {
        if(DiaryUtils.isActivityGone(activity)){
            return;
        }
        try {
            // Any exception while building or showing the dialog is printed and swallowed, leaving
            // no dialog.
            requireNonNull((Object)activity, "Activity == null");
            requireNonNull((Object)message, "context == null");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.ok, (dialog, which) -> onPositiveClick(activity, dialog, which));
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> onNegativeClick(activity,dialog,which));
            // An AlertDialog button also dismisses the dialog, so this listener runs after either
            // button as well as on back or an outside touch.
            builder.setOnDismissListener(dialog -> onDismiss(activity, dialog));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onPositiveClick(Activity activity, DialogInterface dialog, int which){
        // Opens the safe password screen before finishing a KeyCheckActivity, so the new screen
        // starts from a still-live activity.
        ActivityLauncher.startActivity(activity,SafePasswordActivity.class);
        if(activity instanceof KeyCheckActivity){
            activity.finish();
        }
    }
    private static void onNegativeClick(Activity activity, DialogInterface dialog, int which){
        if(activity instanceof KeyCheckActivity){
            activity.finish();
        }
    }
    private static void onDismiss(Activity activity, DialogInterface dialog){
        if(activity instanceof KeyCheckActivity){
            activity.finish();
        }
    }
    public void showSafeKeyRequestDialog(final Activity activity, BackSucceedListener listener, boolean isFromRecord) {
        if(DiaryUtils.isActivityGone(activity)){
            return;
        }
        try {
            // Stored before the saved-flag check, which fires this listener when it skips the
            // dialog.
            this.listener = listener;
            AlertDialog dialog;
            View view;
            requireNonNull((Object)activity, "Activity == null");

            // Only record-path requests honour the saved flag; other callers always get the
            // dialog.
            if (isFromRecord && isSafeKeySaved(activity)){
                return;
            }

            dialog = new AlertDialog.Builder(activity,R.style.dialog_haft_transparent).create();
            // Outside touches do not close it; the back key still can, and then none of the button
            // handlers run.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            view = LayoutInflater.from(activity).inflate(R.layout.dialog_safe_key_request, null);
            // setContentView follows show() because showing an AlertDialog installs its own
            // layout, which would replace a view set earlier.
            dialog.setContentView(view);

            view.findViewById(R.id.btn_close).setOnClickListener((v) -> onCloseClick(dialog, activity, v));
            view.findViewById(R.id.btn_cancel).setOnClickListener((v) -> onCancelClick(dialog, activity, v));
            view.findViewById(R.id.btn_ok).setOnClickListener((v) -> onOkClick(dialog, activity, isFromRecord, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onCloseClick(AlertDialog dialog, Activity activity, View v){
        dialog.dismiss();
        // Stores true under the current user id key, the flag isSafeKeySaved reads, so later
        // record-path requests skip this dialog; the cancel button does the same.
        UserSettingPrefs.getUserSettingPrefs(activity).edit().putBoolean(AccountManager2.getUserId(), true).apply();
        showTipsDialog(activity);
    }
    private void onCancelClick(AlertDialog dialog, Activity activity, View v){
        dialog.dismiss();
        UserSettingPrefs.getUserSettingPrefs(activity).edit().putBoolean(AccountManager2.getUserId(), true).apply();
        showTipsDialog(activity);
    }
    private void onOkClick(AlertDialog dialog, Activity activity, boolean isFromRecord, View v){
        dialog.dismiss();
        // The OK path does not store the flag, so the dialog can appear again on the next
        // record-path request.
        launchSafePassword(activity, isFromRecord);
        if(listener != null) {
            listener.onBackSucceed();
        }
        if(activity instanceof KeyCheckActivity){
            activity.finish();
        }
    }


    private boolean isSafeKeySaved(Activity activity){
        // True only when the flag is set and a listener exists; with a null listener the dialog is
        // shown even after an earlier close or cancel.
        if(UserSettingPrefs.getUserSettingPrefs(activity).getBoolean(AccountManager2.getUserId(), false) && listener != null) {
            listener.onBackSucceed();
            return true;
        }
        return false;
    }

    private void launchSafePassword(Activity activity, boolean isFromRecord){
        Intent intent = new Intent(activity, SafePasswordActivity.class);
        // Tells SafePasswordActivity through the is_from_record extra whether the request came
        // from the record path.
        intent.putExtra("is_from_record", isFromRecord);
        ActivityLauncher.startIntent(activity, intent);
    }

    private void showTipsDialog(Activity activity) {
        if(DiaryUtils.isActivityGone(activity)){
            return;
        }
        try {
            final AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setCanceledOnTouchOutside(false);
            // ColorDrawable(0) makes the window background fully transparent so only the inflated
            // layout shows; a missing window throws and is caught below.
            Objects.requireNonNull(dialog.getWindow())
                    .setBackgroundDrawable(new ColorDrawable(0));

            dialog.show();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_safe_key_tips, null);
            dialog.setContentView(view);

            view.findViewById(R.id.btn_ok).setOnClickListener((v) -> onTipsOkClick(dialog, activity, v));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void onTipsOkClick(AlertDialog dialog, Activity activity, View v){
        dialog.dismiss();
        if(listener != null) {
            listener.onBackSucceed();
        }
        if(activity instanceof KeyCheckActivity){
            activity.finish();
        }
    }

    /**
     * Throws with the given message so the caller's catch prints it and skips the dialog.
     */
    private <T> T requireNonNull(T obj, String message){
        if(obj == null){
            throw  new NullPointerException(message);
        }
        return obj;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }
}
