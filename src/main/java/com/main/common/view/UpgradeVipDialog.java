package com.main.common.view;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.main.partner.vip.vip.activity.VipMainActivity;
import com.oblefen.androidclient.R;

/**
 * Tells the user that an action needs VIP, with an upgrade button that opens the VIP page. The
 * open-key of the VIP page is the given type. With finishOnDismiss the activity closes when the
 * dialog goes.
 */
public class UpgradeVipDialog extends AlertDialog {

    public UpgradeVipDialog(Activity activity, int type, boolean finishOnDismiss, String message) {
        super(activity);
        setTitle(R.string.tip);
        setMessage(message);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.Upgrade_vip_text),
                (dialog, which) -> VipMainActivity.launch(activity, type));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        if (finishOnDismiss) {
            setOnDismissListener(dialog -> activity.finish());
        }
    }
}
