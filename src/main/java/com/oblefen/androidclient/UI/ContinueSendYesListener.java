package com.oblefen.androidclient.UI;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.domain.TransferFile;

import java.io.File;

/**
 * "Continue sending": the file that was fetched for sharing has finished downloading, so it is
 * handed to the system share chooser; then the dialog and its screen close.
 */
class ContinueSendYesListener implements View.OnClickListener {
    final ContinueSendActivity activity;
    final CustomerDialog dialog;
    final TransferFile file;

    ContinueSendYesListener(ContinueSendActivity activity, CustomerDialog dialog, TransferFile file) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("*/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file.getSavePath())));
        share.putExtra(Intent.EXTRA_SUBJECT, file.getFileName());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
        activity.finish();
    }
}
