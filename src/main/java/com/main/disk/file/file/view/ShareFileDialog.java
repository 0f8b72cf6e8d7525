/*
 * A full-width dialog that asks the user to accept a sharing agreement before confirming. Ticking
 * the checkbox enables and recolours the confirm button; confirming runs the given action and then
 * closes. Chained setters fill in the optional tips and quota text after construction. show
 * narrows the window when it is opened from VideoVitamioPlayActivity.
 */
package com.main.disk.file.file.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.main.common.utils.CommonUtils;
import com.main.common.utils.UrlUtils2;
import com.main.common.view.FullWidthDialog;
import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.video.VideoVitamioPlayActivity;
import com.main.partner.user.view.PatternClickableText;
import com.main.world.legend.component.ClickableTextView;
import com.oblefen.androidclient.R;

import rx.functions.Action0;

public class ShareFileDialog extends FullWidthDialog {

    @BindView(R.id.tv_support_tips)
    TextView tvSupportTips;
    @BindView(R.id.cb_agree)
    AppCompatCheckBox cbAgree;
    @BindView(R.id.tv_protocol)
    ClickableTextView tvProtocol;
    @BindView(R.id.tv_cancel)
    RoundedButton tvCancel;
    @BindView(R.id.tv_confirm)
    RoundedButton tvConfirm;
    @BindView(R.id.tv_quota)
    TextView tvQuota;

    /**
     * onConfirmed may be null; confirming then just closes the dialog.
     */
    public ShareFileDialog(Context context, Action0 onConfirmed) {
        super(context);
        initView(onConfirmed);
    }

    private void initView(Action0 onConfirmed) {
        View contentView = View.inflate(getContext(), R.layout.dialog_share_file, null);
        // The fields used below are filled only after this bind, so it must run before the
        // listeners are set.
        ButterKnife.bind(this, contentView);
        setContentView(contentView);

        // Hands the protocol text, onProtocolClicked as the handler and the user-protocol string
        // to PatternClickableText.
        tvProtocol.setText(new PatternClickableText(getContext().getString(R.string.file_share_protocol_text),
                this::onProtocolClicked, getContext().getString(R.string.file_share_user_protocol)));

        // The button state only updates when the checkbox changes, so until the first toggle, its
        // look comes from the layout.
        cbAgree.setOnCheckedChangeListener(this::updateConfirmState);
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvConfirm.setOnClickListener(v -> onConfirmClicked(onConfirmed, v));
    }

    /**
     * The Integer argument is not used; any click on the pattern opens the user agreement.
     */
    private void onProtocolClicked(Integer integer) {
        UrlUtils2.openUserAgreement(getContext());
    }

    /**
     * Checked enables confirm with file_share_blue_color; unchecked disables it with
     * dialog_choose_image_btn_bg.
     */
    private void updateConfirmState(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            tvConfirm.setEnabled(true);
            tvConfirm.setBackgroundAndTextColor(ContextCompat.getColor(getContext(), R.color.file_share_blue_color));
        } else {
            tvConfirm.setEnabled(false);
            tvConfirm.setBackgroundAndTextColor(ContextCompat.getColor(getContext(), R.color.dialog_choose_image_btn_bg));
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * The action runs before dismiss, while the dialog is still showing.
     */
    private void onConfirmClicked(Action0 onConfirmed, View v) {
        if (onConfirmed != null) {
            onConfirmed.call();
        }
        dismiss();
    }

    /**
     * A null or empty value hides the tips line instead of showing blank text.
     */
    public ShareFileDialog setSupportTips(String supportTips) {
        if (!TextUtils.isEmpty(supportTips)) {
            tvSupportTips.setText(supportTips);
            tvSupportTips.setVisibility(View.VISIBLE);
        } else {
            tvSupportTips.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Unlike setSupportTips, a null or empty quota neither hides the view nor clears its text, so
     * it keeps its layout text.
     */
    public ShareFileDialog setQuota(String quota) {
        if (!TextUtils.isEmpty(quota)) {
            tvQuota.setText(quota);
        }
        return this;
    }

    @Override
    public void show() {
        // context and fullWidth come from FullWidthDialog. Here the window is set to 350 dp wide,
        // converted to pixels for the device, before super.show runs.
        if (context instanceof VideoVitamioPlayActivity && getWindow() != null) {
            fullWidth = true;
            getWindow().setLayout(CommonUtils.dpToPx(context, 350.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        super.show();
    }
}
