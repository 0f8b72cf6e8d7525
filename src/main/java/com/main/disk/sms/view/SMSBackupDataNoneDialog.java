/*
 * Shows a one-button dialog whose message comes from a string resource. The constructor inflates
 * the layout, binds it, sets the text and shows the dialog straight away, so building one is
 * enough to display it. The OK button only dismisses it.
 */
package com.main.disk.sms.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.R;

/*
*   短信无备份数据的弹窗
 */
public class SMSBackupDataNoneDialog extends FullWidthDialog {

    @BindView(R.id.tv_btn_ok)
    TextView tvOkBtn;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @OnClick(R.id.tv_btn_ok)
    void onOkBtnClick() {
        this.dismiss();
    }

    /**
     * The message must be a string resource id; it is passed to setText as a resource, not as
     * literal text.
     */
    public SMSBackupDataNoneDialog(Context context, @StringRes int message) {
        super(context);
        showWithMessage(message);
    }

    private void showWithMessage(@StringRes int message) {
        View view = View.inflate(getContext(), R.layout.dialog_of_sms_backup_data_none, null);
        // Binding must happen before tvDesc is used on the next line, or the field would still be
        // null.
        ButterKnife.bind(this, view);
        tvDesc.setText(message);

        // Touches outside the dialog do not close it, but the back button still can, because
        // cancelable stays true.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        setCancelable(true);

        show();
    }
}
