/*
 * Exists only to show a NetworkTipDialog and relay the user's answer. onCreate maps the integer
 * type extra to a tip type, and the two buttons dispatch that type with 1 or 0 through
 * MusicNetworkTip.Callback. Any dismissal finishes the activity.
 */
package com.main.disk.music.musicv2.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.main.common.view.dialog.NetworkTipDialog;
import com.main.disk.music.musicv2.util.MusicNetworkTip;
import com.main.common.component.base.BaseActivity;

public class MusicNetworkTipActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        NetworkTipDialog.TipType tipType;
        // Type 1 shows the music tip and 2 the transfer tip. Any other value, including the
        // default 0 when the extra is missing, finishes at once without a dialog.
        switch (type) {
            case 1:
                tipType = NetworkTipDialog.TipType.music;
                break;
            case 2:
                tipType = NetworkTipDialog.TipType.transfer;
                break;
            default:
                finish();
                return;
        }
        NetworkTipDialog dialog = new NetworkTipDialog(this);
        // allowNetwork is passed as the first listener and denyNetwork as the second.
        dialog.setup(tipType, (dialog1, which) -> allowNetwork(), (dialog1, which) -> denyNetwork());
        dialog.setOnDismissListener(this);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    protected void allowNetwork() {
        // The same type goes back with 1 for allow and 0 for deny, so the receiver can tell which
        // tip was answered and how.
        MusicNetworkTip.Callback.dispatch(type, 1);
    }

    protected void denyNetwork() {
        MusicNetworkTip.Callback.dispatch(type, 0);
    }

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, MusicNetworkTipActivity.class);
        intent.putExtra("type", type);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as a service or
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
