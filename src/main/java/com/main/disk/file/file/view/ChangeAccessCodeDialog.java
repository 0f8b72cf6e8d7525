/*
 * Shows a non-cancelable dialog where the user enters an access code and, on confirm, hands the
 * full code to a caller-given consumer. The constructor inflates, binds and shows the dialog at
 * once, so the fluent setters act on a dialog already on screen. The entry view's watcher swaps
 * the tip line between a fixed hint and the tip set through setAccessCodeTips. tipsResId and
 * tipsPending carry that state between the two callbacks.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.KeyboardUtils;
import com.main.common.utils.NetworkUtils;
import com.main.common.utils.DeviceUtils;
import com.main.common.utils.ToastUtils;
import com.main.common.utils.click.RxUtils;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class ChangeAccessCodeDialog extends FullWidthDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_current_code)
    TextView tvCurrentCode;

    @BindView(R.id.etPassword)
    FileShareCodeEnterView etPassword;

    @BindView(R.id.tv_cancel)
    RoundedButton tvCancel;

    @BindView(R.id.tv_confirm)
    RoundedButton tvConfirm;
    
    @BindView(R.id.tv_access_code_tips)
    TextView tvAccessCodeTips;
    
    /**
     * Tip text set through setAccessCodeTips. A value of 0 means no tip, and then the watcher
     * hides the tip line instead of restoring it.
     */
    @StringRes
    int tipsResId;
    /**
     * Set when the no-argument watcher callback shows the fixed hint. The next result callback
     * then restores the tip even if the result is empty.
     */
    boolean tipsPending;

    public ChangeAccessCodeDialog(Context context, io.reactivex.rxjava3.functions.Consumer<String> consumer) {
        super(context);
        initView(consumer);
    }

    private void initView(io.reactivex.rxjava3.functions.Consumer<String> consumer) {
        View view = View.inflate(getContext(), R.layout.dialog_change_access_code, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Numeric input on matching devices running API 27+
        if (DeviceUtils.isTargetManufacturerIgnoreCase() && Build.VERSION.SDK_INT >= 27) {
            etPassword.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        // The dialog is shown first, and only then is the soft keyboard requested for the entry
        // field, with a 100 ms delay.
        show();
        KeyboardUtils.showSoftInput(etPassword.getInputTargetView(), 100L);

        // Confirm is routed through RxUtils' throttled click. Cancel uses a plain listener and
        // only dismisses.
        RxUtils.onThrottledClick(tvConfirm, aVoid -> onConfirmClicked(consumer, aVoid));
        tvCancel.setOnClickListener(this::onCancelClicked);

        etPassword.setEnterWatcher(new StringResultListener() {
            @Override
            public void onComplete(String result) {
                // A non-empty result, or a pending hint, puts back the custom tip, or hides the
                // line when no tip was set.
                if (tipsPending || !TextUtils.isEmpty(result)) {
                    tipsPending = false;
                    if (tipsResId != 0) {
                        tvAccessCodeTips.setText(tipsResId);
                    } else {
                        tvAccessCodeTips.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onComplete() {
                tipsPending = true;
                tvAccessCodeTips.setVisibility(View.VISIBLE);
                tvAccessCodeTips.setText(R.string.file_access_code_tips);
            }
        });
    }

    private void onConfirmClicked(io.reactivex.rxjava3.functions.Consumer<String> consumer, Void aVoid) {
        // The code is rejected with a toast while it is shorter than getMEtNumber(). A network
        // check follows, and only after both pass is the dialog dismissed.
        if (etPassword.getResultCode().length() < etPassword.getMEtNumber()) {
            ToastUtils.showResource(getContext(), R.string.file_access_code_incomplete, 3);
            return;
        }

        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.showNetworkError(getContext());
            return;
        }

        // Dismissal comes before the consumer runs, so the dialog closes even if the consumer then
        // throws.
        dismiss();

        if (consumer != null) {
            // Any exception from the consumer is printed and swallowed, so it never reaches the
            // click handler.
            try {
                consumer.accept(etPassword.getResultCode());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public ChangeAccessCodeDialog setTitleRes(@StringRes int resId) {
        tvTitle.setText(resId);
        return this;
    }

    /**
     * A null or empty code leaves the current-code line as the layout defines it.
     */
    public ChangeAccessCodeDialog setCurrentAccessCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            tvCurrentCode.setVisibility(View.VISIBLE);
            tvCurrentCode.setText(getContext().getString(R.string.file_current_access_code, code));
        }
        return this;
    }

    /**
     * A zero resId is ignored and leaves both the tip line and tipsResId unchanged.
     */
    public ChangeAccessCodeDialog setAccessCodeTips(@StringRes int resId) {
        if (resId != 0) {
            tipsResId = resId;
            tvAccessCodeTips.setVisibility(View.VISIBLE);
            tvAccessCodeTips.setText(resId);
        }
        return this;
    }
}
