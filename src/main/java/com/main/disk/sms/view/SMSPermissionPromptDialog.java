/*
 * A dialog built from the permission-tips layout. Its OK button runs the confirmCallback, if one
 * is present, and then dismisses the dialog. The constructor sets the content view; unlike
 * SMSBackupDataNoneDialog, it makes no show() call here.
 */
package com.main.disk.sms.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

/*
*   短信权限申请的提示对话框
 */
public class SMSPermissionPromptDialog extends FullWidthDialog {

    @BindView(R.id.tv_btn_ok)
    TextView tvOkBtn;

    @OnClick(R.id.tv_btn_ok)
    void onOkBtnClick() {
        // With no callback, a click only dismisses the dialog.
        if (confirmCallback != null) {
            confirmCallback.onConfirm();
        }
        // The dismiss comes after the callback, so the callback runs while the dialog is still
        // showing.
        this.dismiss();
    }

    private ConfirmCallback confirmCallback;

    protected SMSPermissionPromptDialog(Context context) {
        super(context);
        View view = View.inflate(getContext(), R.layout.dialog_of_global_permission_tips, null);
        ButterKnife.bind(this, view);
        setContentView(view);
    }
}
