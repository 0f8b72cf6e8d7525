/*
 * Runs fingerprint authentication in a custom dialog and turns a match into a server token check.
 * startVerification chooses between fingerprint listening and SafePasswordActivity. startListening
 * registers with FingerprintHelper, whose callbacks show the dialog, count failed reads and, on a
 * match, run VerifyPresenterImpl with the device id and timestamp fixed at construction. The
 * VerifyView in callback stores the returned token in SettingUtil and reports to the
 * FingerprintCallback. stop and clear null the context, listener, views and callback, so later
 * framework callbacks find nothing to update.
 */
package com.main.partner.user.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.main.common.utils.AccountManager2;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.FingerprintHelper;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.ToastUtils;
import com.melverel.configration.activity.SafePasswordActivity;
import com.main.partner.user.gesturelock.GestureLockPrefs;
import com.main.partner.user.model.TokenResult;
import com.main.partner.user.presenter.CompositeVerifyRepository;
import com.main.partner.user.presenter.NetVerifyRepository;
import com.main.partner.user.presenter.StubVerifyRepository;
import com.main.partner.user.presenter.VerifyPresenter;
import com.main.partner.user.presenter.VerifyPresenterImpl;
import com.main.partner.user.presenter.VerifyView;
import com.oblefen.androidclient.R;
import com.oblefen.androidclient.network.SettingUtil;

public class FingerprintDialog {

    private final int retryLimit = 3;
    /**
     * Starts at 0 here, but onStarted sets it to 1 at the start of each authentication session.
     */
    int failCount;
    Context context;
    FingerprintCallback listener;
    String deviceId;
    /**
     * Seconds since the epoch, taken once in the constructor, so every verify call from this
     * instance sends the same value.
     */
    String timestamp;
    AlertDialog dialog;
    TextView titleView;
    TextView confirmButton;
    /**
     * VerifyView handed to VerifyPresenterImpl in onSucceeded; it is built before context and
     * listener are assigned, but reads them only when invoked.
     */
    VerifyView callback;

    public FingerprintDialog(Context context, FingerprintCallback listener) {
        this.failCount = 0;
        this.callback = new VerifyView() {
            @Override
            public void setPresenter(VerifyPresenter presenter) {
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showResult(TokenResult result) {
                // A result with no token shows the error toast and reports onCancel.
                if (result.getToken() != null) {
                    String rawToken = result.getToken().getToken();
                    // The token is saved to SettingUtil before the listener runs, so onSuccess can
                    // rely on the stored value.
                    SettingUtil.getInstance2().setGeneralToken(rawToken);
                    if (FingerprintDialog.this.listener != null) {
                        FingerprintDialog.this.listener.onSuccess(rawToken);
                    }
                    ToastUtils.showResource(FingerprintDialog.this.context, R.string.finger_check_success, 1);
                } else {
                    ToastUtils.showResource(FingerprintDialog.this.context, R.string.finger_check_error, 2);
                    if (FingerprintDialog.this.listener != null) {
                        FingerprintDialog.this.listener.onCancel();
                    }
                }
            }

            @Override
            public void showError(int code, String error) {
                // Presenter errors always toast, then pass the code and message through unchanged.
                ToastUtils.showResource(FingerprintDialog.this.context, R.string.finger_check_error, 2);

                if (FingerprintDialog.this.listener != null) {
                    FingerprintDialog.this.listener.onError(code, error);
                }
            }
        };
        this.context = context;
        this.listener = listener;
        this.deviceId = DeviceUtils.getDeviceId(context);
        this.timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /**
     * @brief 开始鉴权，兼容用户是否设置过指纹及是否开启指纹安全模式
     */
    public void startVerification(boolean isOpenFingerAc, boolean isOpenFingerSafe) {
        // Fingerprint runs only when both flags are set and the safe-finger preference is on. With
        // both flags set but the preference off, the result is onCancel, and any other combination
        // opens SafePasswordActivity with the flags.
        if (isOpenFingerAc && isOpenFingerSafe) {
            if (GestureLockPrefs.isSafeFingerEnabled(context)) {
                startListening();
            } else {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        } else {
            SafePasswordActivity.launch(getContext(), isOpenFingerAc, isOpenFingerSafe, null, AccountManager2.getUserDisplayName());
        }
    }

    public void stop() {
        FingerprintHelper.getInstance().cancelAuthentication();
        clear();
    }


    public void clear() {
        // Context and listener are nulled before the dialog is cancelled, so the cancel path
        // reaches no listener; the dismiss listener still cancels authentication because
        // onDismissed is static.
        context = null;
        listener = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        dialog = null;
        titleView = null;
        confirmButton = null;
        callback = null;
    }

    private void startListening() {
        // FingerprintHelper invokes the callbacks below; hardware, enrolment and lock-screen
        // problems only toast and never notify the listener.
        FingerprintHelper.getInstance().authenticate(new com.main.common.utils.FingerprintCallback() {
            @Override
            public void onNoHardware() {
                showToastResource(R.string.finger_check_nosurrpot);
            }

            @Override
            public void onHelp(int helpCode, CharSequence helpString) {

            }

            @Override
            public void onNoEnrolledFingerprints() {
                showToastResource(R.string.finger_check_setting);
            }

            @Override
            public void onNoKeyguardSecure() {
                showToastResource(R.string.finger_check_safe);
            }

            @Override
            public void onStarted() {
                // Resets the failure count for this session before the context check, so a new
                // session after a failed one starts fresh.
                failCount = 1;
                if (getContext() == null) return;
                showDialog();
            }

            @Override
            public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                // Dismissing fires onDismissed, which cancels the sensor session now that a match
                // has come in.
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (getContext() == null) {
                    return;
                }

                // The offline branch stops before any request only when a listener is set, and it
                // reports code 1 with the network error text.
                if (!NetworkUtils.isNetworkAvailable(getContext()) && listener != null) {
                    ToastUtils.showNetworkError(getContext());
                    listener.onError(1, getContext().getString(R.string.net_error));
                    return;
                }
                // The network and stub repositories are combined and verified with the device id
                // and timestamp captured at construction; the third argument is null.
                CompositeVerifyRepository repository = new CompositeVerifyRepository(
                        new NetVerifyRepository(getContext()),
                        new StubVerifyRepository(getContext())
                );
                new VerifyPresenterImpl(callback, repository).verify(deviceId, timestamp, null);
            }

            @Override
            public void onFailed() {
                showToastResource(R.string.finger_check_error);
                // Each failed read toasts. With a limit of 3 and failCount starting at 1, the
                // first and second failures raise it to 2 and 3 and show the retry title and
                // confirm button. The third failure finds 3 < 3 false, dismisses the dialog and
                // reports onCancel.
                if (failCount < retryLimit) {
                    failCount = failCount + 1;
                    if (titleView != null && confirmButton != null) {
                        titleView.setText(R.string.finger_check_again);
                        confirmButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }

            @Override
            public void onError(int code, CharSequence message) {
                // Framework errors close the dialog and are reported to the listener.
                showToastText(message);
                if (dialog != null) {
                    dialog.cancel();
                }
                if (listener != null) {
                    listener.onError(code, String.valueOf(message));
                }
            }
        });
    }

    void showDialog() {
        // No dialog is shown for a finishing Activity; titleView and confirmButton then stay null,
        // which onFailed checks before updating them.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        View view = View.inflate(getContext(), R.layout.dialog_finger, null);
        dialog = new AlertDialog.Builder(getContext()).create();
        // Back presses and outside touches cannot close the dialog, so closing is left to its
        // buttons, the sensor callbacks or clear().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        ImageView imageView = view.findViewById(R.id.dialog_figer_background);
        titleView = view.findViewById(R.id.dialog_title);
        TextView messageView = view.findViewById(R.id.alog_message);
        TextView cancelButton = view.findViewById(R.id.delete_cencal);
        confirmButton = view.findViewById(R.id.delete_true);
        confirmButton.setVisibility(View.GONE);
        titleView.setText(R.string.finger_check_115);
        messageView.setText(R.string.finger_check);
        imageView.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        // Cancel asks the listener for the fallback route, while confirm, visible only after a
        // failed read, reports onCancel.
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        // Every dismissal, whether by dismiss or cancel, stops the sensor so it does not keep
        // listening once the dialog is gone.
        dialog.setOnDismissListener(FingerprintDialog::onDismissed);
        dialog.show();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and content height; the
        // custom view is set after show(), replacing the content AlertDialog installs while
        // showing.
        dialog.getWindow().setLayout(-1, -2);
        dialog.getWindow().setContentView(view);
    }

    private void onCancelClicked(View view) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (listener != null) {
            listener.onFallback();
        }
    }

    private void onConfirmClicked(View view) {
        if (dialog != null) {
            dialog.cancel();
        }
        if (listener != null) {
            listener.onCancel();
        }
    }

    private static void onDismissed(DialogInterface dialog) {
        FingerprintHelper.getInstance().cancelAuthentication();
    }

    final Context getContext() {
        return context;
    }

    private void showToastResource(@StringRes int stringRes) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), stringRes, Toast.LENGTH_SHORT).show();
    }

    private void showToastText(CharSequence charSequence) {
        if (getContext() == null) return;
        Toast.makeText(getContext(), charSequence, Toast.LENGTH_SHORT).show();
    }
}
