package com.main.disk.file.transfer.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.main.common.view.dialog.ActionDialog;
import com.main.common.view.dialog.DialogType;
import com.main.disk.file.transfer.download2.TransferManager;

/**
 * Started by the transfer receiver when the connection changed to the mobile network: the
 * transfers are paused and the user is asked whether to go on over the mobile network. Confirm
 * resumes them; cancel leaves them paused. The screen closes with the dialog.
 */
public class TransferNetTipDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionDialog dialog = new ActionDialog(this);
        dialog.setup(DialogType.transfer, (d, which) -> TransferManager.getInstance().resumeTransfer(), null);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> finish());
        dialog.show();
    }
}
