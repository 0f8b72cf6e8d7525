/*
 * Two-button confirmation dialog: it inflates and binds its layout, then shows itself as soon as
 * it is built. Clicks on either button reach onViewClicked, which tells the optional listener and
 * then dismisses.
 */
package com.main.world.legend.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

public class EditBindMobileConfirmDialog extends FullWidthDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_yes)
    Button btnYes;

    ConfirmListener listener;

    public EditBindMobileConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
        // Building the dialog also displays it, so callers need not call show.
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_edit_bind_mobile_confirm, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Back presses and outside touches are ignored, so only the two buttons can close the
        // dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_yes})
    public void onViewClicked(View view) {
        // Each button notifies the listener only when one was given, but dismisses in every case.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.btn_yes:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }
}
