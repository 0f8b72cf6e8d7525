/*
 * Relays a broadcast's serialized "file" extra, a TransferFile, to ContinueSendActivity by
 * starting that screen.
 */
package com.oblefen.androidclient.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oblefen.androidclient.UI.ContinueSendActivity;
import com.oblefen.androidclient.domain.TransferFile;

/**
 * 发送广播接收器
 */
public class SendReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将文件转给继续发送界面

        TransferFile file = (TransferFile) intent.getSerializableExtra("file");

        Intent transIntent = new Intent(context, ContinueSendActivity.class);
        transIntent.putExtra("file", file);
        // A receiver's Context is not an Activity, so the new-task flag is needed to start an
        // activity from here.
        transIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(transIntent);

    }
}
