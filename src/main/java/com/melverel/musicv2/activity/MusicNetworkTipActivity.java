/*
 * Shows a mobile-data action sheet in an activity of its own and records the user's choice. The
 * int type extra picks the sheet: 1 shows the music sheet, 2 shows the transfer sheet, and any
 * other value closes the activity without showing anything. A positive click saves 1 and a
 * negative click saves 0 under that type. Dismissing the sheet finishes the activity.
 */
package com.melverel.musicv2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.oblefen.androidclient.yywHome.view.ActionSheetDialog;
import com.melverel.musicv2.util.MobileDataConfirmDialog;

/**
 * 流量提示页面
 */
public class MusicNetworkTipActivity extends BaseActivity implements DialogInterface.OnDismissListener {
    /**
     * Kept from the intent so the click handlers save the answer under the same type; for example,
     * a confirmed transfer prompt (type 2) calls save(2, 1).
     */
    private int tipType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipType = getIntent().getIntExtra("type", 0);
        ActionSheetDialog.DialogType type;
        switch (tipType) {
            case 1:
                type = ActionSheetDialog.DialogType.music;
                break;
            case 2:
                type = ActionSheetDialog.DialogType.transfer;
                break;
            default:
                finish();
                return;
        }

        final ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.setup(type,
                (dialogInterface, i) -> onPositiveClick(), (dialogInterface, i) -> onNegativeClick());
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    protected void onPositiveClick() {
        MobileDataConfirmDialog.MusicNetworkTipPreference.save(tipType, 1);
    }

    protected void onNegativeClick() {
        MobileDataConfirmDialog.MusicNetworkTipPreference.save(tipType, 0);
    }

    public static void launch(Context context, int tipType) {
        Intent intent = new Intent(context, MusicNetworkTipActivity.class);
        intent.putExtra("type", tipType);
        // The new-task flag lets this screen be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
