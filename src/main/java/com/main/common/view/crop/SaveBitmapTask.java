/*
 * Writes the cropped bitmap to the activity's output Uri on a background thread while a progress
 * dialog is shown, then reports back to the activity. onPreExecute shows the dialog on the UI
 * thread. doInBackground opens the output stream through the content resolver and compresses the
 * bitmap into it. onPostExecute dismisses the dialog and calls onSaveSucceeded or onSaveFailed.
 */
package com.main.common.view.crop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.main.common.utils.FileTypeUtils;
import com.melverel.net.util.StreamUtils;
import com.main.disk.file.uidisk.view.CustomProgressDialog;
import com.oblefen.androidclient.R;

import java.io.OutputStream;

class SaveBitmapTask extends AsyncTask<Void, Void, Boolean> {
    Bitmap bitmap;
    final CropImageActivity activity;
    ProgressDialog progressDialog;

    public SaveBitmapTask(CropImageActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new CustomProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }


    @Override
    protected Boolean doInBackground(Void... voids) {

        // With no output target, the task fails without opening anything.
        if (activity.outputUri == null)
            return false;

        OutputStream out = null;
        try {
            try {
                out = activity.getContentResolver().openOutputStream(activity.outputUri);
            } catch (Exception e) {
                return false;
            }

            if (out != null) {
                // The format follows the source Uri's extension: PNG for ".png" in any case, JPEG
                // otherwise. PNG ignores the quality value of 75.
                if (FileTypeUtils.getDottedExtension(activity.sourceUri.toString()).equalsIgnoreCase(".png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 75, out);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The stream is closed on every path, including the early return after a failed open.
            StreamUtils.closeQuietly(out);
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onSaveFinished(success);
    }

    /**
     * Dismissal is guarded, so an error there still lets the result reach the activity.
     */
    protected void onSaveFinished(Boolean success){
        try {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (success) {
            activity.onSaveSucceeded(activity.outputUri);
        } else {
            activity.onSaveFailed();
        }
    }


}
