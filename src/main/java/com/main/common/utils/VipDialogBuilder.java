package com.main.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.main.partner.vip.vip.activity.VipMainActivity;
import com.oblefen.androidclient.R;

/**
 * Asks the user to upgrade to VIP. By default the dialog has an upgrade button, which opens the
 * VIP page with the given source, and a cancel button. Type 0 offers another way first: the
 * positive button runs the positive listener (e.g. use a coupon) and the negative button opens
 * the VIP page.
 */
public class VipDialogBuilder {

    public static final int TYPE_UPGRADE = 1;
    public static final int TYPE_OFFER = 0;

    private final Context context;
    private int type = TYPE_UPGRADE;
    private String title;
    private String message;
    private String detail;
    private String source;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private DialogInterface.OnDismissListener dismissListener;
    private boolean cancelable = true;

    public VipDialogBuilder(Context context) {
        this.context = context;
    }

    public VipDialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public VipDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public VipDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /** A second, smaller line under the message. */
    public VipDialogBuilder setDetail(String detail) {
        this.detail = detail;
        return this;
    }

    /** Where the upgrade comes from, passed to the VIP page. */
    public VipDialogBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public VipDialogBuilder setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public VipDialogBuilder setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public VipDialogBuilder setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    /** Same as {@link #setType(int)}: TYPE_OFFER (0) offers a coupon beside the upgrade. */
    public VipDialogBuilder setMode(int mode) {
        return setType(mode);
    }

    public VipDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The text of the upgrade button of the plain upgrade dialog. */
    public VipDialogBuilder setSingleButtonText(String text) {
        return setPositiveText(text);
    }

    /** The coupon button of the offer dialog (TYPE_OFFER). */
    public VipDialogBuilder setCouponText(String text) {
        return setPositiveText(text);
    }

    public VipDialogBuilder setCouponClickListener(View.OnClickListener listener) {
        return setPositiveListener(listener);
    }

    /** The upgrade button of the offer dialog (TYPE_OFFER). */
    public VipDialogBuilder setUpgradeButtonText(String text) {
        return setNegativeText(text);
    }

    public VipDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
        return this;
    }

    public AlertDialog show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.tip) : title)
                .setMessage(TextUtils.isEmpty(detail) ? message : message + "\n" + detail);
        if (type == TYPE_OFFER) {
            builder.setPositiveButton(positiveText, (dialog, which) -> onPositive(dialog));
            builder.setNegativeButton(TextUtils.isEmpty(negativeText) ? context.getString(R.string.Upgrade_vip_text) : negativeText,
                    (dialog, which) -> openVip());
        } else {
            builder.setPositiveButton(TextUtils.isEmpty(positiveText) ? context.getString(R.string.Upgrade_vip_text) : positiveText,
                    (dialog, which) -> openVip());
            builder.setNegativeButton(TextUtils.isEmpty(negativeText) ? context.getString(R.string.cancel) : negativeText, null);
        }
        AlertDialog dialog = builder.setCancelable(cancelable).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /** Shows the dialog with the given message. */
    public AlertDialog showWithMessage(String message) {
        this.message = message;
        return show();
    }

    private void onPositive(DialogInterface dialog) {
        if (positiveListener != null && dialog instanceof AlertDialog) {
            positiveListener.onClick(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        }
    }

    private void openVip() {
        VipMainActivity.launch(context, source);
    }
}
