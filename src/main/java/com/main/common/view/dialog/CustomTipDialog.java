/*
 * Builds a full-width tip dialog with a title, a scrollable message, and cancel and confirm
 * buttons. The constructor inflates the layout and binds the view fields, so
 * CustomTipDialogBuilder can fill them in right after construction. A tap on either button reaches
 * onViewClicked, which passes the dialog to the matching listener. When that button has no
 * listener, it dismisses the dialog instead.
 */
package com.main.common.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class CustomTipDialog extends FullWidthDialog {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.nsv_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.content)
    TextView tvMessage;
    @BindView(R.id.button_cancel)
    RoundedButton buttonCancel;
    @BindView(R.id.button_confirm)
    RoundedButton buttonConfirm;

    /**
     * Both listeners are set by CustomTipDialogBuilder.show; null means a tap only dismisses.
     */
    CustomTipClickListener cancelListener;
    CustomTipClickListener confirmListener;

    CustomTipDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_custom_tip, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }

    @OnClick({R.id.button_cancel, R.id.button_confirm})
    public void onViewClicked(View view) {
        // A listener that is set replaces the default dismissal, so it must dismiss the dialog
        // itself if the dialog should close.
        switch (view.getId()) {
            case R.id.button_cancel:
                if (cancelListener != null) {
                    cancelListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.button_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
        }
    }
}
