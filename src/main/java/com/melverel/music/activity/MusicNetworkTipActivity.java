/*
 * Shows a DialogType.music action dialog and lives only as long as that dialog. The first handler
 * enables mobile-network playback on the MusicPlayer singleton and posts a MusicEvent on the
 * default EventBus; the second disables it. Dismissing the dialog finishes the activity through
 * onDismiss.
 */
package com.melverel.music.activity;


import de.greenrobot.event.EventBus;
import android.content.DialogInterface;
import android.os.Bundle;

import com.main.common.component.base.BaseActivity;
import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.melverel.music.MusicPlayer;
import com.melverel.music.event.MusicEvent;

public class MusicNetworkTipActivity extends BaseActivity implements DialogInterface.OnDismissListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionDialog actionSheetDialog = new ActionDialog(this);
        actionSheetDialog.setup(DialogType.music,
                (dialog, which) -> {
                    MusicPlayer.getInstance().setPlayOnMobileNetwork(true);
                    // Only the enabling path posts a MusicEvent, so listeners hear about it only
                    // when mobile playback is allowed.
                    postMusicEvent();
                }
                , (dialog, which) -> {
                    MusicPlayer.getInstance().setPlayOnMobileNetwork(false);
                });
        // Finishing on dismiss means no empty activity stays on screen after either choice.
        actionSheetDialog.setOnDismissListener(this);
        actionSheetDialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finish();
    }

    private void postMusicEvent() {
        EventBus.getDefault().post(new MusicEvent());
    }

}
