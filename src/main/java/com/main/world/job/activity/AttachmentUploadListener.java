/*
 * Receives ImageUploader callbacks for an attachment picked from local storage in
 * EditResumeActivity. On failure it shows the upload message and hides the loading indicator; on
 * success it builds a JSON object of name, extension, sha1, size and pick code and passes it to
 * the page's getAttachData. Both callbacks return early once the activity is finishing, so nothing
 * touches a closing screen.
 */
package com.main.world.job.activity;

import com.main.common.utils.FileTypeUtils;
import com.main.common.utils.ToastUtils;
import com.main.world.circle.post.UploadListener;
import com.oblefen.androidclient.domain.UploadFile;

import org.json.JSONException;
import org.json.JSONObject;

class AttachmentUploadListener implements UploadListener {
    final EditResumeActivity activity;
    
    AttachmentUploadListener(final EditResumeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onUploadError(final UploadFile uploadFile) {
        if (this.activity.isFinishing()) {
            return;
        }
        ToastUtils.show(this.activity, uploadFile.getMessage());
        this.activity.hideProgressLoading();
    }
    
    /**
     * pickCode and sha1 come from the upload. The name, type and size are read from
     * importAttachmentFile, which must still be the file that was uploaded.
     */
    @Override
    public void onUploadFinished(final String pickCode, final String sha1) {
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.hideProgressLoading();
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", this.activity.importAttachmentFile.getName());
            jsonObject.put("type", FileTypeUtils.getExtension(this.activity.importAttachmentFile.getName()));
            jsonObject.put("sha1", sha1);
            jsonObject.put("size", this.activity.importAttachmentFile.length());
            jsonObject.put("pick_code", pickCode);
        }
        catch (final JSONException ex) {
            ex.printStackTrace();
        }
        // JSONObject.quote turns the JSON text into a JavaScript string literal, so getAttachData
        // receives a string that it must parse, not an object.
        this.activity.loadJs("getAttachData(" + JSONObject.quote(jsonObject.toString()) + ")");
    }
    
    @Override
    public void onUploading(final int current, final int total) {
    }
}
