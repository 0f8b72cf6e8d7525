/*
 * Full-width, non-cancellable permission tip dialog that shows itself as soon as it is
 * constructed. The title and description come from string resource ids. The callback fires from
 * the dismiss listener, so it runs however the dialog closes, while OK only dismisses.
 */
package com.main.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

/**
 * 系统权限提示弹框
 */
public class GlobalPermissionTipsDialog extends FullWidthDialog {

    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_btn_ok)
    TextView tvOkBtn;

    private PermissionTipsCallback listener;

    public GlobalPermissionTipsDialog(Context context, @StringRes int titleRes,
                                      @StringRes int descRes, PermissionTipsCallback listener) {
        super(context);
        this.listener = listener;
        // Passing 0 for the image keeps whatever image the layout defines.
        setupView(titleRes, descRes, 0);
    }


    private void setupView(int titleRes, int descRes, int imageRes) {
        View view = View.inflate(getContext(), R.layout.dialog_of_global_permission_tips, null);
        ButterKnife.bind(this, view);
        // Resource ids are positive, so 0 leaves the layout's text in place.
        if (titleRes > 0) {
            tvTitle.setText(titleRes);
        }
        if (descRes > 0) {
            tvDesc.setText(descRes);
        }
        if (imageRes > 0) {
            ivImg.setImageResource(imageRes);
        }
        setOnDismissListener(this::onDismissed);
        // With outside touches and back both disabled, a dismiss call such as the OK button's is
        // what closes the dialog.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        setCancelable(false);
        // Shown here, at the end of construction, after the listener, views and flags are in
        // place.
        show();
    }

    /**
     * Fires on every dismissal, so onClickOk runs even when code other than the OK button
     * dismisses the dialog.
     */
    private void onDismissed(DialogInterface dialog) {
        if (listener != null) {
            listener.onClickOk();
        }
    }

    @OnClick(R.id.tv_btn_ok)
    void onOkBtnClick() {
        dismiss();
    }

}
