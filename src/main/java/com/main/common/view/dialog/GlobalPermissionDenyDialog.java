/*
 * Full-width dialog with an image, a title, a description and an OK button. Tapping OK notifies
 * the PermissionDenyCallback when one is present and then dismisses the dialog.
 */
package com.main.common.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

/**
 * 系统权限未获取提示弹框
 */
public class GlobalPermissionDenyDialog extends FullWidthDialog {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_btn_ok)
    TextView tvOkBtn;


    private PermissionDenyCallback listener;


    @OnClick(R.id.tv_btn_ok)
    void onOkBtnClick() {
        // The callback runs before dismiss, while the dialog is still showing.
        if (listener != null) {
            listener.onConfirmed();
        }
        dismiss();
    }

    protected GlobalPermissionDenyDialog() {
        super(null);
    }

}
