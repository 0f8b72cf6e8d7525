/*
 * Issues a file-delete call to the v1 endpoint named by R.string.api_files_del_file and turns the
 * reply into a DeleteFileResponse tied to the file ID given at construction. JSON passed to
 * errorMessage goes through parseDeleteResponse, which also broadcasts a TextEvent with that ID
 * when the parsed state is true. Text passed to parseFailure yields a failed response and posts no
 * event.
 */
package com.main.common.component.shot.api;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.component.shot.camera.DeleteFileResponse;
import com.main.common.component.shot.event.TextEvent;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

public class DelShotFileRequest extends TaggedPresenter<DeleteFileResponse> {
    /**
     * Set once in the constructor, so the response object and the TextEvent always name the same
     * file.
     */
    private String fileId;

    @Override
    protected DeleteFileResponse errorMessage(int what, String json) {
        return parseDeleteResponse(what, json);
    }

    @Override
    protected DeleteFileResponse parseFailure(int what, String error) {
        return errorDeleteResponse(what, error);
    }

    public DelShotFileRequest(RequestParams params, Context context, String fileId) {
        super(params, context);
        this.fileId = fileId;
    }

    protected com.main.common.component.shot.camera.DeleteFileResponse parseDeleteResponse(int what, String json) {
        com.main.common.component.shot.camera.DeleteFileResponse response = new com.main.common.component.shot.camera.DeleteFileResponse(fileId);
        response.parseJson(json);
        if (response.isState()) {
            TextEvent.post(fileId);
        }
        return response;
    }

    protected com.main.common.component.shot.camera.DeleteFileResponse errorDeleteResponse(int what, String error) {

        return new DeleteFileResponse(false, what, error);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(
                new int[]{R.string.api_files_del_file});
    }

}
