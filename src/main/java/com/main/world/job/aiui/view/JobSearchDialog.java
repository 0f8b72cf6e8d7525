/*
 * Full-width dialog that shows a result text with cancel and confirm buttons bound through
 * ButterKnife. Cancel runs the optional cancel callback and then dismisses. Confirm passes a code
 * and resultText to the optional confirm callback and then dismisses. Each callback runs before
 * dismiss.
 */
package com.main.world.job.aiui.view;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

import rx.functions.Action0;
import rx.functions.Action2;

public class JobSearchDialog extends FullWidthDialog {
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_cancel)
    RoundedButton tvCancel;
    @BindView(R.id.tv_confirm)
    RoundedButton tvConfirm;

    private Action2<Integer, String> confirmCallback;
    private Action0 cancelCallback;
    private String resultText;
    private boolean isPrimary;

    @OnClick(R.id.tv_cancel)
    void onCancelClick() {
        if (cancelCallback != null) {
            cancelCallback.call();
        }
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    void onConfirmClick() {
        if (confirmCallback != null) {
            // Example: when isPrimary is true the callback receives (1, resultText); otherwise it
            // receives (2, resultText).
            confirmCallback.call(isPrimary ? 1 : 2, resultText);
        }
        dismiss();
    }

    protected JobSearchDialog() {
        super(null);
    }
}
