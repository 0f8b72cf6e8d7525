/*
 * Sends a file-update call to the v1 endpoint named by R.string.file_files_update and maps the
 * reply to a FileRenameResponse. JSON handed to errorMessage is parsed, and only when the parsed
 * state is true is the given FileItem renamed, with the stored fileId string as its new name.
 * Failures routed through parseFailure leave the FileItem untouched.
 */
package com.main.common.component.shot.api;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.component.shot.camera.FileItem;
import com.main.common.component.shot.camera.FileRenameResponse;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class SaveShotFileRequest extends TaggedPresenter<FileRenameResponse> {
    private String fileId;
    private FileItem callback;

    @Override
    protected FileRenameResponse errorMessage(int what, String json) {
        return parseUpdateResponse(what, json);
    }

    @Override
    protected FileRenameResponse parseFailure(int what, String error) {
        return errorUpdateResponse(what, error);
    }

    public SaveShotFileRequest(RequestParams params, Context context, FileItem callback, String fileId) {
        super(params, context);
        this.callback = callback;
        this.fileId = fileId;
    }

    protected com.main.common.component.shot.camera.FileRenameResponse parseUpdateResponse(int what, String json) {
        FileRenameResponse response = new FileRenameResponse();
        response.parseJson(json);
        if (response.isState()) {
            // callback must be non-null whenever a successful reply can arrive; it is touched only
            // here, so a null would throw NullPointerException on success alone.
            callback.setName(fileId);
        }
        return response;
    }

    protected com.main.common.component.shot.camera.FileRenameResponse errorUpdateResponse(int what, String error) {

        return new FileRenameResponse(false, what, error);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(
                new int[]{R.string.file_files_update});
    }
}
