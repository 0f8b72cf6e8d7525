/*
 * Shows a network tip dialog chosen by the "type" extra, records the user's answer through
 * MusicEvent, and finishes the activity when the dialog is dismissed. The two static launchers
 * differ only in whether they also pass a "from" value. Both add FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when starting an activity from a context that is not itself an activity.
 */
package com.main.disk.music.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.music.util.MusicEvent;
import com.oblefen.androidclient.UI.BaseTranslucentNoTitleActivity;

public class MusicNetworkTipActivity extends BaseTranslucentNoTitleActivity implements DialogInterface.OnDismissListener {

    private int fromSource;
    private int tipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "from" extra reads as 0; the network tip dialog shows the same for every source.
        fromSource = getIntent().getIntExtra("from", 0);
        tipType = getIntent().getIntExtra("type", 0);

        DialogType dialogType;
        // Type 1 maps to the music dialog and 2 to the transfer dialog. Any other value, including
        // a missing extra read as 0, finishes at once and shows nothing.
        switch (tipType) {
        case 1:
            dialogType = DialogType.music;
            break;
        case 2:
            dialogType = DialogType.transfer;
            break;
        default:
            finish();
            return;
        }
        ActionDialog dialog = new ActionDialog(this);
        dialog.setup(dialogType,
                (dialog1, which) -> onPositiveClick(dialog1, which),
                (dialog1, which) -> onNegativeClick(dialog1, which));
        // However the dialog goes away, onDismiss finishes this translucent activity, so it does
        // not stay open without its dialog.
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    private void onPositiveClick(DialogInterface dialog1, int which) {
        recordAllow();
    }

    private void onNegativeClick(DialogInterface dialog1, int which) {
        recordDeny();
        // Finishes directly only when called with a null dialog and which 0; otherwise closing is
        // left to the dialog's own dismiss listener.
        if (dialog1 == null && which == 0) {
            onDismiss(null);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    protected void recordAllow() {
        // Posts the tip type with 1 for allow; recordDeny posts the same type with 0.
        MusicEvent.post(tipType, 1);
    }

    protected void recordDeny() {
        MusicEvent.post(tipType, 0);
    }

    public static void launch(Context context, int musicType) {
        Intent intent = new Intent(context, MusicNetworkTipActivity.class);
        intent.putExtra("type", musicType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as the launcher above, but also stores flag as the "from" extra that onCreate reads.
     */
    public static void launch(Context context, int musicType, int flag) {
        Intent intent = new Intent(context, MusicNetworkTipActivity.class);
        intent.putExtra("type", musicType);
        intent.putExtra("from", flag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
