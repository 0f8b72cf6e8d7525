/*
 * Fetches a file list from the v1 endpoint named by R.string.api_files_rc_file_list and builds a
 * FileListResponse from the reply. The listType given to the constructor is passed to every
 * successful parse, so one instance produces responses of a single list type. Failure text goes
 * through parseFailure into a FileListResponse marked false, built without listType.
 */
package com.main.common.component.shot.api;

import android.content.Context;

import com.main.common.component.base.MVP.TaggedPresenter;
import com.main.common.component.shot.camera.FileListResponse;
import com.main.common.utils.ApiUrls;
import com.oblefen.androidclient.R;
import com.melverel.net.model.RequestParams;

//文件列表
public class ShotFileListRequest extends TaggedPresenter<FileListResponse> {
    private int listType;

    @Override
    protected FileListResponse errorMessage(int what, String json) {
        return parseFileListResponse(what, json);
    }

    @Override
    protected FileListResponse parseFailure(int what, String error) {
        return errorFileListResponse(what, error);
    }

    public ShotFileListRequest(RequestParams params, Context context, int listType) {
        super(params, context);
        this.listType = listType;
    }

    protected com.main.common.component.shot.camera.FileListResponse parseFileListResponse(int what, String json) {
        // The cast succeeds only if parseJson returns a FileListResponse or null; any other return
        // type throws ClassCastException here.
        return (FileListResponse) new FileListResponse(listType).parseJson(json);
    }

    protected com.main.common.component.shot.camera.FileListResponse errorFileListResponse(int what, String error) {
        return new FileListResponse(false, what, error);
    }

    @Override
    public String getBaseUrl() {
        return ApiUrls.getInstance().apiV1Url(
                new int[]{R.string.api_files_rc_file_list});
    }

}
